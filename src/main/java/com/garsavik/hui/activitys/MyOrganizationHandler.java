/*
 * Applies organization-list load results on the handler's thread. -1 shows a network toast, 0 a
 * login prompt and 1 a no-organizations toast. 2 parses msg.obj as the list's JSON text and
 * replaces the adapter's contents.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StudentOrganizationDetailInfo;

import java.util.List;

class MyOrganizationHandler extends Handler {

	/**
	 * Activity context
	 */
	final MyOrganizationActivity activity;

	/**
	 * Create the message handler
	 * 
	 * @param activity
	 */
	MyOrganizationHandler(MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
			break;
		case 0: // Not logged in or loginPast.
			DialogUtil.showLoginPrompt(activity);
			break;
		case 1:
			// Show no data info.
			DialogUtil.showToast(activity.getApplicationContext(), "没有加入任何社团~");
			break;
		case 2:
			List<StudentOrganizationDetailInfo> lists = JsonParser.parseOrganizationList((String) msg.obj);
			activity.organizationAdapter.setOrganizations(lists);
			break;
		}
		// Runs after every code, known or not, so the pull-to-refresh indicator stops even when
		// loading failed.
		activity.organizationListView.onRefreshComplete();
	}
}
