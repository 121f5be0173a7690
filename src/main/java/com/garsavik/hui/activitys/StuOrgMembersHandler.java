/*
 * Handles result codes for the member list screen. Code 4 carries the JSON member list in obj and
 * replaces the adapter's members. Code 8 removes the selected row and updates the activity result,
 * code 1 opens the login prompt, and the other known codes show a toast or an alert.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.StuOrgMember;

import java.util.List;

/**
 * 获取社团成员的结果处理类
 * 
 */
class StuOrgMembersHandler extends Handler {

	final StuOrgMembersListActivity activity;

	StuOrgMembersHandler(final StuOrgMembersListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 没有登陆
			activity.showLoginDialog();
			break;
		case 2:// 社团不存在
			DialogUtil.showAlertDialog(activity, "操作失败", "社团不存在");
			break;
		case 3:// 非社团成员无法查看
			DialogUtil.showAlertDialog(activity, "操作失败", "非社团成员无法查看");
			break;
		case 4:// 正确请求数据
			// obj must be the raw reply string for this code; any other type fails the cast.
			String response = (String) msg.obj;
			List<StuOrgMember> list = JsonParser.parseOrgMembers(response);
			activity.memberAdapter.setMembers(list);
			break;
		case -1:// error
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 5:// 不是管理员
			DialogUtil.showAlertDialog(activity, "操作失败", "不是管理员，没有权限");
			break;
		case 6:// 不是社团成员
			DialogUtil.showAlertDialog(activity, "操作失败", "不是社团成员");
			break;
		case 7:// 不能删除管理员和创建者
			DialogUtil.showAlertDialog(activity, "操作失败", "不能删除管理员和创建者");
			break;
		case 8:// 删除成功
			// The pre-increment counts this deletion before sending, so the first deletion reports
			// 1 and the second reports 2, each time under result code 30.
			DialogUtil.showToast(activity, "成功删除该成员");
			// The result carries how many members this visit of the list has removed.
			activity.setResult(30, new Intent().putExtra("removed", ++activity.removedCount));
			// A negative selectedPosition means no row is remembered, so only the count changes
			// and the list is left as it is.
			if (activity.selectedPosition >= 0) {
				activity.memberAdapter.removeMember(activity.selectedPosition);
			}
			break;
		case 9:// 增加管理员成功
			DialogUtil.showToast(activity, "成功设置该成员为管理员~");
			break;
		case 10:// 删除管理员成功
			DialogUtil.showToast(activity, "成功取消该成员管理员权限~");
			break;
		case 11:// 管理员已达上限
			DialogUtil.showAlertDialog(activity, "操作失败", "管理员数目已达上限");
			break;
		case 12:// 该成员已经是管理员
			DialogUtil.showAlertDialog(activity, "操作失败", "该成员已经是管理员");
			break;
		case 13:// 该成员不是管理员
			DialogUtil.showAlertDialog(activity, "操作失败", "该成员不是管理员");
			break;
		default:
			break;
		}

	}

}
