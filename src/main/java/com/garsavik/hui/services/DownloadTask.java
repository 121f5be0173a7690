/*
 * Downloads the APK on a worker thread into the service's file, creating the directory and the
 * file first. It then posts what 0 to the service handler on success, or what -1 on any exception.
 */
package com.garsavik.hui.services;

import android.os.Message;

import com.garsavik.hui.api.ApiEndpoints;

/** 下载任务，用于异步更新APK到指定位置 */
class DownloadTask implements Runnable {
	final UpdateAppService service;
	Message message;

	DownloadTask(UpdateAppService service) {
		this.service = service;
		message = service.handler.obtainMessage();
	}

	@Override
	public void run() {
		message.what = 0;
		// When no external storage was mounted, storageDir is null and the exists() check throws;
		// the catch then reports -1.
		try {
			//判断文件是否目录和文件是否存在
			if (!service.storageDir.exists()) {
				service.storageDir.mkdirs();
			}
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			// 下载函数
			if (service.downloadFile(ApiEndpoints.getApkDownloadUrl(),service.apkFile) > 0) {
				// A download that writes zero bytes posts no message at all, so the handler is
				// never reached.
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			service.handler.sendMessage(message);
		}
	}
}
