/*
 * Shows the color picker for a new wall item. It creates the picker on first use and keeps that
 * one instance on the activity for later clicks.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.controls.RoundColorPickerDialog;

class WallItemColorClickListener implements View.OnClickListener {
	/**
	 * Package-private so WallItemColorChangedListener can reach the activity through this
	 * listener.
	 */
	final NewWallItemActivity activity;

	WallItemColorClickListener(final NewWallItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(this.activity.colorPickerDialog == null) {
			this.activity.colorPickerDialog = new RoundColorPickerDialog(this.activity, new WallItemColorChangedListener(this), 0);
		}
		this.activity.colorPickerDialog.show();
	}
}
