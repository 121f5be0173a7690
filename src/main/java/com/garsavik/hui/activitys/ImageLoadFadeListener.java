/*
 * Fades an image in only the first time a given URI finishes loading; later loads of the same URI
 * show without the animation. The record of shown URIs is one static list, shared by every
 * instance of this listener.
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

/**
 * 图片显示渐入效果的监听器
 * 
 * 
 */
class ImageLoadFadeListener extends SimpleImageLoadingListener {

	/**
	 * Static, so the record is shared by every listener instance; entries are only added and never
	 * removed, so contains() scans every URI faded in so far.
	 */
	static final List<String> loadedUrls = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			// The cast requires that the loader was asked to display into an ImageView.
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				// The fade lasts 500 milliseconds.
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
