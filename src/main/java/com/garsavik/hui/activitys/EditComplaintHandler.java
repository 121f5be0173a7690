/*
 * Runs on the UI side to turn the codes sent by the complaint submit thread into a login prompt or
 * a toast.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;

class EditComplaintHandler extends Handler{
    final EditComplaintActivity activity;
    EditComplaintHandler(EditComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 3 means success. Codes not listed here, for example 4, are silently ignored.
        switch (msg.what) {
            case 0://user not login
                DialogUtil.showLoginPrompt(activity);
                break;
            case 1://shop not exists
                DialogUtil.showToast(activity, "反馈失败：商家不存在~");
                break;
            case 2://complaint text too long
                DialogUtil.showToast(activity, "反馈失败：文字太长~");
                break;
            case 3://success
                DialogUtil.showToast(activity, "投诉成功~");
                break;
            case -1://network error
                DialogUtil.showToast(activity, "反馈失败：网络错误~");
                break;
        }
    }
}
