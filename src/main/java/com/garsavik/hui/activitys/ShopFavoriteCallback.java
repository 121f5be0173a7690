/*
 * Handles the add-to-favorites reply for the reserve activity: success marks the shop as a
 * favorite and shows a toast, and failure codes 0, 1 and 2 mean not logged in, shop missing and
 * already added.
 */
package com.garsavik.hui.activitys;

import android.widget.Toast;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.DialogUtil;

class ShopFavoriteCallback implements HttpResultListener {

	final ShopDetailReserveActivity activity;

	ShopFavoriteCallback(final ShopDetailReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String response) {
		activity.setFavorite();
		Toast.makeText(activity, "收藏成功~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(String response) {
		// Any failure code other than 0, 1 or 2 shows nothing.
		if ("0".equals(response)) {// 没有登陆
			DialogUtil.showToast(activity, "您还未登录，无法收藏哦T_T");
		} else if ("1".equals(response)) {// 没有这个商店
			Toast.makeText(activity, "该商店不存在或已经删除~", Toast.LENGTH_SHORT).show();
		} else if ("2".equals(response)) {// 已经收藏过
			Toast.makeText(activity, "已经添加过收藏了~", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onError(String response) {
		// Network errors get the generic fetch-failure toast.
		DialogUtil.showToast(activity, "获取数据失败，请检查网络设置~");
	}

}
