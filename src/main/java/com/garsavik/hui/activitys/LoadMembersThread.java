/*
 * Background fetch of a group's member list: it posts groupid to the member endpoint, reports the
 * outcome to StuOrgMembersListActivity's handler as a message code, and dismisses the progress
 * dialog whatever happens.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class LoadMembersThread extends Thread{
	
	final StuOrgMembersListActivity activity;
	
	private final String groupId;
	
	LoadMembersThread(StuOrgMembersListActivity activity, String groupId){
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("groupid", groupId);
		
		String result = null;
		
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getFetchMemberUrl(), idPair);
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.has("success")){
				Message msg = new Message();
				msg.what = 4;
				// Unlike LoadActivitiesThread, the whole reply string is forwarded, not just the
				// success value, so the handler's parser receives the full JSON object.
				msg.obj = result;
				activity.handler.sendMessage(msg);
			} else if(jsonObject.has("error")){
				// Error 0 maps to 1 (not logged in), 1 to 6 and 2 to 3; other error values send no
				// message.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					activity.handler.sendEmptyMessage(6);
				} else if(jsonObject.getString("error").equals("2")){
					activity.handler.sendEmptyMessage(3);
				}
			} else {
				//返回未知异常
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			//其他未知异常
			activity.handler.sendEmptyMessage(-1);
		} finally {
			activity.progressDialog.dismiss();
		}
		
	}
}
