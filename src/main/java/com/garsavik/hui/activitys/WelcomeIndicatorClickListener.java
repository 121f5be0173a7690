/*
 * Jumps the welcome pager to the page of the clicked indicator dot and marks that dot selected.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class WelcomeIndicatorClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    WelcomeIndicatorClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each dot must carry its page index as an Integer tag, or the cast fails.
        int pos = (Integer) v.getTag();
        activity.goToPage(pos);
        activity.selectPoint(pos);
    }
}
