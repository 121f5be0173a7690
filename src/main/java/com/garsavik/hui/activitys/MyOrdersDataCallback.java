package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.OrderInfo;

import java.util.List;

/**
 * Applies one orders load to the grid: it replaces the items on refresh and appends in load-more
 * mode.
 */
class MyOrdersDataCallback implements HttpResultListener {

	/**
	 * Activity context
	 */
	final MyOrdersActivity activity;

	/**
	 * Load more mode?
	 */
	private final boolean loadMore;

	/**
	 * Create the callback
	 * 
	 * @param activity
	 * @param loadMore
	 */
	MyOrdersDataCallback(MyOrdersActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onFinish() {
		activity.ordersGridView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String content) {
		// Leaves the empty or error state before the adapter is filled.
		ViewStateUtils.switchState(activity, false, "");
		List<OrderInfo> ordersList = JsonParser.parseOrders(content);
		if (loadMore)
			activity.ordersAdapter.addOrders(ordersList);
		else
			activity.ordersAdapter.setOrders(ordersList);
	}

	@Override
	public void onFailure(String content) {
		// A failed load-more gives back its page, so the next pull-up asks for it again.
		if (loadMore)
			activity.currentPage--;
		// "1" shows the empty state, while "2" only shows a toast, so loaded orders stay visible.
		// Unknown codes and network errors show the retry state, with a null retry action.
		if (content.equals("pne")) { // Parameter invalid.
			DialogUtil.showToast(activity, "我的订单：参数错误");
		} else if (content.equals("0")) { // Not logged in.
			DialogUtil.showLoginPrompt(activity);
		} else if (content.equals("1")) { // No data.
			ViewStateUtils.switchStateWithRetry(activity, true, "你还没有订单哦~", null);
		} else if (content.equals("2")) { // No more data.
			DialogUtil.showToast(activity, "没有更多~");
		} else
			ViewStateUtils.switchStateWithRetry(activity, true, "网络错误", null);
	}

	@Override
	public void onError(String content) {
		if (loadMore)
			activity.currentPage--;
		ViewStateUtils.switchStateWithRetry(activity, true, "网络错误", null);
	}
}
