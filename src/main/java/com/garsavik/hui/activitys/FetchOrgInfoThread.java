/*
 * Background thread that posts the group id to the fetch-group endpoint and reports the outcome to
 * the detail activity's handler as a message code. A reply with a success key sends code 1 with
 * the raw JSON text as obj. Error "1" sends 0, and a reply with neither key, or any exception,
 * sends -1.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class FetchOrgInfoThread extends Thread {

	final StudentOrganizationDetailActivity activity;
	private final String groupId;

	FetchOrgInfoThread(StudentOrganizationDetailActivity activity,
			String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		BasicNameValuePair groupIdPair = new BasicNameValuePair("groupid", groupId);
		try {

			String result = HttpUtils.postFormPairs(
					ApiEndpoints.getFetchGroupByIdUrl(), groupIdPair);
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("success")) {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				this.activity.handler.sendMessage(msg);
			} else if (jsonObject.has("error")) {
				// Error values other than "1" post no message at all.
				if (jsonObject.getString("error").equals("1")) {
					this.activity.handler.sendEmptyMessage(0);
				}
			} else {
				this.activity.handler.sendEmptyMessage(-1);
			}

		} catch (Exception ex) {
			this.activity.handler.sendEmptyMessage(-1);
		} finally {
			// This runs on every path, parse failures included, so the loading dialog closes once
			// the request ends.
			this.activity.progressDialog.dismiss();
		}

	}

}
