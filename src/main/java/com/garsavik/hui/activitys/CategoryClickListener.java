/*
 * Opens ShopCategoryActivity for whichever of the four home-screen category buttons was tapped,
 * passing the matching entry of ApiConfig.categories under the "category" extra. Button ids map to
 * array indexes in order: food 0, life service 1, entertainment 2, reserve 3.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiConfig;

class CategoryClickListener implements View.OnClickListener {
    
    final HomeActivity activity;
    
    CategoryClickListener(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One intent is built per click. A view id outside the four cases leaves it unused and
        // opens nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.category_food_btn:
                // ApiConfig.categories must hold at least four entries, or the reserve button
                // throws.
                intent.putExtra("category", ApiConfig.categories[0]);
                intent.setClass(activity, ShopCategoryActivity.class);
                activity.startActivity(intent);
                break;
                
            case R.id.category_lifeservice_btn:
                intent.putExtra("category", ApiConfig.categories[1]);
                intent.setClass(activity, ShopCategoryActivity.class);
                activity.startActivity(intent);
                break;
                
            case R.id.category_entertainment_btn:
                intent.putExtra("category", ApiConfig.categories[2]);
                intent.setClass(activity, ShopCategoryActivity.class);
                activity.startActivity(intent);
                break;
                
            case R.id.category_reserve_btn:
                intent.putExtra("category", ApiConfig.categories[3]);
                intent.setClass(activity, ShopCategoryActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
