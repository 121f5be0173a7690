/*
 * Forwards a pull-down at the top of the home list to HomeActivity.onRefreshRequest in refresh
 * mode, the counterpart of FooterRefreshListener's load-more request.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.controls.PullToRefreshView;
import com.garsavik.hui.controls.PullToRefreshView.OnHeaderRefreshListener;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener{
    
    final HomeActivity activity;
    
    HeaderRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.onRefreshRequest(HomeActivity.refreshMode);
    }

}
