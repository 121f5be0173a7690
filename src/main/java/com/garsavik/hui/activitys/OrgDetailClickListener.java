/*
 * Routes taps on the organization detail screen's buttons. Most start another screen with the
 * group id in the groupid extra, two of them for a result, while the apply/leave button posts a
 * request instead. Views with other ids do nothing.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;

class OrgDetailClickListener implements View.OnClickListener {
	
	final StudentOrganizationDetailActivity activity;
	
	OrgDetailClickListener(StudentOrganizationDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// The intent is built before the switch so every branch shares the groupid extra; the
		// join/leave branch builds it but does not use it.
		Intent intent = new Intent();
		intent.putExtra("groupid", activity.orgId);
		switch(v.getId()){
		case R.id.stu_org_detail_member_list:
			intent.setClass(activity, StuOrgMembersListActivity.class);
			
			// The members screen also gets the same id under orgid and is started with request
			// code 30, distinct from the 40 used for the applications screen.
			intent.putExtra("orgid", activity.orgId);
			activity.startActivityForResult(intent, 30);
			return;
		case R.id.stu_org_detail_latest_activities:
			intent.setClass(activity, LatestActivitiesActivity.class);
			activity.startActivity(intent);
			return;
		case R.id.stu_org_detail_notifications:
			intent.setClass(activity, ImportantNotificationsActivity.class);
			activity.startActivity(intent);
			return;
		case R.id.stu_org_detail_applyjoin:
			// This button starts no screen: for members leaveOrg posts the check-out, and for
			// others applyToJoin posts the join request.
			if(activity.isMember){
				activity.leaveOrg();
			} else {
				activity.applyToJoin();
			}
			break;
		case R.id.stu_org_detail_deal_applyjoin:
			intent.setClass(activity, StuOrgUnHandledApplyActivity.class);
			activity.startActivityForResult(intent, 40);
			return;
		case R.id.stu_org_detail_publish_activity:
			intent.setClass(activity, PublishStudentActivityActivity.class);
			activity.startActivity(intent);
			return;
		case R.id.stu_org_detail_publish_notification:
			intent.setClass(activity, PublishStudentNotificationActivity.class);
			activity.startActivity(intent);
			return;
		}
		
	}

}
