/*
 * Caches decoded bitmaps per URL behind soft references and delivers each result to a
 * BitmapCallback through a CallbackHandler, either straight from the cache or after an
 * ImageDownloadThread fetches it. The download thread reads the decode options and writes the map
 * directly.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncBitmapCache {

    Bitmap defaultBitmap = null;

    /**
     * Soft references let the VM reclaim bitmaps under memory pressure; a cleared entry stays in
     * the map and counts as a miss.
     */
    HashMap<String, SoftReference<Bitmap>> cache;

    BitmapFactory.Options decodeOptions;

    public AsyncBitmapCache() {
        cache = new HashMap<>();
        decodeOptions = new BitmapFactory.Options();
        // BitmapFactory treats a sample size of 1 or less as no subsampling.
        decodeOptions.inSampleSize = 0;
    }

    /**
     * Load the bitmap represented by the given URL. The method will first
     * look up in the cache; if the bitmap is absent, it will async fetch the
     * bitmap from the Internet. In both cases callback.onBitmapLoaded is
     * invoked with the URL, the given imageViewID and the bitmap.
     */
    public Bitmap load(String url, int imageViewID, BitmapCallback callback) {
        // The handler binds to the calling thread's looper, so load must run on a thread that has
        // one; the callback always arrives later through a message, never inside this call.
        Handler handler = new CallbackHandler(this, callback, url, imageViewID);

        Bitmap bitmap = null;
        if (cache.containsKey(url)) {
            bitmap = cache.get(url).get();
            if (bitmap != null) {
                Message msg = new Message();
                msg.obj = bitmap;
                handler.sendMessage(msg);
                return bitmap;
            }
        }
        ImageDownloadThread t = new ImageDownloadThread(this, url, handler);
        t.start();
        // On a miss null is returned at once, and each miss starts its own download thread.
        return bitmap;
    }

}
