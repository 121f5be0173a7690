package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Background thread that posts a paged request for the group's activities and reports the result
 * to the activity's handler.
 */
class LatestActivitiesLoadTask extends Thread {

	/**
	 * Activity context
	 */
	final LatestActivitiesActivity activity;

	/**
	 * Request param
	 */
	private final String groupId, pageSize, page;

	/**
	 * Load more?
	 */
	private final boolean append;

	/**
	 * Create the load task
	 * 
	 * @param activity
	 * @param groupId
	 * @param pageSize
	 * @param page
	 * @param append
	 */
	LatestActivitiesLoadTask(LatestActivitiesActivity activity, String groupId, String pageSize, String page,
			boolean append) {
		this.activity = activity;
		this.groupId = groupId;
		this.pageSize = pageSize;
		this.page = page;
		this.append = append;
	}

	@Override
	public void run() {
		// Request params.
		BasicNameValuePair groupIdPair = new BasicNameValuePair("groupid", groupId);
		BasicNameValuePair lengthPair = new BasicNameValuePair("length", pageSize);
		BasicNameValuePair pagePair = new BasicNameValuePair("page", page);
		try {
			// Make request to server
			String result = HttpUtils.postFormPairs(ApiEndpoints.getGroupMyActivityUrl(), groupIdPair, lengthPair,
					pagePair);
			JSONObject jobj = new JSONObject(result);
			// If success, pass the result to the handler; else report the error code.
			if (jobj.has("success")) {
				Message msg = new Message();
				// These codes differ from the notifications task: 5 is a fresh page and 6 is an
				// append, matching LatestActivitiesHandler.
				if (!append)
					msg.what = 5;
				else
					msg.what = 6;
				msg.obj = result;
				activity.handler.sendMessage(msg);
			} else if (jobj.has("error")) {
				// Server error codes are shifted by one: "1" goes out as 2, "2" as 3 and "3" as 4.
				// Unknown values, a reply with neither key, or any exception send -1.
				if (jobj.getString("error").equals("0")) {
					// Not logged in.
					activity.handler.sendEmptyMessage(0);
				} else if (jobj.getString("error").equals("1")) {
					// Auth no enough.
					activity.handler.sendEmptyMessage(2);
				} else if (jobj.getString("error").equals("2")) {
					activity.handler.sendEmptyMessage(3);
				} else if (jobj.getString("error").equals("3")) {
					// No more data.
					activity.handler.sendEmptyMessage(4);
				} else
					activity.handler.sendEmptyMessage(-1); // Other error.
			} else
				activity.handler.sendEmptyMessage(-1); // Error.
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1); // Error;
		} finally {
			// Runs on every path, so the loading dialog is dismissed after success, error or
			// exception.
			activity.loadingDialog.dismiss();
		}
	}
}
