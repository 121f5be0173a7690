/*
 * Click handler for WelcomeActivity's enter button, which leaves the welcome screen for the main
 * one.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class WelcomeEnterClickListener implements View.OnClickListener {
    final WelcomeActivity activity;
    WelcomeEnterClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records the first launch as done before going to the main screen.
        activity.markFirstIn();
        activity.goToMain();
    }
}
