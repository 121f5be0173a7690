/*
 * Turns the codes posted by LeaveOrgThread into user feedback. Code 0 shows the login prompt, and
 * codes 1 to 3 and -1 show toasts for not a member, creator cannot leave, success and network
 * error. Unknown codes are ignored.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class OrgSettingsHandler extends Handler {

	final StudentOrganizationSettingsActivity activity;

	OrgSettingsHandler(StudentOrganizationSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 用户未登录
			DialogUtil.showLoginPrompt(this.activity);
			break;
		case 1:
			// 不是社团成员
			DialogUtil.showToast(this.activity.getApplicationContext(),
					"失败：不是社团成员~");
			break;
		case 2:
			// 创建人无法退出
			DialogUtil
					.showToast(this.activity.getApplicationContext(), "失败：创建人无法退出~");
			break;
		case 3:
			// 操作成功
			DialogUtil.showToast(this.activity.getApplicationContext(), "成功退出~");
			break;
		case -1:
			DialogUtil.showToast(this.activity.getApplicationContext(),
					"网络错误，无法操作~");
			break;
		default:
			break;
		}
	}

}
