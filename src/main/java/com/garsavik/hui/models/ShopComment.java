/*
 * Plain holder for one shop review: who wrote it and when, the text, and three separate star
 * ratings for service attitude, goods quality and cost performance.
 */
package com.garsavik.hui.models;

/** 商家评论的实体类 */
public class ShopComment {
	private String shopId;                 //商家ID
	private String userId;                 //用户ID
	private String userName;               //用户名
	/**
	 * A string, so its format is whatever the caller supplied.
	 */
	private String time;                   //评论时间
	private String commentText;            //评论内容
	/**
	 * The three ratings are floats that stay 0 until set; the setters check no range and keep any
	 * value given.
	 */
	private float service_attitude_star;   //服务态度评分
	private float goods_quality_star;      //商品质量评分
	private float cost_performance_star;   //性价比评分

	public String getCommentText() {
		return commentText;
	}
	public float getCost_performance_star() {
		return cost_performance_star;
	}
	public float getGoods_quality_star() {
		return goods_quality_star;
	}
	public float getService_attitude_star() {
		return service_attitude_star;
	}
	public String getTime() {
		return time;
	}
	public String getUserName() {
		return userName;
	}
	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}
	public void setCost_performance_star(float cost_performance_star) {
		this.cost_performance_star = cost_performance_star;
	}
	public void setGoods_quality_star(float goods_quality_star) {
		this.goods_quality_star = goods_quality_star;
	}
	public void setService_attitude_star(float service_attitude_star) {
		this.service_attitude_star = service_attitude_star;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
