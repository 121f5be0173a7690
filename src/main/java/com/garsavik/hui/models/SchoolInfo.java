/*
 * Stores schools as ORMLite rows, keeping the database-generated id apart from the school's own
 * schoolId; toString returns the name so adapters show it.
 */
package com.garsavik.hui.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 学校信息的实体类，存于本地数据库 */
@DatabaseTable
public class SchoolInfo {
	@DatabaseField(generatedId = true)
	private int id;            //数据库ID
	@DatabaseField
	private String schoolId;   //学校ID
	@DatabaseField
	private String name;       //学校名称

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getSchoolId() {
		return schoolId;
	}
	/**
	 * On insert the database assigns this; setting it by hand chooses which row an update targets.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	/** 列表中显示学校名称 */
	@Override
	public String toString() {
		return name;
	}
}
