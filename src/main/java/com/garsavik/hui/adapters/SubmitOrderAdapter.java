/*
 * Shows the goods of an order being submitted, one row per item with its name, reserved quantity
 * and line total, reusing the generic three-text WallReplyHolder for the row views.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.GoodsBriefInfo;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GoodsBriefInfo> goods;

	public SubmitOrderAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.goods = new ArrayList<GoodsBriefInfo>();
	}

	/**
	 * Keeps the given list itself; rows reflect each item's reserve count at the moment they are
	 * drawn.
	 */
	public void setGoods(List<GoodsBriefInfo> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallReplyHolder holder;

		if (convertView == null) {
			holder = new WallReplyHolder();
			convertView = inflater.inflate(R.layout.order_submit_listview_item, parent, false);
			holder.firstText = (TextView) convertView.findViewById(R.id.order_submit_item_name);
			holder.secondText = (TextView) convertView.findViewById(R.id.order_submit_item_num);
			holder.thirdText = (TextView) convertView.findViewById(R.id.order_submit_item_totalprice);
			

			convertView.setTag(holder);
		} else {
			holder = (WallReplyHolder) convertView.getTag();
		}

		// A single item gets the single drawable; otherwise the first, last and middle rows each
		// get their own, so 3 items give first, middle and last.
		if (1 == goods.size()) {
			convertView.setBackgroundResource(R.drawable.ic_preference_single_normal);
		} else if (2 == goods.size()) {
			if (position == 0)
				convertView.setBackgroundResource(R.drawable.ic_preference_first_normal);
			else
				convertView.setBackgroundResource(R.drawable.ic_preference_last_normal);
		} else {
			if (position == 0)
				convertView.setBackgroundResource(R.drawable.ic_preference_first_normal);
			else if (goods.size() - 1 == position)
				convertView.setBackgroundResource(R.drawable.ic_preference_last_normal);
			else
				convertView.setBackgroundResource(R.drawable.ic_preference_normal);
		}

		GoodsBriefInfo goodsInfo = goods.get(position);
		holder.firstText.setText(goodsInfo.getName());
		holder.secondText.setText(String.valueOf(goodsInfo.getReserveNum()));
		// The line total is the price converted to an Integer times the reserved count, so a price
		// of 12 with 3 reserved shows "36元".
		holder.thirdText.setText(String.valueOf(Integer.valueOf(goodsInfo.getPrice()) * goodsInfo.getReserveNum()) + "元");
		return convertView;
	}
}
