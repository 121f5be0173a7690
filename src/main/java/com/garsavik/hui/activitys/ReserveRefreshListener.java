package com.garsavik.hui.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * UI刷新的监听器
 * 
 */
class ReserveRefreshListener implements OnRefreshListener<ListView> {

	final ShopDetailReserveFragment fragment;

	ReserveRefreshListener(final ShopDetailReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Loads the next page with loadMore set to true. ReserveGoodsCallback advances page on
		// success.
		fragment.loadGoods(fragment.page, fragment.pageLength,
				fragment.shopId, true);
	}

}
