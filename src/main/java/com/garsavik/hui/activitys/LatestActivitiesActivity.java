/*
 * Shows one group's latest activities in a pull-to-refresh list that loads 10 per page, and opens
 * an item through ActivityItemClickListener. The group id comes from the intent's groupid extra.
 * loadActivities starts a LatestActivitiesLoadTask with it, and LatestActivitiesHandler receives
 * the results. Only the first load shows a progress dialog, kept in loadingDialog.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.StudentActivityAdapter;
import com.umeng.analytics.MobclickAgent;

public class LatestActivitiesActivity extends Activity {

	PullToRefreshListView listView;
	Dialog loadingDialog;
	StudentActivityAdapter adapter;
	String groupId;
	int pageIndex = 1;
	final int pageSize = 10;

	/**
	 * Page values arrive as strings; the task constructor takes pageSize before pageIndex.
	 */
	final void loadActivities(boolean isFirst, String groupId, String pageIndex,
			String pageSize, boolean loadMore) {

		if (isFirst)
			loadingDialog = DialogUtil.showProgressDialog(this);
		new LatestActivitiesLoadTask(this, groupId, pageSize, pageIndex,
				loadMore).start();
	}

	Handler handler = new LatestActivitiesHandler(this);

	public void activity_back(View view) {
		finish();
	}

	AdapterView.OnItemClickListener itemClickListener = new ActivityItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_activities);

		// Null when the launching intent has no groupid extra; it is passed on unchanged.
		groupId = getIntent().getStringExtra("groupid");

		listView = (PullToRefreshListView) findViewById(R.id.latest_activity_list);
		listView.setOnItemClickListener(itemClickListener);

		adapter = new StudentActivityAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setAdapter(adapter);

		// BOTH enables pulling from either end; the labels below apply only to the bottom
		// (load-more) indicator.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		listView.setOnRefreshListener(new LatestActivitiesRefreshListener(this));

		pageIndex = 1;
		// The first page is requested with the progress dialog shown and loadMore false.
		loadActivities(true, groupId, String.valueOf(pageIndex),
				String.valueOf(pageSize), false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
