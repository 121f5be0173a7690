/*
 * Runs a search on SearchActivity, choosing the path by activity.searchType. For "shop" with no
 * network, it scans the shops cached in the local database for the keyword and shows the matches
 * without any request. Otherwise "shop" and "stu_activity" each call activity.search with their
 * endpoint, "1", "5" and the keyword, and the keyword is then saved to history.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.ShopBriefInfo;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

class SearchStartClickListener implements View.OnClickListener {

	final SearchActivity activity;
	SearchStartClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		if ("shop".equals(activity.searchType)) {
			if (!AppUtils.isNetworkAvailable(activity)) {
				// 无网络时在本地数据库中搜索
				ViewStateUtils.switchState(activity, false, null);
				try {
					String keyword = activity.searchText.getText().toString();
					Dao<ShopBriefInfo, Integer> dao = activity.getDatabaseHelper()
							.getShopBriefDao();
					List<ShopBriefInfo> infos = new ArrayList<ShopBriefInfo>();
					CloseableIterator<ShopBriefInfo> iter = dao.closeableIterator();
					try {
						while (iter.hasNext()) {
							ShopBriefInfo info = iter.next();
							// Plain substring match on the name or the address text, so an empty
							// keyword matches every cached shop.
							if (info.getShopName().contains(keyword)
									|| info.getAddress().toString().contains(keyword)) {
								infos.add(info);
							}
						}
					} finally {
						// Closed in finally so the database cursor is released even if reading a
						// row throws.
						iter.close();
					}
					if (infos.size() > 0) {
						activity.shopAdapter.setShops(infos);
						activity.resultList.setAdapter(activity.shopAdapter);
					} else {
						ViewStateUtils.switchState(activity, true, "网络不通，本地没有匹配结果");
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Returns before saveSearchHistory, so a search made offline is not added to
				// history.
				return;
			}
			activity.search(ApiEndpoints.getSearchShopUrl(), "1", "5",
					activity.searchText.getText().toString());
		}

		if ("stu_activity".equals(activity.searchType)) {
			activity.search(ApiEndpoints.getSearchActivityUrl(), "1", "5",
					activity.searchText.getText().toString());
		}

		activity.saveSearchHistory("history", activity.searchText);
	}
}
