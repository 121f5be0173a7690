package com.garsavik.hui.adapters;

import android.widget.TextView;

/**
 * Groups the name, price and count text views for one item.
 */
public class ShopDetailHolder {
    TextView nameView,priceView,countView;
}
