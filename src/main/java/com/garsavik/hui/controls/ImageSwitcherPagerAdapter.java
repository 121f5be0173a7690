/*
 * Presents the switcher's imageViews as an endlessly repeating strip. The count is
 * Integer.MAX_VALUE and page n shows view n modulo the number of views, so the same view objects
 * are reused for many pages. isViewFromObject matches by identity, which is why instantiateItem
 * returns the view itself.
 */
package com.garsavik.hui.controls;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImageSwitcherPagerAdapter extends PagerAdapter {
    final ImageSwitcher imageSwitcher;

    ImageSwitcherPagerAdapter(ImageSwitcher imageSwitcher) {
        this.imageSwitcher = imageSwitcher;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // addView throws if the view already has a parent, as happens when a reused view is still
        // attached; the empty catch lets the existing view be returned anyway.
        try {
            // With 3 views, position 7 maps to view 1, the one that gets the register click
            // listener.
            View page = imageSwitcher.imageViews.get(position % imageSwitcher.imageViews.size());
            ((ViewPager) container).addView(page, 0);

            if (position % imageSwitcher.imageViews.size() == 1) {
                page.setOnClickListener(new RegisterRedirectListener(this));
            }
        } catch (Exception e) {

        }
        // imageViews must be non-empty, or this modulo throws outside the try.
        return imageSwitcher.imageViews.get(position
                % imageSwitcher.imageViews.size());
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
