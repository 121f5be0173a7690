/*
 * Holds one goods item's detail-page data; Serializable so it can be passed in a Bundle.
 */
package com.garsavik.hui.models;

import java.io.Serializable;

/** 商品详细信息的实体类，可序列化以便在Bundle中传递 */
public class GoodsDetailsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * There are no setters, so a new instance keeps nulls, zeros and false unless its fields are
	 * written by something other than these methods.
	 */
	private String name;                //商品名称
	private String price;               //价格
	private String oldPrice;            //原价
	private String info;                //商品简介
	private String table;               //商品详情（HTML）
	private String imgUrl;              //图片地址
	private int soldCount;              //已售数量
	private int imgTestUrl;             //测试图片资源ID
	private boolean isAddedFavourite;   //是否已收藏

	public int getImgTestUrl() {
		return imgTestUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getInfo() {
		return info;
	}
	public String getName() {
		return name;
	}
	public String getOldPrice() {
		return oldPrice;
	}
	public String getPrice() {
		return price;
	}
	public int getSoldCount() {
		return soldCount;
	}
	public String getTable() {
		return table;
	}
	public boolean isAddedFavourite() {
		return isAddedFavourite;
	}
}
