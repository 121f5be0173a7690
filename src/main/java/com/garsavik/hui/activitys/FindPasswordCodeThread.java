/*
 * Requests a password-recovery verification code for the phone number typed on
 * ForgetPasswordActivity, then reports the server's answer as a message code on the activity's
 * uiHandler. The request runs on this thread, not the main thread.
 */
package com.garsavik.hui.activitys;

import android.os.Looper;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.VerificationCodeType;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCodeThread extends Thread {
	
    final ForgetPasswordActivity activity;
    
    FindPasswordCodeThread(ForgetPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Looper.prepare();

        // The phone field is read when the thread runs, not when it is created. Its text is sent
        // as it is, with no check here for an empty number.
        BasicNameValuePair phone = new BasicNameValuePair("phone", activity.phoneEdit.getText().toString());
        BasicNameValuePair type = new BasicNameValuePair("type",  VerificationCodeType.FindPwd.toString());
        try {
        	String result = HttpUtils.postFormPairs(ApiEndpoints.getVerificationUrl(), phone, type);
        	JSONObject json = new JSONObject(result);
        	// Success is checked before error here, so a reply with both keys counts as success
        	// and sends 0.
        	if (json.has("success")) {
        		activity.uiHandler.sendEmptyMessage(0);
        	}
        	else if (json.has("error")) {
        		// Error values "0" to "5" shift up by one to codes 1 to 6; for example, "3" sends
        		// 4. Any other error value sends nothing.
        		if (json.getString("error").equals("0")) {
        			activity.uiHandler.sendEmptyMessage(1);
        		}
        		else if (json.getString("error").equals("1")) {
        			activity.uiHandler.sendEmptyMessage(2);
        		}
        		else if (json.getString("error").equals("2")) {
        			activity.uiHandler.sendEmptyMessage(3);
        		}
        		else if (json.getString("error").equals("3")) {
        			activity.uiHandler.sendEmptyMessage(4);
        		}
        		else if (json.getString("error").equals("4")) {
        			activity.uiHandler.sendEmptyMessage(5);
        		}
        		else if (json.getString("error").equals("5")) {
        			activity.uiHandler.sendEmptyMessage(6);
        		}
        	}
        } catch (JSONException e) {
        	// Unparsable JSON and any failure in the request both end as -1.
        	activity.uiHandler.sendEmptyMessage(-1);
        } catch (Exception e) {
        	activity.uiHandler.sendEmptyMessage(-1);
        }
    }
}
