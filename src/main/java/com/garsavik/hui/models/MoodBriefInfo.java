/*
 * Carries one mood-wall entry between components as a Parcelable. writeToParcel and CREATOR must
 * write and read the same fields in the same order.
 */
package com.garsavik.hui.models;

import android.os.Parcel;
import android.os.Parcelable;

/** 心情墙留言简要信息的实体类，可在Intent中传递（extra "wallitem"） */
public class MoodBriefInfo implements Parcelable {
	private String id;          //留言ID
	private String text;        //留言内容
	private int color;          //背景颜色值
	private String time;        //时间
	private String replyNum;    //评论数
	private String likeNum;     //点赞数
	private boolean hasLiked;   //是否已点赞
	private boolean hasRead;    //新评论是否已读

	public static final Parcelable.Creator<MoodBriefInfo> CREATOR = new Parcelable.Creator<MoodBriefInfo>() {
		@Override
		public MoodBriefInfo createFromParcel(Parcel source) {
			MoodBriefInfo info = new MoodBriefInfo();
			// Reads in exactly the order writeToParcel wrote: id, text, color, time, replyNum,
			// likeNum, then the two flags. Moving one line shifts every later value.
			info.id = source.readString();
			info.text = source.readString();
			info.color = source.readInt();
			info.time = source.readString();
			info.replyNum = source.readString();
			info.likeNum = source.readString();
			// Booleans travel as ints, and any nonzero value reads as true, matching the 1 and 0
			// written below.
			info.hasLiked = source.readInt() != 0;
			info.hasRead = source.readInt() != 0;
			return info;
		}

		@Override
		public MoodBriefInfo[] newArray(int size) {
			// The framework uses this to build typed arrays when unparcelling lists of entries.
			return new MoodBriefInfo[size];
		}
	};

	public int getColor() {
		return color;
	}
	public String getId() {
		return id;
	}
	public String getLikeNum() {
		return likeNum;
	}
	public String getReplyNum() {
		return replyNum;
	}
	public String getText() {
		return text;
	}
	public String getTime() {
		return time;
	}
	public boolean isHasLiked() {
		return hasLiked;
	}
	public boolean isHasRead() {
		return hasRead;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setHasLiked(boolean hasLiked) {
		this.hasLiked = hasLiked;
	}
	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public int describeContents() {
		// Zero, because the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(text);
		dest.writeInt(color);
		dest.writeString(time);
		dest.writeString(replyNum);
		dest.writeString(likeNum);
		// Writes 1 for true and 0 for false, since the flags go through writeInt.
		dest.writeInt(hasLiked ? 1 : 0);
		dest.writeInt(hasRead ? 1 : 0);
	}
}
