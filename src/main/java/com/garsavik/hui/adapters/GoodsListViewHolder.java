/*
 * Caches the child views of one goods list row so getView can skip repeated findViewById lookups.
 */
package com.garsavik.hui.adapters;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class GoodsListViewHolder {
	public ImageView image;
	public TextView newPrice;
	public TextView oldPrice;
	public TextView info;
	public TextView sold;
	public CheckBox checkBox;
}
