/*
 * Opens PublishStudentActivityActivity from SchoolActivity on any click; nothing is passed and no
 * result is awaited.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class SchoolPublishClickListener implements View.OnClickListener {
	
	final SchoolActivity activity;
	
	SchoolPublishClickListener(SchoolActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity,
				PublishStudentActivityActivity.class);
		activity.startActivity(intent);
	}
	
}
