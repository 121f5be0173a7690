/*
 * Wraps one province name; toString returns it, or null if it was never set.
 */
package com.garsavik.hui.models;

/** 省份信息的实体类 */
public class ProvinceInfo {
	private String name;   //省份名称

	public void setName(String name) {
		this.name = name;
	}

	/** 列表中显示省份名称 */
	@Override
	public String toString() {
		return name;
	}
}
