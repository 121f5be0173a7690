/*
 * Stand-in for ShareSDK's ShareSDK class, not the SDK. The real SDK is not served by any registry.
 * Here there is nothing to set up or tear down (OnekeyShare hands its content to Android's share
 * chooser), so both calls are no-ops.
 */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private ShareSDK() {
	}

	/**
	 * Does nothing here, unlike ShareSDK, where initSDK sets the SDK up before sharing.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
