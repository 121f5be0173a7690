/*
 * Opens the personal info completion screen from the organization detail view, using the activity
 * of the OrgDetailHandler that owns this listener.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

class OpenPersonalInfoListener implements View.OnClickListener {

    final OrgDetailHandler owner;

    OpenPersonalInfoListener(OrgDetailHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // No extras are set, unlike the order flow, which adds isComeFromBookActivity.
        intent.setClass(this.owner.activity, CompletePersonalInfoActivity.class);
        this.owner.activity.startActivity(intent);
    }

}
