/*
 * When the submit button is clicked, this asks for confirmation first, because a submitted order
 * cannot be changed. Confirming reaches submitOrder through SubmitOrderConfirmListener.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class SubmitOrderClickListener implements View.OnClickListener {

	final SubmitOrderActivity activity;

	SubmitOrderClickListener(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit_order_btn:
			DialogUtil.showConfirmDialog(this.activity, "提交后不可更改，是否提交？",
					new SubmitOrderConfirmListener(this));
			break;
		default:
			break;
		}

	}
}
