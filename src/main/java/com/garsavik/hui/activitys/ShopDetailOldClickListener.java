/*
 * Routes taps on the older shop-detail activity's action views by view id. Join, favorite and
 * phone are delegated to activity methods. The comment list, comment editor and complaint screens
 * each get the activity's shopId under "shopid". Any other id is ignored.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;

class ShopDetailOldClickListener implements View.OnClickListener {

    final ShopDetailActivityOld activity;

    ShopDetailOldClickListener(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_detail_join_member:
                // isVip is set by ShopDetailOldHandler, true on code 9 and false on code 10. While
                // it is true, the join tap sends nothing.
                if (!activity.isVip) {
                    activity.joinMember(activity.shopId);
                }
                break;
            case R.id.shop_detail_add_favorite:
                // The favorite display is updated elsewhere: ShopDetailOldHandler codes 13 and 14
                // and ShopDetailOldFavoriteCallback change it.
                activity.toggleFavorite();
                break;
            case R.id.shop_detail_comment_list:
                Intent intentComment = new Intent();
                intentComment.setClass(activity, ShopCommentListActivity.class);
                intentComment.putExtra("shopid", activity.shopId);
                activity.startActivity(intentComment);
                break;
            case R.id.shop_detail_edit_comment:
                Intent intentEditComment = new Intent();
                intentEditComment.setClass(activity, EditCommentActivity.class);
                intentEditComment.putExtra("shopid", activity.shopId);
                activity.startActivity(intentEditComment);
                break;
            case R.id.shop_detail_phone_call:
                activity.callShop();
                break;
            case R.id.shop_detail_i_want_complaint:
                Intent intentComplaint = new Intent();
                intentComplaint.setClass(activity, EditComplaintActivity.class);
                intentComplaint.putExtra("shopid", activity.shopId);
                activity.startActivity(intentComplaint);
                break;
            default:
                break;
        }
    }

}
