/*
 * Plain holder for one cart line: a shop name, a goods name and a count. The accessors do no
 * checks, so the count holds whatever the caller sets, zero or negative included.
 */
package com.garsavik.hui.models;

/** 购物车中的订单项 */
public class ShopOrder {
	private String shopName;    //商家名称
	private String goodsName;   //商品名称
	private int count;          //数量

	public int getCount() {
		return count;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public String getShopName() {
		return shopName;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
}
