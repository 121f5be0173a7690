/*
 * Caches an order row's name and count texts and its two buttons.
 */
package com.garsavik.hui.adapters;

import android.widget.Button;
import android.widget.TextView;

public class ShopOrderViewHolder {
    TextView goodsName,shopName,countView;
    Button addButton,reduceButton;
}
