/*
 * Opens the phone dialer with the loaded shop's number when the phone view is tapped.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShopDetailOldPhoneListener implements View.OnClickListener {

    final ShopDetailActivityOld activity;

    ShopDetailOldPhoneListener(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        if (activity.shopDetails != null
                && activity.shopDetails.getPhoneNo() != null
                && !"".equals(activity.shopDetails.getPhoneNo())) {
            Intent it = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + activity.shopDetails.getPhoneNo()));
            activity.startActivity(it);
        }
    }
}
