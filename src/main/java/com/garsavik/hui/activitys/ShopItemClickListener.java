/*
 * Opens ShopDetailReserveActivity for a tapped home list row, passing the shop's id and whether it
 * supports booking.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.models.ShopBriefInfo;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    
    final HomeActivity activity;
    
    ShopItemClickListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ShopDetailReserveActivity.class);
            // The adapter index is the row position minus one, so row 1 gives the first shop. Any
            // exception while building or starting the intent is printed, and nothing opens.
            intent.putExtra("shopid", ((ShopBriefInfo) activity.shopAdapter.getItem(arg2 - 1)).getShopId());
            intent.putExtra("isSupportBook", ((ShopBriefInfo) activity.shopAdapter.getItem(arg2 - 1)).isSupportBook());
            
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
