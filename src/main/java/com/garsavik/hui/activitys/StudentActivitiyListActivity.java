package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.StudentActivityAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * List of the student activities.<br>
 * <br>
 * 
 * 精彩活动页面的活动列表。
 */
public class StudentActivitiyListActivity extends Activity {
	
	PullToRefreshListView listView;
	StudentActivityAdapter adapter;
	
	Dialog progressDialog;
	
	/**
	 * Page number for requests, starting at 1.
	 */
	int page = 1;
	
	// handler
	Handler handler = new ActivityListHandler(this);
	
	AdapterView.OnItemClickListener itemClickListener = new ActivityItemClickListener(this);
	
	private void initViews() {
		
		adapter = new StudentActivityAdapter(this, this);
		
		// find the pull to refresh list view
		listView = (PullToRefreshListView) findViewById(R.id.student_activities_listview);
		
		listView.setOnItemClickListener(itemClickListener);
		
		// set the adapter
		listView.setAdapter(adapter);
		
		// set the mode, labels and listener
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		listView.setOnRefreshListener(new ActivityListRefreshListener(this));
	}

	/**
	 * Load activities list.<br>
	 * <br>
	 * 加载并显示活动列表数据。
	 * 
	 * @param showDialog whether to show progress dialog
	 * @param pageNumber page number
	 * @param pageLength page length
	 * @param loadMore whether to append the next page
	 */
	final void loadActivities(boolean showDialog, int pageNumber,
			int pageLength, boolean loadMore) {
		
		// The dialog is attached to the parent activity. When this screen has no parent, no dialog
		// appears even if showDialog is true.
		if (null != getParent() && showDialog) {
			progressDialog = DialogUtil.showProgressDialog(getParent());
		}
		
		// The thread takes page length before page number, the reverse of this method's
		// parameters.
		LoadActivitiesThread thread = new LoadActivitiesThread(
				this, pageLength, pageNumber, loadMore);
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_activity_list);
		
		this.initViews();
		
		// First load: page 1 of 10 items, with a dialog, not triggered by a pull.
		loadActivities(true, page, 10, false);
		
		listView.setRefreshing();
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
