/*
 * Opens SearchActivity from the home screen with "shop" as the search_type extra. The tapped view
 * is not examined.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener{
    
	final HomeActivity activity;
	
	SearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Always a shop search.
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("search_type", "shop");
        activity.startActivity(intent);
    }
}
