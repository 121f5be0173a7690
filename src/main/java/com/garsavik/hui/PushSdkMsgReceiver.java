/*
 * Receives broadcasts from a push SDK and acts on two message kinds, told apart by the "action"
 * extra. Payload messages are parsed into a NotificationModel. Each one then updates the API base
 * URL, is re-broadcast as a NewMoodReply action, or becomes a system notification. Client-id
 * messages store the id, and when a session exists and the id is not yet uploaded, they start
 * UploadClientIDService. onReceive stores its Context in a field that showNotification relies on,
 * so showNotification must only run from onReceive.
 */
package com.garsavik.hui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.activitys.StudentActivitiesDetailActivity;
import com.garsavik.hui.models.NotificationModel;
import com.garsavik.hui.models.NotificationType;
import com.garsavik.hui.services.UploadClientIDService;

public class PushSdkMsgReceiver extends BroadcastReceiver {

	Context context;

	private void showNotification(NotificationModel model) {
		if (model == null) {
			return;
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = model.getTickerText();
		long when = System.currentTimeMillis();

		Notification notification = new Notification(R.drawable.ic_launcher,
				title, when);
		// Sound, vibration and lights use the system defaults, and the notification clears itself
		// when tapped.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Only Activity-type models get a tap target, which opens StudentActivitiesDetailActivity
		// with the id; other types show only the ticker text.
		if (model.getType() == NotificationType.Activity) {
			Intent intent = new Intent(context,
					StudentActivitiesDetailActivity.class);
			intent.putExtra("activityid", model.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer
			// notification replaces the activityid extra of an earlier one.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(model.getTitle())
					.setContentText(model.getContent()).setContentIntent(pendingIntent).build();
			notification.contentIntent = pendingIntent;
		}
		// The fixed id 1 makes each new notification replace the previous one instead of stacking.
		manager.notify(1, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		// 获取消息内容
		Bundle bundle = intent.getExtras();

		// bundle.getInt("action")获取消息类型
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				NotificationModel entity = JsonParser
						.parseNotificationModel(new String(payload));
				if (entity.getType() == NotificationType.UpdateBaseUrl) {
					// For UpdateBaseUrl messages, the new base URL is carried in the content
					// field.
					ApiConfig.setBaseUrl(entity.getContent());
				} else if (entity.getType() == NotificationType.NewMoodReply) {
					Intent newMoodReplyIntent = new Intent();
					newMoodReplyIntent.setAction("com.garsavik.hui.action.NewMoodReply");
					this.context.sendBroadcast(newMoodReplyIntent);
				} else {
					showNotification(entity);
				}
			}
			break;
		case 10002:
			// 获取ClientID(CID)

			String cid = bundle.getString("clientid");
			App.saveClientId(this.context, cid);

			// The id is saved regardless, but the upload only starts when a session exists and the
			// upload flag is still false.
			if (!App.isClientIdUploaded(this.context) && App.hasSessionId()) {
				Intent uploadClientIDIntent = new Intent(this.context,
						UploadClientIDService.class);
				uploadClientIDIntent.putExtra("clientid", cid);
				this.context.startService(uploadClientIDIntent);
			}

			break;
		default:
			break;
		}
	}
}
