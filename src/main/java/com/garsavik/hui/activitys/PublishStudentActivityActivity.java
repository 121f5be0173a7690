/*
 * Drives a form for publishing a student activity under a group id taken from the groupid extra.
 * Field text is kept as a draft in the activity_publish_draft preferences: loadDraft fills the
 * form in onCreate, and saveDraft stores it on every onStop. Button clicks go to
 * PublishActivityClickListener, which is built around this activity and can call its package-level
 * methods. Publishing runs on a separate PublishActivityThread, and image picking is delegated to
 * ImagePicker, whose result is fed in through onActivityResult.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.ImagePicker;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.LoginPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class PublishStudentActivityActivity extends Activity {
	TextView nameText, introText, timeText, addrText, 
			organizerText, propertyText, detailText;
	Button pickImageButton, submitButton, saveDraftButton, clearButton;
	ImageView activityImage;
	
	View.OnClickListener clickListener = new PublishActivityClickListener(this);
	
	Handler handler = new PublishActivityHandler(this);
	String groupId;
	
	LoginPopupWindow loginPopup;
	
	// 选取图片
	ImagePicker imagePicker;
	// 选取的图片
	Bitmap pickedBitmap;
	
	/**
	 * Writes all seven fields under fixed keys with commit, which writes synchronously, so the
	 * draft is stored before onStop returns. loadDraft reads the same keys, so any key change must
	 * be made in both methods.
	 */
	final void saveDraft() {
		String intro = introText.getText().toString();
		String name = nameText.getText().toString();
		String time = timeText.getText().toString();
		String addr = addrText.getText().toString();
		String organizer = organizerText.getText().toString();
		String prop = propertyText.getText().toString();
		String detail = detailText.getText().toString();
		SharedPreferences share = getSharedPreferences("activity_publish_draft", MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("intro", intro);
		editor.putString("title", name);
		editor.putString("activitytime", time);
		editor.putString("addr", addr);
		editor.putString("organizer", organizer);
		editor.putString("property", prop);
		editor.putString("detail", detail);
		editor.commit();
	}
	
	final void publishActivity(String groupId) {
		PublishActivityThread thread = new PublishActivityThread(this, groupId);
		thread.start();
	}
	
	/**
	 * Missing keys default to an empty string, so the first launch shows an empty form.
	 */
	private void loadDraft() {
		SharedPreferences share = getSharedPreferences("activity_publish_draft", MODE_PRIVATE);
		String intro = share.getString("intro", "");
		String name = share.getString("title", "");
		String time = share.getString("activitytime", "");
		String addr = share.getString("addr", "");
		String organizer = share.getString("organizer", "");
		String prop = share.getString("property", "");
		String detail = share.getString("detail", "");
		introText.setText(intro);
		nameText.setText(name);
		timeText.setText(time);
		addrText.setText(addr);
		organizerText.setText(organizer);
		propertyText.setText(prop);
		detailText.setText(detail);
	}
	
	/**
	 * Only the views are cleared, not the stored draft. The next onStop saves the empty fields and
	 * so overwrites the draft.
	 */
	final void clearInput() {
		introText.setText("");
		nameText.setText("");
		timeText.setText("");
		addrText.setText("");
		organizerText.setText("");
		propertyText.setText("");
		detailText.setText("");
		activityImage.setImageBitmap(null);
	}
	
	private void initViews() {
		nameText = (TextView) findViewById(R.id.publish_activity_name);
		introText = (TextView) findViewById(R.id.publish_activity_intro);
		timeText = (TextView) findViewById(R.id.publish_activity_time);
		addrText = (TextView) findViewById(R.id.publish_activity_addr);
		organizerText = (TextView) findViewById(R.id.publish_activity_organizer);
		propertyText = (TextView) findViewById(R.id.publish_activity_prop);
		detailText = (TextView) findViewById(R.id.publish_activity_detail);
		pickImageButton = (Button) findViewById(R.id.publish_activity_pick_img_btn);
		pickImageButton.setOnClickListener(clickListener);
		activityImage = (ImageView) findViewById(R.id.publish_activity_image);
		submitButton = (Button) findViewById(R.id.publish_activity_submit);
		submitButton.setOnClickListener(clickListener);
		saveDraftButton = (Button) findViewById(R.id.publish_activity_save_draft);
		saveDraftButton.setOnClickListener(clickListener);
		clearButton = (Button) findViewById(R.id.publish_activity_clear_btn);
		clearButton.setOnClickListener(clickListener);
	}
	
	/**
	 * When a login popup exists, back only dismisses it if it is showing; finish is reached only
	 * when no popup was created.
	 */
	public void activity_back(View view) {
		if (loginPopup != null) {
			if (loginPopup.isShowing()) {
				loginPopup.dismiss();
			}
		} else {
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the picker, whatever the request code, and pickedBitmap is
		// refreshed from it afterwards.
		imagePicker.onActivityResult(requestCode, resultCode, data);
		pickedBitmap = imagePicker.getBitmap();
		super.onActivityResult(requestCode, resultCode, data);
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_student_activity);
		initViews();
		// Built after initViews, because it takes the image view and pick button that initViews
		// looks up.
		imagePicker = new ImagePicker(this, activityImage, pickImageButton);
		Intent intent = getIntent();
		// Null when the caller sends no groupid extra.
		groupId = intent.getStringExtra("groupid");
		loadDraft();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without a session the login popup comes up over the form, once the window can hold it.
		if (!App.hasSessionId()) {
			loginPopup = new LoginPopupWindow(this);
			loginPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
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
	@Override
	protected void onStop() {
		// Saving here covers leaving the screen by back, by home or for another activity, because
		// each of these stops it.
		saveDraft();
		super.onStop();
	}
}
