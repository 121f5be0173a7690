/*
 * Lists a shop's goods as rows, each with a name, a reserved-count badge and a price button that
 * takes reservation clicks. Each item carries its own reserve count and enabled flag, which
 * getView renders, and clearReserves resets them along with the reserveNums map and totalCount.
 * Row views are reused through a GoodsViewHolder kept in the view tag, and each button's click
 * listener is built with this adapter.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.controls.IndexButton;
import com.garsavik.hui.models.GoodsBriefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailGoodsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<GoodsBriefInfo> goods;
	/**
	 * Handed out live by getReserveNums; clearReserves swaps in a new map rather than emptying
	 * this one, so references taken earlier keep their old entries.
	 */
	HashMap<Integer, Integer> reserveNums = new HashMap<Integer, Integer>();

	ImageView imageView;
	TextView totalView;
	GoodsViewHolder holder;
	FlyAnimationListener callback;
	Context context;

	int totalCount = 0;
	int totalPrice = 0;

	/**
	 * Leaves callback and totalView null; only the three-argument constructor sets them.
	 */
	public ShopDetailGoodsListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.goods = new ArrayList<GoodsBriefInfo>();
	}

	public ShopDetailGoodsListAdapter(Context context, FlyAnimationListener callback, TextView totalView) {
		this.context = context;
		this.callback = callback;
		this.totalView = totalView;
		this.inflater = LayoutInflater.from(this.context);
		this.goods = new ArrayList<GoodsBriefInfo>();
	}

	public HashMap<Integer, Integer> getReserveNums() {
		return reserveNums;
	}

	public void setGoods(List<GoodsBriefInfo> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	public void clearReserves() {
		reserveNums = new HashMap<Integer, Integer>();
		for (GoodsBriefInfo info : goods) {
			info.setReserveNum(0);
			info.setIsReserveEnabled(true);
		}
		totalCount = 0;
		notifyDataSetChanged();
	}

	public void addGoods(List<GoodsBriefInfo> otherGoods) {
		for (int i = 0; i < otherGoods.size(); i++)
			goods.add(otherGoods.get(i));
		notifyDataSetChanged();
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPrice() {
		return totalPrice;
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
		GoodsBriefInfo goodsInfo = goods.get(position);

		if (convertView == null) {
			holder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.shop_goods_list_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.shop_goods_list_item_name);
			holder.countView = (TextView) convertView.findViewById(R.id.shop_goods_list_item_num);
			holder.reserveButton = (IndexButton) convertView.findViewById(R.id.shop_goods_list_item_add_to_order);
			// The button's tag holds the row's count view, making it reachable from the clicked
			// button alone.
			holder.reserveButton.setTag(holder.countView);

			holder.reserveButton.setOnClickListener(new GoodsReserveClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
			holder.clear();
		}

		// A single item uses the single drawable; otherwise the first row gets the first drawable,
		// the last row the last drawable and the rest the middle one, so with 4 items rows 0, 1, 2
		// and 3 get first, middle, middle and last.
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

		

		holder.countView.setText(String.valueOf(goodsInfo.getReserveNum()));
		holder.nameView.setText(goodsInfo.getName());
		holder.reserveButton.setText(goodsInfo.getPrice()+ "元");
		// Index and enabled state are set on every bind because a recycled button may still hold
		// another position's values.
		holder.reserveButton.setIndex(position);
		holder.reserveButton.setEnabled(goodsInfo.getIsReserveEnabled());


		// The badge shows only when at least one unit is reserved.
		if (goodsInfo.getReserveNum() > 0) {
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
