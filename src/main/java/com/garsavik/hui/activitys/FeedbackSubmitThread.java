/*
 * Background thread that posts the feedback text, and the contact text when it is non-empty, to
 * the feedback endpoint, then reports the JSON reply to the activity's uiHandler as a message
 * code.
 */
package com.garsavik.hui.activitys;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class FeedbackSubmitThread extends Thread {
	final FeedbackActivity activity;

	FeedbackSubmitThread(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 发送反馈
		BasicNameValuePair feedbackPair = new BasicNameValuePair("feedback",
				activity.contentEdit.getText().toString());
		NameValuePair contactPair = new BasicNameValuePair("contact", activity.contactEdit
				.getText().toString());

		try {
			String feedbackResponse;

			// An empty contact is left out of the form rather than sent as an empty value.
			if (contactPair.getValue().equals(""))
				feedbackResponse = HttpUtils.postFormPairs(ApiEndpoints.getFeedbackUrl(), feedbackPair);
			else
				feedbackResponse = HttpUtils.postFormPairs(ApiEndpoints.getFeedbackUrl(), feedbackPair, contactPair);

			JSONObject json = new JSONObject(feedbackResponse);

			// success wins over error; error "0", "1" and "2" send codes 0, 1 and 3, any other
			// error value sends nothing, and a reply with neither key sends -1.
			if (json.has("success"))
				activity.uiHandler.sendEmptyMessage(2);
			else if (json.has("error")) {
				if (json.getString("error").equals("0"))
					activity.uiHandler.sendEmptyMessage(0);
				else if (json.getString("error").equals("1"))
					activity.uiHandler.sendEmptyMessage(1);
				else if (json.getString("error").equals("2"))
					activity.uiHandler.sendEmptyMessage(3);
			} else
				activity.uiHandler.sendEmptyMessage(-1);

		} catch (Exception e) {
			// Any failure, including a reply that is not valid JSON, also reports -1.
			activity.uiHandler.sendEmptyMessage(-1);
		}
	}
}
