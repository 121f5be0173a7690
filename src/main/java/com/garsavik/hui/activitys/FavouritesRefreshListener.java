/*
 * Reloads the favourites when the list is pulled to refresh.
 */
package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavouritesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FavouritesActivity activity;
    FavouritesRefreshListener(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes false to loadFavourites.
        activity.loadFavourites(false);
    }
}
