package com.garsavik.hui.activitys;

import android.graphics.Bitmap;
import android.view.View;

import com.garsavik.hui.AppUtils;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Saves each downloaded ads image to the SD card and shows it in the ad switcher.
 */
public class AdsImageLoadingListener extends SimpleImageLoadingListener{
	
	final public List<String> pendingUrls = Collections.synchronizedList(new LinkedList<String>());
    
    final HomeActivity activity;
    
    public AdsImageLoadingListener(HomeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null)
			return;
		
		// Images take the slots 1 to 3 in turn.
		AppUtils.saveBitmapToSdcard(loadedImage, "ads_img" + activity.nextAdSlot + ".png");
		// nextAdSlot runs 1 to 3 and the switcher index is zero-based. With nextAdSlot 2 it writes
		// ads_img2.png and sets index 1, then moves on to 3. After 3 it wraps back to 1.
		activity.adSwitcher.setImage(loadedImage, activity.nextAdSlot - 1);
		activity.nextAdSlot++;
		if (activity.nextAdSlot == 4){
			activity.nextAdSlot = 1;
		}
	
	}

	
	
}
