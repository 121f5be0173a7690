/*
 * Used by any adapter whose rows have three text lines; replyType stays null unless the adapter
 * sets it.
 */
package com.garsavik.hui.adapters;

import android.widget.TextView;

import com.garsavik.hui.models.WallDeatilReplyType;

/**
 * Caches the three text views of a row, kept in the row tag. Wall reply rows also record whose
 * reply the row shows.
 */
public class WallReplyHolder {
	public TextView firstText;
	public TextView secondText;
	public TextView thirdText;

	public WallDeatilReplyType replyType;
}
