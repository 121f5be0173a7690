/*
 * Caches a comment row's views: user name, time, three star ratings and comment text.
 */
package com.garsavik.hui.adapters;

import android.widget.TextView;

public class ShopCommentViewHolder {
    public TextView username;
    public TextView time;
    public TextView serviceAttitudeStar;
    public TextView goodsQualityStar;
    public TextView costPerformanceStar;
    public TextView commentText;
}
