/*
 * Opens the new wall item screen for a result, with request code 50.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class NewWallItemClickListener implements View.OnClickListener {

	final WallActivity activity;

	NewWallItemClickListener(WallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, NewWallItemActivity.class);
		// The request goes through the parent activity, so the result comes back to the parent,
		// not to WallActivity.
		this.activity.getParent().startActivityForResult(intent, 50);
	}

}
