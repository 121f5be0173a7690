/*
 * Holds one shop's detail record, which ORMLite maps to a table named after the class, with each
 * annotated field as a column read back through plain getters and setters. Counts such as
 * numOfComments are kept as text, and the three ratings as floats. Any object ORMLite loads from
 * the table comes back with a null address until a caller sets one.
 */
package com.garsavik.hui.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 商家详细信息的实体类，存于本地数据库（地址不存，离线时取自商家简要信息） */
@DatabaseTable
public class ShopDetailsInfo {
	/**
	 * ORMLite fills this in when the row is inserted, so an object that has not been created yet
	 * holds 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;                     //数据库ID
	@DatabaseField
	private String shopId;              //商家ID
	@DatabaseField
	private String shopName;            //商家名称
	@DatabaseField
	private String offersStatement;     //优惠说明
	@DatabaseField
	private String discountDetail;      //优惠详情
	@DatabaseField
	private String numOfComments;       //评论数
	@DatabaseField
	private String description;         //商家介绍
	/**
	 * The ratings are floats, so half stars such as 3.5 are held exactly.
	 */
	@DatabaseField
	private float serviceAttitudeStar;  //服务态度评分
	@DatabaseField
	private float goodsQualityStar;     //商品质量评分
	@DatabaseField
	private float costPerformanceStar;  //性价比评分
	@DatabaseField
	private String masterName;          //店主
	/**
	 * ORMLite reads and writes the field itself, not through accessors, so the getter named
	 * isAddFavourite has no effect on the column.
	 */
	@DatabaseField
	private boolean isAddFavourite;     //是否已收藏
	private ShopAddress address;        //地址
	@DatabaseField
	private boolean isVIP;              //是否为VIP商家
	@DatabaseField
	private String bookInfo;            //预订信息
	@DatabaseField
	private String phoneNo;             //电话
	@DatabaseField
	private String imageUrl;            //图片地址

	public ShopAddress getAddress() {
		return address;
	}
	public String getBookInfo() {
		return bookInfo;
	}
	public float getCostPerformanceStar() {
		return costPerformanceStar;
	}
	public String getDescription() {
		return description;
	}
	public String getDiscountDetail() {
		return discountDetail;
	}
	public float getGoodsQualityStar() {
		return goodsQualityStar;
	}
	public int getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getNumOfComments() {
		return numOfComments;
	}
	public String getOffersStatement() {
		return offersStatement;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public float getServiceAttitudeStar() {
		return serviceAttitudeStar;
	}
	public String getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public boolean isAddFavourite() {
		return isAddFavourite;
	}
	public boolean isVIP() {
		return isVIP;
	}
	public void setAddFavourite(boolean isAddFavourite) {
		this.isAddFavourite = isAddFavourite;
	}
	public void setAddress(ShopAddress address) {
		this.address = address;
	}
	public void setBookInfo(String bookInfo) {
		this.bookInfo = bookInfo;
	}
	public void setCostPerformanceStar(float costPerformanceStar) {
		this.costPerformanceStar = costPerformanceStar;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDiscountDetail(String discountDetail) {
		this.discountDetail = discountDetail;
	}
	public void setGoodsQualityStar(float goodsQualityStar) {
		this.goodsQualityStar = goodsQualityStar;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}
	public void setNumOfComments(String numOfComments) {
		this.numOfComments = numOfComments;
	}
	public void setOffersStatement(String offersStatement) {
		this.offersStatement = offersStatement;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setServiceAttitudeStar(float serviceAttitudeStar) {
		this.serviceAttitudeStar = serviceAttitudeStar;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}
}
