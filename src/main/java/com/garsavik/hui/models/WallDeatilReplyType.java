/*
 * Marks a reply on the message detail page as the viewer's own or someone else's.
 */
package com.garsavik.hui.models;

/** 留言详细页的评论项分类，是来自自己，还是别人 */
public enum WallDeatilReplyType {
	ME,
	NOT_ME,
}
