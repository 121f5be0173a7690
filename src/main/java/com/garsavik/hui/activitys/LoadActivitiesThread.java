/*
 * Background fetch of one page of activities: it posts length and page to the fetch endpoint and
 * forwards the reply to StudentActivitiyListActivity's handler, choosing code 3 to replace the
 * list or 4 to append it by the loadMore flag.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class LoadActivitiesThread extends Thread{
	
	final StudentActivitiyListActivity activity;
	
	private final int length;
	private final int page;
	private final boolean loadMore;
	
	LoadActivitiesThread(StudentActivitiyListActivity activity, int length, int page,
			boolean loadMore){
		this.activity = activity;
		this.length = length;
		this.page = page;
		this.loadMore = loadMore;
	}

	@Override
	public void run() {
		//获取最新活动
		BasicNameValuePair lengthPair = new BasicNameValuePair("length", String.valueOf(length));
		BasicNameValuePair pagePair = new BasicNameValuePair("page", String.valueOf(page));
		
		String result = null;
		
		try {
			result = HttpUtils.postFormPairs(ApiEndpoints.getFetchActivityUrl(), lengthPair, pagePair);
			JSONObject object = new JSONObject(result);
			
			if(object.has("success")){
				Message msg = new Message();
				
				if(!loadMore){
					msg.what = 3;
				} else {
					msg.what = 4;
				}
				
				
				// Only the value under success is forwarded, as a string, and ActivityListHandler
				// parses it with parseActivities.
				msg.obj = object.getString("success");
				
				activity.handler.sendMessage(msg);
			} else if(object.has("error")){
				//失败
				if(object.getString("error").equals("1")){
					//没有活动
					activity.handler.sendEmptyMessage(0);
				} else if(object.getString("error").equals("2")){
					//没有更多
					activity.handler.sendEmptyMessage(2);
				}
			} else {
				//网络异常
				activity.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Any exception, including a reply that is not a JSON object, is reported as -1, the
			// network-error toast.
			e.printStackTrace();
			//网络异常
			activity.handler.sendEmptyMessage(-1);
		} finally {
			// The null check lets the thread finish when the activity holds no progress dialog.
			if(activity.progressDialog != null)
				activity.progressDialog.dismiss();
		}
		
	}
}
