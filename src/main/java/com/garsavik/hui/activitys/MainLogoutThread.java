/*
 * Logout for MainActivity that reports nothing back. The thread holds the activity but never uses
 * it, so the caller cannot learn whether the server ended the session.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.json.JSONObject;

/**
 * Sends a GET to the logout endpoint in the background, and ignores both the response and any
 * failure.
 */
class MainLogoutThread extends Thread {

	/**
	 * Activity context
	 */
	final MainActivity activity;

	/**
	 * Create the logout task.
	 * 
	 * @param activity
	 */
	MainLogoutThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String result = HttpUtils.get(ApiEndpoints.getLogoutUrl());
			JSONObject jobj = new JSONObject(result);
			if (jobj.has("success"))
				; // do nothing.
		} catch (Exception e) {
			// Catch nothing.
		}
	}
}
