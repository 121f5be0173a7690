/*
 * Does nothing on click; the held FavouritesActivity is stored but never touched.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class FavouritesEmptyClickListenerC implements View.OnClickListener {
    final FavouritesActivity activity;
    FavouritesEmptyClickListenerC(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //不需要点击
    }
}
