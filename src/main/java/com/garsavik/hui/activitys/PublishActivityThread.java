/*
 * Publishes a new activity on a background thread. It reads the form fields, posts them with the
 * picked image as a multipart request, and turns the JSON reply into a message code for the
 * activity's handler. Success posts 5 with the raw JSON, and server errors "0" to "4" post the
 * same numbers. A reply with neither key, or any exception, posts -1. These numbers must stay in
 * step with the cases in PublishActivityHandler.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PublishActivityThread extends Thread {
	private final PublishStudentActivityActivity activity;
	/**
	 * Passed in rather than read from the activity, so the request uses the group id given when
	 * the thread was created.
	 */
	private final String groupId;

	PublishActivityThread(final PublishStudentActivityActivity activity, final String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		String intro = this.activity.introText.getText().toString();
		String name = this.activity.nameText.getText().toString();
		String time = this.activity.timeText.getText().toString();
		String addr = this.activity.addrText.getText().toString();
		String organizer = this.activity.organizerText.getText().toString();
		String property = this.activity.propertyText.getText().toString();
		String detail = this.activity.detailText.getText().toString();
		// These keys are the request's form field names; the activity name goes out under "title".
		Map<String, String> arguments = new HashMap<String, String>();
		arguments.put("groupid", this.groupId);
		arguments.put("intro", intro);
		arguments.put("title", name);
		arguments.put("activitytime", time);
		arguments.put("addr", addr);
		arguments.put("organizer", organizer);
		arguments.put("property", property);
		arguments.put("detail", detail);
		try {
			// pickedBitmap goes along with the form fields; PublishActivityHandler clears it after
			// a successful publish.
			String json = HttpUtils.postMultipart(ApiEndpoints.getNewActivityUrl(), arguments, this.activity.pickedBitmap);
			JSONObject jObject = new JSONObject(json);
			if(jObject.has("success")) {
				Message msg = new Message();
				msg.what = 5;
				msg.obj = json;
				this.activity.handler.sendMessage(msg);
			}else if(jObject.has("error")) {
				// Each branch calls getString again. An error value outside "0" to "4" matches no
				// branch and posts no message.
				if(jObject.getString("error").equals("0")) {
					this.activity.handler.sendEmptyMessage(0);
				}else if(jObject.getString("error").equals("1")) {
					this.activity.handler.sendEmptyMessage(1);
				}else if(jObject.getString("error").equals("2")) {
					this.activity.handler.sendEmptyMessage(2);
				}else if(jObject.getString("error").equals("3")) {
					this.activity.handler.sendEmptyMessage(3);
				}else if(jObject.getString("error").equals("4")) {
					this.activity.handler.sendEmptyMessage(4);
				}
			}else{
				this.activity.handler.sendEmptyMessage(-1);
			}
		}catch(Exception ex) {
			ex.printStackTrace();
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
