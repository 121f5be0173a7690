/*
 * Turns the DownloadTask result into the status-bar notification. On 0 it swaps the tap action for
 * an install intent of the downloaded APK and stops the service. On -1 it shows a failure text and
 * leaves the service running, and any other code just stops the service.
 */
package com.garsavik.hui.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.R;

/** 更新服务内部的处理句柄，用于处理更新过程中的的几种状态 */
class UpdateAppHandler extends Handler {
	final UpdateAppService service;

	UpdateAppHandler(UpdateAppService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0 :
				Uri uri = Uri.fromFile(service.apkFile);
				// 安装程序
				Intent newIntent = new Intent(Intent.ACTION_VIEW);
				newIntent.setDataAndType(uri, "application/vnd.android.package-archive");
				// Replacing service.contentIntent changes what the notification opens, from
				// MainActivity to a view of apkFile as an Android package.
				service.contentIntent = PendingIntent.getActivity(service, 0, newIntent,0);
				service.notification.defaults = Notification.DEFAULT_SOUND;
				service.notification = Notification.Builder.recoverBuilder(service, service.notification).setContentTitle(service.getString(R.string.app_name))
						.setContentText("下载完成,点击安装。").setContentIntent(service.contentIntent).build();
				// Id 0 is the same id the progress notification uses, so this replaces that
				// notification instead of adding a second one.
				service.notificationManager.notify(0, service.notification);
				service.stopSelf();
				break;
			case -1 :
				service.notification = Notification.Builder.recoverBuilder(service, service.notification).setContentTitle(service.getString(R.string.app_name))
						.setContentText("下载失败").setContentIntent(service.contentIntent).build();
				service.notificationManager.notify(0, service.notification);
				break;
			default :
				// 停止服务
				service.stopSelf();
		}
	}
}
