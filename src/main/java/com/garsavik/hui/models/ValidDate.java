/*
 * Holds a start and end date pair; the setters keep the given Date objects as they are, so later
 * changes to those objects show here.
 */
package com.garsavik.hui.models;

import java.util.Date;

/** 实体类，表示某种有效期 */
public class ValidDate {
	private Date start_date;        //起始日期
	private Date end_date;          //结束日期

	public Date getEndDate() {
		return end_date;
	}
	public Date getStartDate() {
		return start_date;
	}

	public void setEndDate(Date endDate) {
		this.end_date = endDate;
	}
	public void setStartDate(Date startDate) {
		this.start_date = startDate;
	}
}
