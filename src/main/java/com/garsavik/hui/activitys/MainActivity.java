/*
 * Hosts four tab activities in one TabHost and uses a row of radio buttons as the visible tab bar.
 * Tab i is tied by position to TAB_TAGS[i], tabActivities[i] and radioIds[i], so the three arrays
 * must keep the same order and at least TAB_TAGS.length entries. onCreate registers the new-mood
 * receiver, builds the tabs, creates the gesture and touch helpers, then runs a one-time update
 * check and a background new-mood request. The back key is intercepted: it first closes the home
 * tab's dropdown if one is open, and otherwise needs a second press to end the session and the
 * process.
 */
package com.garsavik.hui.activitys;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.garsavik.hui.App;
import com.garsavik.hui.PendingTransition;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.UpdateChecker;
import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.api.ApiEndpoints;

/*
 * 主窗口继承自TabActivity
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements
OnCheckedChangeListener {
	
	/**
	 * Tags used both when adding tabs and when switching to them; the array's length also sizes
	 * tabIntents and radioButtons.
	 */
	final static String[] TAB_TAGS = { "home_tab", "school_tab",
		"person_tab", "more_tab" };

	private TabHost tabHost;
	private Intent tabIntents[];

	private RadioButton[] radioButtons;
	
	ImageView moreTipsView;
	/**
	 * Built with the activity as its context, registered in onCreate and unregistered in
	 * onDestroy, so the two calls stay paired.
	 */
	private BroadcastReceiver newMoodReplyReceiver = new MainNewMoodReplyReceiver(this);
		
	@SuppressWarnings("rawtypes")
	private Class[] tabActivities = { 
			HomeActivity.class,
			SchoolActivity.class, 
			PersonInfoActivity.class,
			MoreActivity.class };

	private int radioIds[] = { R.id.radio_home, R.id.radio_school,
			R.id.radio_person_info, R.id.radio_more };

	/**
	 * Holds the TabHost index of the last tab opened through a radio check; it is updated only in
	 * onCheckedChanged.
	 */
	int currentTab = 0;
	
	/**
	 * Starts at 0, so the first back press always shows the toast, because the current time minus
	 * 0 is far above 2000.
	 */
	private long lastBackPressTime = 0;
	
	/**
	 * Makes checkUpdate do its work at most once per activity instance.
	 */
	private boolean updateChecked = false;
	
	ImageView mineTipsView;
	
	
	/**
	 * The indicator is empty because the radio buttons, not the TabHost's own widget, show the tab
	 * bar.
	 */
	private TabSpec createTabSpec(final String tag, final Intent activityContent) {
		TabSpec tabSpec = tabHost.newTabSpec(tag);
		tabSpec.setContent(activityContent).setIndicator("");
		return tabSpec;
	}

	/**
	 * setChecked fires onCheckedChanged only when the radio was not already checked, so the
	 * explicit setCurrentTabByTag still switches the tab when it was.
	 */
	private void selectTab(int index) {
		radioButtons[index].setChecked(true);
		tabHost.setCurrentTabByTag(TAB_TAGS[index]);
	}
	
	@SuppressWarnings("unused")
	void switchTabWithAnimation(int index, boolean isRightOut) {
		if (!isRightOut) {
			getTabHost().getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.out_to_right));
			selectTab(index);
			getTabHost().getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.in_from_left));
		} else {
			getTabHost().getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.out_to_left));
			selectTab(index);
			getTabHost().getCurrentView().startAnimation(
					AnimationUtils.loadAnimation(this, R.anim.in_from_right));
		}
	}
	
	/**
	 * tabHost must be assigned before addTab, and radioButtons must be filled before selectTab(0),
	 * which indexes into it.
	 */
	private void initTabs() {
		tabHost = getTabHost();

		tabIntents = new Intent[TAB_TAGS.length];
		for (int i = 0; i < TAB_TAGS.length; i++) {
			tabIntents[i] = new Intent(this, tabActivities[i]);
		}

		radioButtons = new RadioButton[TAB_TAGS.length];
		
		moreTipsView = (ImageView) findViewById(R.id.radio_more_tips_imageview);
		mineTipsView = (ImageView) findViewById(R.id.radio_mine_tips_imageview);
		for (int i = 0; i < TAB_TAGS.length; i++) {
			radioButtons[i] = (RadioButton) findViewById(radioIds[i]);
			radioButtons[i].setOnCheckedChangeListener(this);
			tabHost.addTab(createTabSpec(TAB_TAGS[i], tabIntents[i]));
		}
		
		// Opens the home tab and checks its radio at startup.
		selectTab(0);
	}
	
	final void showMineTips() {
		mineTipsView.setVisibility(View.VISIBLE);
	}
	
	private void hideMineTips() {
		mineTipsView.setVisibility(View.GONE);
	}
	
	/**
	 * Index 2 is the person tab. The handlers for the other tabs clear this radio by hand so that
	 * it does not stay checked alongside theirs.
	 */
	private void uncheckPersonRadio() {
		radioButtons[2].setChecked(false);
	}
	
	/**
	 * Does the reverse of uncheckPersonRadio: when the person tab is picked, every other radio is
	 * cleared.
	 */
	private void uncheckOtherRadios() {
		for (int i = 0; i < radioButtons.length; i++) {
			if (i != 2) {
				radioButtons[i].setChecked(false);
			}
		}
	}
	
	/**
	 * Two presses within 2000 ms exit the app. Pressing at 0 ms shows the toast, pressing again at
	 * 1500 ms exits, and pressing at 2500 ms would only toast again. On exit, the logout thread
	 * starts only while a session exists, before the session is cleared, and System.exit ends the
	 * process.
	 */
	private void handleBackExit() {
		if ( System.currentTimeMillis() - lastBackPressTime > 2000 ) {
			Toast.makeText(this, "再按一次退出汇惠", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			if ( App.hasSessionId() ) {
				new MainLogoutThread(MainActivity.this).start();
			}
			App.clearSessionId();
			ShareSDK.stopSDK(this);
			finish();
			System.exit(0);
		}
	}
	
	/*
	 * 发送后台请求
	 */
	private void requestNewMoodCheck() {
		// The result is handled by MainNewMoodCallback, and no progress indicator is requested for
		// this startup check.
		HttpRequestTask newMoodTask = new HttpRequestTask(this, false);
		newMoodTask.setListener(new MainNewMoodCallback(this));
		newMoodTask.execute(ApiEndpoints.getCheckNewMoodUrl());
	}
	
	/*
	 * 检测更新
	 */
	public void checkUpdate() {
		// ApiConfig.hasNewVersion is read right after the call, so the "more" tip appears only if
		// the flag is already set at that moment.
		if ( !updateChecked ) {
			UpdateChecker.checkUpdate(this, false);
			if ( ApiConfig.hasNewVersion ) {
				moreTipsView.setVisibility(View.VISIBLE);
			}
			updateChecked = true;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event, whether down or up, is consumed and never reaches super. An open home
		// dropdown is closed first.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.getCurrentActivity() instanceof HomeActivity) {
				HomeActivity activity = (HomeActivity) this
						.getCurrentActivity();
				if (activity.isDropDownOpen()) {
					activity.onBackPressed();
					return true;
				}
			}
			// Only the first down event counts toward exit, so the up event or a held key is never
			// taken as the second press.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				handleBackExit();
			}
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The unchecking done inside these cases fires this method again with isChecked false;
		// that call is ignored, which stops the cascade.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_home:
				tabHost.setCurrentTabByTag(TAB_TAGS[0]);
				uncheckPersonRadio();
				break;
			case R.id.radio_school:
				tabHost.setCurrentTabByTag(TAB_TAGS[1]);
				uncheckPersonRadio();
				break;
			case R.id.radio_person_info:
				tabHost.setCurrentTabByTag(TAB_TAGS[2]);
				uncheckOtherRadios();
				hideMineTips();
				break;
			case R.id.radio_more:
				tabHost.setCurrentTabByTag(TAB_TAGS[3]);
				// Opening the "more" tab clears the new-version tip.
				moreTipsView.setVisibility(View.GONE);
				uncheckPersonRadio();
				break;
			}
			currentTab = tabHost.getCurrentTab();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The receiver stays registered for this activity's life and is unregistered in onDestroy.
		// The action string must match the one used by the broadcaster.
		IntentFilter intentFilter = new IntentFilter("com.garsavik.hui.action.NewMoodReply");
		registerReceiver(newMoodReplyReceiver, intentFilter);
		
		initTabs();
		
		gestureDetector = new GestureDetector(new MainFlingListener(this));
		touchListener = new MainTouchListener(this);
		
		checkUpdate();
		requestNewMoodCheck();
	}
	
	@Override
	protected void onPause() {
		// Applies a one-time enter animation stored in PendingTransition, with no exit animation,
		// and only when both values are non-zero. The reset means the stored animation is used
		// only once.
		if ( PendingTransition.enterAnim != 0 && PendingTransition.exitAnim != 0 ) {
			super.overridePendingTransition(PendingTransition.enterAnim, 0);
			PendingTransition.reset();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMoodReplyReceiver);
		super.onDestroy();
	}

	GestureDetector gestureDetector;
	OnTouchListener touchListener;
	
	
	
}
