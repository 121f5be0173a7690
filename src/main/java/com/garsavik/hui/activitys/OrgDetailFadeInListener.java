/*
 * Image loading listener for the organization detail screen. It fades a loaded bitmap into its
 * ImageView the first time each URI is shown in the process, and after that shows it without
 * animation.
 */
package com.garsavik.hui.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class OrgDetailFadeInListener extends SimpleImageLoadingListener {

	/**
	 * Shared by all instances for the life of the process, so each URI fades in only once.
	 */
	static final List<String> displayedImageUris = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view,
			final Bitmap loadedImage) {
		// Null bitmaps get no animation and are not recorded.
		if (loadedImage != null) {
			// The cast assumes that every view given to this listener is an ImageView.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImageUris.contains(imageUri);
			if (firstDisplay) {
				// Fades in over 500 ms.
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImageUris.add(imageUri);
			}
		}
	}

}
