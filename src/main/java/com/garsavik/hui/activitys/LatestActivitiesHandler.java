package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StudentActivityBriefInfo;

import java.util.List;

/**
 * Maps the load task's codes to the UI: 5 replaces the list, 6 appends to it, and -1, 0, 2 and 4
 * show a prompt or toast.
 */
class LatestActivitiesHandler extends Handler {

	/**
	 * Activity context
	 */
	final LatestActivitiesActivity activity;

	/**
	 * Create the message handler
	 * 
	 * @param activity
	 */
	LatestActivitiesHandler(LatestActivitiesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1: // Network error.
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 0: // Not logged in or loginPast.
			DialogUtil.showLoginPrompt(activity);
			break;
		case 2: // Auth no enough.
			DialogUtil.showToast(activity, "获取失败：没有权限~");
			break;
		case 4: // No more data.
			DialogUtil.showToast(activity, "获取失败：没有更多活动~");
			break;
		case 5: // Parse the activities.
			List<StudentActivityBriefInfo> lists = JsonParser.parseActivities((String) msg.obj);
			activity.adapter.setItems(lists);
			break;
		case 6: // Parse the more activities
			List<StudentActivityBriefInfo> moreLists = JsonParser.parseActivities((String) msg.obj);
			activity.adapter.addItems(moreLists);
			activity.pageIndex++;
			break;
		}
		// Called after every message, including codes with no case here, such as 3.
		activity.listView.onRefreshComplete();
	}
}
