package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.R;

/**
 * 商店详情页的点击事件
 * 
 */
class ShopReserveClickListener implements View.OnClickListener {

	final ShopDetailReserveActivity activity;

	ShopReserveClickListener(final ShopDetailReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the add-favorite id is handled, and it calls toggleFavorite. Other ids are ignored.
		switch (v.getId()) {
		case R.id.shop_detail_add_favorite:
			activity.toggleFavorite();
			break;
		}
	}

}
