/*
 * Feedback screen with a content field and a contact field. send_feedback and call_service take a
 * View and are public, which matches the signature Android needs for layout onClick attributes.
 * Sending starts FeedbackSubmitThread. Calling first shows a confirm dialog whose answer goes to
 * DialClickListener.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity {

	EditText contentEdit;
	EditText contactEdit;
	
	Handler uiHandler = new FeedbackHandler(this);
	
	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.feedback_text);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
	}

	public void activity_back(View v) {
		finish();
	}

	public void call_service(View v) {
		DialogUtil.showConfirmDialog(this,
				getString(R.string.alert_callservice_confirm),
				new DialClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Each tap starts a new submit thread; no input is checked here first.
	 */
	public void send_feedback(View v) {
		new FeedbackSubmitThread(this).start();
	}
}
