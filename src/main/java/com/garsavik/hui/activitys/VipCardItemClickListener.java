/*
 * Opens the shop detail screen for a tapped membership-card row, with a slide-in transition. It
 * passes the shop's id and whether the shop supports booking.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ShopBriefInfo;

class VipCardItemClickListener implements AdapterView.OnItemClickListener {
	private final MyVIPCardsActivity activity;

	VipCardItemClickListener(final MyVIPCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any failure, such as a position with no matching item, is printed and the tap then does
		// nothing.
		try {
			Intent intent = new Intent();
			intent.setClass(this.activity, ShopDetailReserveActivity.class);
			// The list position is one ahead of the adapter index, so tapping position 1 opens
			// adapter item 0. The item is looked up twice, once for each extra.
			intent.putExtra("shopid", ((ShopBriefInfo) this.activity.cardAdapter.getItem(position - 1)).getShopId());
			intent.putExtra("isSupportBook", ((ShopBriefInfo) this.activity.cardAdapter.getItem(position - 1)).isSupportBook());
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
