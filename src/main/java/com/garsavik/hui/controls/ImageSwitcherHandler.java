/*
 * Moves the switcher's ViewPager to its currentIndex whenever any message arrives. The message
 * content is ignored, so every message does the same thing.
 */
package com.garsavik.hui.controls;

import android.os.Handler;
import android.os.Message;

class ImageSwitcherHandler extends Handler {
    final ImageSwitcher imageSwitcher;

    ImageSwitcherHandler(ImageSwitcher imageSwitcher) {
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public void handleMessage(Message msg) {
        imageSwitcher.viewPager.setCurrentItem(imageSwitcher.currentIndex);
    }
}
