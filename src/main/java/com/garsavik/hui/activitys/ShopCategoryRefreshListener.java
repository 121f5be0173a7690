/*
 * Drives the two pull gestures of the category list. Pull-down resets to page 1 and reloads,
 * replacing the list. Pull-up moves to the next page and appends it. Both pass the page length,
 * category, school id and in/out-school value held by the activity.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.garsavik.hui.App;

class ShopCategoryRefreshListener implements OnRefreshListener<ListView> {

    final ShopCategoryActivity activity;

    ShopCategoryRefreshListener(ShopCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            // The "last updated" label becomes the current date and time in abbreviated form.
            String label = DateUtils.formatDateTime(
                    activity.getApplicationContext(), System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Resetting to 1 lets later pull-ups continue from page 2.
            activity.page = 1;
            activity.loadData(false, activity.page, activity.pageLength,
                    activity.categoryIndex, App.getSchoolId(activity), activity.inOutSchool, false);
        } else if (activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            // The counter is raised before the request. ShopCategoryLoadCallback lowers it again
            // if the load fails, for example from 3 back to 2.
            activity.page++;
            activity.loadData(false, activity.page, activity.pageLength,
                    activity.categoryIndex, App.getSchoolId(activity), activity.inOutSchool, true);
        }
    }
}
