/*
 * Ignores every click: onClick has an empty body and the stored activity is never read.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class FavouritesEmptyClickListenerA implements View.OnClickListener {
    final FavouritesActivity activity;
    FavouritesEmptyClickListenerA(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //不需要点击
    }
}
