/*
 * Turns result codes from the feedback submission into user feedback on the handler's looper: -1
 * network-error toast, 0 login prompt, 1 text-too-long toast, 2 thank-you toast, 3 system-error
 * toast, and any other code is ignored.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class FeedbackHandler extends Handler {
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			DialogUtil.showToast(activity, "反馈失败：网络错误~");
			break;
		case 0:
			DialogUtil.showLoginPrompt(activity);
			break;
		case 1:
			DialogUtil.showToast(activity, "反馈失败：文字太长~");
			break;
		case 2:
			DialogUtil.showToast(activity, "谢谢您的反馈~");
			break;
		case 3:
			DialogUtil.showToast(activity, "反馈失败：系统发生错误~");
			break;
		default:
			break;
		}
	}
}
