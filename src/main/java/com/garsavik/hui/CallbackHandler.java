/*
 * Carries one load request's callback, URL and view ID, so a bitmap posted in a message, by the
 * cache or a download thread, reaches that callback on the handler's thread.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final AsyncBitmapCache cache;

        private final BitmapCallback callback;
        private final String url;
        private final int imageViewId;

        CallbackHandler(AsyncBitmapCache cache, BitmapCallback callback, String url, int imageViewID) {
            this.cache = cache;
            this.callback = callback;
            this.url = url;
            this.imageViewId = imageViewID;
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the bitmap, or null after a failed download.
            callback.onBitmapLoaded(url, imageViewId, (Bitmap) msg.obj);
        }
    }
