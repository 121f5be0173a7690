package com.garsavik.hui.adapters;

import android.widget.TextView;

import com.garsavik.hui.controls.IndexButton;

public class GoodsViewHolder {

    final ShopDetailGoodsListAdapter adapter;

    public GoodsViewHolder(ShopDetailGoodsListAdapter adapter){
        this.adapter = adapter;
    }

    TextView nameView,priceView;
    IndexButton countButton;

    /**
     * Empties the name and price texts; the count button is left unchanged.
     */
    public void clear(){
        nameView.setText(null);
        priceView.setText(null);
    }
}
