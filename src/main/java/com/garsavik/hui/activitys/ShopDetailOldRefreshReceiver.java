/*
 * Reloads the old detail activity's shop details for its current shopId whenever a registered
 * broadcast arrives, ignoring the intent's contents.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopDetailOldRefreshReceiver extends BroadcastReceiver {

    final ShopDetailActivityOld activity;

    ShopDetailOldRefreshReceiver(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.requestShopDetail(false, activity.shopId);
    }
}
