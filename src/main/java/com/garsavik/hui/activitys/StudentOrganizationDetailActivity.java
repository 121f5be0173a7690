/*
 * Displays one organization's details. onCreate reads the "orgid" extra and starts
 * FetchOrgInfoThread, and showDetail fills the name, introduction, four counts, the admin-only
 * sections and the join row's label from a StudentOrganizationDetailInfo. Clicks on the rows and
 * publish buttons go to one shared OrgDetailClickListener, pull-to-refresh goes to
 * OrgDetailRefreshListener, and joining and leaving each run on their own thread. onActivityResult
 * lowers the shown member count when the members list returns result 30.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.models.StudentOrganizationDetailInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Details of a student organization.<br>
 * <br>
 * 
 * 某个社团的详细资料。
 */
public class StudentOrganizationDetailActivity extends Activity {
	
	// the image loading listener
	ImageLoadingListener imageLoadingListener = new OrgDetailFadeInListener();
	
	// display options
	DisplayImageOptions displayOptions;
	
	// widgets
	TextView introView;
	TextView nameView;
	ImageView imageView;
	TextView memberNumView;
	TextView activityNumView;
	TextView notificationNumView;
	TextView dealApplyJoinNumView;
	PullToRefreshScrollView scrollView;
	LinearLayout publishRootLayout;
	
	/**
	 * Set from the "orgid" extra in onCreate; null if the extra is absent.
	 */
	String orgId;
	
	RelativeLayout memberListLayout;
	RelativeLayout latestActivitiesLayout;
	RelativeLayout notificationsLayout;
	RelativeLayout applyJoinLayout;
	RelativeLayout dealApplyJoinLayout;
	
	// OnClickListener to handle the click of layouts
	View.OnClickListener clickListener = new OrgDetailClickListener(this);
	
	Handler handler = new OrgDetailHandler(this);
	
	/**
	 * Read by onActivityResult for the member count; this class itself does not assign it.
	 */
	StudentOrganizationDetailInfo orgInfo;
	
	/**
	 * Holds the membership flag from the last info passed to showDetail; false until then.
	 */
	boolean isMember = false;
	
	Dialog progressDialog;
	
	/**
	 * Must run after setContentView, since every lookup goes through the inflated layout. The
	 * apply-handling row gets its click listener later, in showDetail, and only for an admin.
	 */
	private void initViews() {
		
		scrollView = (PullToRefreshScrollView) findViewById(R.id.stu_org_detail_pullToRefreshScrollView);
		
		scrollView.setOnRefreshListener(new OrgDetailRefreshListener(this));
		
		memberListLayout = (RelativeLayout) findViewById(R.id.stu_org_detail_member_list);
		latestActivitiesLayout = (RelativeLayout) findViewById(R.id.stu_org_detail_latest_activities);
		notificationsLayout = (RelativeLayout) findViewById(R.id.stu_org_detail_notifications);
		
		memberListLayout.setOnClickListener(clickListener);
		latestActivitiesLayout.setOnClickListener(clickListener);
		notificationsLayout.setOnClickListener(clickListener);
		
		introView              = (TextView) findViewById(R.id.student_organization_detail_intro);
		nameView               = (TextView) findViewById(R.id.student_organization_detail_name);
		imageView              = (ImageView) findViewById(R.id.student_organization_detail_image);
		
		memberNumView          = (TextView) findViewById(R.id.stu_org_detail_num_members);
		activityNumView        = (TextView) findViewById(R.id.stu_org_detail_num_activities);
		notificationNumView    = (TextView) findViewById(R.id.stu_org_detail_num_notifications);
		
		applyJoinLayout = (RelativeLayout) findViewById(R.id.stu_org_detail_applyjoin);
		applyJoinLayout.setOnClickListener(clickListener);
		
		Button publishActivityBtn = (Button) findViewById(R.id.stu_org_detail_publish_activity);
		publishActivityBtn.setOnClickListener(clickListener);
		
		Button publishNotificationBtn = (Button) findViewById(R.id.stu_org_detail_publish_notification);
		publishNotificationBtn.setOnClickListener(clickListener);
		
		publishRootLayout      = (LinearLayout) findViewById(R.id.stu_org_detail_publish_root);
		
		dealApplyJoinLayout    = (RelativeLayout) findViewById(R.id.stu_org_detail_deal_applyjoin);
		dealApplyJoinNumView   = (TextView) findViewById(R.id.stu_org_detail_deal_applyjoin_num);
	}
	
	
	/**
	 * Show the detail to widgets.<br>
	 * <br>
	 * 显示详细内容到详细界面的控件上。
	 * 
	 * @param info the organization data
	 */
	final void showDetail(StudentOrganizationDetailInfo info) {
		
		nameView.setText(info.getOrgName());
		introView.setText(info.getIntro());
		
		// Counts get a unit suffix: a member count of 12 shows as "12人", and the other three
		// counts end in "个".
		memberNumView.setText(String.valueOf(info.getMemberNum()) + "人");
		activityNumView.setText(String.valueOf(info.getActivityNum()) + "个");
		notificationNumView.setText(String.valueOf(info.getNotificationNum()) + "个");
		dealApplyJoinNumView.setText(String.valueOf(info.getApplyNum()) + "个");
		
		// Admins see the publish section and the apply-handling row; for others these are
		// INVISIBLE, which hides them but keeps their space in the layout.
		if (info.isAdmin()) {
			findViewById(R.id.stu_org_detail_publish_root_toptop).setVisibility(View.VISIBLE);
			findViewById(R.id.stu_org_detail_publish_root_top).setVisibility(View.VISIBLE);
			findViewById(R.id.stu_org_detail_publish_root_bottom).setVisibility(View.VISIBLE);
			publishRootLayout.setVisibility(View.VISIBLE);
			dealApplyJoinLayout.setVisibility(View.VISIBLE);
			// Once set, this listener is not removed when a later call takes the non-admin branch.
			dealApplyJoinLayout.setOnClickListener(clickListener);
		} else {
			findViewById(R.id.stu_org_detail_publish_root_toptop).setVisibility(View.INVISIBLE);
			findViewById(R.id.stu_org_detail_publish_root_top).setVisibility(View.INVISIBLE);
			findViewById(R.id.stu_org_detail_publish_root_bottom).setVisibility(View.INVISIBLE);
			publishRootLayout.setVisibility(View.INVISIBLE);
			dealApplyJoinLayout.setVisibility(View.INVISIBLE);
		}
		
		// Members see a label for leaving the organization and others a label for applying to
		// join; isMember keeps the same state for later use.
		isMember = info.isMember();
		if (isMember) {
			((TextView) findViewById(R.id.stu_org_detail_applyjoin_text)).setText("退出本社团");
		} else {
			((TextView) findViewById(R.id.stu_org_detail_applyjoin_text)).setText("申请加入本社团");
		}
	}
	
	/**
	 * Load the detail of an organization.<br>
	 * <br>
	 * 加载并显示一个社团的详细信息。
	 * 
	 * @param showDialog whether to show the progress dialog
	 * @param orgId the organization id
	 */
	final void loadDetail(boolean showDialog, String orgId) {
		
		// Without the dialog, progressDialog keeps whatever it held before.
		if (showDialog) {
			progressDialog = DialogUtil.showProgressDialog(this);
		}
		
		// The fetch runs off the UI thread, and each call starts a new thread.
		FetchOrgInfoThread thread = new FetchOrgInfoThread(this, orgId);
		thread.start();
	}
	
	final void applyToJoin() {
		OrgDetailJoinThread thread = new OrgDetailJoinThread(this);
		thread.start();
	}
	
	final void leaveOrg() {
		OrgDetailLeaveThread thread = new OrgDetailLeaveThread(this);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any exception here is swallowed and the shown count stays unchanged. Examples are a null
		// orgInfo or data, or a member count that is not a number.
		try {
			// 30 is the result code set after a member has been removed
			if (30 == requestCode) {
				if (30 == resultCode) {
					// The count is lowered by the members removed, down to zero at most. For example,
					// 12 with two removed is kept and shown as 10, and 0 is left alone.
					if (Integer.valueOf(orgInfo.getMemberNum()) > 0) {
						// With no "removed" extra, one member is taken off, so a count of 5
						// becomes 4.
						orgInfo.setMemberNum(String.valueOf(Math.max(0, Integer.valueOf(orgInfo.getMemberNum())
								- data.getIntExtra("removed", 1))));
						memberNumView.setText(orgInfo.getMemberNum() + "人");
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_organization_detail);
		
		this.initViews();
		
		// get the organization id
		Intent intent = getIntent();
		this.orgId      = intent.getStringExtra("orgid");
		
		// load detail
		this.loadDetail(true, orgId);
		
		// Loading, empty-URI and failed images all show list_img_none, and results are cached in
		// memory and on disc.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.list_img_none)
			.showImageForEmptyUri(R.drawable.list_img_none)
			.showImageOnFail(R.drawable.list_img_none)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.build();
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
