/*
 * Serves as the delete button's click listener and also as the result listener of every request it
 * starts, so the counters below are shared by all requests of one delete round. onClick collects
 * the shop ids of the checked rows, leaves edit mode, shows the progress dialog and starts one
 * HttpRequestTask per shop. Each answer goes through finishOne, and the last answer shows a single
 * outcome and calls loadFavourites.
 */
package com.garsavik.hui.activitys;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the checked favourites, one deleteLike request per shop, then leaves edit mode and
 * reloads the list once every request has answered.
 */
class FavouritesDeleteClickListener implements View.OnClickListener, HttpResultListener {
	final FavouritesActivity activity;

	/**
	 * Requests of the last delete that have not answered yet. While it is above 0, taps are
	 * ignored.
	 */
	int pendingCount = 0;
	/**
	 * Counts the failures and errors of the current round; any value above 0 makes the final
	 * message a partial-failure toast.
	 */
	int failedCount = 0;
	/**
	 * Set when any failure answer is "0". It takes precedence over failedCount, so the login
	 * prompt replaces the failure toast.
	 */
	boolean loginRequired = false;

	FavouritesDeleteClickListener(FavouritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (pendingCount > 0) {
			return;
		}
		ListView list = activity.listView.getRefreshableView();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		List<String> shopIds = new ArrayList<String>();
		if (checked != null) {
			for (int i = 0; i < checked.size(); i++) {
				// Keys are list positions; the list's own adapter maps them past the header row.
				if (checked.valueAt(i)) {
					Object item = list.getItemAtPosition(checked.keyAt(i));
					if (item instanceof ShopBriefInfo) {
						shopIds.add(((ShopBriefInfo) item).getShopId());
					}
				}
			}
		}
		if (shopIds.isEmpty()) {
			DialogUtil.showToast(activity, "请先选择要删除的收藏~");
			return;
		}

		FavouritesEditClickListener.leaveEditMode(activity);
		// FavouritesLoadThread dismisses this dialog after the reload.
		activity.progressDialog = DialogUtil.showProgressDialog(activity);
		// Example: 3 checked shops set 3. After two successes and one error the count reaches 0 in
		// finishOne, and the partial-failure toast is shown.
		pendingCount = shopIds.size();
		failedCount = 0;
		loginRequired = false;
		for (String shopId : shopIds) {
			HttpRequestTask task = new HttpRequestTask(activity, false);
			task.setListener(this);
			task.execute(ApiEndpoints.getDeleteLikeUrl(), "shopid", shopId);
		}
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String response) {
		finishOne();
	}

	@Override
	public void onFailure(String response) {
		// 0: not logged in.
		if ("0".equals(response)) {
			loginRequired = true;
		}
		failedCount++;
		finishOne();
	}

	@Override
	public void onError(String response) {
		failedCount++;
		finishOne();
	}

	/**
	 * After the last answer, tells the outcome once and reloads the list.
	 */
	private void finishOne() {
		pendingCount--;
		if (pendingCount > 0) {
			return;
		}
		if (loginRequired) {
			DialogUtil.showLoginPrompt(activity);
		} else if (failedCount > 0) {
			DialogUtil.showToast(activity, "部分收藏删除失败，请检查网络设置~");
		} else {
			DialogUtil.showToast(activity, "删除成功~");
		}
		activity.loadFavourites(false);
	}
}
