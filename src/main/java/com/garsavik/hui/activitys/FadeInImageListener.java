/*
 * Fades a loaded image into its ImageView over 500 ms the first time each URL is displayed; later
 * loads of the same URL appear without the animation.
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

public class FadeInImageListener extends SimpleImageLoadingListener {

    /**
     * Static and synchronized, so all instances share one record of shown URLs; contains is a
     * linear scan over the LinkedList.
     */
    static final List<String> displayedImageUrls = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // A null bitmap records nothing, so a later successful load of that URL still fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImageUrls.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImageUrls.add(imageUri);
            }
        }
    }
}
