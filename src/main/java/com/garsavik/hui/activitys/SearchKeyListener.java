/*
 * Runs a search when Enter is pressed in SearchActivity's field. The keyboard is hidden and the
 * typed text is sent to the activity or shop search URL, chosen by searchType, with the fixed
 * arguments "1" and "15".
 */
package com.garsavik.hui.activitys;

import android.view.KeyEvent;
import android.view.View;

import com.garsavik.hui.api.ApiEndpoints;

class SearchKeyListener implements View.OnKeyListener {
	
	final SearchActivity activity;
	SearchKeyListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {// 修改回车键功能
				// 先隐藏键盘
			activity.hideKeyboard();
			// 搜 索处理代码
			if ("stu_activity".equals(activity.searchType)) {
				activity.search(ApiEndpoints.getSearchActivityUrl(), "1", "15",
						activity.searchText.getText().toString());
			} else if ("shop"
					.equals(activity.searchType)) {
				activity.search(ApiEndpoints.getSearchShopUrl(), "1", "15",
						activity.searchText.getText().toString());
			}
		}
		// Returning false lets the key event continue to the view's normal handling.
		return false;
	}

}
