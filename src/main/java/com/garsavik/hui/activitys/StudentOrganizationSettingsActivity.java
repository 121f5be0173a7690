/*
 * Shows the settings of one student organization, whose id comes in the "groupid" extra. The leave
 * button goes to LeaveOrgClickListener, which calls leaveOrg once the user confirms. leaveOrg
 * starts a LeaveOrgThread, and its result returns through handler. groupId and handler are
 * package-visible for those helpers.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings of one student organization, given by the "groupid" extra. Its only action is leaving
 * the organization.
 */
public class StudentOrganizationSettingsActivity extends Activity {

	String groupId;
	Button leaveOrgButton;

	Handler handler = new OrgSettingsHandler(this);

	View.OnClickListener clickListener = new LeaveOrgClickListener(this);

	/**
	 * Called after the user confirms. Each call starts a new thread, which reports through handler.
	 */
	final void leaveOrg() {
		new LeaveOrgThread(this).start();
	}

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_organization_settings);

		// Null if the starting intent has no "groupid" extra; it is read once, here.
		groupId = getIntent().getStringExtra("groupid");

		leaveOrgButton = (Button) findViewById(R.id.stu_org_settings_leaveorg);
		leaveOrgButton.setOnClickListener(clickListener);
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
