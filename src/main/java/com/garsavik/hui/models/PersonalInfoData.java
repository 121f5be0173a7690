/*
 * Holds the counts shown in the personal centre (vip cards, favourites and organisations), each as
 * a string.
 */
package com.garsavik.hui.models;

/** 个人中心的统计数据 */
public class PersonalInfoData {
	/**
	 * Strings rather than numbers, so they are shown as received and need parsing before any
	 * arithmetic.
	 */
	private String numOfVipCards;    //会员卡数量
	private String numOfFavorites;   //收藏数量
	private String numOfOrgs;        //社团数量

	public String getNumOfFavorites() {
		return numOfFavorites;
	}
	public String getNumOfVipCards() {
		return numOfVipCards;
	}
	public void setNumOfFavorites(String numOfFavorites) {
		this.numOfFavorites = numOfFavorites;
	}
	public void setNumOfOrgs(String numOfOrgs) {
		this.numOfOrgs = numOfOrgs;
	}
	public void setNumOfVipCards(String numOfVipCards) {
		this.numOfVipCards = numOfVipCards;
	}
}
