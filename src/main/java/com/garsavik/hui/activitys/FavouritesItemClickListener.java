/*
 * Opens the shop detail screen for the tapped favourite. It passes the shop's id and whether it
 * supports booking.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ShopBriefInfo;

class FavouritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavouritesActivity activity;
    FavouritesItemClickListener(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ShopDetailReserveActivity.class);
            // The list position is one ahead of the adapter index, so tapping position 3 opens
            // adapter item 2.
            intent.putExtra("shopid", ((ShopBriefInfo) activity.adapter.getItem(position - 1)).getShopId());
            intent.putExtra("isSupportBook", ((ShopBriefInfo) activity.adapter.getItem(position - 1)).isSupportBook());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
