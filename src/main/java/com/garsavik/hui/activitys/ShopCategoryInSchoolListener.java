/*
 * Switches ShopCategoryActivity to the in-school tab and reloads the shop list from its first
 * page.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.App;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.ArrayList;

class ShopCategoryInSchoolListener implements View.OnClickListener {

    final ShopCategoryActivity activity;

    ShopCategoryInSchoolListener(ShopCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selects tab "1", which is passed as the inoutschool argument of loadData.
        activity.inOutSchool = "1";
        // The other tab's rows are removed at once, so they are not shown while the new page is
        // loading.
        activity.adapter.setShops(new ArrayList<ShopBriefInfo>());
        // Paging restarts from 1, and this reload passes true as the first (showDialog) argument.
        activity.page = 1;
        activity.loadData(true, activity.page, activity.pageLength,
                activity.categoryIndex, App.getSchoolId(activity), activity.inOutSchool, false);
    }

}
