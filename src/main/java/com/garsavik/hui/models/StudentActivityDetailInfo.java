/*
 * Adds the full activity text to the summary fields it inherits, so a detail object can be passed
 * wherever a brief one is expected.
 */
package com.garsavik.hui.models;

/** 社团活动详细信息的实体类 */
public class StudentActivityDetailInfo extends StudentActivityBriefInfo {
	private String detailText;   //活动详情

	public String getDetailText() {
		return detailText;
	}
	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}
}
