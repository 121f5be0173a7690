/*
 * Runs the welcome pager. onCreate creates an empty page list and adapter, then inflates one page
 * for each image in welcomeImages, with its matching background color, attaches the adapter and
 * page-change listener, and sets up the dot indicators. Helper methods used by the listener
 * classes move to a page, highlight a dot, show or hide the enter button, record that the welcome
 * has been seen, and open MainActivity.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WelcomeActivity extends Activity {

	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private ImageView[] pointViews;
	private int currentPoint;

	/**
	 * Out-of-range pages are ignored; with three images the valid range is 0 to 2.
	 */
	final void goToPage(int page) {

		if (page >= 0 && page < welcomeImages.length) {
			viewPager.setCurrentItem(page);
		}

	}

	final void selectPoint(int index) {

		// Choosing the current dot again does nothing; moving from 0 to 2 enables dot 2, disables
		// dot 0 and stores 2.
		if (index >= 0 && index <= welcomeImages.length - 1 && (currentPoint != index)) {

			pointViews[index].setEnabled(true);
			pointViews[currentPoint].setEnabled(false);
			currentPoint = index;

		}

	}

	private void initPager() {

		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter holds this same list object, so the pages added in initPages reach it
		// without being passed again.
		pagerAdapter = new ViewPagerAdapter(this, this, pageViews);

	}

	/**
	 * commit writes synchronously before returning.
	 */
	final void markFirstIn() {
		SharedPreferences preferences = getSharedPreferences("first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	/**
	 * welcomeImages and welcomeColors are read by the same index, so their lengths must match, and
	 * the points layout needs at least that many children.
	 */
	final static int[] welcomeImages = new int[] { R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3, };
	private static final int[] welcomeColors = new int[] { R.color.welcome_color_1, R.color.welcome_color_2,
			R.color.welcome_color_3
	};
	Button enterButton;

	private void initPages() {

		LayoutInflater inflater = getLayoutInflater();
		View pageView;

		for (int i = 0; i < welcomeImages.length; i++) {

			pageView = inflater.inflate(R.layout.welcome_tab, null);

			((ImageView) pageView.findViewById(R.id.image)).setImageBitmap(loadBitmap(welcomeImages[i]));
			((LinearLayout) pageView.findViewById(R.id.root)).setBackgroundResource(welcomeColors[i]);

			// Reassigned on each pass, so after the loop it refers to the last page's button, the
			// one show and hide act on.
			enterButton = (Button) pageView.findViewById(R.id.welcome_btn);
			enterButton.setOnClickListener(new WelcomeEnterClickListener(this));
			pageViews.add(pageView);
		}

		// Attached only after all pages exist, so the adapter reports three pages from the start.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		initPoints();

	}

	private void initPoints() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.points);
		pointViews = new ImageView[welcomeImages.length];

		for (int i = 0; i < welcomeImages.length; i++) {
			pointViews[i] = (ImageView) layout.getChildAt(i);
			pointViews[i].setEnabled(false);
			pointViews[i].setOnClickListener(new WelcomeIndicatorClickListener(this));
			// Each dot's tag holds its page index.
			pointViews[i].setTag(i);
		}

		// Every dot starts disabled, then the first is enabled to match page 0.
		currentPoint = 0;
		pointViews[currentPoint].setEnabled(true);
	}

	final void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing means back from MainActivity does not return to the welcome pages.
		finish();
	}

	public Bitmap loadBitmap(int res) {

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the memory
		// for these full-screen images.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = this.getResources().openRawResource(res);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// A failed close is ignored because the bitmap is already decoded.
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	public void showEnterButton() {
		if (enterButton != null) {
			enterButton.setVisibility(View.VISIBLE);
		}
	}

	public void hideEnterButton() {
		if (enterButton != null) {
			enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);

		initPager();
		initPages();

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
