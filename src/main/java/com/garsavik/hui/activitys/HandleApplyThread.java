/*
 * Background request that passes, rejects or ignores one join application. It posts applyid and
 * pass to the group check-in endpoint, maps the JSON reply to a message code on the activity's
 * handler, and dismisses the progress dialog in the finally block whatever the outcome.
 * UnhandledApplyHandler turns 8, 9 and 10 into a toast plus removal of the selected row.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class HandleApplyThread extends Thread{
	
	final StuOrgUnHandledApplyActivity activity;
	private final String applyId;
	private final String pass;
	
	HandleApplyThread(StuOrgUnHandledApplyActivity activity, String applyId,
			String pass){
		this.activity = activity;
		this.applyId = applyId;
		this.pass = pass;
	}

	@Override
	public void run() {
		
		BasicNameValuePair idPair = new BasicNameValuePair("applyid", applyId);
		BasicNameValuePair passPair = new BasicNameValuePair("pass", pass);
		String result = null;
		
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getGroupCheckInUrl(),
					idPair, passPair);
			JSONObject jsonObject = new JSONObject(result);
			// A success value other than yes, no or ignore sends no message.
			if(jsonObject.has("success")){
				if(jsonObject.getString("success").equals("yes")){
					activity.handler.sendEmptyMessage(8);
				} else if(jsonObject.getString("success").equals("no")){
					activity.handler.sendEmptyMessage(9);
				} else if(jsonObject.getString("success").equals("ignore")){
					activity.handler.sendEmptyMessage(10);
				}
				
			} else if(jsonObject.has("error")){
				// Error values are remapped to handler codes: 0 to 1 (not logged in), 1 to 5, 2 to
				// 6, 3 to 7, 4 to 2 (no permission), anything else to -1.
				if(jsonObject.getString("error").equals("0")){
					//未登录
					activity.handler.sendEmptyMessage(1);
				} else if(jsonObject.getString("error").equals("1")){
					//申请记录不存在或已删除
					activity.handler.sendEmptyMessage(5);
				} else if(jsonObject.getString("error").equals("2")){
					//社团成员数已达上限
					activity.handler.sendEmptyMessage(6);
				} else if(jsonObject.getString("error").equals("3")){
					//已经处理过该请求
					activity.handler.sendEmptyMessage(7);
				} else if(jsonObject.getString("error").equals("4")){
					//无权限
					activity.handler.sendEmptyMessage(2);
				} else {
					//其他未知异常
					activity.handler.sendEmptyMessage(-1);
				}
				
			} else {
				//返回未知异常
				activity.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Network failures and unparsable replies send 0, the same code as a reply with
			// neither key, which the handler shows as a network-error toast.
			e.printStackTrace();
			//其他未知异常
			activity.handler.sendEmptyMessage(0);
		} finally {
			activity.progressDialog.dismiss();
		}
		
	}
}
