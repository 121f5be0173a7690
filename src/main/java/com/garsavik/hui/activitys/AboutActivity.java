/*
 * The about screen. onCreate fills the name and version views, the layout's back control calls
 * activity_back to close the screen, and onResume and onPause report the screen to MobclickAgent.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the app name and the installed version.
 */
public class AboutActivity extends Activity {

	TextView nameText;
	TextView versionText;

	/**
	 * Has the public View-parameter signature that the layout onClick attribute needs; the view
	 * itself is not read.
	 */
	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		nameText = (TextView) findViewById(R.id.about_app_name);
		nameText.setText(R.string.app_name);

		versionText = (TextView) findViewById(R.id.about_version);
		// Shown as "版本 v" plus versionName, as on the more screen. If the package lookup fails,
		// the text keeps its layout default.
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			versionText.setText("版本 v" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call below so the analytics SDK can time the visit to this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
