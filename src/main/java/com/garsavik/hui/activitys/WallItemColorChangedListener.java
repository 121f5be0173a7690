/*
 * Applies a color picked in the round color picker to the new wall item's text box. It sets the
 * color as the background, picks white or black text for contrast, and records the value as the
 * item's background id.
 */
package com.garsavik.hui.activitys;

import android.graphics.Color;

import com.garsavik.hui.controls.RoundColorPickerDialog;

class WallItemColorChangedListener implements RoundColorPickerDialog.OnColorChangedListener {
	private final WallItemColorClickListener parentListener;

	WallItemColorChangedListener(final WallItemColorClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onColorChanged(int color) {
		parentListener.activity.editText.setBackgroundColor(color);
		// The RGB channels sum to at most 765, and sums below 384 get white text. For example,
		// channels of 0x30 each sum to 144, so the text turns white.
		if(Color.red(color) + Color.green(color) + Color.blue(color) < 384) {
			parentListener.activity.editText.setTextColor(Color.WHITE);
		}else {
			parentListener.activity.editText.setTextColor(Color.BLACK);
		}

		// A color of exactly 0 overrides the contrast choice and gets black text.
		if(color == 0) {
			parentListener.activity.editText.setTextColor(Color.BLACK);
		}

		// The stored id is the color value added to the activity's colorOffset and kept as a
		// decimal string.
		parentListener.activity.backgroundId = String.valueOf(parentListener.activity.colorOffset + color);
	}
}
