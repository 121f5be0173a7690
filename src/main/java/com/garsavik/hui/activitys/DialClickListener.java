/*
 * Opens the phone dialer prefilled with the service number from string resources when the view is
 * clicked; ACTION_DIAL only shows the number, and the user still has to press call.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garsavik.hui.R;

class DialClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	DialClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phonenumber = activity.getString(R.string.service_phone_number);
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
		activity.startActivity(dialIntent);
	}
}
