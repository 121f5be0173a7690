/*
 * Handles a tap in the picker's source list. It launches the gallery or the camera with the
 * request codes that ImagePicker.onActivityResult expects, then closes the list dialog.
 */
package com.garsavik.hui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ImagePickerItemListener implements
		android.widget.AdapterView.OnItemClickListener {

	final ImagePicker picker;
	private final AlertDialogUtil dialog;

	ImagePickerItemListener(ImagePicker picker, AlertDialogUtil dialog) {
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			picker.activity.startActivityForResult(intent, 0);
			break;
		case 1:
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// pic.jpg is the file onActivityResult later crops. If storage is not mounted, no
			// output path is set and onActivityResult shows a toast instead of cropping.
			if (ImagePicker.isExternalStorageMounted()) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "pic.jpg")));
			}
			picker.activity.startActivityForResult(cameraIntent, 1);
			break;
		default:
			break;
		}
		// Runs for every position, so the dialog is always closed after a tap.
		dialog.dismiss();
	}
}
