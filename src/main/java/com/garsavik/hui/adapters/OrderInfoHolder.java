/*
 * Public fields let an adapter look up the five views once and reuse them when a row is recycled.
 */
package com.garsavik.hui.adapters;

import android.widget.TextView;

/**
 * Groups the title, subtitle, time, price and amount text views of an order row.
 */
public class OrderInfoHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView priceView;
    public TextView amountView;
}
