/*
 * Shows the user's own mood posts in a pull-to-refresh list backed by MoodWallAdapter, fetching
 * pages of 10 through HttpRequestTask. Results go to MyMoodDataCallback, and MyMoodRefreshListener
 * reacts to pulls from either end. currentPage is package-private so that these helpers can move
 * it between requests. onCreate resets the page to 1 and makes the first load.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.MoodWallAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;

public class MyMoodActivity extends Activity {
	
	PullToRefreshListView moodListView;
	MoodWallAdapter moodAdapter;
	
	/**
	 * Page number sent with each request; it starts at 1.
	 */
	int currentPage = 1;
	final int pageSize = 10;
	
	AdapterView.OnItemClickListener itemClickListener = new MyMoodItemClickListener(this);
	
	private void initList() {
		moodListView = (PullToRefreshListView) findViewById(R.id.my_mood_list);
		moodAdapter = new MoodWallAdapter(this, true);
		moodListView.setAdapter(moodAdapter);
		moodListView.setOnItemClickListener(itemClickListener);
		// BOTH allows pulling at the top and the bottom. The proxy with (false, true) changes only
		// the bottom labels, giving them load-more wording.
		moodListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		moodListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		moodListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		moodListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		
		// Set a listener to be invoked when the list should be refreshed.
		moodListView.setOnRefreshListener(new MyMoodRefreshListener(this));
	}
	
	/**
	 * Sends length and page as string pairs, for example length=10 and page=1. loadMore is
	 * handed to the callback.
	 */
	final void loadMoods(boolean shouldShowLoading, boolean loadMore) {
		HttpRequestTask loadTask = new HttpRequestTask(this, true);
		loadTask.setListener(new MyMoodDataCallback(this, loadMore));
		loadTask.execute(ApiEndpoints.getMyMoodUrl(), "length",
				String.valueOf(pageSize), "page", String.valueOf(currentPage));
	}
	
	public void activity_back(View v) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymood);
		
		initList();
		
		// Resets to page 1 before the first load, so the initial request asks for length=10 and
		// page=1.
		currentPage = 1;
		loadMoods(true, false);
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
