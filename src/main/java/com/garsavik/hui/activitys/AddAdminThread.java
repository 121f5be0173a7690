/*
 * Runs one add-admin request off the main thread for StuOrgMembersListActivity, which learns the
 * result only through message codes on its handler. A success key wins over an error key. Unmapped
 * error values, a reply with neither key, and any exception from the request or the JSON parsing
 * all send -1. The finally block always dismisses the activity's progressDialog, so that field
 * must be set before the thread starts.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

/**
 * Posts the group id and the new admin's id to the add-admin endpoint, and turns the reply into
 * one handler code. Success sends 9.
 */
class AddAdminThread extends Thread{
	
	final StuOrgMembersListActivity activity;
	
	private final String groupId;
	private final String newAdminId;
	
	AddAdminThread(
			StuOrgMembersListActivity activity,
			String groupId,
			String newAdminId){
		this.activity = activity;
		this.groupId = groupId;
		this.newAdminId = newAdminId;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("groupid", groupId);
		BasicNameValuePair uidPair = new BasicNameValuePair("newadmin", newAdminId);
		String result = null;
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getAddAdminUrl(), idPair, uidPair);
			JSONObject jsonObject = new JSONObject(result);
			
			if(jsonObject.has("success")){
				activity.handler.sendEmptyMessage(9);
			} else if(jsonObject.has("error")){
				// Error strings map "0" to 1, "1" to 2, "2" to 3, "3" to 6, "4" to 11 and "5" to
				// 12. The same strings map differently in RemoveAdminThread, so match the
				// handler's cases, not the other threads.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					activity.handler.sendEmptyMessage(2);
				} else if(jsonObject.getString("error").equals("2")){
					activity.handler.sendEmptyMessage(3);
				} else if(jsonObject.getString("error").equals("3")){
					activity.handler.sendEmptyMessage(6);
				} else if(jsonObject.getString("error").equals("4")){
					activity.handler.sendEmptyMessage(11);
				} else if(jsonObject.getString("error").equals("5")){
					activity.handler.sendEmptyMessage(12);
				} else {
					//返回未知异常
					activity.handler.sendEmptyMessage(-1);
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
			// Runs on every path, after the code is sent, and calls dismiss from this background
			// thread.
			activity.progressDialog.dismiss();
		}
	}
}
