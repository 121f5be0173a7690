/*
 * Downloads a new APK to external storage while showing its progress in a single notification.
 * onStartCommand must set the file paths, notification manager, notification and tap intent before
 * it starts the DownloadTask thread, because that thread and UpdateAppHandler read and replace
 * these package-private fields directly. DownloadTask calls downloadFile, which streams the body
 * into apkFile and rewrites the notification as it goes, and then posts the result to handler.
 */
package com.garsavik.hui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.garsavik.hui.R;
import com.garsavik.hui.activitys.MainActivity;
import com.garsavik.hui.api.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 更新服务，用于异步更新APK到指定位置 */
public class UpdateAppService extends Service {
	/**
	 * String resource ID taken from the titleId extra; its text names the saved APK file.
	 */
	private int titleResId=0;
	File storageDir=null;
	File apkFile=null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent launchIntent = null;
	PendingIntent contentIntent = null;
	// 处理下载结果
	Handler handler = new UpdateAppHandler(this);

	/*** 下载文件 */
	public long downloadFile(String url, File file) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		// 申明返回大小变量
		long current = 0;
		// Returns the number of bytes written, which is 0 for an empty body; the finally block
		// disconnects and closes both streams even when a read or write throws.
		try {
			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setRequestProperty(
					"User-Agent",
					"Android " + Build.VERSION.RELEASE + ";"
							+ Build.MANUFACTURER + " " + Build.MODEL);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);

			int totalSize = conn.getContentLength();
			int percent = 0;
			//判断相应码是不是404
			if (conn.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = conn.getInputStream();
			// false opens the file for overwrite, so an APK left from an earlier run is replaced
			// rather than appended to.
			fos = new FileOutputStream(file, false);
			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				current += readsize;
				int currentPercent = (int) (current * 100 / totalSize);
				// percent is a threshold that rises by 10 with each update. With a 100000-byte
				// body read in 4096-byte chunks, the first chunk (4%) always updates and sets it
				// to 10. The next update waits for more than 20%, which comes at 24% after six
				// chunks, and sets it to 20; the one after needs more than 30%.
				if (percent == 0 || currentPercent - 10 > percent) {		// 每加载完10%，输出一次文件显示的数据
					percent += 10;
					notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle("正在下载")
							.setContentText(((int) current * 100 / totalSize) + "%").setContentIntent(contentIntent).build();
					notificationManager.notify(0, notification);
				}
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return current;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		titleResId=intent.getIntExtra("titleId", 0);

		// 如果有SDCard
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 获取SDCard路径,并制定对应的保存目录
			storageDir = new File(
					Environment.getExternalStorageDirectory(),
					ApiConfig.downloadDir);
			// The APK is named after the text of the titleId string resource plus .apk. If
			// external storage is not mounted, storageDir and apkFile stay null, and
			// DownloadTask's first check throws, which ends in the failure notification.
			apkFile = new File(storageDir.getPath(), getResources().getString(
					titleResId) + ".apk");
		}
		// 获取一个NotificationManager引用
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		// 提示信息
		notification = new Notification();
		// 定义Notification的各种属性
		// 要转向进程的Intent.
		launchIntent = new Intent(this, MainActivity.class);
		// 创型一个PendingIntent，暂不激活该 Intent
		contentIntent = PendingIntent.getActivity(this,0, launchIntent, 0);
		// 将Notification显示在状态栏中
		notification.icon = R.drawable.ic_launcher;
		// 设置Notification滚动条文本提示。
		notification.tickerText = "开始下载";
		// 扩展的Notification标题及文本。
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(getString(R.string.app_name)).setContentText("0%")
				.setContentIntent(contentIntent).build();
		notificationManager.notify(0, notification);
		// 启动线程开始执行文件的下载
		new Thread(new DownloadTask(this)).start();
		// 进程被杀后以原来的Intent重启服务，而不是null
		return START_REDELIVER_INTENT;
	}
}
