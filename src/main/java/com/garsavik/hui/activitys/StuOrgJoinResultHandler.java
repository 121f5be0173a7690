/*
 * Turns join-request result codes into toasts: -1 is a network error, 0 to 4 are the server's
 * refusal reasons and 5 means the application was sent.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class StuOrgJoinResultHandler extends Handler {

	final StuOrgDetailTopRightDialog dialog;

	StuOrgJoinResultHandler(final StuOrgDetailTopRightDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:// 网络错误
			// Uses the application context because StuOrgTopRightClickListener finishes the dialog
			// activity right after starting the join.
			DialogUtil.showToast(dialog.getApplicationContext(), "网络错误，无法操作~");
			break;
		case 0:
			DialogUtil.showToast(dialog.getApplicationContext(), "失败：没有登陆~");
			break;
		case 1:
			DialogUtil.showToast(dialog.getApplicationContext(), "失败：社团不存在~");
			break;
		case 2:
			DialogUtil.showToast(dialog.getApplicationContext(), "失败：成员已满~");
			break;
		case 3:
			DialogUtil.showToast(dialog.getApplicationContext(), "失败：已经是成员~");
			break;
		case 4:
			DialogUtil.showToast(dialog.getApplicationContext(),
					"失败：已经申请过，请等待审核结果通知~");
			break;
		case 5:
			DialogUtil.showToast(dialog.getApplicationContext(), "申请成功，请等待审核结果通知~");
			break;
		default:
			break;
		}

	}

}
