/*
 * Plain holder for one push message: id, title, body, status-bar ticker text and its category from
 * NotificationType.
 */
package com.garsavik.hui.models;

/** 推送消息的Model */
public class NotificationModel {
	private String id;               //消息ID
	private String title;            //标题
	private String content;          //内容
	private String tickerText;       //状态栏提示文字
	/**
	 * Null until setType is called; a switch on getType() throws in that case.
	 */
	private NotificationType type;   //消息类型

	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getTickerText() {
		return tickerText;
	}
	public String getTitle() {
		return title;
	}
	public NotificationType getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(NotificationType type) {
		this.type = type;
	}
}
