/*
 * Turns the codes sent by LoadActivitiesThread into list updates on the handler's thread: 3
 * replaces the adapter items, 4 appends the next page and advances page, 0 shows an empty state
 * with a retry, and -1 or 2 only show a toast.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StudentActivityBriefInfo;

import java.util.List;

class ActivityListHandler extends Handler{
	
	final StudentActivitiyListActivity activity;
	
	ActivityListHandler(StudentActivitiyListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		case 0:
			//没有活动
			ViewStateUtils.switchStateWithRetry(activity, true, "还没有活动呢T_T",
					new ActivityListRetryCallback(this));
			break;
		case -1:
			// 网络失败
			DialogUtil.showToast(activity.getApplicationContext(), "网络错误，无法操作~");
			break;
		case 2:
			//没有更多
			DialogUtil.showToast(activity.getApplicationContext(), "没有更多活动~");
			break;
		case 3:
			//加载活动
			ViewStateUtils.switchState(activity, false, "");
			List<StudentActivityBriefInfo> activities = JsonParser.parseActivities((String)msg.obj);
			activity.adapter.setItems(activities);
			break;
		case 4:
			//加载更多成功
			List<StudentActivityBriefInfo> nextActivities = JsonParser.parseActivities((String)msg.obj);
			activity.adapter.appendItems(nextActivities);
			// page advances only when a what=4 message arrives, so a failed load-more leaves it
			// unchanged and the next pull asks for the same page again.
			activity.page++;
			break;
		}
		
		// Runs for every code, so the spinner stops whether the load succeeded or not.
		activity.listView.onRefreshComplete();
	}

}
