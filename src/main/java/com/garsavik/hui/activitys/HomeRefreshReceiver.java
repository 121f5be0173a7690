/*
 * On each broadcast it reloads the school list. Only when the shop list is still empty does it
 * load page one; a filled list is left as it is.
 */
package com.garsavik.hui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver {
	
    final HomeActivity activity;
    
    HomeRefreshReceiver(HomeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.fetchSchools();
        if (activity.shopAdapter.getCount() == 0)
            activity.loadPage(1, false);
    }

}
