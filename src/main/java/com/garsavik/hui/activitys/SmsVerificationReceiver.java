/*
 * Fills the verification code field from an incoming SMS. Each message in the broadcast's pdus is
 * compared with the sender number held in a string resource. For a matching sender, a
 * six-character slice of the body is put into codeInput.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.garsavik.hui.R;

class SmsVerificationReceiver extends BroadcastReceiver {

	final VerificationCodeActivity activity;

	SmsVerificationReceiver(VerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			Object[] pdus = (Object[]) bundle.get("pdus");
			for (Object pdu : pdus) {
				SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
				if (smsMessage.getOriginatingAddress().equals(
						this.activity.getString(R.string.verification_code_phone))) {
					// the code sits at characters 15 to 21 of the message
					if (smsMessage.getDisplayMessageBody().length() >= 21) {
						this.activity.codeInput.setText(smsMessage.getDisplayMessageBody().subSequence(15, 21));
					}
				}
			}
		}
	}

}
