/*
 * Dispatches the three buttons of the publish-activity form by view id: save draft, clear inputs,
 * or validate and submit. Submission goes ahead only when all seven text fields are non-empty, and
 * then calls the activity's publish method with its group id.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class PublishActivityClickListener implements View.OnClickListener {
	private final PublishStudentActivityActivity activity;

	PublishActivityClickListener(final PublishStudentActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.publish_activity_save_draft:
			this.activity.saveDraft();
			break;
		case R.id.publish_activity_clear_btn:
			this.activity.clearInput();
			break;
		// PublishActivityThread reads these same seven fields again when it builds the request, so
		// adding a field means changing both places.
		case R.id.publish_activity_submit:
			String intro = this.activity.introText.getText().toString();
			String name = this.activity.nameText.getText().toString();
			String time = this.activity.timeText.getText().toString();
			String addr = this.activity.addrText.getText().toString();
			String organizer = this.activity.organizerText.getText().toString();
			String property = this.activity.propertyText.getText().toString();
			String detail = this.activity.detailText.getText().toString();
			// Only an exactly empty string fails here; a field holding just spaces counts as
			// filled. On failure a toast is shown and nothing is sent.
			if(intro.equals("") || name.equals("") || time.equals("") || addr.equals("") || organizer.equals("") || property.equals("") || detail.equals("")) {
				DialogUtil.showToast(activity, "请填写完整的活动信息~");
			}else {
				this.activity.publishActivity(this.activity.groupId);
			}
			break;
		}
	}
}
