/*
 * Click handler that opens its ImagePicker's source-choice dialog.
 */
package com.garsavik.hui;

import android.view.View;

class ImagePickerClickListener implements View.OnClickListener {

	final ImagePicker picker;

	ImagePickerClickListener(ImagePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.showPickerDialog();
	}
}
