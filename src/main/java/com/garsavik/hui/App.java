/*
 * Application subclass that keeps process-wide state in static fields and stores small settings in
 * two private SharedPreferences files. The "data" file holds school id, client id, image and
 * upload flags; the "account" file holds saved login details. Save methods update the matching
 * static field where one exists and then commit. The school-id and client-id getters also refresh
 * the static cache as a side effect. Account entries use key names from CryptoUtils.md5, and their
 * values pass through CryptoUtils in both directions. onCreate sets up the shared ImageLoader once
 * for the whole process.
 */
package com.garsavik.hui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;

import com.garsavik.hui.models.LoginAccount;
import com.garsavik.hui.models.PersonalInfo;
import com.garsavik.hui.models.PersonalInfoData;
import com.garsavik.hui.models.SchoolInfo;
import com.garsavik.hui.crypto.CryptoUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.LinkedList;

public class App extends Application {

	/**
	 * Holds "1" until getSchoolId or saveSchoolId replaces it. getSchoolId also falls back to "1"
	 * when nothing is stored.
	 */
	public static String schoolId = "1";
	/**
	 * Kept in memory only and never written to preferences, so it is gone when the process ends.
	 * hasSessionId() reports whether it is set.
	 */
	private static String sessionId = null;
	private static int sessionVersion = 1;
	public static String clientId = null;
	public static PersonalInfo personalInfo = null;
	public static PersonalInfoData personalInfoData = null;
	public static LinkedList<SchoolInfo> schoolList = null;
	public static boolean dataLoaded = false;
	public static Bitmap avatarBitmap = null;
	public static Location lastLocation = null;
	

	public static String getSessionId() {
		return sessionId;
	}

	public static void saveAdsImageVersion(Context context, int version) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				MODE_PRIVATE).edit();
		editor.putInt("adsImageVersion", version);
		editor.commit();
	}

	public static void saveClientId(Context context, String clientID) {
		clientId = clientID;
		SharedPreferences.Editor editor = context.getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		editor.putString("clientID", clientID);
		editor.commit();
	}

	/**
	 * Any exception from the CryptoUtils calls is swallowed before commit runs, so a failed save
	 * leaves the account file unchanged.
	 */
	public static void saveAccount(Context context, String userName,
			String password) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"account", MODE_PRIVATE).edit();
			// Each value is encrypted with a key built from its own field name, and
			// getSavedAccount must rebuild that same key to decrypt it.
			editor.putString(
					CryptoUtils.md5("username"),
					CryptoUtils.encryptWithKey(CryptoUtils.md5Prefix("username"), userName));
			editor.putString(CryptoUtils.md5("pwd"),
					CryptoUtils.encryptWithKey(CryptoUtils.md5Prefix("pwd"), password));
			editor.commit();
		} catch (Exception e) {
		}
	}

	public static void saveShowImageInWifi(Context context, boolean isShow) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		editor.putBoolean("showImageInWifi", isShow);
		editor.commit();
	}

	public static void setSessionId(String value) {
		sessionId = value;
	}

	/**
	 * Returns false when the key was never written, so the setting is off until
	 * saveShowImageInWifi stores true.
	 */
	public static boolean isShowImageInWifi(Context context) {
		boolean isShow = false;
		SharedPreferences sp = context.getSharedPreferences("data",
				MODE_PRIVATE);
		if (sp.contains("showImageInWifi")) {
			isShow = sp.getBoolean("showImageInWifi", isShow);
		}
		return isShow;
	}

	public static void saveSchoolId(Context context, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		schoolId = value;
		editor.putString("schoolid", value);
		editor.commit();
	}

	public static void saveClientIdUploaded(Context context,
			boolean isUploaded) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", MODE_PRIVATE)
				.edit();
		editor.putBoolean("clientIDUploaded", isUploaded);
		editor.commit();
	}

	public static boolean hasSessionId() {
		return sessionId != null;
	}

	public static boolean isClientIdUploaded(Context context) {
		boolean isUploaded = false;
		SharedPreferences sp = context.getSharedPreferences("data",
				MODE_PRIVATE);
		if (sp.contains("clientIDUploaded")) {
			isUploaded = sp.getBoolean("clientIDUploaded", isUploaded);
		}
		return isUploaded;
	}

	/**
	 * Reads the stored id and also refreshes the static clientId. When nothing was saved it
	 * returns null and leaves clientId unchanged.
	 */
	public static String getClientId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("data",
				MODE_PRIVATE);
		String value = null;
		if (sp.contains("clientID")) {
			clientId = sp.getString("clientID", value);
			return sp.getString("clientID", value);
		} else {
			return value;
		}
	}

	public static void clearSessionId() {
		sessionId = null;
	}

	/**
	 * Returns 0 when no version was ever saved. The 1 passed to getInt is never used, because the
	 * key is checked first.
	 */
	public static int getAdsImageVersion(Context context) {
		int version = 0;
		SharedPreferences sp = context.getSharedPreferences("data",
				MODE_PRIVATE);
		if (sp.contains("adsImageVersion")) {
			version = sp.getInt("adsImageVersion", 1);
		}
		return version;
	}

	/**
	 * Returns null both when either entry is missing and when decryption throws, so callers cannot
	 * tell a missing account from an unreadable one.
	 */
	public static LoginAccount getSavedAccount(Context context) {
		try {
			LoginAccount account = null;
			SharedPreferences sp = context.getSharedPreferences("account",
					MODE_PRIVATE);
			if (sp.contains(CryptoUtils.md5("username"))
					&& sp.contains(CryptoUtils.md5("pwd"))) {
				account = new LoginAccount();
				account.setPhone(CryptoUtils.decryptWithKey(CryptoUtils.md5Prefix("username"),
						sp.getString(CryptoUtils.md5("username"), null)));
				account.setPassword(CryptoUtils.decryptWithKey(CryptoUtils.md5Prefix("pwd"),
						sp.getString(CryptoUtils.md5("pwd"), null)));
			}
			return account;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Always overwrites the static schoolId, resetting it to "1" when no value is stored.
	 */
	public static String getSchoolId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("data",
				MODE_PRIVATE);
		if (sp.contains("schoolid")) {
			schoolId = sp.getString("schoolid", "1");
		} else {
			schoolId = "1";
		}
		return schoolId;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// ImageLoader is a process-wide singleton, and starting it here makes it ready before any
		// screen uses it. The config loads images on lower-priority threads and keeps only one
		// size of each image in memory. It names disk-cache files by an MD5 of the image URI and
		// serves the newest requests first.
		ImageLoader.getInstance().init(config);
	}

}
