/*
 * Confirm action of the order dialog; it calls submitOrder on the activity reached through the
 * click listener that built it.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class SubmitOrderConfirmListener implements View.OnClickListener {

	final SubmitOrderClickListener parent;

	SubmitOrderConfirmListener(SubmitOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		this.parent.activity.submitOrder();
	}

}
