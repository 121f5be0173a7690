/*
 * Background thread that requests one page of organizations and passes the outcome to
 * OrgListHandler through the list activity's handler. A successful reply goes on as raw JSON text,
 * under code 3 for a fresh list or code 4 for an appended page. Error "1" maps to 0 (no
 * organizations) and error "2" to 2 (no more). A reply with neither key, or any exception, sends
 * -1.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class FetchOrgListThread extends Thread {
	final StudentOrganizationListActivity activity;
	/**
	 * These are sent as decimal strings in form fields length and page.
	 */
	private final int pageLength;
	private final int pageNumber;

	// 是否加载更多
	private final boolean loadMore;

	FetchOrgListThread(StudentOrganizationListActivity activity,
			int pageLength, int pageNumber, boolean loadMore) {
		this.activity = activity;
		this.pageLength = pageLength;
		this.pageNumber = pageNumber;
		this.loadMore = loadMore;
	}

	@Override
	public void run() {
		BasicNameValuePair pageLengthPair = new BasicNameValuePair("length",
				String.valueOf(pageLength));
		BasicNameValuePair pageNumberPair = new BasicNameValuePair("page",
				String.valueOf(pageNumber));
		try {
			String result = HttpUtils.postFormPairs(
					ApiEndpoints.getFetchAllGroupsUrl(), pageLengthPair,
					pageNumberPair);
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("success")) {
				Message msg = new Message();
				// The code tells OrgListHandler whether to replace or append, and with loadMore
				// the handler also advances the activity's page.
				if (!loadMore)
					msg.what = 3;
				else
					msg.what = 4;
				msg.obj = result;
				activity.handler.sendMessage(msg);
			} else if (jsonObject.has("error")) {
				// Error values other than "1" or "2" post nothing, so no handler runs for that
				// request.
				if (jsonObject.getString("error").equals("1")) {
					activity.handler.sendEmptyMessage(0);
				} else if (jsonObject.getString("error").equals("2")) {
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			activity.handler.sendEmptyMessage(-1);
		} finally {
			// Dismissed on every path, so the dialog never outlives the request. There is none
			// when the screen has no parent.
			if (this.activity.progressDialog != null)
				this.activity.progressDialog.dismiss();
		}
	}
}
