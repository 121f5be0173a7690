/*
 * Posts a complaint as form pairs on a background thread and reports the result to the activity's
 * uiHandler. It reads complaintType, the contact field and shopId from the activity. A success
 * reply sends code 3, server errors "0" to "2" send the same code, and any failure sends -1.
 */
package com.garsavik.hui.activitys;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

    class EditComplaintSubmitThread extends Thread {
        final EditComplaintActivity activity;
        EditComplaintSubmitThread(EditComplaintActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // complaintType holds whatever the radio listener last stored there.
            NameValuePair complaintTypePair = new BasicNameValuePair("complaint", activity.complaintType);
            NameValuePair contactPair = new BasicNameValuePair("contact", activity.contactEdit.getText().toString());
            NameValuePair shopIdPair = new BasicNameValuePair("shopid", activity.shopId);
            try {
                String response;
                // An empty contact is left out of the request instead of being sent as an empty
                // pair; text made only of spaces is still sent.
                if(contactPair.getValue().equals(""))
                    response = HttpUtils.postFormPairs(ApiEndpoints.getComplaintUrl(), complaintTypePair, shopIdPair);
                else
                    response = HttpUtils.postFormPairs(ApiEndpoints.getComplaintUrl(), complaintTypePair, contactPair, shopIdPair);
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("success")) {
                    // Code 3 is the handler's success code, kept apart from the error codes 0–2.
                    activity.uiHandler.sendEmptyMessage(3);
                } else if (jsonObject.has("error")) {
                    // An error value other than "0" to "2", such as "3", sends no message at all.
                    if (jsonObject.getString("error").equals("0")) {
                        activity.uiHandler.sendEmptyMessage(0);
                    } else if (jsonObject.getString("error").equals("1")) {
                        activity.uiHandler.sendEmptyMessage(1);
                    } else if (jsonObject.getString("error").equals("2")) {
                        activity.uiHandler.sendEmptyMessage(2);
                    }
                } else {
                    //network error..
                    activity.uiHandler.sendEmptyMessage(-1);
                }
            } catch (Exception e) {
                //network error..
                activity.uiHandler.sendEmptyMessage(-1);
            }

        }
    }
