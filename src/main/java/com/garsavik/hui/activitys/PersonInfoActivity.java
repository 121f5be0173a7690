/*
 * Runs the personal center screen, which switches between a logged-in view (greeting, avatar, card
 * and favourite counts, logout entry) and a logged-out view (welcome text, register area)
 * according to App.hasSessionId(). Its state comes from static App fields, so onStart and onResume
 * re-read them each time the screen returns. Child screens open with request codes 20 (register),
 * 40 (login) and 30 (profile edit), and onActivityResult acts only when the result code equals the
 * request code. Logging out clears the App session fields first and then sends the logout request
 * in the background.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.LoginManager;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.controls.RoundImageView;
import com.garsavik.hui.models.PersonalInfo;
import com.garsavik.hui.models.PersonalInfoData;
import com.umeng.analytics.MobclickAgent;

public class PersonInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Created with this activity and registered in onCreate for the login-step and avatar-change
	 * broadcasts; onDestroy unregisters it, so the two calls must stay paired.
	 */
	private BroadcastReceiver loginReceiver = new PersonInfoReceiver(this);
	/**
	 * Points at the most recently created instance so code outside this class can reach it; set in
	 * onCreate.
	 */
	public static Context activityContext = null;
	
	TextView userNameText;
	Button loginButton;
	RelativeLayout logoutLayout;
	RelativeLayout vipCardsLayout, favouritesLayout, moodLayout, ordersLayout, myInfoLayout;
	LinearLayout registerRootLayout;
	TextView vipCardsNumText, favouritesNumText;
	Button registerButton;
	RoundImageView userImage;
	ImageView moodTipsImage;
	/**
	 * Holds the background task that sends the logout request; the logout branch of onClick
	 * replaces it on each logout.
	 */
	HttpRequestTask requestTask = null;
	
	private void initViews() {
		registerRootLayout = (LinearLayout) findViewById(R.id.activity_mine_register_root);
		userImage = (RoundImageView) findViewById(R.id.mine_user_img);
		userNameText = (TextView) findViewById(R.id.personInfoUserText);
		loginButton = (Button) findViewById(R.id.loginBtn);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutBtn);
		registerButton = (Button) findViewById(R.id.activity_mine_registerBtn);
		favouritesLayout = (RelativeLayout)findViewById(R.id.favourites_btn);
		myInfoLayout = (RelativeLayout)findViewById(R.id.activity_mine_my_info);
		myInfoLayout.setOnClickListener(this);
		vipCardsLayout = (RelativeLayout)findViewById(R.id.activity_mine_my_vip_cards);
		loginButton.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		vipCardsLayout.setOnClickListener(this);
		favouritesLayout.setOnClickListener(this);
		vipCardsNumText = (TextView)findViewById(R.id.activity_mine_my_vip_cards_num);
		favouritesNumText = (TextView)findViewById(R.id.activity_mine_my_favourites_num);
		moodLayout = (RelativeLayout) findViewById(R.id.my_mood_btn);
		moodLayout.setOnClickListener(this);
		ordersLayout = (RelativeLayout) findViewById(R.id.my_orders_btn);
		ordersLayout.setOnClickListener(this);
		moodTipsImage = (ImageView) findViewById(R.id.activity_mine_mood_tips_new);
	}
	
	/**
	 * Copies the vip card and favourite counts from App.personalInfoData into the two labels with
	 * a 个 suffix, so a count of 3 shows as 3个. A null data object or a null count leaves the label
	 * as it was, which after logout is the empty text set by showLoggedOutState.
	 */
	private void showPersonalData() {
		PersonalInfoData personalInfoData = App.personalInfoData;
		if(personalInfoData != null){
			if(personalInfoData.getNumOfVipCards() != null){
				vipCardsNumText.setText(personalInfoData.getNumOfVipCards()+"个");
			}
			if(personalInfoData.getNumOfFavorites() != null){
				favouritesNumText.setText(personalInfoData.getNumOfFavorites()+"个");
			}
		}
	}
	
	/**
	 * Prefers the avatar cached in App.avatarBitmap; otherwise it reads user_img.png through
	 * AppUtils and caches the result there, so later calls skip the file read. If neither source
	 * gives a bitmap, the view keeps the image it already had.
	 */
	final void loadUserImage() {
		Bitmap userImageBitmap = App.avatarBitmap;
		if(userImageBitmap != null) {
			userImage.setImageBitmap(userImageBitmap);
		} else {
			Bitmap bitmap = AppUtils.loadBitmapFromSdcard("user_img.png");
			if(bitmap != null) {
				userImage.setImageBitmap(bitmap);
				App.avatarBitmap = bitmap;
			}
		}
	}
	
	public void showLoggedInState() {
		if (App.hasSessionId()) {
			String phoneNum = App.getSavedAccount(this).getPhone();
			PersonalInfo info = App.personalInfo;
			if(info != null) {
				setUserText("你好：" + info.getNickName());
			} else {
				// Keeps characters 0-2 and 7-10 and masks the middle four, so the 11-digit number
				// 13800001111 reads 138****1111.
				setUserText("你好：" + phoneNum.substring(0, 3)
						+ "****" + phoneNum.substring(7, 11));
			}
			// The login button doubles as logout while a session exists; onClick decides by
			// checking the session, not by reading this label.
			loginButton.setText("注销");
			
			showPersonalData();
			
			registerRootLayout.setVisibility(View.GONE);
			findViewById(R.id.activity_mine_register_divider).setVisibility(View.GONE);
			userImage.setVisibility(View.VISIBLE);
			logoutLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setUserText(String text) {
		userNameText.setText(text);
	}
	
	/**
	 * Clears the session itself, so showing this state always leaves App without a session. It
	 * then restores the welcome text, empties both count labels, and swaps the avatar and logout
	 * entry for the register area.
	 */
	public void showLoggedOutState() {
		App.clearSessionId();
		setUserText(this.getString(R.string.welcometuan));
		loginButton.setText("登录");
		
		vipCardsNumText.setText("");
		favouritesNumText.setText("");
		
		registerRootLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.activity_mine_register_divider).setVisibility(View.VISIBLE);
		userImage.setVisibility(View.GONE);
		logoutLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Register flow: RegisterActivity finishes with result 20 and passes on the phone and pwd
		// extras it received. They are used here to log in unless a session already exists.
		if (20 == resultCode && 20 == requestCode) {
			if(!App.hasSessionId()){
				LoginManager.getInstance()
						.setCredentials(
								this,
								data.getStringExtra("phone"),
								data.getStringExtra("pwd"))
						.validateAndLogin();
			}
		}
		// 修改昵称
		if(30 == requestCode && 30 == resultCode) {
			String nickname = data.getStringExtra("username");
			setUserText("你好：" + nickname);
		}
		// Request 40 is the login screen; returning with result 40 reloads the avatar from
		// App.avatarBitmap or the saved file.
		if (40 == requestCode && 40 == resultCode) {
			loadUserImage();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.activity_mine_registerBtn:
			i.setClass(this, RegisterActivity.class);
			// Request code 20 pairs with the register branch in onActivityResult, and 40 below
			// pairs with the avatar reload.
			startActivityForResult(i, 20);
			break;
		case R.id.loginBtn:
			if (!App.hasSessionId()) {
				i.setClass(this, LoginActivity.class);
				startActivityForResult(i, 40);
				break;
			}
			// While logged in the button reads 注销 and logs out as the logout entry does.
			onClick(logoutLayout);
			break;
		case R.id.activity_mine_my_info:
			if(App.hasSessionId()) {
				i.setClass(this, CompletePersonalInfoActivity.class);
				// Code 30 brings back the new nickname in the username extra.
				startActivityForResult(i, 30);
			}
			break;
		case R.id.activity_mine_my_vip_cards:
			if(App.hasSessionId()) {
				i.setClass(this, MyVIPCardsActivity.class);
				startActivity(i);
			} else {
				DialogUtil.showToast(this, "您还没有登录，无法查看会员卡哦~");
			}
			break;
		case R.id.favourites_btn:
			if(App.hasSessionId()) {
				i.setClass(this,FavouritesActivity.class);
				startActivity(i);
			} else {
				DialogUtil.showToast(this, "您还没有登录，无法查看收藏哦~");
			}
			break;
		case R.id.my_orders_btn:
			if(App.hasSessionId()) {
				i.setClass(this, MyOrdersActivity.class);
				startActivity(i);
			} else {
				DialogUtil.showToast(this, "您还没有登录，无法查看心情哦~");
			}
			break;
		case R.id.my_mood_btn:
			// Tapping the mood entry clears App.dataLoaded and hides the tips image, even without
			// a session. onStart and onResume show the image again only once App.dataLoaded is
			// true.
			App.dataLoaded = false;
			moodTipsImage.setVisibility(View.GONE);
			if(App.hasSessionId()) {
				i.setClass(this, MyMoodActivity.class);
				startActivity(i);
			} else {
				DialogUtil.showToast(this, "您还没有登录，无法查看心情哦~");
			}
			break;
		case R.id.logoutBtn:
			if (App.hasSessionId()) {
				// App.personalInfo and App.personalInfoData are nulled so a later
				// showLoggedInState does not show the previous user's name or counts. The avatar
				// then resets to the bundled default image.
				App.clearSessionId();
				App.personalInfo = null;
				App.personalInfoData = null;
				showLoggedOutState();
				userImage.setImageResource(R.drawable.img_user);
				requestTask = null;
				if(requestTask == null) {
					requestTask = new HttpRequestTask(this, false);
				}
				if(!requestTask.getStatus().equals(AsyncTask.Status.RUNNING)){
					// The logout URL is sent after local state is already cleared, so the screen
					// shows the logged-out state whatever the request returns.
					requestTask.execute(ApiEndpoints.getLogoutUrl());
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// Matches the LoginStep1Successed and ChangeUserImageFinished actions for loginReceiver.
		IntentFilter filter = new IntentFilter("com.garsavik.hui.action.LoginStep1Successed");
		filter.addAction("com.garsavik.hui.action.LoginStep1Successed");
		filter.addAction("com.garsavik.hui.action.ChangeUserImageFinished");
		this.registerReceiver(this.loginReceiver, filter);
		activityContext = this;
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// onStart has already refreshed the session views. onResume repeats that and also reloads
		// the avatar, which onStart does not do.
		loadUserImage();
		if(App.dataLoaded) {
			moodTipsImage.setVisibility(View.VISIBLE);
		}
		if (App.hasSessionId()) {
			showLoggedInState();
		} else {
			showLoggedOutState();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		if(App.dataLoaded) {
			moodTipsImage.setVisibility(View.VISIBLE);
		}
		if (App.hasSessionId()) {
			showLoggedInState();
		} else {
			showLoggedOutState();
		}
		super.onStart();
	}
}
