/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, not the SDK. The real SDK is not served by
 * any registry. Here it records nothing and sends nothing: every call the app makes is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
