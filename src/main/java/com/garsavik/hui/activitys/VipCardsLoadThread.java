/*
 * Loads one page of the user's membership cards on a background thread by posting page and length
 * as form fields, then reports to the activity's result handler. The append flag decides whether a
 * successful reply is posted as 1, which replaces the list, or 2, which adds to it. The raw JSON
 * travels in the message.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class VipCardsLoadThread extends Thread {
	private final MyVIPCardsActivity activity;
	private final int page;
	private final int pageLength;
	private final boolean append;

	VipCardsLoadThread(final MyVIPCardsActivity activity, final int page, final int pageLength, final boolean append) {
		this.activity = activity;
		this.page = page;
		this.pageLength = pageLength;
		this.append = append;
	}

	@Override
	public void run() {
		BasicNameValuePair pagePair = new BasicNameValuePair("page",String.valueOf(this.page));
		BasicNameValuePair lengthPair = new BasicNameValuePair("length",String.valueOf(this.pageLength));
		try {
			String json = HttpUtils.postFormPairs(ApiEndpoints.getMyVipUrl(), pagePair, lengthPair);
			JSONObject obj = new JSONObject(json);
			if(obj.has("success")) {
				Message msg = new Message();
				if(this.append == false) {
					msg.what = 1;
				}else {
					msg.what = 2;
				}
				msg.obj = json;
				this.activity.resultHandler.sendMessage(msg);
			}else if(obj.has("error")) {
				// Server error "1" becomes code 0 (no records) and "2" becomes code 3 (no more
				// records); other error values post no message.
				if(obj.getString("error").equals("1")) {
					this.activity.resultHandler.sendEmptyMessage(0);
				}else if(obj.getString("error").equals("2")) {
					this.activity.resultHandler.sendEmptyMessage(3);
				}
			}else {
				this.activity.resultHandler.sendEmptyMessage(-1);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			this.activity.resultHandler.sendEmptyMessage(-1);
		}finally {
			// Skips the dismiss when no loading dialog exists; otherwise it runs on every path,
			// success or failure.
			if(this.activity.loadingDialog != null) {
				this.activity.loadingDialog.dismiss();
			}
		}
	}
}
