/*
 * Shows a paged mood wall in a pull-to-refresh list. onCreate builds the list and the add button,
 * then loads the first page with a progress dialog. Pulls at either end go to WallRefreshListener,
 * and each load sends the current page and a length of 10 to the mood endpoint, with
 * WallLoadCallback told whether it is appending. A result from a child screen, whether it arrives
 * directly or through onGroupActivityResult, puts the returned mood at the top.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.ActivityResultListener;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.MoodWallAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.MoodBriefInfo;
import com.umeng.analytics.MobclickAgent;

public class WallActivity extends Activity implements ActivityResultListener {

	ImageView addButton;
	PullToRefreshListView listView;
	MoodWallAdapter adapter;
	/**
	 * Sent as the "page" value on each load; no method of this class changes it.
	 */
	int page = 1;
	final int pageLength = 10;

	AdapterView.OnItemClickListener itemClickListener = new WallItemClickListener(
			this);

	private void initViews() {

		adapter = new MoodWallAdapter(this, false);

		listView = (PullToRefreshListView) findViewById(R.id.wall_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// BOTH allows pulling at the top and the bottom; the labels below are set only for the
		// bottom loader, so pulling up reads as load-more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

		listView.setOnRefreshListener(new WallRefreshListener(this));

		addButton = (ImageView) findViewById(R.id.wall_listview_add_new);
		addButton.setOnClickListener(new NewWallItemClickListener(this));

	}

	final void loadMoods(boolean loadMore, boolean showProgressDialog) {

		// The progress dialog is tied to the hosting parent activity; getParent() is null when
		// this activity is not embedded in another.
		HttpRequestTask requestTask = new HttpRequestTask(getParent(), showProgressDialog);
		requestTask.setListener(new WallLoadCallback(this, loadMore));

		String action = ApiEndpoints.getFetchMoodUrl();
		String api0 = "page";
		String value0 = String.valueOf(page);
		String api1 = "length";
		String value1 = String.valueOf(pageLength);

		// On the first page this sends the pairs ("page","1") and ("length","10").
		requestTask.execute(action, api0, value0, api1, value1);

	}

	@Override
	public void onGroupActivityResult(int requestCode, int resultCode, Intent data) {

		// Results passed on by a hosting activity go through the normal handler.
		onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The result code is not checked: data must be non-null and carry a "wallitem" parcelable,
		// which is placed first in the list.
		adapter.addMoodFirst(data.<MoodBriefInfo>getParcelableExtra("wallitem"));

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wall);

		initViews();
		loadMoods(false, true);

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
