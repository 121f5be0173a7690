/*
 * Handles the reply to SearchActivity's search request. A successful body is parsed into shops or
 * student activities, according to searchType, and shown through the matching adapter. Failures
 * and errors switch the view to its message state instead.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.StudentActivityBriefInfo;

import java.util.List;

class SearchResultCallback implements HttpResultListener {
	
	final SearchActivity activity;
	
	SearchResultCallback(SearchActivity a) {
		this.activity = a;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String result) {
		ViewStateUtils.switchState(activity, false, null);
		if ("shop".equals(activity.searchType)) {
			List<ShopBriefInfo> infos = JsonParser.parseShops(activity, result);
			activity.shopAdapter.setShops(infos);
			activity.resultList.setAdapter(activity.shopAdapter);
		} else if ("stu_activity".equals(activity.searchType)) {
			List<StudentActivityBriefInfo> infos = JsonParser.parseActivities(result);
			activity.activityAdapter.setItems(infos);
			activity.resultList.setAdapter(activity.activityAdapter);
		}
	}

	@Override
	public void onFailure(String result) {
		// Failure codes "1" and "2" both show the no-match message; any other code leaves the view
		// as it is.
		if (result.equals("1")) {
			ViewStateUtils.switchState(activity, true,
					"没有匹配结果");
		} else if (result.equals("2")) {
			ViewStateUtils.switchState(activity, true,
					"没有匹配结果");
		}
	}

	@Override
	public void onError(String result) {
		// A transport error shows the message state with no text.
		ViewStateUtils.switchState(activity, true, null);
	}

}
