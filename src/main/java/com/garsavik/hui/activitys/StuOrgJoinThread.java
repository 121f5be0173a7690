/*
 * Posts the join request for the dialog's group id on its own thread and reports the outcome to
 * the dialog's handler as a message code. Code 5 means the reply has a success key, the error
 * value 0 to 4 is passed on when it has an error key, and -1 is sent otherwise or on any
 * exception.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class StuOrgJoinThread extends Thread {

	final StuOrgDetailTopRightDialog dialog;

	StuOrgJoinThread(final StuOrgDetailTopRightDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		BasicNameValuePair pair = new BasicNameValuePair("groupid", dialog.orgId);
		try {
			String response = HttpUtils.postFormPairs(ApiEndpoints
					.getApplyToJoinUrl(), pair);
			JSONObject jObject = new JSONObject(response);
			// success is checked first, so a reply holding both keys counts as success.
			if (jObject.has("success")) {
				// 申请成功
				dialog.handler.sendEmptyMessage(5);
			} else if (jObject.has("error")) {
				// An error value outside 0 to 4 sends no message at all.
				if (jObject.getString("error").equals("0")) {
					dialog.handler.sendEmptyMessage(0);
				} else if (jObject.getString("error").equals("1")) {
					dialog.handler.sendEmptyMessage(1);
				} else if (jObject.getString("error").equals("2")) {
					dialog.handler.sendEmptyMessage(2);
				} else if (jObject.getString("error").equals("3")) {
					dialog.handler.sendEmptyMessage(3);
				} else if (jObject.getString("error").equals("4")) {
					dialog.handler.sendEmptyMessage(4);
				}
			} else {// 网络错误
				dialog.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Any failure in the request or in parsing the JSON reports the network-error code.
			e.printStackTrace();
			dialog.handler.sendEmptyMessage(-1);
		}
	}

}
