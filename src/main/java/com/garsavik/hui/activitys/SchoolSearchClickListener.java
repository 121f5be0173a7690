/*
 * Opens SearchActivity with "search_type" set to "stu_activity", the value the search listeners
 * compare searchType against.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class SchoolSearchClickListener implements View.OnClickListener {
	
	final SchoolActivity activity;
	
	SchoolSearchClickListener(SchoolActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SearchActivity.class);
		intent.putExtra("search_type", "stu_activity");
		activity.startActivity(intent);
	}

}
