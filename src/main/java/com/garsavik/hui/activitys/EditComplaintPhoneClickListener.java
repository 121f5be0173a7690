/*
 * Opens the phone dialer with the service number from string resources when the view is clicked.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garsavik.hui.R;

    class EditComplaintPhoneClickListener implements View.OnClickListener {
        final EditComplaintActivity activity;
        EditComplaintPhoneClickListener(EditComplaintActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            String phoneNumber = activity.getString(R.string.service_phone_number);
            // ACTION_DIAL only fills in the dialer; the user still has to place the call, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
       }
    }
