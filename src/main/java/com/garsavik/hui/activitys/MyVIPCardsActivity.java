/*
 * Lists the user's VIP cards as shops in a pull-to-refresh list backed by ShopListAdapter and the
 * shared ImageLoader. Each load runs on a VipCardsLoadThread, optionally behind a progress dialog
 * kept in loadingDialog. resultHandler is created during field initialisation, so it belongs to
 * the looper of the thread that builds the activity. The first load asks for page 1 with 10 items,
 * and VipCardsRefreshListener handles pulls at either end.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ShopListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MyVIPCardsActivity extends Activity {
	
	PullToRefreshListView cardListView;
	Dialog loadingDialog;
	
	ShopListAdapter cardAdapter;
	
	int currentPage = 1;
	final int pageSize = 10;
	
	Animation listAnimation;
	LayoutAnimationController layoutAnimation;
	
	AdapterView.OnItemClickListener itemClickListener = new VipCardItemClickListener(this);
	
	Handler resultHandler = new VipCardsHandler(this);
	
	private void initList() {
		cardListView = (PullToRefreshListView) findViewById(R.id.my_vip_cards_shop_list);
		cardAdapter = new ShopListAdapter(this, this, ImageLoader.getInstance());
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(itemClickListener);
		
		cardListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		cardListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		cardListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		cardListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.release_to_load));
		
		// Set a listener to be invoked when the list should be refreshed.
		cardListView.setOnRefreshListener(new VipCardsRefreshListener(this));
		
		// The layout animation is set on the inner ListView returned by getRefreshableView, so
		// list_anim plays on the rows when the list lays them out.
		listAnimation = AnimationUtils.loadAnimation(this, R.anim.list_anim);
		layoutAnimation = new LayoutAnimationController(listAnimation);
		cardListView.getRefreshableView().setLayoutAnimation(layoutAnimation);
	}
	
	/**
	 * Page and length are passed in rather than read from fields, so a load can request any page.
	 * append is handed to the load thread.
	 */
	final void loadCards(boolean shouldShowLoading, int page, int len,
			boolean append) {
		// loadingDialog is replaced only when a dialog is requested.
		if ( shouldShowLoading ) {
			loadingDialog = DialogUtil.showProgressDialog(this);
		}
		
		new VipCardsLoadThread(this, page, len, append).start();
	}
	
	public void activity_back(View v) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vipcards);
		
		initList();
		currentPage = 1;
		// The first load asks for page 1 with length 10 and replaces the list instead of
		// appending.
		loadCards(true, currentPage, pageSize, false);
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
