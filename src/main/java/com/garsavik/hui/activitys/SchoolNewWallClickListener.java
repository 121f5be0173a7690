/*
 * Opens NewWallItemActivity for a result with request code 50, so its outcome returns through
 * SchoolActivity's onActivityResult.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class SchoolNewWallClickListener implements View.OnClickListener {
	
	final SchoolActivity activity;
	
	SchoolNewWallClickListener(SchoolActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, NewWallItemActivity.class);
		activity.startActivityForResult(intent, 50);
	}

}
