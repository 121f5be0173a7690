/*
 * Keeps the welcome screen's dots and enter button in step with the pager.
 */
package com.garsavik.hui.activitys;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;
    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //设置底部小点选中状态
        activity.selectPoint(position);

        // Only the final page shows the enter button; with four welcome images that is position 3,
        // and every other page hides it.
        if(position == WelcomeActivity.welcomeImages.length - 1){
            activity.showEnterButton();
        }
        else
            activity.hideEnterButton();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
