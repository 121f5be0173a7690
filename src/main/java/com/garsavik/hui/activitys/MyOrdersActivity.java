/*
 * Shows the user's orders in a pull-to-refresh grid, loading pages of 20 through HttpRequestTask.
 * Results go to MyOrdersDataCallback, and MyOrdersRefreshListener handles pulls at either end.
 * currentPage is package-private so that these helpers can change it. The first load runs only
 * when a session id exists; otherwise the grid stays empty.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.garsavik.hui.App;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.OrdersAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;

public class MyOrdersActivity extends Activity {
	
	PullToRefreshGridView ordersGridView;
	
	OrdersAdapter ordersAdapter;
	
	int currentPage = 1;
	final int pageSize = 20;
	
	/**
	 * shouldShowLoading decides whether the request task shows a loading indicator. loadMore
	 * goes to the callback.
	 */
	final void loadOrders(boolean shouldShowLoading, boolean loadMore) {
		HttpRequestTask loadTask = new HttpRequestTask(this,
				shouldShowLoading);
		loadTask.setListener(new MyOrdersDataCallback(this, loadMore));
		// Sends string pairs, for example length=20 and page=1 on the first load.
		loadTask.execute(ApiEndpoints.getFetchOrderUrl(), "length",
				String.valueOf(pageSize), "page", String.valueOf(currentPage));
	}
	
	public void activity_back(View v) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders);
		
		ordersGridView = (PullToRefreshGridView) findViewById(R.id.order_list);
		
		ordersGridView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Only the bottom labels, selected by (false, true), get the load-more wording.
		ordersGridView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		ordersGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		ordersGridView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		
		// Set a listener to be invoked when the list should be refreshed.
		ordersGridView.setOnRefreshListener(new MyOrdersRefreshListener(this));
		
		ordersAdapter = new OrdersAdapter(this);
		ordersGridView.setAdapter(ordersAdapter);
		
		// Without a session no request is made at all.
		if ( App.hasSessionId() ) {
			loadOrders(true, false);
		}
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
