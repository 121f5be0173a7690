/*
 * Validates and submits the notification form when the submit button is pressed. An empty text
 * shows a toast and returns; otherwise the text goes to the activity's submit method.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class PublishNotificationClickListener implements View.OnClickListener {
	private final PublishStudentNotificationActivity activity;

	PublishNotificationClickListener(final PublishStudentNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.publish_notification_submit:
			String inform = this.activity.informText.getText().toString();
			// Putting the literal first also copes with a null string. Only an exactly empty text
			// is refused; whitespace passes.
			if("".equals(inform)){
				DialogUtil.showToast(activity, "请先填写完整信息~");
				return;
			}
			this.activity.submit(inform);
			break;
		}
	}
}
