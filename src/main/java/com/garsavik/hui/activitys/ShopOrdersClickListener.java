/*
 * Shows a short toast for the edit and submit buttons of the shop orders screen; any other view id
 * does nothing.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class ShopOrdersClickListener implements View.OnClickListener {

	final ShopOrdersActivity activity;

	ShopOrdersClickListener(final ShopOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_orders_edit_btn:
			// Only a toast is shown; no membership request is made here.
			DialogUtil.showToast(activity, "加入会员");
			break;
		case R.id.shop_orders_submit_btn:
			DialogUtil.showToast(activity, "提交订单");
			break;

		default:
			break;
		}
	}

}
