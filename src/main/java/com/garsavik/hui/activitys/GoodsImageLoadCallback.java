/*
 * Shows the loaded goods picture on the details screen, hides the progress bar and confirms with a
 * toast. A null bitmap returns early, so the spinner stays visible. The url and position arguments
 * are unused.
 */
package com.garsavik.hui.activitys;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.garsavik.hui.BitmapCallback;

class GoodsImageLoadCallback implements BitmapCallback{
	
	final GoodsDetailsActivity activity;
	
	GoodsImageLoadCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onBitmapLoaded(String url, int position, Bitmap bitmap) {
		if (bitmap == null)
			return;
		
		activity.progressBar.setVisibility(View.GONE);
		activity.imageView.setImageBitmap(bitmap);
		Toast.makeText(activity, "图片下载成功", Toast.LENGTH_SHORT).show();
	}

}
