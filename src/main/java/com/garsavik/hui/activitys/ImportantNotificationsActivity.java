/*
 * Shows one group's important notifications in a pull-to-refresh list that loads 10 per page. The
 * group id comes from the launching intent's groupid extra. loadNotifications starts an
 * ImportantNotificationsLoadTask with the group and page values, and NotificationsHandler receives
 * the results. Only the first load shows a progress dialog, which is kept in loadingDialog.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ImportantNotificationAdapter;
import com.umeng.analytics.MobclickAgent;

public class ImportantNotificationsActivity extends Activity {

	PullToRefreshListView listView;
	Dialog loadingDialog;
	ImportantNotificationAdapter adapter;
	String groupId;
	int pageIndex = 1;
	final int pageSize =10;

	/**
	 * Page values arrive as strings; the task constructor takes pageSize before pageIndex.
	 */
	final void loadNotifications(boolean isFirst, String groupId, String pageIndex,
			String pageSize, boolean loadMore) {

		if (isFirst)
			loadingDialog = DialogUtil.showProgressDialog(this);
		new ImportantNotificationsLoadTask(this, groupId, pageSize, pageIndex,
				loadMore).start();
	}

	Handler handler = new NotificationsHandler(this);

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_important_notifications);

		// Null when the launching intent has no groupid extra; it is passed on unchanged.
		groupId = getIntent().getStringExtra("groupid");

		listView = (PullToRefreshListView) findViewById(R.id.important_notifications_list);

		adapter = new ImportantNotificationAdapter(this, this);
		listView.setAdapter(adapter);

		// BOTH enables pulling from the top and from the bottom; the label calls below change only
		// the bottom (load-more) indicator.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		listView.setOnRefreshListener(new ImportantNotificationsRefreshListener(this));

		pageIndex = 1;
		// The first page is requested with the progress dialog shown and loadMore false.
		loadNotifications(true, groupId, String.valueOf(pageIndex),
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
