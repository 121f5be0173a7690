/*
 * Stores a shop's summary as an ORMLite row: ids, name, offers text, phone, rating, flags and a
 * cached copy of its image bytes. The address is kept in the ShopAddress table.
 */
package com.garsavik.hui.models;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 商家简要信息的实体类，存于本地数据库 */
@DatabaseTable
public class ShopBriefInfo {
	@DatabaseField(generatedId = true)
	private int id;                  //数据库ID
	@DatabaseField
	private String shopId;           //商家ID
	@DatabaseField
	private String schoolId;         //所属学校ID
	@DatabaseField
	private String shopName;         //商家名称
	@DatabaseField
	private String offersStatement;  //优惠说明
	/**
	 * Only the address's id is stored in this row, and foreignAutoRefresh loads the full
	 * ShopAddress each time a shop is read, one extra query per shop. The address must already
	 * exist in its own table, otherwise the stored id is 0.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private ShopAddress address;     //地址
	@DatabaseField
	private String phoneNo;          //电话
	@DatabaseField
	private String imageUrl;         //图片地址
	@DatabaseField
	private float star;              //评分
	/**
	 * A byte[] needs the explicit BYTE_ARRAY type to be stored; a null array leaves the column
	 * null.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] imageData;        //缓存的图片数据
	@DatabaseField
	private boolean isSupportBook;   //是否支持预订
	@DatabaseField
	private boolean isVIP;           //是否为VIP商家

	public ShopAddress getAddress() {
		return address;
	}
	public int getId() {
		return id;
	}
	/**
	 * Returns the stored array itself, so changing it changes this object's data.
	 */
	public byte[] getImageData() {
		return imageData;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getOffersStatement() {
		return offersStatement;
	}
	public String getShopId() {
		return shopId;
	}
	public String getShopName() {
		return shopName;
	}
	public float getStar() {
		return star;
	}
	public boolean isSupportBook() {
		return isSupportBook;
	}
	public boolean isVIP() {
		return isVIP;
	}
	public void setAddress(ShopAddress address) {
		this.address = address;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setOffersStatement(String offersStatement) {
		this.offersStatement = offersStatement;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public void setSupportBook(boolean isSupportBook) {
		this.isSupportBook = isSupportBook;
	}
	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}
}
