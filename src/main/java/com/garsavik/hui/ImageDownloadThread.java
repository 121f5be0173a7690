/*
 * Downloads one URL on its own thread, decodes it with the cache's shared options, stores the
 * result in the cache and posts it to the given handler.
 */
package com.garsavik.hui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;

class ImageDownloadThread extends Thread {
    final AsyncBitmapCache cache;
        private final String url;
        private final Handler handler;

        ImageDownloadThread(AsyncBitmapCache cache, String url, Handler handler) {
            this.cache = cache;
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            final URL imageUrl;
            final URLConnection conn;
            final InputStream is;
            Bitmap bitmap = null;
            try {
                imageUrl = new URL(url);
                conn = imageUrl.openConnection();
                is = conn.getInputStream();
                // The stream is decoded as it arrives; content that is not an image gives null.
                bitmap = BitmapFactory.decodeStream(is, null,
                        cache.decodeOptions);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a failure: a null bitmap is stored, which load then treats as a
            // miss, and the null is posted so the callback still fires once.
            cache.cache.put(url, new SoftReference<Bitmap>(bitmap));
            Message msg = new Message();
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }
    }
