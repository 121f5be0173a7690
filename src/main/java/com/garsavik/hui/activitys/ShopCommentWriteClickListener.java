/*
 * Opens the comment editor for the shop whose comments are listed, passing its id under "shopid".
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class ShopCommentWriteClickListener implements View.OnClickListener {

    final ShopCommentListActivity activity;

    ShopCommentWriteClickListener(ShopCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, EditCommentActivity.class);
        intent.putExtra("shopid", activity.shopId);
        activity.startActivity(intent);
    }

}
