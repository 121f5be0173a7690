/*
 * Handles the server reply to removing a shop from favorites on ShopDetailReserveActivity. It
 * updates the screen on success, and otherwise prompts for login or shows a network toast.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.DialogUtil;

class ShopUnfavoriteCallback implements HttpResultListener {

	final ShopDetailReserveActivity activity;

	ShopUnfavoriteCallback(final ShopDetailReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String response) {
		// A successful reply marks the shop as not favorite.
		activity.setNotFavorite();
	}

	@Override
	public void onFailure(String response) {
		// Only code 0 shows the login prompt. Code 1 and every other code do nothing.
		if ("0".equals(response)) {// 没有登陆
			DialogUtil.showLoginPrompt(activity);
		} else if ("1".equals(response)) {
		}

	}

	@Override
	public void onError(String response) {
		// Every transport error shows the same network toast, whatever the response holds.
		DialogUtil.showToast(activity, "获取数据失败，请检查网络设置~");
	}

}
