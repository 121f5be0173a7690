/*
 * Lists orders, each row showing shop name, goods name, unit price, order time and amount;
 * setOrders replaces the data and addOrders appends a further batch, and both refresh the list.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderInfo> orders;

	public OrdersAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.orders = new ArrayList<OrderInfo>();
	}

	/**
	 * Stores the caller's list itself, so addOrders later appends into that same list object.
	 */
	public void setOrders(List<OrderInfo> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	/**
	 * Appends in the given order after the existing entries, so earlier rows keep their positions.
	 */
	public void addOrders(List<OrderInfo> otherOrders) {
		for (int i = 0; i < otherOrders.size(); i++)
			orders.add(otherOrders.get(i));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderInfoHolder holder;

		if (convertView == null) {
			holder = new OrderInfoHolder();
			convertView = inflater.inflate(R.layout.myorders_list_item, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.myorders_list_item_shopname);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.myorders_list_item_goodsname);
			holder.priceView = (TextView) convertView.findViewById(R.id.myorders_list_item_price);
			holder.timeView = (TextView) convertView.findViewById(R.id.myorders_list_item_time);
			holder.amountView = (TextView) convertView.findViewById(R.id.myorders_list_item_num);
			
			convertView.setTag(holder);
		} else {
			holder = (OrderInfoHolder) convertView.getTag();
		}

		OrderInfo order = orders.get(position);

		// A null entry leaves the row's texts untouched, so a recycled row keeps whatever it
		// showed before.
		if (order != null) {
			// Formatting example: shop "A", price 12 and amount 2 give "(A)", "12元/份" and "2份".
			holder.titleView.setText("(" + order.getShopName() + ")");
			holder.subtitleView.setText(order.getGoodsName());
			holder.priceView.setText(order.getPrice() + "元/份");
			holder.timeView.setText(order.getTime());
			holder.amountView.setText(order.getAmount() + "份");
		}

		return convertView;
	}
}
