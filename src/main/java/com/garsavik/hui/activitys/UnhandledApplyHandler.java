/*
 * Main-thread receiver for both LoadUnhandledApplyThread and HandleApplyThread. Codes 0 to 3 and 5
 * to 7 show a toast, alert or login prompt, and 4 fills the adapter with parsed applications.
 * Codes 8 to 10 confirm a pass, rejection or ignore and drop the handled row.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.UnhandledApply;

import java.util.List;

class UnhandledApplyHandler extends Handler{
	
	final StuOrgUnHandledApplyActivity activity;
	
	UnhandledApplyHandler(StuOrgUnHandledApplyActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		case 0:
			//网络失败
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 1:
			//未登录
			DialogUtil.showLoginPrompt(activity);
			break;
		case 2:
			//无权限
			DialogUtil.showAlertDialog(activity, "操作失败", "没有权限");
			break;
		case 3:
			//没有申请要处理
			DialogUtil.showToast(activity, "没有申请要处理~");
			break;
		case 4:
			List<UnhandledApply> list = JsonParser.parseUnhandledApplies((String)msg.obj);
			activity.adapter.setApplies(list);
			break;
		case 5:
			//申请记录不存在或已删除
			DialogUtil.showAlertDialog(activity, "操作失败", "申请记录不存在或已删除");
			break;
		case 6:
			//社团成员数已达上限
			DialogUtil.showAlertDialog(activity, "操作失败", "社团成员数已达上限");
			break;
		case 7:
			//已经处理过该请求
			DialogUtil.showAlertDialog(activity, "操作失败", "已经处理过该请求");
			break;
		case 8:
			//成功通过
			DialogUtil.showToast(activity, "成功通过~");
			// The row comes from the activity's selectedPosition; a negative value leaves the list
			// as is. For example, with position 2 selected, a pass removes the third row.
			if(activity.selectedPosition >= 0){
				activity.adapter.removeApply(activity.selectedPosition);
			}
			break;
		case 9:
			//成功拒绝
			DialogUtil.showToast(activity, "成功拒绝~");
			if(activity.selectedPosition >= 0){
				activity.adapter.removeApply(activity.selectedPosition);
			}
			break;
		case 10:
			//成功忽略
			DialogUtil.showToast(activity, "成功忽略~");
			if(activity.selectedPosition >= 0){
				activity.adapter.removeApply(activity.selectedPosition);
			}
			break;
		}
		
	}
}
