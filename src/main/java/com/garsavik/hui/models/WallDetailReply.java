/*
 * Holds one reply on a wall post's detail page: ids, display name, text and time as strings, plus
 * a WallDeatilReplyType value.
 */
package com.garsavik.hui.models;

/** 留言详细页的评论项 */
public class WallDetailReply {
	private String id;                       //评论ID
	private String uid;                      //评论者ID
	private String name;                     //显示名称
	private String content;                  //评论内容
	private String time;                     //时间
	/**
	 * The caller sets this value; nothing here compares uid with the current user to work it out.
	 */
	private WallDeatilReplyType replyType;   //来自自己还是别人

	public String getContent() {
		return content;
	}
	public String getName() {
		return name;
	}
	public WallDeatilReplyType getReplyType() {
		return replyType;
	}
	public String getTime() {
		return time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReplyType(WallDeatilReplyType replyType) {
		this.replyType = replyType;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
