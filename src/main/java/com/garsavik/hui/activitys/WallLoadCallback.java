/*
 * Applies the result of a wall mood request to the list. With append set, parsed moods are added
 * after the existing ones and a failure or error steps page back. Without it, the list is
 * replaced. Each request ends by completing the pull-to-refresh.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.MoodBriefInfo;

import java.util.LinkedList;

class WallLoadCallback implements HttpResultListener {

	final WallActivity activity;
	private final boolean append;

	WallLoadCallback(WallActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	public void onFinish() {
		// Ends the pull-to-refresh once the request has ended, after the result callbacks.
		this.activity.listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String result) {
		LinkedList<MoodBriefInfo> moods = JsonParser.parseMoods(
				this.activity, result);
		if (this.append)
			this.activity.adapter.appendMoods(moods);
		else
			this.activity.adapter.setMoods(moods);
	}

	@Override
	public void onFailure(String result) {
		// A failed next page is asked for again on the next pull.
		if (this.append)
			this.activity.page--;
		// A failure result of pne shows nothing, 1 shows a no-more toast, and any other value
		// shows a system error toast.
		if (!result.equals("pne")) {
			if (result.equals("1"))
				DialogUtil.showToast(this.activity, "没有更多");
			else
				DialogUtil.showToast(this.activity, "系统错误");
		}
	}

	@Override
	public void onError(String result) {
		if (this.append)
			this.activity.page--;
		// The application context is used for this toast, unlike the other toasts, which use the
		// activity.
		DialogUtil.showToast(this.activity.getApplicationContext(),
				"获取数据失败，请检查网络设置~");
	}
}
