/*
 * Receives share results from ShareSDK and shows one toast per outcome.
 */
package com.garsavik.hui.activitys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.garsavik.hui.DialogUtil;

import java.util.HashMap;

/**
 * Tells the user how a share ended. The SDK may call back on any thread, so each outcome is sent
 * as a message to the main thread: 1 done, 0 cancelled, -1 failed.
 */
class ShareCallback extends Handler implements PlatformActionListener {

	final Context context;

	/**
	 * Reads fragment.context when constructed, so the fragment must already hold its context at
	 * that point.
	 */
	ShareCallback(ShopDetailFragment fragment) {
		this(fragment.context);
	}

	ShareCallback(Context context) {
		// Bound to the main looper explicitly, so handleMessage runs on the UI thread whatever
		// thread builds this object.
		super(Looper.getMainLooper());
		// The application context outlives the screen that started the share.
		this.context = context.getApplicationContext();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The error is only logged, and the user sees the generic failure toast.
		t.printStackTrace();
		sendEmptyMessage(-1);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		sendEmptyMessage(0);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			DialogUtil.showToast(context, "分享成功~");
			break;
		case 0:
			DialogUtil.showToast(context, "已取消分享~");
			break;
		case -1:
			DialogUtil.showToast(context, "分享失败~");
			break;
		// Any other code shows nothing.
		default:
			break;
		}
	}

}
