package com.garsavik.hui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garsavik.hui.R;

/**
 * Handles the rate-app and invite-friends buttons; clicks on other views are ignored.
 */
class MoreClickListener implements View.OnClickListener {

	/**
	 * Activity context
	 */
	final MoreActivity activity;

	/**
	 * Create the click listener
	 * 
	 * @param activity
	 */
	MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String packageName = activity.getPackageName();
		switch (v.getId()) {
		case R.id.activity_invite_rate_app:
			// Opens this package's store page through a market link. A failure, such as no app to
			// handle the link, is only logged.
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.activity_invite_friends:
			activity.shareApp();
			break;
		default:
			break;
		}
	}
}
