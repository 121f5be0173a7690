/*
 * On the submit button, turns the adapter's map of reserved goods into a list of goods items and
 * starts the order submission screen with that list, the shop id, the total count and the total
 * price. A null or empty map shows an alert instead, and nothing is started. The result comes back
 * to the fragment under request code 30.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.models.GoodsBriefInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提交按钮的点击监听器
 * 
 */
class ReserveSubmitClickListener implements View.OnClickListener {

	final ShopDetailReserveFragment fragment;

	ReserveSubmitClickListener(final ShopDetailReserveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Map.Entry<Integer, Integer> pairs;
		switch (v.getId()) {
		// 点击提交时，把选定的商品信息传到SubmitOrderActivity
		case R.id.shop_detail_reserve_submit:
			HashMap<Integer, Integer> selectedMap = fragment.goodsAdapter
					.getReserveNums();
			// A null map and an empty map both mean nothing has been reserved, and both show the
			// same alert.
			if (selectedMap == null) {
				DialogUtil.showAlertDialog(fragment.context, "提示",
						"还没有添加任何东西到订单呢");
			} else {
				if (selectedMap.size() == 0) {
					DialogUtil.showAlertDialog(fragment.context, "提示",
							"还没有添加任何东西到订单呢");
				} else {
					Iterator<Map.Entry<Integer, Integer>> iterator = selectedMap
							.entrySet().iterator();
					List<GoodsBriefInfo> list = new ArrayList<GoodsBriefInfo>();
					while (iterator.hasNext()) {
						pairs = iterator.next();
						// Each key is passed to getItem as the item's position; the quantities
						// stored as values are not read here.
						int key = pairs.getKey();
						list.add((GoodsBriefInfo) fragment.goodsAdapter.getItem(key));
					}

					Intent intent = new Intent();
					intent.setClass(fragment.context, SubmitOrderActivity.class);
					// The list goes in as Serializable, so its GoodsBriefInfo items must be
					// serializable when the intent is delivered.
					intent.putExtra("list", (Serializable) list);
					intent.putExtra("shopid", fragment.shopId);
					intent.putExtra("ordersNum", fragment.goodsAdapter
							.getTotalCount());
					intent.putExtra("totalPrice", fragment.goodsAdapter
							.getTotalPrice());
					// Request code 30 is what the fragment's result handling must match to
					// recognise this reply.
					fragment.startActivityForResult(intent, 30);
				}
			}
			break;
		}
	}

}
