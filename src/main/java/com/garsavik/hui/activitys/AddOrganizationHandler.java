/*
 * Turns result codes for a new-organization request into feedback on AddNewOrganizationActivity.
 * Code 0 opens the login prompt, codes -1, 1, 2 and 3 show an error toast, and 5 shows the
 * submitted notice. Code 4 and any other value are ignored.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class AddOrganizationHandler extends Handler {
	
	final AddNewOrganizationActivity activity;
    
    AddOrganizationHandler(AddNewOrganizationActivity activity) {
    	super();
        this.activity = activity;
	}
    
    @Override
    public void handleMessage(Message msg) {
    	String error = "";
    	switch (msg.what) {
    		case -1:
    		    error = "网络错误，无法操作~";
    			DialogUtil.showToast(activity.getApplicationContext(), error);
    			break;
    		case 0:
    			DialogUtil.showLoginPrompt(activity);
    			break;
    		case 1:
    		    error = "错误：已有相同名称的组织~";
    			DialogUtil.showToast(activity.getApplicationContext(), error);
    			break;
    		case 2:
    		    error = "错误：名称太长~";
    			DialogUtil.showToast(activity.getApplicationContext(), error);
    			break;
    		case 3:
    		    error = "错误：图片上传失败~";
    			DialogUtil.showToast(activity.getApplicationContext(), error);
    			break;
    		case 5:
    			DialogUtil.showToast(
    					activity.getApplicationContext(), 
    					"成功提交申请,请等待审核通知~");
    			// The picture chosen for the submitted request is dropped once the request
    			// succeeds.
    			activity.selectedBitmap = null;
    			break;
    	}
    }
}
