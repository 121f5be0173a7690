package com.garsavik.hui.adapters;

import android.widget.TextView;

import com.garsavik.hui.controls.IndexButton;

public class GoodsViewHolder {

    final ShopDetailGoodsListAdapter adapter;

    public GoodsViewHolder(ShopDetailGoodsListAdapter adapter){
        this.adapter = adapter;
    }

    TextView nameView,countView;
    IndexButton reserveButton;

    /**
     * Empties the name and count texts; the reserve button is left unchanged.
     */
    public void clear(){
        nameView.setText(null);
        countView.setText(null);
    }
}
