/*
 * Fetches the current user's group data on a background thread and reports the outcome to the
 * activity's result handler as a message code. A reply with "success" posts code 2 carrying the
 * raw JSON. An "error" of "0" or "1" posts that same number. Any other reply, an unparsable body
 * or a network exception posts -1.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.json.JSONObject;

class OrganizationInfoLoader extends Thread {
	private final MyOrganizationActivity activity;

	OrganizationInfoLoader(final MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String json = HttpUtils.get(ApiEndpoints.getMyGroupUrl());
			JSONObject obj = new JSONObject(json);
			if(obj.has("success")) {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = json;
				this.activity.resultHandler.sendMessage(msg);
			}else if(obj.has("error")) {
				if(obj.getString("error").equals("0")) {
					this.activity.resultHandler.sendEmptyMessage(0);
				}else if(obj.getString("error").equals("1")){
					this.activity.resultHandler.sendEmptyMessage(1);
				}else {
					this.activity.resultHandler.sendEmptyMessage(-1);
				}
			}else {
				this.activity.resultHandler.sendEmptyMessage(-1);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			this.activity.resultHandler.sendEmptyMessage(-1);
		}finally {
			// Runs on every path, so the loading dialog closes whether the request succeeded,
			// failed or threw.
			this.activity.loadingDialog.dismiss();
		}
	}
}
