package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Background thread that posts a paged request for a group's notifications and reports the outcome
 * to the activity's handler as a message code.
 */
class ImportantNotificationsLoadTask extends Thread {

	/**
	 * Activity context
	 */
	final ImportantNotificationsActivity activity;

	/**
	 * Request params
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
	ImportantNotificationsLoadTask(ImportantNotificationsActivity activity, String groupId, String pageSize,
			String page, boolean append) {
		this.activity = activity;
		this.groupId = groupId;
		this.pageSize = pageSize;
		this.page = page;
		this.append = append;
	}

	@Override
	public void run() {
		// Request params
		BasicNameValuePair groupIdPair = new BasicNameValuePair("groupid", groupId);
		BasicNameValuePair lengthPair = new BasicNameValuePair("length", pageSize);
		BasicNameValuePair pagePair = new BasicNameValuePair("page", page);
		try {
			// Make request to server
			String result = HttpUtils.postFormPairs(ApiEndpoints.getGroupAllInformUrl(), groupIdPair, lengthPair,
					pagePair);
			JSONObject jobj = new JSONObject(result);
			// If success, pass the result to the handler; else report the error code.
			if (jobj.has("success")) {
				// On success the raw response text goes in obj, with code 4 for a fresh page and 5
				// when appending.
				Message msg = new Message();
				if (!append)
					msg.what = 4;
				else
					msg.what = 5;
				msg.obj = result;
				activity.handler.sendMessage(msg);
			} else if (jobj.has("error")) {
				// Server error strings "0" to "3" are forwarded as the same codes. Any other error
				// value, a reply with neither key, or any exception sends -1.
				if (jobj.getString("error").equals("0")) {
					// Not logged in.
					activity.handler.sendEmptyMessage(0);
				} else if (jobj.getString("error").equals("1")) {
					activity.handler.sendEmptyMessage(1);
				} else if (jobj.getString("error").equals("2")) {
					activity.handler.sendEmptyMessage(2);
				} else if (jobj.getString("error").equals("3")) {
					activity.handler.sendEmptyMessage(3);
				} else
					activity.handler.sendEmptyMessage(-1); // Other error.
			} else
				activity.handler.sendEmptyMessage(-1); // Error.
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(-1); // Error.
		} finally {
			// Runs on every path, so the loading dialog is dismissed after success, error or
			// exception.
			activity.loadingDialog.dismiss();
		}
	}
}
