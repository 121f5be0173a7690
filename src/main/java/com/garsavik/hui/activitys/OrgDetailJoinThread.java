/*
 * Sends a join application for the organization in StudentOrganizationDetailActivity.orgId to the
 * apply-to-join endpoint, off the main thread. The activity's handler receives 7 on success and
 * the mapped codes otherwise. OrgDetailLeaveThread reports to the same handler with a different
 * set of codes, so check the handler's cases before changing any number.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

/**
 * Background request whose outcome reaches the UI only as handler message codes.
 */
class OrgDetailJoinThread extends Thread {

	final StudentOrganizationDetailActivity activity;

	OrgDetailJoinThread(StudentOrganizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// orgId is read once, when run starts, so a later change does not affect this request.
		BasicNameValuePair groupIdPair = new BasicNameValuePair("groupid",
				this.activity.orgId);
		try {
			String result = HttpUtils.postFormPairs(
					ApiEndpoints.getApplyToJoinUrl(), groupIdPair);
			JSONObject jsonObject = new JSONObject(result);
			// A success key wins over error. Error "0"→2, "1"→0, "2"→4, "3"→5, "4"→6, "5"→11;
			// other error values send no message.
			if (jsonObject.has("success")) {
				// 7 is this request's success code. OrgDetailLeaveThread sends 10 to the same
				// handler, so the code tells the activity which request answered.
				this.activity.handler.sendEmptyMessage(7);
			} else if (jsonObject.has("error")) {
				if (jsonObject.getString("error").equals("0")) {
					this.activity.handler.sendEmptyMessage(2);
				} else if (jsonObject.getString("error").equals("1")) {
					this.activity.handler.sendEmptyMessage(0);
				} else if (jsonObject.getString("error").equals("2")) {

					this.activity.handler.sendEmptyMessage(4);

				} else if (jsonObject.getString("error").equals("3")) {

					this.activity.handler.sendEmptyMessage(5);

				} else if (jsonObject.getString("error").equals("4")) {

					this.activity.handler.sendEmptyMessage(6);

				} else if (jsonObject.getString("error").equals("5")) {

					this.activity.handler.sendEmptyMessage(11);

				}
			} else {
				// A reply with neither key is reported as -1, like an exception.
				this.activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, including unparseable JSON, is reported as -1.
			this.activity.handler.sendEmptyMessage(-1);
		}
	}

}
