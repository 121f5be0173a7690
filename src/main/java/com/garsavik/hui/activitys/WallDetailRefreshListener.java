package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handler for the reply list; which end was pulled decides between restarting from page 1 and
 * loading the next page.
 */
class WallDetailRefreshListener implements com.handmark.pulltorefresh.library.j<ListView> {
    final WallDeatilActivity activity;
    WallDetailRefreshListener(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        if(activity.listView.h()){
            String label = DateUtils.formatDateTime(
                    activity.getApplicationContext(),
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.k().a(label);
            // Page goes back to 1 before the load so a refresh always starts from the top.
            activity.page = 1;
            activity.loadReplies(false, false);

        }
        else if(activity.listView.i()){
            // Incremented before the load so the request asks for the following page.
            activity.page++;
            activity.loadReplies(true, false);
        }
    }
}
