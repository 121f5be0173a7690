/*
 * Dialog button listener. It reads the number from the goods detail activity's phoneText view,
 * reached through the GoodsDetailsClickListener it was built with, and opens the dialer with that
 * number filled in.
 */
package com.garsavik.hui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Yes button of the call-shop dialog on the goods detail page. Opens the dialer with the shop's
 * number shown on the page.
 */
class CallShopListener implements DialogInterface.OnClickListener {

	final GoodsDetailsClickListener clickListener;

	CallShopListener(GoodsDetailsClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String phone = clickListener.activity.phoneText.getText().toString();
		// Does nothing while no number is shown. ACTION_DIAL only fills in the dialer and places no
		// call.
		if ("".equals(phone)) {
			return;
		}
		// The tel: scheme makes the dialer treat the text as a number; the dialog and which
		// arguments are not read.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		clickListener.activity.startActivity(phoneIntent);
	}

}
