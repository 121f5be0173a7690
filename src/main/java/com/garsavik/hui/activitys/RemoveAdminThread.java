/*
 * Background request that removes one administrator from a group: it posts groupid and adminid to
 * the delete-admin endpoint, sends StuOrgMembersListActivity's handler 10 on success or a mapped
 * error code, and dismisses the progress dialog in the finally block whatever the outcome.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class RemoveAdminThread extends Thread{
	
	final StuOrgMembersListActivity activity;
	
	private final String groupId;
	private final String adminId;
	
	RemoveAdminThread(StuOrgMembersListActivity activity, String groupId, String adminId){
		this.activity = activity;
		this.groupId = groupId;
		this.adminId = adminId;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("groupid", groupId);
		BasicNameValuePair uidPair = new BasicNameValuePair("adminid", adminId);
		String result = null;
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getDeleteAdminUrl(), idPair, uidPair);
			JSONObject jsonObject = new JSONObject(result);
			
			if(jsonObject.has("success")){
				// Success sends 10, while RemoveMemberThread reports its success to the same
				// handler as 8.
				activity.handler.sendEmptyMessage(10);
			} else if(jsonObject.has("error")){
				// Only error "3" differs from AddAdminThread's mapping: it sends 13 instead
				// of 6. Unknown strings send -1.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					activity.handler.sendEmptyMessage(2);
				} else if(jsonObject.getString("error").equals("2")){
					activity.handler.sendEmptyMessage(3);
				} else if(jsonObject.getString("error").equals("3")){
					activity.handler.sendEmptyMessage(13);
				} else {
					//返回未知异常
					activity.handler.sendEmptyMessage(-1);
				}
				
			} else {
				//返回未知异常
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Network and JSON failures send -1, the same code as a reply with neither key or an
			// unknown error value.
			e.printStackTrace();
			//其他未知异常
			activity.handler.sendEmptyMessage(-1);
		} finally {
			activity.progressDialog.dismiss();
		}
	}
}
