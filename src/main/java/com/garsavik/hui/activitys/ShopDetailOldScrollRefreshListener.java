/*
 * On pull-down of the old detail screen's scroll view, sets the "last updated" label to now and
 * requests the details again for the current shop id.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ShopDetailOldScrollRefreshListener implements OnRefreshListener<ScrollView> {

    final ShopDetailActivityOld activity;

    ShopDetailOldScrollRefreshListener(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The label is the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Passes false as the first argument, the same as ShopDetailOldRefreshReceiver.
        activity.requestShopDetail(false, activity.shopId);
    }
}
