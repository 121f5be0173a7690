/*
 * Stand-in for the GeTui push SDK's entry point (com.igexin.b.a_2, an obfuscated name the app
 * calls), not the SDK. The real SDK is not served by any registry. Here a(Context) "starts push":
 * it hands the app a client id by the broadcast the app's PushSdkMsgReceiver reads (extras
 * action=10002 and clientid). The id is made once per install and kept in this stand-in's own
 * SharedPreferences. b(Context) stops push. Nothing is fetched from or sent to any server;
 * payload messages (action 10001) come from whoever drives the app.
 */
package com.igexin.b;

import java.security.SecureRandom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class a_2 {

	private static final String PREFS_NAME = "igexin_standin";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final String ACTION_PREFIX = "com.igexin.sdk.action.";
	/** The "action" extra value for a client id message. */
	private static final int ACTION_CLIENT_ID = 10002;
	/** Bytes of randomness in a client id: 16 give 32 hex characters. */
	private static final int CLIENT_ID_BYTES = 16;

	private static a_2 instance;

	private boolean started;

	private a_2() {
	}

	public static synchronized a_2 a() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	/**
	 * Starts push. When it was not running, broadcasts the client id to the app's own receiver.
	 */
	public synchronized void a(Context context) {
		if (started) {
			return;
		}
		started = true;

		String packageName = context.getPackageName();
		Intent intent = new Intent(ACTION_PREFIX + packageName);
		intent.setPackage(packageName);
		intent.putExtra("action", ACTION_CLIENT_ID);
		intent.putExtra("clientid", getClientId(context));
		context.sendBroadcast(intent);
	}

	/**
	 * Stops push. A later a(Context) starts it again and hands the same client id.
	 */
	public synchronized void b(Context context) {
		started = false;
	}

	private static String getClientId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		String clientId = prefs.getString(KEY_CLIENT_ID, null);
		if (clientId == null) {
			byte[] bytes = new byte[CLIENT_ID_BYTES];
			new SecureRandom().nextBytes(bytes);
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b & 0xff));
			}
			clientId = hex.toString();
			prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
		}
		return clientId;
	}
}
