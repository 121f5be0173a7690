/*
 * Sends one notification text to the activity's group on a background thread, as a form POST with
 * "groupid" and "inform" fields, then reports back through the activity's handler. Success posts
 * 4, and server errors "0" to "3" post the same numbers. A reply with neither key, or any
 * exception, posts -1.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class PublishNotificationThread extends Thread {
	private final PublishStudentNotificationActivity activity;
	private final String inform;

	PublishNotificationThread(final PublishStudentNotificationActivity activity, final String inform) {
		this.activity = activity;
		this.inform = inform;
	}

	@Override
	public void run() {
		// The group id is read from the activity when the thread runs, while the text was fixed
		// when the thread was built.
		BasicNameValuePair groupPair = new BasicNameValuePair(
				"groupid",this.activity.groupId);
		BasicNameValuePair informPair = new BasicNameValuePair(
				"inform",inform);
		try{
			String json = HttpUtils.postFormPairs(
					ApiEndpoints.getGroupInformUrl(),
					groupPair,
					informPair);
			JSONObject jObject = new JSONObject(json);
			if(jObject.has("success")){
				this.activity.handler.sendEmptyMessage(4);
			}else if(jObject.has("error")){
				// A server error value other than "0" to "3" matches no branch and posts nothing.
				if(jObject.getString("error").equals("0")){
					this.activity.handler.sendEmptyMessage(0);
				}else if(jObject.getString("error").equals("1")){
					this.activity.handler.sendEmptyMessage(1);
				}else if(jObject.getString("error").equals("2")){
					this.activity.handler.sendEmptyMessage(2);
				}else if(jObject.getString("error").equals("3")){
					this.activity.handler.sendEmptyMessage(3);
				}
			}else{
				this.activity.handler.sendEmptyMessage(-1);
			}
		}catch(Exception ex){
			// Unlike the other loaders, the exception is not printed before -1 is reported.
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
