package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.AssortPinyinView.AssortView;
import com.garsavik.hui.controls.AssortPinyinView.PinyinAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * List of the student organizations.<br>
 * <br>
 * 
 * 社团列表界面，显示所有在册的社团。
 */
public class StudentOrganizationListActivity extends Activity {
	
	PullToRefreshExpandableListView listView;
	ExpandableListView expandableListView;
	PinyinAdapter adapter;
	
	Dialog progressDialog;
	
	/**
	 * Pages start at 1, and each request asks for 20 items, twice the activity list's 10.
	 */
	int page = 1;
	final int pageSize = 20;
	
	// a-z letters to assort the items
	private AssortView assortView;
	
	ExpandableListView.OnChildClickListener childClickListener =
			new OrgChildClickListener(this);
	
	View.OnClickListener clickListener = new NoOpClickListener(this);
	
	Handler handler = new OrgListHandler(this);
	
	private void initViews() {
		
		// find the pull to refresh list view
		listView      = (PullToRefreshExpandableListView) findViewById(R.id.elist);
		// The a-z strip beside the list. Its touches go to LetterOverlayListener.
		assortView    = (AssortView) findViewById(R.id.assort);
		
		// set the adapter
		adapter = new PinyinAdapter(this, null);
		expandableListView = listView.getRefreshableView();
		
		// The adapter and the child-click listener go on the inner ExpandableListView, not on the
		// pull-to-refresh wrapper.
		expandableListView.setAdapter(adapter);
		expandableListView.setOnChildClickListener(childClickListener);
		
		// set the mode, labels and listener
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		listView.setOnRefreshListener(new OrgListRefreshListener(this));
		
		// assort view initialize
		assortView.setOnTouchAssortListener(new LetterOverlayListener(this));
	}

	/**
	 * Load organizations list.<br>
	 * <br>
	 * 加载并显示社团列表数据。
	 * 
	 * @param showDialog whether to show progress dialog
	 * @param pageNumber page number
	 * @param pageLength page length
	 * @param loadMore whether to append the next page
	 */
	final void loadOrganizations(boolean showDialog, int pageNumber,
			int pageLength, boolean loadMore) {
		
		// The dialog is attached to the parent activity. When this screen has no parent, no dialog
		// appears even if showDialog is true.
		if (null != getParent() && showDialog) {
			progressDialog = DialogUtil.showProgressDialog(getParent());
		}
		
		FetchOrgListThread thread = new FetchOrgListThread(
				this, pageLength, pageNumber, loadMore);
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_organization_list);
		
		this.initViews();
		
		// First load: page 1, with a dialog, not triggered by a pull.
		loadOrganizations(true, page, pageSize, false);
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
