/*
 * Opens the phone dialer prefilled with the shop's number when its view is clicked, reading the
 * number from the fragment's shared shop details at click time.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialShopPhoneListener implements View.OnClickListener {

	final ShopDetailFragment fragment;

	DialShopPhoneListener(final ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while the details are still unloaded or the number is null or empty, so no
		// bare "tel:" intent is started.
		if (fragment.shopDetails == null || fragment.shopDetails.getPhoneNo() == null
				|| "".equals(fragment.shopDetails.getPhoneNo())) {
			return;
		}
		// The DIAL action only opens the dialer with the number filled in; the user still places
		// the call.
		Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri
				.parse("tel:" + fragment.shopDetails.getPhoneNo()));
		fragment.startActivity(phoneIntent);
	}

}
