/*
 * Receives FetchOrgListThread's message codes on the handler's thread and turns them into toasts
 * or list updates. Codes 3 and 4 carry the server's JSON text, which is parsed into organizations.
 * Code 3 replaces the adapter's items, while code 4 appends them and advances the activity's page.
 * The other handled codes only show a toast.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StudentOrganizationBriefInfo;

import java.util.List;

class OrgListHandler extends Handler {

	final StudentOrganizationListActivity activity;

	OrgListHandler(StudentOrganizationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// 没有更多
			DialogUtil
					.showToast(this.activity.getApplicationContext(), "没有更多社团~");
			break;
		case 0:
			// 没有数据
			DialogUtil
					.showToast(this.activity.getApplicationContext(), "没有社团~");
			break;
		case -1:
			DialogUtil.showToast(this.activity.getApplicationContext(),
					"网络错误，无法操作~");
			break;
		case 3:
			// 社团列表，刷新
			List<StudentOrganizationBriefInfo> orgs = JsonParser
					.parseOrganizations((String) msg.obj);
			this.activity.adapter.setItems(orgs);
			int groupCount = this.activity.adapter.getGroupCount();
			// Every group is expanded, so all organizations show with no collapsed letter
			// sections.
			for (int i = 0; i < groupCount; i++)
				this.activity.expandableListView.expandGroup(i);
			break;
		case 4:
			// 社团列表，加载更多
			List<StudentOrganizationBriefInfo> moreOrgs = JsonParser
					.parseOrganizations((String) msg.obj);
			this.activity.adapter.addItems(moreOrgs);
			// The page advances only once a later page has arrived. A failed load-more leaves it
			// unchanged, so the next pull asks for the same page again.
			this.activity.page++;
			int newGroupCount = this.activity.adapter.getGroupCount();
			for (int i = 0; i < newGroupCount; i++)
				this.activity.expandableListView.expandGroup(i);
			break;
		default:
			break;
		}

		// onRefreshComplete() runs after every message, whatever its code, including unknown ones.
		this.activity.listView.onRefreshComplete();
	}
}
