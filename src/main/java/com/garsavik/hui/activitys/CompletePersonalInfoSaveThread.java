/*
 * Sends the personal-info form to the complete-profile endpoint on a background thread and reports
 * the outcome to the activity's uiHandler as an integer code. The activity's form fields are read
 * directly from this thread. Each non-blank field becomes one multipart parameter. The avatar
 * bitmap is attached only when the activity marks it as changed. The server's reply is mapped to a
 * code: 6 for success, 0–5 for the matching server error, and -1 for anything else. The progress
 * dialog is dismissed on every path.
 */
package com.garsavik.hui.activitys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

    class CompletePersonalInfoSaveThread extends Thread {
        final CompletePersonalInfoActivity activity;
        CompletePersonalInfoSaveThread(CompletePersonalInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            // Blank fields are left out of the request entirely rather than sent as empty values.
            Map<String, String> params = new HashMap<String, String>();
            if (!AppUtils.isBlank(activity.hometownEdit.getText().toString())) {
                params.put("hometown", activity.hometownEdit.getText().toString());
            }
            if (!AppUtils.isBlank(activity.academyEdit.getText().toString())) {
                params.put("academy", activity.academyEdit.getText().toString());
            }
            // The school button shows a name, so the id is looked up from it. If the lookup is
            // blank, no schoolid parameter is sent.
            if (!AppUtils.isBlank(activity.findSchoolIdByName(activity.schoolButton.getText().toString()))) {
                params.put("schoolid", activity.findSchoolIdByName(activity.schoolButton.getText().toString()));
            }
            if (!AppUtils.isBlank(activity.buildingButton.getText().toString())) {
                params.put("building", activity.buildingButton.getText().toString());
            }
            if (!AppUtils.isBlank(activity.areaButton.getText().toString())) {
                params.put("buildingarea", activity.areaButton.getText().toString());
            }
            if (!AppUtils.isBlank(activity.roomEdit.getText().toString())) {
                params.put("houseid", activity.roomEdit.getText().toString());
            }
            if (!AppUtils.isBlank(activity.nameEdit.getText().toString())) {
                params.put("username", activity.nameEdit.getText().toString());
            }
            if (!AppUtils.isBlank(activity.signatureEdit.getText().toString())) {
                params.put("sign", activity.signatureEdit.getText().toString());
            }

            try {
                String response;
                if (activity.avatarChanged) {  //头像改变了
                    //上传头像
                    response = HttpUtils.postMultipart(ApiEndpoints.getCompleteProfileUrl(), params, activity.selectedBitmap);
                } else { // 头像没有改变
                    // Clearing the bitmap here means the upload carries no image. It also makes
                    // the SD-card save below skip, so an unchanged avatar is never rewritten.
                    activity.selectedBitmap = null;
                    response = HttpUtils.postMultipart(ApiEndpoints.getCompleteProfileUrl(), params, activity.selectedBitmap);
                }
                JSONObject jsonObject = new JSONObject(response);
                // A "success" key wins even if an "error" key is also present.
                if (jsonObject.has("success")) {
                    // The success code is sent before the avatar is saved, so the UI can react
                    // while the file write is still running.
                    activity.uiHandler.sendEmptyMessage(6);
                    if (activity.selectedBitmap != null) {
                        //保存头像至SD卡
                        AppUtils.saveBitmapToSdcard(activity.selectedBitmap, "user_img.png");
                    }
                } else if (jsonObject.has("error")) {
                    // Server error strings "0" to "5" are passed through as the same message
                    // codes. Any other string, such as "9", becomes -1.
                    if (jsonObject.getString("error").equals("0")) {
                        activity.uiHandler.sendEmptyMessage(0);
                    } else if (jsonObject.getString("error").equals("1")) {
                        activity.uiHandler.sendEmptyMessage(1);
                    } else if (jsonObject.getString("error").equals("2")) {
                        activity.uiHandler.sendEmptyMessage(2);
                    } else if (jsonObject.getString("error").equals("3")) {
                        activity.uiHandler.sendEmptyMessage(3);
                    } else if (jsonObject.getString("error").equals("4")) {
                        activity.uiHandler.sendEmptyMessage(4);
                    } else if (jsonObject.getString("error").equals("5")) {
                        activity.uiHandler.sendEmptyMessage(5);
                    } else {
                        activity.uiHandler.sendEmptyMessage(-1);
                    }
                } else {
                    activity.uiHandler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network, parse and JSON failures all end up here and are reported as code -1.
                activity.uiHandler.sendEmptyMessage(-1);
            } finally {
                // The dismiss is wrapped in its own try so that a failure there is printed and
                // never escapes run().
                try {
                    activity.progressDialog.dismiss();
                } catch (Exception dialogEx) {
                    dialogEx.printStackTrace();
                }
            }

        }
    }
