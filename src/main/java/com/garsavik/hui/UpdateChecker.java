/*
 * Starts a background version check and, separately, compares the cached latest version with the
 * installed one. startCheck only refreshes ApiConfig asynchronously. checkUpdate reads whatever
 * ApiConfig holds at that moment, so calling it before the handler has stored new results compares
 * against earlier values.
 */
package com.garsavik.hui;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.garsavik.hui.api.ApiConfig;

import java.io.File;

public class UpdateChecker {
	Handler handler;
	private final int stateError = -1;
	private final int stateIdle = 0;
	private final int stateDone = 1;

	public UpdateChecker() {
		// A Handler built this way binds to the constructing thread's Looper, so the checker must
		// be created on a thread that has one, such as the UI thread.
		handler = new UpdateCheckHandler(this);
	}

	public static boolean checkUpdate(Context context, boolean needPrompt) {
		boolean hasUpdate = true;
		// When an update exists, the prompt is optional but hasNewVersion is always set. When none
		// exists, any leftover downloaded APK is deleted.
		if (ApiConfig.localVersionCode < ApiConfig.latestVersionCode) {
			if (needPrompt) {
				DialogUtil.showConfirmDialog(
						context,
						"发现新版本,是否立即更新？\n新版本特性：\n"
								+ ApiConfig.latestVersionFeatures,
						new UpdateClickListener(context));
			}
			ApiConfig.hasNewVersion = true;
		} else {
			// The APK that UpdateAppService downloaded: external storage, downloadDir, app_name
			File file = new File(new File(Environment.getExternalStorageDirectory(),
					ApiConfig.downloadDir),
					context.getResources().getString(R.string.app_name)
							+ ".apk");
			if (file.exists()) {
				file.delete();
			}

			hasUpdate = false;
		}
		return hasUpdate;
	}

	public void startCheck() {
		new UpdateCheckThread(this).start();
	}

}
