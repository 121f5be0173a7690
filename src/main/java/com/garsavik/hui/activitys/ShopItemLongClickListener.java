/*
 * Shows the item menu for a long-pressed home list row, using the same minus-one position offset
 * as the tap listener. It returns true so the long press is consumed.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AdapterView;

class ShopItemLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final HomeActivity activity;
    
    ShopItemLongClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        activity.showItemMenu(arg2 - 1);
        return true;
    }

}
