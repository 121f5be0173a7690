/*
 * Handles taps on the goods details screen. Both buy buttons open the order screen. The favourite
 * button starts an add or remove request, depending on the screen's favourited flag. The call
 * button asks for confirmation before CallShopListener acts. The threads it starts reach the
 * activity through this listener's activity field.
 */
package com.garsavik.hui.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;
import com.garsavik.hui.models.GoodsBriefInfo;

import java.util.ArrayList;

class GoodsDetailsClickListener implements View.OnClickListener {
	
	final GoodsDetailsActivity activity;
	
	GoodsDetailsClickListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.goods_detail_buy_float_btn:
			case R.id.goods_detail_buy_btn:
				intent.setClass(activity, SubmitOrderActivity.class);
				// No goods are chosen on this screen: the order screen opens empty.
				intent.putExtra("list", new ArrayList<GoodsBriefInfo>());
				activity.startActivity(intent);
				break;
				
			case R.id.goods_detail_addfavourite_btn:
				// The request chosen depends on the flag at tap time, and this listener does not
				// change the flag itself.
				if (!activity.favourited)
					new AddFavouriteThread(this).start();
				else
					new DeleteFavouriteThread(this).start();
				break;
				
			case R.id.goods_detail_call_btn:
				// The dialog is not cancelable, so it closes only through one of its two buttons.
				new AlertDialog.Builder(activity) 
						.setTitle(R.string.alerm_title)
						.setIcon(null)
						.setCancelable(false)
						.setMessage(R.string.alert_call_shop_confirm)
						.setPositiveButton(R.string.alert_yes_button,  new CallShopListener(this))
						.setNegativeButton(R.string.alert_no_button, new DialogDismissListener(this))
						.create()
						.show();
				break;
				
			default:
				break;
		}
	}

}
