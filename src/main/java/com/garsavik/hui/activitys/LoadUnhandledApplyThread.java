/*
 * Background fetch of a group's pending join applications: it posts groupid, then sends
 * UnhandledApplyHandler code 4 with the full reply for parseUnhandledApplies, or a code for the
 * failure, and finally dismisses the progress dialog.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class LoadUnhandledApplyThread extends Thread{
	
	final StuOrgUnHandledApplyActivity activity;
	private final String groupId;
	
	LoadUnhandledApplyThread(StuOrgUnHandledApplyActivity activity, String groupId){
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("groupid", groupId);
		String result = null;
		
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getFetchApplyUrl(), idPair);
			JSONObject jsonObject = new JSONObject(result);
			
			if(jsonObject.has("success")){
				Message msg = new Message();
				msg.what = 4;
				msg.obj = result;
				activity.handler.sendMessage(msg);
			} else if(jsonObject.has("error")){
				// Error 0 becomes 1 (login prompt), 1 becomes 2 (no permission), 2 becomes 3
				// (nothing to handle), and any other value becomes -1.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					//无权限
					activity.handler.sendEmptyMessage(2);
				} else if(jsonObject.getString("error").equals("2")){
					//没有申请要处理
					activity.handler.sendEmptyMessage(3);
				} else {
					//其他未知异常
					activity.handler.sendEmptyMessage(-1);
				}
				
			} else {
				//返回未知异常
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Exceptions and replies with neither success nor error send 0, which
			// UnhandledApplyHandler shows as a network-error toast.
			e.printStackTrace();
			//其他未知异常
			activity.handler.sendEmptyMessage(0);
		} finally {
			activity.progressDialog.dismiss();
		}
	}
}
