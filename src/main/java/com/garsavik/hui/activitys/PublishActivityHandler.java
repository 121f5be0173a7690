/*
 * Turns the numeric codes posted by PublishActivityThread into feedback on the handler's looper
 * thread. Code 0 asks the user to log in, 1 to 4 show server error toasts, 5 reports success and
 * -1 reports a network failure. Unknown codes are ignored.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class PublishActivityHandler extends Handler {
	private final PublishStudentActivityActivity activity;

	PublishActivityHandler(final PublishStudentActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			DialogUtil.showLoginPrompt(activity);
			break;
		case 1:
			DialogUtil.showToast(activity, "错误：没有权限~");
			break;
		case 2:
			DialogUtil.showToast(activity, "错误：系统错误~");
			break;
		case 3:
			DialogUtil.showToast(activity, "错误：参数太差~");
			break;
		case 4:
			DialogUtil.showToast(activity, "错误：图片上传失败~");
			break;
		case 5:
			DialogUtil.showToast(activity, "成功发布活动~");
			// Clearing the picked image after success means the next publish from this screen does
			// not pass the old picture to the upload.
			activity.pickedBitmap = null;
			break;
		case -1:
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		}
	}
}
