/*
 * Routes taps on the shop-detail fragment's action views by view id. Share, join and phone are
 * delegated to fragment methods. The comment list, comment editor and complaint screens each get
 * the fragment's shopId under "shopid". Any other id is ignored.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;

class ShopDetailFragmentClickListener implements View.OnClickListener {

    final ShopDetailFragment fragment;

    ShopDetailFragmentClickListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_detail_share:
                fragment.shareShop();
                break;
            case R.id.shop_detail_join_member:
                // isVip is set by ShopDetailFragmentHandler, true on code 9 and false on code 10.
                // While it is true, the join tap does nothing.
                if (!fragment.isVip) {
                    fragment.joinMember(fragment.shopId);
                }
                break;
            case R.id.shop_detail_comment_list:
                Intent intentComment = new Intent();
                // The fragment's stored context builds the intent, and the fragment itself starts
                // the activity.
                intentComment.setClass(fragment.context, ShopCommentListActivity.class);
                intentComment.putExtra("shopid", fragment.shopId);
                fragment.startActivity(intentComment);
                break;
            case R.id.shop_detail_edit_comment:
                Intent intentEditComment = new Intent();
                intentEditComment.setClass(fragment.context, EditCommentActivity.class);
                intentEditComment.putExtra("shopid", fragment.shopId);
                fragment.startActivity(intentEditComment);
                break;
            case R.id.shop_detail_phone_call:
                fragment.callShop();
                break;
            case R.id.shop_detail_i_want_complaint:
                Intent intentComplaint = new Intent();
                intentComplaint.setClass(fragment.context, EditComplaintActivity.class);
                intentComplaint.putExtra("shopid", fragment.shopId);
                fragment.startActivity(intentComplaint);
                break;
            default:
                break;
        }
    }

}
