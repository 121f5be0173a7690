/*
 * Handles the server reply to a goods request from the reserve fragment: the parsed goods either
 * replace or extend the adapter's list, and the fragment's page counter moves to match. The
 * loadMore flag given at construction picks which, and onFinish ends the pull-to-refresh
 * indicator.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.GoodsBriefInfo;

import java.util.List;

/**
 * 获取预订商品后的回调
 * 
 */
class ReserveGoodsCallback implements HttpResultListener {

	final ShopDetailReserveFragment fragment;

	/**
	 * True when this request fetched a further page rather than the first one.
	 */
	private final boolean loadMore;

	ReserveGoodsCallback(final ShopDetailReserveFragment fragment,
			final boolean loadMore) {
		this.fragment = fragment;
		this.loadMore = loadMore;
	}

	@Override
	public void onFinish() {
		// Ends the list's refresh indicator whatever the outcome of the request.
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String response) {
		List<GoodsBriefInfo> goodsList = JsonParser.parseGoods(response);
		// Load-more appends and advances page. A fresh load replaces the goods and sets page to 2.
		if (loadMore) {
			fragment.page++;
			fragment.goodsAdapter.addGoods(goodsList);
		} else {
			fragment.page = 2;
			fragment.goodsAdapter.setGoods(goodsList);
		}
	}

	@Override
	public void onFailure(String response) {
		// Only the reply "2", an empty result, gets a toast; every other failure reply is silent.
		if (!response.equals("1") && response.equals("2")) {// 获取的数据为空
			DialogUtil.showToast(fragment.context, "没有商品了");
		}

	}

	@Override
	public void onError(String response) {

	}

}
