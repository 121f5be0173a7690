/*
 * Receives a loaded bitmap with its URL and view ID; the bitmap is null when a download failed.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(String url, int imageViewID, Bitmap bitmap);
}
