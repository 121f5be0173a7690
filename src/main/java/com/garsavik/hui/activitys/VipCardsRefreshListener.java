package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Picks the page and mode for the next load, 10 cards per page.
 */
class VipCardsRefreshListener implements OnRefreshListener<ListView> {
	private final MyVIPCardsActivity activity;

	VipCardsRefreshListener(final MyVIPCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if(this.activity.cardListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// This branch resets to page 1 and replaces the list. The other branch asks for the
			// next page and appends; the handler moves currentPage on once that page arrives.
			this.activity.currentPage = 1;
			this.activity.loadCards(false, this.activity.currentPage, this.activity.pageSize, false);
		}else if(this.activity.cardListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			this.activity.loadCards(false, this.activity.currentPage + 1, this.activity.pageSize, true);
		}
	}
}
