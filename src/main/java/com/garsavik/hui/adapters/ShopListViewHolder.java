/*
 * Caches one shop row's views: the clickable indexed image, the VIP and booking icons, the name,
 * the rating bar, the offer statement and the address.
 */
package com.garsavik.hui.adapters;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsavik.hui.controls.IndexImageView;

public class ShopListViewHolder {
    public IndexImageView image;
    public ImageView vipImage;
    public ImageView bookImage;
    public TextView name;
    public RatingBar ratingBar;
    public TextView statement;
    public TextView address;
}
