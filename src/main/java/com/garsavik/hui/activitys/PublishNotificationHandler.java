/*
 * Shows the result of sending a group notification as a login prompt or a toast, keyed by the
 * codes PublishNotificationThread posts. Code 0 means not logged in, 1 a missing club or group, 2
 * a system error, 3 no permission, 4 success and -1 a network failure.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class PublishNotificationHandler extends Handler {
	private final PublishStudentNotificationActivity activity;

	PublishNotificationHandler(final PublishStudentNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			DialogUtil.showLoginPrompt(activity);
			break;
		case -1:
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 1:
			DialogUtil.showToast(activity, "发送失败：社团或分组不存在~");
			break;
		case 2:
			DialogUtil.showToast(activity, "发送失败：系统错误~");
			break;
		case 3:
			DialogUtil.showToast(activity, "发送失败：无权限~");
			break;
		case 4:
			DialogUtil.showToast(activity, "成功发送通知~");
			break;
		}
	}
}
