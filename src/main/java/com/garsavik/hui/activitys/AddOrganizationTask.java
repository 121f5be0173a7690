/*
 * Posts a new group's name, introduction and image as one multipart request on a background
 * thread, then reports the JSON reply to the activity's uiHandler as a message code. A reply
 * holding "success" becomes what 5, with the raw reply text as obj. An "error" of "0" to "3"
 * becomes an empty message with that same number. A reply with neither key, or any exception,
 * becomes -1.
 */
package com.garsavik.hui.activitys;

import android.graphics.Bitmap;
import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AddOrganizationTask extends Thread {

	/**
	 * Activity context
	 */
	final AddNewOrganizationActivity activity;

	/**
	 * Request params
	 */
	private final String groupName, intro;

	/**
	 * Request attachment
	 */
	private final Bitmap image;

	/**
	 * Create the add task
	 * 
	 * @param activity
	 * @param groupName
	 * @param intro
	 * @param image
	 */
	AddOrganizationTask(AddNewOrganizationActivity activity, String groupName, String intro, Bitmap image) {
		this.activity = activity;
		this.groupName = groupName;
		this.intro = intro;
		this.image = image;
	}

	@Override
	public void run() {
		// Request params
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupname", groupName);
		params.put("intro", intro);
		try {
			// Make the request
			String result = HttpUtils.postMultipart(ApiEndpoints.getNewGroupUrl(), params, image);
			JSONObject jobj = new JSONObject(result);
			// Checked before "error", so a reply carrying both keys counts as success.
			if (jobj.has("success")) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = result;
				activity.uiHandler.sendMessage(msg);
			} else if (jobj.has("error")) { // Request failed
				if (jobj.getString("error").equals("0")) {
					// Not logged in.
					activity.uiHandler.sendEmptyMessage(0);
				} else if (jobj.getString("error").equals("1")) {
					activity.uiHandler.sendEmptyMessage(1);
				} else if (jobj.getString("error").equals("2")) {
					activity.uiHandler.sendEmptyMessage(2);
				} else if (jobj.getString("error").equals("3")) {
					activity.uiHandler.sendEmptyMessage(3);
				}
			} else // Unknown errors.
				activity.uiHandler.sendEmptyMessage(-1);
		} catch (Exception e) {
			e.printStackTrace();
			// Text that isn't JSON makes the JSONObject constructor throw, so that case also ends
			// here as -1.
			activity.uiHandler.sendEmptyMessage(-1);
		}
	}
}
