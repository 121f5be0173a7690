/*
 * Receives the outcome of the activity-detail request for StudentActivitiesDetailActivity. On
 * success it hides the state overlay (false and no message, the opposite of the failure paths),
 * parses the JSON and shows the detail. On failure or error it shows an overlay message, and
 * onFinish stops the pull-to-refresh spinner.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StudentActivityDetailInfo;

class ActivityDetailCallback implements HttpResultListener {
	
	final StudentActivitiesDetailActivity activity;
	
	ActivityDetailCallback(StudentActivitiesDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.scrollView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String result) {
		ViewStateUtils.switchState(activity, false, null);
		
		StudentActivityDetailInfo activityDetailInfo = 
				JsonParser.parseActivityDetail(result);
		activity.showDetail(activityDetailInfo);
	}

	@Override
	public void onFailure(String code) {
		// Code "1" means the activity has no detail; any other failure code shows the same
		// network-error text as onError.
		if(code.equals("1")){
			//无活动
			ViewStateUtils.switchState(activity, true, "没有活动详情~");
		} else {
			ViewStateUtils.switchState(activity, true, "网络错误");
		}
		
	}

	@Override
	public void onError(String message) {
		ViewStateUtils.switchState(activity, true, "网络错误");
		
	}
}
