/*
 * Lists the kinds of push message a NotificationModel can carry.
 */
package com.garsavik.hui.models;

/** 推送消息的分类 */
public enum NotificationType {
	Activity,        // 社团活动
	Inform,          // 社团通知
	UpdateBaseUrl,   // 更新服务器地址
	NewMoodReply,    // 留言有新评论
}
