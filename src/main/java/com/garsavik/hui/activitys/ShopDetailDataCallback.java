/*
 * Receives the shop-detail reply for the detail fragment: the parsed details are stored on the
 * fragment, bound to its views and saved, and the booking text is passed on when the host is the
 * reserve screen. onFinish closes the loading dialog, if any, and ends the pull-to-refresh.
 */
package com.garsavik.hui.activitys;

import android.support.v4.app.FragmentActivity;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;

class ShopDetailDataCallback implements HttpResultListener {

	final ShopDetailFragment fragment;

	ShopDetailDataCallback(final ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		// Runs after the result callbacks: closes any pending dialog.
		if (fragment.dialog != null)
			fragment.dialog.dismiss();
		fragment.scrollView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String response) {
		// Stored before binding, so other listeners such as the dial button read the fresh
		// details.
		fragment.shopDetails = JsonParser.parseShopDetail(response);
		try {
			fragment.bindShopDetails(fragment.shopDetails, true);
			fragment.saveShopDetails(fragment.shopDetails);

			// Only the reserve activity shows the booking information; other hosts skip this step.
			FragmentActivity activity = fragment.getActivity();
			if (activity instanceof ShopDetailReserveActivity) {
				((ShopDetailReserveActivity) activity)
						.setReserveHtml(fragment.shopDetails.getBookInfo());
			}
		} catch (Exception e) {
			// Any failure while binding, saving or forwarding is only logged, so the screen keeps
			// whatever it showed before.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(String response) {

	}

	@Override
	public void onError(String response) {
		// Network errors get a toast, while onFailure replies are silent.
		DialogUtil.showToast(fragment.context, "获取数据失败，请检查网络设置~");
	}

}
