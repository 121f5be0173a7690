/*
 * A form where the user enters a name and an intro and picks an image for a new organization. The
 * submit and pick-image buttons share one click listener built with this activity.
 * uploadOrganization hands the three values to an AddOrganizationTask thread. Picked images come
 * back through onActivityResult, which passes the result to the ImagePicker bound to imageView and
 * keeps its bitmap in selectedBitmap.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavik.hui.ImagePicker;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class AddNewOrganizationActivity extends Activity {

	TextView nameText;
	TextView introView;
	ImageView imageView;
	Button submitButton;
	Button pickImageButton;
	
	Bitmap selectedBitmap;
	ImagePicker imageSelector;
	
	/**
	 * Field initialisers run before onCreate, so the listener already exists when initViews
	 * attaches it, even though the views are not looked up yet.
	 */
	View.OnClickListener clickListener = new AddOrganizationClickListener(
			this);
	
	Handler uiHandler = new AddOrganizationHandler(this);
	
	private void initViews() {
		nameText = (TextView) findViewById(R.id.add_new_organization_name);
		introView = (TextView) findViewById(R.id.add_new_organization_intro);
		imageView = (ImageView) findViewById(R.id.add_new_organization_image);
		submitButton = (Button) findViewById(R.id.add_new_organization_submit);
		pickImageButton = (Button) findViewById(R.id.add_new_organization_pick_image);
		submitButton.setOnClickListener(clickListener);
		pickImageButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Each call builds and starts a new AddOrganizationTask thread and returns at once.
	 */
	final void uploadOrganization(String name, String intro, Bitmap image) {
		new AddOrganizationTask(this, name, intro, image).start();
	}	

	public void activity_back(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker must handle the result before getBitmap is read, or selectedBitmap would hold
		// no image or the previous one. imageSelector is set in onCreate, which runs before any
		// result is delivered.
		imageSelector.onActivityResult(requestCode, resultCode, data);
		selectedBitmap = imageSelector.getBitmap();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_organization);
		
		initViews();
		
		// Created after initViews because it needs imageView to be found already.
		imageSelector = new ImagePicker(this, imageView, null);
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
}
