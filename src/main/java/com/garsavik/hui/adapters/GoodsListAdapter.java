/*
 * Binds goods entries to recycled list rows that show an image, a struck-through old price, a new
 * price and a sold count, plus a checkbox that appears only while the public editMode flag is
 * true. Row views are cached in a GoodsListViewHolder stored as the row's tag, and per-row
 * checkbox states live in a static list that each new adapter replaces.
 */
package com.garsavik.hui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.GoodsDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GoodsDetailsInfo> goods;
	/**
	 * Read on every getView call, so a change shows once the rows are redrawn.
	 */
	public boolean editMode = false;
	private static ArrayList<Boolean> checkedStates;

	public GoodsListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.goods = new ArrayList<GoodsDetailsInfo>();
		checkedStates = new ArrayList<Boolean>();
		initCheckStates();
	}

	/**
	 * Adds one false entry for each goods item present at that moment, then refreshes the list.
	 */
	private void initCheckStates() {
		for (int i = 0; i < goods.size(); i++)
			checkedStates.add(i, false);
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
		GoodsListViewHolder holder;

		if (convertView == null) {
			holder = new GoodsListViewHolder();
			convertView = inflater.inflate(R.layout.editable_listitem, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.edit_favourite_checkBox);
			holder.newPrice = (TextView) convertView.findViewById(R.id.goods_newprice);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.goods_oldprice);
			holder.info = (TextView) convertView.findViewById(R.id.goods_info);
			holder.sold = (TextView) convertView.findViewById(R.id.goods_sold);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
			convertView.setTag(holder);
		} else {
			holder = (GoodsListViewHolder) convertView.getTag();
		}

		if (editMode) {

			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(checkedStates.get(position));
			notifyDataSetChanged();
		} else {

			holder.checkBox.setVisibility(View.GONE);
			notifyDataSetChanged();
		}

		GoodsDetailsInfo goodsInfo = goods.get(position);
		// The value of getImgTestUrl is used here as a drawable resource id.
		holder.image.setImageResource(goodsInfo.getImgTestUrl());
		holder.oldPrice.setText(goodsInfo.getOldPrice() + "元");
		holder.info.setText(goodsInfo.getInfo());
		holder.sold.setText("已售" + goodsInfo.getSoldCount() + "份");
		// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
		// strike-through; for an old price of 30 the row shows a struck "30元" next to "￥" plus the
		// new price.
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.newPrice.setText("￥" + goodsInfo.getPrice());
		return convertView;
	}
}
