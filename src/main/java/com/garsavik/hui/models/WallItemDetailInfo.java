/*
 * Carries the replies of one wall message; the list stays null until setReplyList is called.
 */
package com.garsavik.hui.models;

import java.util.List;

/** 留言详细信息的实体类 */
public class WallItemDetailInfo {
	private List<WallDetailReply> replyList; //评论内容列表

	public List<WallDetailReply> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<WallDetailReply> replyList) {
		this.replyList = replyList;
	}

}
