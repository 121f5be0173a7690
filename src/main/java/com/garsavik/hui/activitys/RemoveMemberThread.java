/*
 * Background request that removes a user from a group: it posts groupid and uid to the kick-out
 * endpoint, reports the reply to StuOrgMembersListActivity's handler as a message code, and
 * dismisses the progress dialog whatever happens.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class RemoveMemberThread  extends Thread{
	
	final StuOrgMembersListActivity activity;
	
	private final String groupId;
	private final String userId;
	
	RemoveMemberThread(StuOrgMembersListActivity activity, String groupId,
			String userId){
		this.activity = activity;
		this.groupId = groupId;
		this.userId = userId;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("groupid", groupId);
		BasicNameValuePair uidPair = new BasicNameValuePair("uid", userId);
		
		String result = null;
		
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getGroupKickOutUrl(), idPair, uidPair);
			JSONObject jsonObject = new JSONObject(result);
			
			if(jsonObject.has("success")){
				// Code 8 is this operation's success; RemoveAdminThread uses 10 on the same
				// handler.
				activity.handler.sendEmptyMessage(8);
			} else if(jsonObject.has("error")){
				// Error 0 becomes 1 (not logged in), 1 becomes 5, 2 becomes 6, 3 becomes 7, and
				// any other value becomes -1.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					activity.handler.sendEmptyMessage(5);
				} else if(jsonObject.getString("error").equals("2")){
					activity.handler.sendEmptyMessage(6);
				} else if(jsonObject.getString("error").equals("3")){
					activity.handler.sendEmptyMessage(7);
				} else {
					//返回未知异常
					activity.handler.sendEmptyMessage(-1);
				}
				
			} else {
				//返回未知异常
				activity.handler.sendEmptyMessage(-1);
			}
			
		} catch (Exception e) {
			// Exceptions, including a non-JSON reply, send -1 like the unknown-reply branch.
			e.printStackTrace();
			//其他未知异常
			activity.handler.sendEmptyMessage(-1);
		} finally {
			activity.progressDialog.dismiss();
		}
	}
}
