/*
 * On click, empties every reserved quantity in the reserve fragment's goods adapter and resets the
 * shown total price to 0.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class ReserveClearClickListener implements View.OnClickListener {

	final ShopDetailReserveFragment fragment;

	ReserveClearClickListener(final ShopDetailReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goodsAdapter.clearReserves();
		// The price text is reset here, not by the adapter.
		fragment.priceText.setText("0");
	}

}
