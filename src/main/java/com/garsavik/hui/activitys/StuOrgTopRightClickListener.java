/*
 * Dispatches the choices in the group detail menu. Joining runs the dialog's apply method,
 * publishing an activity or notice and opening settings start their screens with the group id, and
 * sending a message only shows a toast. The dialog closes after every click.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class StuOrgTopRightClickListener implements View.OnClickListener {

	final StuOrgDetailTopRightDialog dialog;

	StuOrgTopRightClickListener(final StuOrgDetailTopRightDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The group id is added before the switch, so every screen started below receives it under
		// "groupid".
		intent.putExtra("groupid", dialog.orgId);
		switch (v.getId()) {
		case R.id.stu_org_detail_top_right_dialog_applyjoin:// 申请加入
			dialog.applyToJoin();
			break;
		case R.id.stu_org_detail_top_right_dialog_publish_activity:
			// 发活动
			intent.setClass(dialog, PublishStudentActivityActivity.class);
			dialog.startActivity(intent);
			break;
		case R.id.stu_org_detail_top_right_dialog_publish_notification:
			// 发通知
			intent.setClass(dialog, PublishStudentNotificationActivity.class);
			dialog.startActivity(intent);
			break;
		case R.id.stu_org_detail_top_right_dialog_send_msg:
			// 发消息
			DialogUtil.showToast(dialog.getApplicationContext(), "发送消息~");
			break;
		case R.id.stu_org_detail_top_right_dialog_settings:
			// 设置
			intent.setClass(dialog, StudentOrganizationSettingsActivity.class);
			dialog.startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after every branch, including unknown ids, so the menu never stays open after a
		// click.
		dialog.finish();
	}

}
