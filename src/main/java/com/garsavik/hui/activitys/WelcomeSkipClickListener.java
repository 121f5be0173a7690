package com.garsavik.hui.activitys;

import android.view.View;

class WelcomeSkipClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    WelcomeSkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records the first launch as done before going to the main screen.
        activity.markFirstIn();
        activity.goToMain();
    }
}
