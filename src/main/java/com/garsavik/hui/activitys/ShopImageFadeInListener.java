/*
 * Image-loading listener that fades an image in only the first time its URI finishes loading with
 * a bitmap. Later loads of the same URI, in any view, show without animation.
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

class ShopImageFadeInListener extends SimpleImageLoadingListener {

    /**
     * Static, so one list is shared by every instance for the life of the process. It gains one
     * entry per new URI and is not cleared here. contains() scans it linearly.
     */
    static final List<String> displayedUris = Collections
            .synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load that yields no bitmap leaves the URI unrecorded, so a later successful load still
        // fades in.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedUris.contains(imageUri);
            if (firstDisplay) {
                // The fade lasts 500 ms.
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedUris.add(imageUri);
            }
        }
    }
}
