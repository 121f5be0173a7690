/*
 * Collects notification text and sends it for the organization whose id arrives in the "groupid"
 * extra. onCreate reads the extra, looks up the views and binds the submit button to
 * clickListener, and submit starts a PublishNotificationThread that reports back through handler.
 * groupId, informText and handler are package-visible so those helper classes can reach them.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Form for sending a notification to the organization given by the "groupid" extra.
 */
public class PublishStudentNotificationActivity extends Activity {

	String groupId;
	EditText informText;
	Button submitButton;

	/**
	 * Field initializers run before onCreate, so handler and clickListener exist before any view
	 * has been looked up.
	 */
	Handler handler = new PublishNotificationHandler(this);

	View.OnClickListener clickListener = new PublishNotificationClickListener(this);

	/**
	 * Each call starts a new thread, which reports through handler.
	 */
	final void submit(String inform) {
		new PublishNotificationThread(this, inform).start();
	}

	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_student_notification);

		// Null when the starting intent has no "groupid" extra.
		groupId = getIntent().getStringExtra("groupid");

		informText = (EditText) findViewById(R.id.publish_notification_text);
		submitButton = (Button) findViewById(R.id.publish_notification_submit);
		submitButton.setOnClickListener(clickListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics SDK can tell when this screen is
		// left and entered again.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
