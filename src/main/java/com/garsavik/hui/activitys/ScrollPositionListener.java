/*
 * After every global layout pass of the details screen, it reports the scroll view's current
 * vertical offset to the activity's onScroll.
 */
package com.garsavik.hui.activitys;

import android.view.ViewTreeObserver;

class ScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final GoodsDetailsActivity activity;
    
    ScrollPositionListener(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onScroll(activity.scrollView.getScrollY());
    }

}
