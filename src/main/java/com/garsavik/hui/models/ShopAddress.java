/*
 * Stores one shop address as an ORMLite row that ShopBriefInfo refers to by id; toString supplies
 * the location text for display.
 */
package com.garsavik.hui.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 商家地址的实体类，存于本地数据库 */
@DatabaseTable
public class ShopAddress {
	/**
	 * This generated id is the value ShopBriefInfo's foreign column stores.
	 */
	@DatabaseField(generatedId = true)
	private int id;                 //数据库ID
	@DatabaseField
	private boolean isInSchool;     //是否在校内
	@DatabaseField
	private String location;        //具体地址
	@DatabaseField
	private String province;        //省份
	@DatabaseField
	private String school;          //学校（区域）

	public int getId() {
		return id;
	}
	public String getLocation() {
		return location;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInSchool(boolean isInSchool) {
		this.isInSchool = isInSchool;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setSchool(String school) {
		this.school = school;
	}

	/** 显示给用户的地址文字 */
	@Override
	public String toString() {
		// Falls back to an empty string, so a missing location never shows as null.
		return location == null ? "" : location;
	}
}
