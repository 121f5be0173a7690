/*
 * Keeps the complaint form in step with the three radio buttons. It sets complaintType from the
 * chosen preset button and shows the free-text field only when "other" is chosen.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.CompoundButton;

class EditComplaintCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final EditComplaintActivity activity;
    EditComplaintCheckedListener(EditComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked state of the buttons is tested in order instead of using buttonView, so the
        // same result follows whichever button fired.
        if (activity.radioButtonService.isChecked()) {
            activity.contentEdit.setVisibility(View.GONE);
            activity.complaintType = activity.radioButtonService.getText().toString();
        } else if (activity.radioButtonQuality.isChecked()) {
            activity.contentEdit.setVisibility(View.GONE);
            activity.complaintType = activity.radioButtonQuality.getText().toString();
        } else if (activity.radioButtonOther.isChecked()) {
            activity.contentEdit.setVisibility(View.VISIBLE);
            activity.contentEdit.setText("");
        }
    }
}
