/*
 * Click listener that opens LoginActivity from the stored context; DialogUtil attaches it to the
 * confirm button of its login prompt.
 */
package com.garsavik.hui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garsavik.hui.activitys.LoginActivity;

class LoginRedirectListener implements View.OnClickListener {

    /**
     * Serves both as the Intent's source and as the context that starts the activity.
     */
    private final Context context;

    LoginRedirectListener(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
