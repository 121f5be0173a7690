package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.UnhandledApplyListAdapter;
import com.garsavik.hui.models.UnhandledApply;
import com.umeng.analytics.MobclickAgent;

/**
 * This activity loads the unhandled applies of a certain organization.<br>
 * <br>
 * 
 * 此Activity加载一个社团的未处理的申请。
 */
public class StuOrgUnHandledApplyActivity extends Activity {
	
	// widgets
	ListView listView;
	
	// adapters
	UnhandledApplyListAdapter adapter;
	
	// progress dialog
	Dialog progressDialog;
	
	/**
	 * Read from the "groupid" extra, while the other organization screens read "orgid".
	 */
	private String groupId;
	
	int selectedPosition = -1;
	
	// handler
	Handler handler = new UnhandledApplyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_org_un_handled_apply);
		
		this.initViews();
		
		// get the org id
		groupId = this.getIntent().getStringExtra("groupid");

		// load data
		this.loadUnhandledApplies(groupId);
	}	
	
	private void initViews() {
		
		listView = (ListView) findViewById(R.id.stu_org_unhandled_apply_list);
		
		// setup adapter
		adapter = new UnhandledApplyListAdapter(this);
		listView.setAdapter(adapter);
		
		// register context menus
		this.registerForContextMenu(listView);
	}
	
	/**
	 * Load the unhandled applies of an organization.<br>
	 * <br>
	 * 加载一个社团的未处理的申请。
	 * 
	 * @param groupId the organization id
	 */
	private void loadUnhandledApplies(String groupId) {
		
		// A progress dialog is always shown here. The other list screens make it optional.
		progressDialog = DialogUtil.showProgressDialog(this);
		LoadUnhandledApplyThread thread = new LoadUnhandledApplyThread(this, groupId);
		thread.start();
	}
	
	/**
	 * Handle a certain apply.
	 * 
	 * @param applyId the apply id
	 * @param value the value is "yes", "no" or "ignore"
	 */
	private void handleApply(String applyId, String value) {
		// Every decision shows a new progress dialog and starts its own thread.
		progressDialog = DialogUtil.showProgressDialog(this);
		HandleApplyThread thread = new HandleApplyThread(this, applyId, value);
		thread.start();
	}
	
	/**
	 * By clicking the return button.<br>
	 * <br>
	 * 点击标题栏的【←】按钮。
	 * 
	 * @param view the view, the response is the same no matter what view
	 */
	public void activity_back(View view) {
	    this.finish();
	}
	
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info;
	    try {
	         // A menu info of another type ends the handling with false.
	         info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    } catch (ClassCastException e) {
	          return false;
	    }

	    // The item id is used as the getItem index below, as in the member list.
	    this.selectedPosition = (int) adapter.getItemId(info.position);
	    // Ids 1, 2 and 3 send "yes", "no" and "ignore", matching the entries added in
	    // onCreateContextMenu.
	    switch(item.getItemId()) {
	         case 1:
	        	 	this.handleApply(((UnhandledApply) adapter.getItem(this.selectedPosition)).getApplyId(), "yes");
	        	 	break;
	        	 
	         case 2:
        	 		this.handleApply(((UnhandledApply) adapter.getItem(this.selectedPosition)).getApplyId(), "no");
        	 		break;
        	 		
	         case 3:
	        	 	this.handleApply(((UnhandledApply) adapter.getItem(this.selectedPosition)).getApplyId(), "ignore");
	        	 	break;
	        	 	
	         default:
	              return super.onContextItemSelected(item);
	    }
	    
	    // Reached only by the three handled ids, which report the item as consumed.
	    return true;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    menu.setHeaderTitle("申请操作");
	    menu.add(0, 1, 0, "允许");
	    menu.add(0, 2, 0, "拒绝");
	    menu.add(0, 3, 0, "忽略");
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
