/*
 * Opens WallDeatilActivity for a tapped mood, marking it read first and passing it as the
 * "wallitem" extra.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.MoodBriefInfo;

class MyMoodItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Activity context
	 */
	final MyMoodActivity activity;

	/**
	 * Create the click listener
	 * 
	 * @param activity
	 */
	MyMoodItemClickListener(MyMoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, WallDeatilActivity.class);
		// The list position is one ahead of the adapter index, so tapping position 1 reads item 0.
		MoodBriefInfo mood = (MoodBriefInfo) activity.moodAdapter.getItem(position - 1);
		mood.setHasRead(true);
		// Redraws the list so the row shows its read state before the detail screen opens.
		activity.moodAdapter.notifyDataSetChanged();
		intent.putExtra("wallitem", mood);
		activity.startActivity(intent);
	}
}
