/*
 * Fills ResetPasswordInputCodeActivity's code field from an incoming SMS broadcast. Each PDU is
 * decoded, and only messages from the number in verification_code_phone are used.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.garsavik.hui.R;

class SmsCodeReceiver extends BroadcastReceiver {
	final ResetPasswordInputCodeActivity activity;
	
	SmsCodeReceiver(ResetPasswordInputCodeActivity a) {
		this.activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] myOBJpdus = (Object[]) bundle.get("pdus");
			for (Object pdu : myOBJpdus) {
				SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
				// 来自验证码号码的短信，截取其中的验证码
				if (message.getOriginatingAddress().equals(
						activity.getString(R.string.verification_code_phone))
						&& message.getDisplayMessageBody().length() >= 25) {
					// Characters 19 to 24 are copied, six in all. The body must be at least 25
					// characters long so that the end index stays in range.
					activity.codeEdit.setText(message.getDisplayMessageBody().subSequence(19,
							25));
				}
			}
		}
	}
	
}
