/*
 * Opens RegisterActivity from the switcher's context when a banner page with this listener is
 * tapped and the app holds no session id. With a session the tap does nothing.
 */
package com.garsavik.hui.controls;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.App;
import com.garsavik.hui.activitys.RegisterActivity;

class RegisterRedirectListener implements View.OnClickListener {
    final ImageSwitcherPagerAdapter adapter;

    RegisterRedirectListener(ImageSwitcherPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!App.hasSessionId()) {
            adapter.imageSwitcher.context.startActivity(new Intent(
                    adapter.imageSwitcher.context, RegisterActivity.class));
        }
    }
}
