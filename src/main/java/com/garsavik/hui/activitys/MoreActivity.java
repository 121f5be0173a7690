/*
 * Settings-style screen with two switches, one for showing images on wifi and one for push, plus
 * rows for inviting friends and rating the app. Both rows share a single MoreClickListener. It
 * also shows the installed version and a new-version tip, and has handlers for checking for
 * updates, clearing caches, and opening the about and feedback screens. These handlers take a
 * View, so the layout can bind them as click handlers. shareApp builds and shows a OneKeyShare
 * dialog that includes a location.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garsavik.hui.App;
import com.garsavik.hui.CacheManager;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.garsavik.hui.UpdateChecker;
import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.controls.SlipButton;
import com.garsavik.hui.controls.SlipButton.OnChangedListener;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends Activity {
	
	SlipButton wifiImageSwitch;
	SlipButton pushSwitch;
	
	RelativeLayout inviteFriendsLayout;
	TextView localVersionText;
	
	ImageView localVersionTipsView;
	
	RelativeLayout rateAppLayout;
	
	Location currentLocation;
	
	/**
	 * Returns App.lastLocation when one is known, and otherwise a fixed fallback coordinate. It
	 * never returns null, so the null check in shareApp always passes.
	 */
	private Location getShareLocation() {
		if (App.lastLocation != null) {
			return App.lastLocation;
		} else {
			Location commonLocation = new Location("location");
			commonLocation.setLatitude(34.2295272873);
			commonLocation.setLongitude(108.92390728);
			return commonLocation;
		}
	}
	
	final void shareApp() {
		OnekeyShare oks = new OnekeyShare();

		oks.setNotification(R.drawable.ic_launcher, getApplicationContext()
				.getString(R.string.app_name));
		oks.setTitle("汇惠--面向学生的电子会员卡APP");
		oks.setTitleUrl("http://share-app.example");
		oks.setText("我在使用汇惠，汇你所需，惠及你我，你也来试试吧，下载地址：http://share-app.example/");
		oks.setImageUrl("http://share-app.example/Public/product/1.png");
		oks.setUrl("http://share-app.example");
		oks.setComment("我在使用汇惠，汇你所需，惠及你我，你也来试试吧，下载地址：http://share-app.example/");
		oks.setSite(getApplicationContext().getString(R.string.app_name));
		oks.setSiteUrl("http://share-app.example");
		currentLocation = getShareLocation();
		if (currentLocation != null) {
			// 定位经纬度
			oks.setLatitude((float) currentLocation.getLatitude());
			oks.setLongitude((float) currentLocation.getLongitude());
		}
		oks.setSilent(false);
		oks.setCallback(new MoreShareCallback(this));
		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * The listeners are created during field initialisation, which runs before onCreate, so they
	 * exist when onCreate attaches them.
	 */
	OnChangedListener wifiImageListener = new MoreWifiImageSwitchListener(this);
	
	OnChangedListener pushListener = new MorePushSwitchListener(this);
	
	/**
	 * checkUpdate with true returns false when no newer version is found, and then the "latest
	 * version" toast is shown. The tip icon is hidden in both cases.
	 */
	public void check_new(View view) {
		if (!UpdateChecker.checkUpdate(this, true)) {
			DialogUtil.showToast(this, "已经是最新版本~");
		}
		localVersionTipsView.setVisibility(View.GONE);
	}
	
	/**
	 * Removes the shoplist.db database and clears the image and data caches, then confirms with a
	 * toast.
	 */
	public void clean_cache(View view) {
		CacheManager.deleteDatabase(getApplicationContext(), "shoplist.db");
		CacheManager.clearImageCache(getApplicationContext());
		CacheManager.clearDataCache(getApplicationContext());
		DialogUtil.showToast(this, "缓存已清除");
	}
	
	View.OnClickListener clickListener = new MoreClickListener(this);
	
	public void goto_about(View view) {
		startActivity(new Intent(this, AboutActivity.class));
	}
	
	public void goto_feedback(View view) {
		startActivity(new Intent(this, FeedbackActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		wifiImageSwitch = (SlipButton) findViewById(R.id.showImageInWifiBtn);
		wifiImageSwitch.setOnChangedListener(wifiImageListener);
		wifiImageSwitch.setChecked( App.isShowImageInWifi(this) );
		
		pushSwitch = (SlipButton) findViewById(R.id.open_push_slipbutton);
		pushSwitch.setOnChangedListener(pushListener);
		// The push switch is set to on at every create; no stored setting is read here.
		pushSwitch.setChecked(true);
		
		inviteFriendsLayout = (RelativeLayout) findViewById(R.id.activity_invite_friends);
		inviteFriendsLayout.setOnClickListener(clickListener);
		
		localVersionText = (TextView) findViewById(R.id.activity_more_local_version);
		// Prefixes the installed version name, so "1.2" becomes "v1.2". If the package lookup
		// fails, the text keeps its layout default.
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			versionName = "v" + versionName;
			localVersionText.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		localVersionTipsView = (ImageView) findViewById(R.id.activity_more_local_version_tips_new);
		// The new-version tip is tied to the same ApiConfig.hasNewVersion flag that MainActivity uses
		// for its "more" tip.
		if ( ApiConfig.hasNewVersion ) {
			localVersionTipsView.setVisibility(View.VISIBLE);
		}
		
		rateAppLayout = (RelativeLayout) findViewById(R.id.activity_invite_rate_app);
		rateAppLayout.setOnClickListener(clickListener);
	}
	
	/**
	 * The MobclickAgent pause and resume calls are paired so that the analytics session matches
	 * the screen's visibility.
	 */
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
