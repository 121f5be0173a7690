/*
 * Reloads the fragment's shop details for its current shopId whenever a broadcast it is registered
 * for arrives, ignoring the intent's contents.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopDetailFragmentRefreshReceiver extends BroadcastReceiver {

    final ShopDetailFragment fragment;

    ShopDetailFragmentRefreshReceiver(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.requestShopDetails(false, fragment.shopId);
    }
}
