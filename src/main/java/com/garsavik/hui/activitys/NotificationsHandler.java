/*
 * Turns result codes for the important-notifications list into UI changes. Errors and the no-more
 * case show toasts, code 4 replaces the list and code 5 appends a further page.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ImportantNotification;

import java.util.List;

class NotificationsHandler extends Handler {
    
    final ImportantNotificationsActivity activity;
    
    NotificationsHandler(ImportantNotificationsActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 0:
			DialogUtil.showLoginPrompt(activity);
			break;
		case 1:
			DialogUtil.showToast(activity, "获取失败：没有权限~");
			break;
		case 4:
			// For codes 4 and 5, the message's obj must be the raw JSON string of notifications.
			List<ImportantNotification> notifications = JsonParser
					.parseNotifications((String) msg.obj);
			activity.adapter.setNotifications(notifications);
			break;
		case 5:
			List<ImportantNotification> moreNotifications = JsonParser
					.parseNotifications((String) msg.obj);
			activity.adapter.appendNotifications(moreNotifications);
			// The page index advances only after an appended page arrives, so it counts only pages
			// actually added.
			activity.pageIndex++;
			break;
		case 3:
			DialogUtil.showToast(activity, "获取失败：没有更多通知~");
			break;
		}
		// This runs for every code, including unknown ones, so the pull indicator is stopped after
		// any message.
		activity.listView.onRefreshComplete();
	}
}
