/*
 * Forwards a pull-up at the bottom of the home list to HomeActivity.onRefreshRequest in load-more
 * mode, while the header listener passes refresh mode instead.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.controls.PullToRefreshView;
import com.garsavik.hui.controls.PullToRefreshView.OnFooterRefreshListener;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    
    final HomeActivity activity;
    
    FooterRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.onRefreshRequest(HomeActivity.loadMoreMode);
    }

}
