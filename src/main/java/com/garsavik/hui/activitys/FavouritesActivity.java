/*
 * Shows the user's saved shops in a pull-to-refresh list, backed by a ShopListAdapter that uses
 * the shared ImageLoader instance. The edit, select-all, unselect-all and delete buttons each get
 * their own listener built with this activity, and menuLayout is looked up alongside them. Items
 * and refreshes have their own listeners too. Loading runs on FavouritesLoadThread. onCreate
 * starts the first load with a progress dialog once every view is in place. The handler and the
 * listeners are created at construction, before onCreate.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ShopListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class FavouritesActivity extends Activity {

	PullToRefreshListView listView;
	Button editButton;
	Button selectAllButton;
	Button unselectAllButton;
	Button deleteButton;
	LinearLayout menuLayout;
	ShopListAdapter adapter;
	Dialog progressDialog;
	
	Handler uiHandler = new FavouritesHandler(this);
	View.OnClickListener editClickListener = new FavouritesEditClickListener(this);
	View.OnClickListener selectAllClickListener = new FavouritesSelectAllClickListener(this);
	View.OnClickListener unselectAllClickListener = new FavouritesUnselectAllClickListener(this);
	View.OnClickListener deleteClickListener = new FavouritesDeleteClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new FavouritesItemClickListener(this);
	
	public void activity_back(View v) {
		finish();
	}
	
	/**
	 * When showProgressDialog is false, no dialog is made and progressDialog keeps its previous
	 * value, which may be null or an older dialog. Each call starts a new load thread.
	 */
	final void loadFavourites(boolean showProgressDialog) {
		if(showProgressDialog){
			progressDialog = DialogUtil.showProgressDialog(this);
		}
		new FavouritesLoadThread(this).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites);

		listView = ((PullToRefreshListView) findViewById(R.id.favourites_list));
		adapter = new ShopListAdapter(this, this,
				ImageLoader.getInstance());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		listView.setOnRefreshListener(new FavouritesRefreshListener(this));
		
		editButton = (Button) findViewById(R.id.edit_favourites);
		editButton.setOnClickListener(editClickListener);
		selectAllButton = (Button) findViewById(R.id.selectall_favourite_btn);
		selectAllButton.setOnClickListener(selectAllClickListener);
		unselectAllButton = (Button) findViewById(R.id.unselectall_favourite_btn);
		unselectAllButton.setOnClickListener(unselectAllClickListener);
		deleteButton = (Button) findViewById(R.id.delete_favourite_btn);
		deleteButton.setOnClickListener(deleteClickListener);
		menuLayout = (LinearLayout) findViewById(R.id.favourite_menu);
		
		// Called last, after every view and listener is set, so the first load begins on a fully
		// built screen.
		loadFavourites(true);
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
