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
import com.garsavik.hui.adapters.StuOrgMemberListAdapter;
import com.garsavik.hui.models.StuOrgMember;
import com.umeng.analytics.MobclickAgent;

/**
 * List of members in a organization.<br>
 * <br>
 * 
 * 一个社团的成员列表Activity。
 */
public class StuOrgMembersListActivity extends Activity {
	
	// widgets
	ListView memberListView;
	
	// adapters
	StuOrgMemberListAdapter memberAdapter;
	
	// progress dialog
	Dialog progressDialog;
	
	/**
	 * Set from the "orgid" extra in onCreate and passed to every member action started from the
	 * context menu.
	 */
	private String orgId;
	
	/**
	 * -1 means no row has been chosen yet. The menu actions run only when this is 0 or more.
	 */
	int selectedPosition = -1;
	
	/**
	 * Members removed in this visit, handed back with result 30.
	 */
	int removedCount = 0;
	
	// handler
	Handler handler = new StuOrgMembersHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stu_organization_members_list);
		
		// The adapter is attached before the load thread starts.
		this.initViews();
		
		// orgId
		orgId = this.getIntent().getStringExtra("orgid");

		// load data
		this.loadMembers(true, orgId);
	}	
	
	private void initViews() {
		
		memberListView = (ListView) findViewById(R.id.stu_org_member_list);
		
		getLayoutInflater().inflate(R.layout.stu_org_member_list_header, null);
		
		// setup adapter
		memberAdapter = new StuOrgMemberListAdapter(this);
		memberListView.setAdapter(memberAdapter);
		
		// register context menus
		this.registerForContextMenu(memberListView);
	}
	
	/**
	 * Remove a certain member from this organization.<br>
	 * <br>
	 * 从本社团中移除一个社团成员。
	 * 
	 * @param orgId the organization id
	 * @param uId the user id
	 */
	private void removeMember(String orgId, String uId) {
		progressDialog = DialogUtil.showProgressDialog(this);
		RemoveMemberThread thread = new RemoveMemberThread(this, orgId, uId);
		thread.start();
	}
	
	/**
	 * Load the member list of this student organization.<br>
	 * <br>
	 * 
	 * 加载本社团的成员列表数据，并显示出来。
	 * 
	 * @param showDialog
	 * @param orgId
	 */
	private void loadMembers(boolean showDialog, String orgId) {
		
		// Without showDialog, no dialog is shown and progressDialog keeps its previous value.
		if (showDialog) {
			progressDialog = DialogUtil.showProgressDialog(this);
		}
		
		LoadMembersThread thread = new LoadMembersThread(this, orgId);
		thread.start();
	}
	
	/**
	 * Show the dialog to login.<br>
	 * <br>
	 * 
	 * 显示登陆对话框。
	 */
	final void showLoginDialog() {
		DialogUtil.showConfirmDialog(this, 
				"您还没有登陆，要登录吗？", 
				new StuOrgMembersLoginClickListener(this));
	}
	
	private void setAdmin(String orgid, String userId) {
		progressDialog = DialogUtil.showProgressDialog(this);
		new AddAdminThread(this, orgid, userId).start();
	}
	
	private void removeAdmin(String orgid, String userId) {
		progressDialog = DialogUtil.showProgressDialog(this);
		new RemoveAdminThread(this, orgid, userId).start();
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
	         // A menu not opened from an AdapterView has no AdapterContextMenuInfo. A null info or
	         // one of another type is reported as unhandled by returning false.
	         info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	         if (info == null) {
	              return false;
	         }
	    } catch (ClassCastException e) {
	          return false;
	    }

	    // The adapter's item id for the pressed row is later used as the getItem index, so ids and
	    // positions must match.
	    this.selectedPosition = (int) memberAdapter.getItemId(info.position);
	    switch(item.getItemId()) {
	         case 1:
	              if (this.selectedPosition >= 0) {
	            	  removeMember(this.orgId, ((StuOrgMember) memberAdapter.getItem(this.selectedPosition)).getUserId());
	            	  // Result 30, which the organization detail screen checks before lowering its
	            	  // shown member count, is set by the handler once the removal succeeds.
	              }
	              return true;

	         case 2:
	        	  if (this.selectedPosition >= 0) {
	        		  setAdmin(this.orgId, ((StuOrgMember) memberAdapter.getItem(this.selectedPosition)).getUserId());
	        	  }
	              return true;

	         case 3:
	        	  if (this.selectedPosition >= 0) {
	        		  removeAdmin(this.orgId, ((StuOrgMember) memberAdapter.getItem(this.selectedPosition)).getUserId());
	        	  }
	              return true;
	         default:
	              return super.onContextItemSelected(item);
	    }
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    menu.setHeaderTitle("社团操作");
	    // Group 0 with ids 1 to 3. onContextItemSelected switches on these ids, so the two lists
	    // must stay in step.
	    menu.add(0, 1, 0, "删除该成员");
	    menu.add(0, 2, 0, "设置该成员为管理员");
	    menu.add(0, 3, 0, "除去管理员权限");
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
