/*
 * Uploads the device's client ID from the clientid extra with an HttpRequestTask each time the
 * service is started, and records success through UploadCallback. The task made in onCreate is
 * never run; it only gives onStart a non-null task whose PENDING status lets the first start go
 * ahead.
 */
package com.garsavik.hui.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.api.ApiEndpoints;

/** 上传设备对应的ID的服务 */
public class UploadClientIDService extends Service {
	HttpRequestTask uploadTask;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		if (uploadTask == null) {
			uploadTask = new HttpRequestTask(this, false);
		}
		super.onCreate();
	}


	@Override
	public void onDestroy() {
		if (uploadTask != null) {
			uploadTask.cancel(true);
		}
		super.onDestroy();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base onStartCommand calls onStart, which is where the upload begins; its return
		// value is replaced below.
		super.onStartCommand(intent, flags, startId);
		// 进程被杀后以原来的Intent重启服务，而不是null
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// While an upload is RUNNING, a new start request is dropped rather than queued.
		if (!uploadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			// 一个AsyncTask只能执行一次，再次启动时换一个新的任务
			uploadTask = new HttpRequestTask(this, false);
			uploadTask.setListener(new UploadCallback(this));
			uploadTask.execute(new String[]{ApiEndpoints.getSetClientIdUrl(), "clientid", intent.getStringExtra("clientid")});
		}
	}
}
