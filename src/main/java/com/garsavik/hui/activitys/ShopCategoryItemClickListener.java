/*
 * Opens the shop detail and reservation screen for a tapped row of the category list. It passes
 * the shop's id and whether the shop supports booking, then slides the new screen in from the
 * right.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.R;
import com.garsavik.hui.models.ShopBriefInfo;

class ShopCategoryItemClickListener implements AdapterView.OnItemClickListener {

    final ShopCategoryActivity activity;

    ShopCategoryItemClickListener(ShopCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long id) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ShopDetailReserveActivity.class);
            // The adapter item is one behind the list position, so tapping position 1 reads item
            // 0. Both extras look the item up again with the same offset.
            intent.putExtra("shopid",
                    ((ShopBriefInfo) activity.adapter.getItem(position - 1)).getShopId());
            intent.putExtra("isSupportBook",
                    ((ShopBriefInfo) activity.adapter.getItem(position - 1)).isSupportBook());

            // Category index 4 also sends "isComeFromBookList" as true. Other categories leave
            // that extra unset.
            if (4 == activity.categoryIndex) {
                intent.putExtra("isComeFromBookList", true);
            }

            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
