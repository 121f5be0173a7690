/*
 * Opens the detail screen for a tapped search result. It chooses shop detail or student-activity
 * detail from searchType and passes the item's id as an extra.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.StudentActivityBriefInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The position is looked up in the adapter for searchType, the same adapter
			// SearchResultCallback installs for that type. Any exception, such as a failed cast,
			// is printed and the tap is ignored.
			if ("shop".equals(activity.searchType)) {
				Intent intent = new Intent();
				intent.setClass(activity, ShopDetailReserveActivity.class);
				intent.putExtra("shopid", ((ShopBriefInfo) activity.shopAdapter.getItem(position)).getShopId());
				activity.startActivity(intent);
			} else if ("stu_activity".equals(activity.searchType)) {
				Intent intent = new Intent();
				intent.setClass(activity,
						StudentActivitiesDetailActivity.class);
				intent.putExtra("activityid", ((StudentActivityBriefInfo) activity.activityAdapter
						.getItem(position)).getId());
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
