/*
 * Image-loader callback for the user's avatar. A successful load is stored in App.avatarBitmap,
 * announced through LoginManager with the ChangeUserImageFinished broadcast, and then saved to
 * storage as user_img.png.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UserImageLoadingListener extends SimpleImageLoadingListener {

	public final List<String> pendingUrls = Collections.synchronizedList(new LinkedList<String>());
	final LoginManager manager;

	public UserImageLoadingListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is ignored, so the previous avatar stays in place and no broadcast is
		// sent.
		if (loadedImage != null) {
			App.avatarBitmap = loadedImage;
			manager.sendBroadcast("com.garsavik.hui.action.ChangeUserImageFinished");
			AppUtils.saveBitmapToSdcard(loadedImage, "user_img.png");
		}
	}
}
