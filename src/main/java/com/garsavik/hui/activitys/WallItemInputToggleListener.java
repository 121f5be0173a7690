/*
 * Toggles the emoji panel of the new-item screen. Opening the panel also hides the soft keyboard.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WallItemInputToggleListener implements
View.OnClickListener {
	private final NewWallItemActivity activity;

	WallItemInputToggleListener(final NewWallItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(this.activity.emojiContainer.getVisibility() == View.VISIBLE){
			this.activity.emojiContainer.setVisibility(View.GONE);
		}else {
			this.activity.emojiContainer.setVisibility(View.VISIBLE);
			//隐藏输入法
			final InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(NewWallItemActivity.INPUT_METHOD_SERVICE);
			// Uses the focused view's window token. HIDE_NOT_ALWAYS leaves alone a keyboard that
			// was forced open.
			imm.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
