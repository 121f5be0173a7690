package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.MoodBriefInfo;

import java.util.LinkedList;

/**
 * Applies one mood load: it replaces the list on refresh and appends in load-more mode.
 */
class MyMoodDataCallback implements HttpResultListener {

	/**
	 * Activity context
	 */
	final MyMoodActivity activity;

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
	MyMoodDataCallback(MyMoodActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void onFinish() {
		// Runs once the request has ended, after the result callbacks.
		activity.moodListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String content) {
		LinkedList<MoodBriefInfo> moodList = JsonParser.parseMoods(activity, content);
		if (loadMore)
			activity.moodAdapter.appendMoods(moodList);
		else
			activity.moodAdapter.setMoods(moodList);
	}

	@Override
	public void onFailure(String content) {
		// A failed next page is asked for again on the next pull.
		if (loadMore)
			activity.currentPage -= 1;
		// "pne", "0" and "1" each get their own prompt, and any other code shows a system-error
		// toast. The content must not be null.
		if (content.equals("pne")) { // Parameter invalid.
			DialogUtil.showToast(activity, "参数不完整");
		} else if (content.equals("0")) { // Not logged in.
			DialogUtil.showLoginPrompt(activity);
		} else if (content.equals("1")) { // No data.
			DialogUtil.showToast(activity, "没有心情了)");
		} else
			DialogUtil.showToast(activity, "系统错误");
	}

	@Override
	public void onError(String content) {
		if (loadMore)
			activity.currentPage -= 1;
		DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
	}
}
