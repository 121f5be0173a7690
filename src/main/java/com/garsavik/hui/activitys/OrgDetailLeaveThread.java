/*
 * Leave request for StudentOrganizationDetailActivity, run on its own thread. It shares the
 * activity's handler with OrgDetailJoinThread. Error "0" sends 2 in both threads, while success
 * and the other errors use codes of their own.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

/**
 * Posts the activity's orgId to the check-out endpoint and reports through the handler.
 */
class OrgDetailLeaveThread extends Thread {

	final StudentOrganizationDetailActivity activity;

	OrgDetailLeaveThread(StudentOrganizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// orgId is read once, when run starts.
		BasicNameValuePair groupIdPair = new BasicNameValuePair("groupid",
				this.activity.orgId);
		try {
			String result = HttpUtils.postFormPairs(
					ApiEndpoints.getGroupCheckOutUrl(), groupIdPair);
			JSONObject jsonObject = new JSONObject(result);
			// Success sends 10. Error "0"→2, "1"→8, "2"→9; other error values send no message.
			if (jsonObject.has("success")) {
				// A reply with both keys counts as success, because success is checked first.
				this.activity.handler.sendEmptyMessage(10);
			} else if (jsonObject.has("error")) {
				if (jsonObject.getString("error").equals("0")) {// 非法登录
					this.activity.handler.sendEmptyMessage(2);
				} else if (jsonObject.getString("error").equals("1")) {// 不是社团成员
					this.activity.handler.sendEmptyMessage(8);
				} else if (jsonObject.getString("error").equals("2")) {// 创建人无法退出

					this.activity.handler.sendEmptyMessage(9);

				}
			} else {
				// A reply with neither key, or any exception, sends -1.
				this.activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception ex) {
			// The stack trace is logged before -1 is sent, so the log keeps the cause that the
			// handler cannot see.
			ex.printStackTrace();
			this.activity.handler.sendEmptyMessage(-1);
		}
	}

}
