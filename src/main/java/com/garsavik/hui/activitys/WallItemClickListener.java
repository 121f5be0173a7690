/*
 * Turns a tap on the wall list into an intent for WallDeatilActivity that carries the tapped
 * MoodBriefInfo.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.MoodBriefInfo;

/**
 * Opens the detail screen of the tapped wall item.
 */
class WallItemClickListener implements AdapterView.OnItemClickListener {

	final WallActivity activity;

	WallItemClickListener(WallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, WallDeatilActivity.class);
		// Adapter index is position minus one, so list position 1 is item 0.
		MoodBriefInfo mood = (MoodBriefInfo) activity.adapter.getItem(position - 1);
		// The MoodBriefInfo travels as the "wallitem" extra, so it must be Serializable or
		// Parcelable for putExtra to accept it.
		intent.putExtra("wallitem", mood);
		activity.startActivity(intent);
	}
}
