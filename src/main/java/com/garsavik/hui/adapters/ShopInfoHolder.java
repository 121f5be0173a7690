package com.garsavik.hui.adapters;

import android.widget.TextView;

/**
 * Groups the title, subtitle, phone, address and status text views.
 */
public class ShopInfoHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView phoneView;
    public TextView addressView;
    public TextView statusView;
}
