/*
 * On a pull-down in the shop-detail scroll view, stamps the pull header with the current date and
 * time and asks the fragment to fetch the shop details again.
 */
package com.garsavik.hui.activitys;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新商店详情信息的监听器
 * 
 * 
 */
class ShopDetailRefreshListener implements OnRefreshListener<ScrollView> {

	final ShopDetailFragment fragment;

	ShopDetailRefreshListener(final ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 下拉刷新触发的事件
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// 更新下拉刷新的时间标签
		String label = DateUtils.formatDateTime(fragment.context, System
				.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
		// The stamp becomes the last-updated label in the pull header.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Refetches the details for the same shop id the fragment already shows.
		fragment.requestShopDetails(false, fragment.shopId);

	}

};
