/*
 * Turns pull-to-refresh gestures into reply loads. A pull from the start stamps the last-updated
 * label, resets page to 1 and reloads. A pull from the end advances the page and loads more.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WallDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final WallDeatilActivity activity;
    WallDetailRefreshListener(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current mode tells which edge was pulled. Other modes trigger no load.
        if(activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
            String label = DateUtils.formatDateTime(
                    activity.getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Resetting to page 1 before loading makes the callback replace the list instead of
            // appending.
            activity.page = 1;
            activity.loadReplies(false, false);

        }
        else if(activity.listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
            // The page is incremented before the request. WallDetailLoadCallback decrements it
            // again if the load fails, so page 2 goes to 3 and back to 2 on failure.
            activity.page++;
            activity.loadReplies(true, false);
        }
    }
}
