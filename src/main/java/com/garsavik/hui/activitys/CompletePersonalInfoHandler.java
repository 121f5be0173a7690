/*
 * Turns result codes posted to the profile-edit activity's handler into user feedback. Failure
 * codes show a dialog or a login prompt. Code 6 saves the edit, publishes the chosen avatar and
 * closes the activity with the new name and signature as its result.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.App;
import com.garsavik.hui.DialogUtil;

class CompletePersonalInfoHandler extends Handler {
    final CompletePersonalInfoActivity activity;

    CompletePersonalInfoHandler(CompletePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is the result code. Codes 4 and 5, and any code not listed, reach default and
        // do nothing.
        switch (msg.what) {
            case 0:
                DialogUtil.showLoginPrompt(activity);
                break;
            case 1:
                DialogUtil.showAlertDialog(activity, "操作失败", "姓名太长");
                break;
            case 2:
                DialogUtil.showAlertDialog(activity, "操作失败", "签名太长~");
                break;
            case 3:
                DialogUtil.showAlertDialog(activity, "操作失败", "图片不合法");
                break;
            case 6:
                DialogUtil.showToast(activity, "成功修改信息~");
                Intent intent = new Intent();
                // The name and signature are read from the edit fields when the message is
                // handled, so the caller gets whatever the fields hold at that moment.
                String username = activity.nameEdit.getText().toString();
                String signature = activity.signatureEdit.getText().toString();
                intent.putExtra("username", username);
                intent.putExtra("sig", signature);
                activity.savePersonalInfo();
                // The uploaded avatar becomes the one the mine tab shows (it reads this first)
                if (activity.selectedBitmap != null) {
                    App.avatarBitmap = activity.selectedBitmap;
                }
                // The caller reads back result code 30 with the extras "username" and "sig".
                // finish() then closes the screen.
                activity.setResult(30, intent);
                activity.finish();
                break;
            case -1:
                DialogUtil.showAlertDialog(activity, "操作失败", "网络错误");
            default:
                break;
        }
    }
}
