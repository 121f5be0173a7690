package com.garsavik.hui.models;

import java.util.List;

/** 留言详细信息的实体类 */
public class WallItemDetailInfo {
	private List<WallReplyListItem> replyList; //评论内容列表

	public List<WallReplyListItem> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<WallReplyListItem> replyList) {
		this.replyList = replyList;
	}

}
