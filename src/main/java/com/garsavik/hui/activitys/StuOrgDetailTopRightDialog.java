/*
 * Shows five option rows for one organization, whose id comes from the "orgid" extra. All rows
 * share one click listener instance. A join request runs on a StuOrgJoinThread built with this
 * activity, and any touch that no row consumes closes the screen.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Shown when clicked the top-right button.<br>
 * <br>
 * 
 * 点击右上的【⊙】按钮时显示的窗口。
 */
public class StuOrgDetailTopRightDialog extends Activity {
	
	// elements
	LinearLayout applyJoinLayout;
	LinearLayout sendMsgLayout;
	LinearLayout publishNotificationLayout;
	LinearLayout publishActivityLayout;
	LinearLayout settingsLayout;
	
	// parameters
	String orgId;
	
	// on click listener
	View.OnClickListener clickListener = new StuOrgTopRightClickListener(this);
	
	// handler
	Handler handler = new StuOrgJoinResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_org_detail_top_right_dialog);
		
		// orgId is null when the intent carries no "orgid" extra.
		orgId = getIntent().getStringExtra("orgid");
		
		// These lookups need the layout set just above; every id must exist in it, or the
		// setOnClickListener calls below would fail.
		applyJoinLayout         = (LinearLayout) findViewById(R.id.stu_org_detail_top_right_dialog_applyjoin);
		sendMsgLayout           = (LinearLayout) findViewById(R.id.stu_org_detail_top_right_dialog_send_msg);
		publishNotificationLayout = (LinearLayout) findViewById(R.id.stu_org_detail_top_right_dialog_publish_notification);
		publishActivityLayout   = (LinearLayout) findViewById(R.id.stu_org_detail_top_right_dialog_publish_activity);
		settingsLayout          = (LinearLayout) findViewById(R.id.stu_org_detail_top_right_dialog_settings);
		
		applyJoinLayout.setOnClickListener(clickListener); 
		sendMsgLayout.setOnClickListener(clickListener);
		publishNotificationLayout.setOnClickListener(clickListener);  
		publishActivityLayout.setOnClickListener(clickListener);
		settingsLayout.setOnClickListener(clickListener); 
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
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap off the rows
		// ends the screen; returning true marks the event handled.
		this.finish();
		return true;
	}

	/**
	 * Start the join request of this dialog in the background.
	 */
	final void applyToJoin() {
		// A new thread is made on each call, so repeated calls send repeated requests.
		StuOrgJoinThread t = new StuOrgJoinThread(this);
	    t.start();
	}
}
