/*
 * Plain holder for one order: user and shop ids, order time, price, goods and shop names, and
 * amount.
 */
package com.garsavik.hui.models;

/** 订单信息的实体类 */
public class OrderInfo {
	private String uid;         //用户ID
	private String shopId;      //商家ID
	private String time;        //下单时间
	/**
	 * Price and amount are strings, so any arithmetic needs parsing first, and parsing fails on
	 * non-numeric text.
	 */
	private String price;       //价格
	private String goodsName;   //商品名称
	private String shopName;    //商家名称
	private String amount;      //数量

	public String getAmount() {
		return amount;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getPrice() {
		return price;
	}
	public String getShopName() {
		return shopName;
	}
	public String getTime() {
		return time;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
