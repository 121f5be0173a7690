/*
 * Lists the user's student organizations in a pull-to-refresh list backed by MyStuOrgListAdapter.
 * Loading runs on an OrganizationInfoLoader thread, optionally behind a progress dialog that is
 * kept in loadingDialog. A header button, item clicks and a long-press context menu each have
 * their own listener object. resultHandler is a Handler built during field initialisation, so it
 * is bound to the looper of the thread that creates the activity.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.MyStuOrgListAdapter;
import com.umeng.analytics.MobclickAgent;

public class MyOrganizationActivity extends Activity {
	
	PullToRefreshListView organizationListView;
	
	MyStuOrgListAdapter organizationAdapter;
	
	RelativeLayout addButton;
	
	Dialog loadingDialog;
	
	View.OnClickListener addClickListener = new MyOrganizationAddClickListener(this);
	
	AdapterView.OnItemClickListener itemClickListener = new MyOrganizationItemClickListener(
			this);
	
	Handler resultHandler = new MyOrganizationHandler(this);
	
	private void initViews() {
		addButton = (RelativeLayout) findViewById(R.id.my_org_add_new);
		addButton.setOnClickListener(addClickListener);
		
		organizationListView = (PullToRefreshListView) findViewById(R.id.my_stu_org_listview);
		
		organizationAdapter = new MyStuOrgListAdapter(this);
		organizationListView.setAdapter(organizationAdapter);
		// Set a listener to be invoked when the list should be refreshed.
		organizationListView.setOnRefreshListener(new MyOrganizationRefreshListener(this));
		
		organizationListView
				.setOnCreateContextMenuListener(new MyOrganizationContextMenuListener(
						this));
		organizationListView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * loadingDialog is reassigned only when a dialog is shown; otherwise it keeps whatever value
	 * it held before.
	 */
	final void loadOrganizations(boolean shouldShowLoading) {
		if ( shouldShowLoading ) {
			loadingDialog = DialogUtil.showProgressDialog(this);
		}
		
		OrganizationInfoLoader infoLoader = new OrganizationInfoLoader(this);
		infoLoader.start();
	}
	
	public void activity_back(View v) {
		this.finish();
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getMenuInfo();
		
		// Item id 0 shows a toast and consumes the event; any other id returns false so that
		// normal menu handling continues.
		switch (item.getItemId()) {
		case 0:
			DialogUtil.showToast(getApplicationContext(), "退出社团~");
			return true;
		default:
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_organization);
		
		initViews();
		loadOrganizations(true);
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
