/*
 * Lets a screen pick a square image from the gallery or the camera, crop it with the system crop
 * activity and show it in an ImageView. A tap on the target view opens a list dialog.
 * ImagePickerItemListener then starts the gallery (request 0) or the camera (request 1). The host
 * activity must forward its onActivityResult here, so those results reach cropImage, and the
 * cropped output (request 2) is read back from a fixed temp file. The decoded Bitmap is kept for
 * getBitmap().
 */
package com.garsavik.hui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {

	Activity activity;
	Bitmap pickedBitmap;
	private String[] pickerOptions = new String[] { "选择本地图片", "拍照" };
	private ImageView imageView;

	/**
	 * When button is null, the ImageView itself becomes the tap target.
	 */
	public ImagePicker(Activity activity, ImageView imageView, Button button) {
		this.activity = activity;
		this.imageView = imageView;
		(button == null ? this.imageView : button)
				.setOnClickListener(new ImagePickerClickListener(this));
	}

	/**
	 * The Intent is not read, because the crop activity wrote its output to the temp file given as
	 * EXTRA_OUTPUT. On an IOException, pickedBitmap keeps its previous value and is still shown.
	 */
	private void loadPickedImage(Intent data) {
		try {
			InputStream is = activity.getContentResolver().openInputStream(getTempFileUri());
			pickedBitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(pickedBitmap);
	}

	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Positions 0 and 1 of this list must match the cases handled in ImagePickerItemListener.
	 */
	final void showPickerDialog() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.context_menu_list_item, new String[] { "选择本地照片",
						"相机拍照" });

		AlertDialogUtil dialog = new AlertDialogUtil(activity);
		dialog.setTitle("选择图片");
		dialog.setListItems(adapter, new ImagePickerItemListener(this, dialog));
		dialog.populate();
	}

	private Uri getTempFileUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise the same temp.jpg in the
	 * storage root is reused for every crop, and a failure to create it is ignored.
	 */
	private File getTempFile() {
		File file = null;
		if (isStorageReady()) {
			file = new File(Environment.getExternalStorageDirectory(),
					"temp.jpg");
			try {
				file.createNewFile();
			} catch (IOException e) {

			}
		}
		return file;
	}

	private boolean isStorageReady() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Request codes 0, 1 and 2 are the ones passed to startActivityForResult by
	 * ImagePickerItemListener and cropImage; any other code is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 取消选取、拍照或裁剪时不处理
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 相册选取图片
		case 0:
			if (data != null) {
				if (isExternalStorageMounted()) {
					cropImage(data.getData());
				} else {
					DialogUtil
							.showToast(activity, "未找到存储卡，无法存储照片！");
				}
			}
			break;
		// 相机拍照
		case 1:
			// A camera result that was given EXTRA_OUTPUT is read from pic.jpg, the same path
			// ImagePickerItemListener passed to the camera.
			if (isExternalStorageMounted()) {
				cropImage(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "pic.jpg")));
			} else {
				DialogUtil
						.showToast(activity, "未找到存储卡，无法存储照片！");
			}
			break;
		// 加载裁剪后的图片
		case 2:
			loadPickedImage(data);
			break;
		}
	}

	/**
	 * Asks for a 1:1 crop scaled to 300 by 300 pixels and written as JPEG to the temp file rather
	 * than returned in the Intent, which is why loadPickedImage reads that file.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);

		Uri tempFileUri = getTempFileUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFileUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, 2);
	}

	public Bitmap getBitmap() {
		return pickedBitmap;
	}
}
