/*
 * Main-thread side of the organization detail screen: background work sends a message code, and
 * this handler shows the matching toast, login prompt or confirm dialog. For code 1 it parses the
 * JSON into orgInfo and fills the screen. Every message, handled or not, ends by stopping the
 * scroll view's refresh spinner.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.api.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

class OrgDetailHandler extends Handler{
	
	final StudentOrganizationDetailActivity activity;
	
	OrgDetailHandler(StudentOrganizationDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what){
		case -1:
			// 其他网络失败
			DialogUtil.showToast(activity, "网络错误，无法操作~");
			break;
		case 0:
			//查询社团详情失败：该社团不存在
			DialogUtil.showToast(activity, "失败：该社团不存在~");
			break;
		case 1:
			//加载社团详情数据
			
			String result = (String)msg.obj;
			// orgInfo is stored on the activity, so the image step below reads its URL from the
			// same parsed object.
			activity.orgInfo = JsonParser.parseOrganizationDetail(result);
			activity.showDetail(activity.orgInfo);
			
			// When the app setting limits images to Wi-Fi and Wi-Fi is off, a placeholder drawable
			// is shown and no download starts; otherwise ImageLoader loads the org image with the
			// activity's display options and listener.
			if(App.isShowImageInWifi(activity) && !AppUtils.isWifiConnected(activity))
				activity.imageView.setImageResource(R.drawable.no_image);
			else
				ImageLoader.getInstance().displayImage(activity.orgInfo.getImage(), 
						activity.imageView, activity.displayOptions, activity.imageLoadingListener);
			
			break;
		case 2:
			//未登录
			DialogUtil.showLoginPrompt(activity);
			break;
		case 4:
			//加入社团失败：成员已满
			DialogUtil.showToast(activity, "失败：成员已满~");
			break;
		case 5:
			//加入社团失败：已经是成员
			DialogUtil.showToast(activity, "失败：已经是成员~");
			break;
		case 6:
			//加入社团失败：已经申请过，请等待审核结果通知
			DialogUtil.showToast(activity, "失败：已经申请过，请等待审核结果通知~");
			break;
		case 7:
			//申请提交成功，审核需要1-2天，请等待审核结果短信
			DialogUtil.showToast(activity, "申请提交成功，审核需要1-2天，请等待审核结果短信~");
			break;
		case 8:
			//删除社团成员失败：不是社团成员
			DialogUtil.showToast(activity, "失败：不是社团成员~");
			break;
		case 9:
			//删除社团成员失败：创建人无法退出
			DialogUtil.showToast(activity, "失败：创建人无法退出~");
			break;
		case 10:
			//删除社团成员成功：成功退出
			DialogUtil.showToast(activity, "成功退出~");
			break;
		case 11:
			//未完善个人信息
			DialogUtil.showConfirmDialog(activity, "您还没有完善个人信息，是否先完善？", new OpenPersonalInfoListener(this));
			break;
		}
		
		activity.scrollView.onRefreshComplete();
	}
}
