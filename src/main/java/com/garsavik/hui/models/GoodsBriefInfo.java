/*
 * Holds one goods item's list data with plain accessors; Serializable so it can travel in an
 * Intent extra.
 */
package com.garsavik.hui.models;

import java.io.Serializable;

/** 商品简要信息的实体类，可序列化以便在Intent中传递 */
public class GoodsBriefInfo implements Serializable {
	/**
	 * The fixed id lets serialised copies still be read after compatible field changes; changing
	 * it makes older copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String goodsId;             //商品ID
	private String name;                //商品名称
	private String price;               //价格
	private int likeCount;              //点赞数
	private int reserveNum;             //预订数量
	private boolean isClickLiked;       //是否已点赞
	/**
	 * Defaults to true, so an item is reservable unless setIsReserveEnabled(false) is called.
	 */
	private boolean isReserveEnabled = true;   //是否可预订

	public String getGoodsId() {
		return goodsId;
	}
	public boolean getIsReserveEnabled() {
		return isReserveEnabled;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public int getReserveNum() {
		return reserveNum;
	}
	public void setClickLiked(boolean isClickLiked) {
		this.isClickLiked = isClickLiked;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public void setIsReserveEnabled(boolean isReserveEnabled) {
		this.isReserveEnabled = isReserveEnabled;
	}
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setReserveNum(int reserveNum) {
		this.reserveNum = reserveNum;
	}
}
