/*
 * Exercises the More tab, the update check and the APK download service, push messages and the
 * upload of the client id. ApiConfig keeps the version state and the base URL in static fields.
 * resetApp clears the version fields before each test, and a test that changes the base URL
 * restores it. Helpers tap views with real touch events, confirm the app's custom alert dialog,
 * and launch the app from the splash screen, waiting for the version check before moving on to
 * MainActivity. Services are built directly with Robolectric and their start command is called,
 * after which the notification manager or App's preferences are polled for the outcome.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.services.UpdateAppService;
import com.garsavik.hui.services.UploadClientIDService;
import com.igexin.b.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The More tab, the update check and download, push messages and the client id. */
public class MoreJobsTest extends AppTestBase {

	private Application app;

	@Before
	public void resetApp() {
		// These ApiConfig fields are static, so without this reset a version found by one test
		// would carry into the next. A latestVersionCode of 0 is also the value launch waits to
		// see change.
		app = RuntimeEnvironment.getApplication();
		ApiConfig.localVersionCode = 0;
		ApiConfig.latestVersionCode = 0;
		ApiConfig.latestVersionFeatures = "";
		ApiConfig.hasNewVersion = false;
		a_2.a().b(app);
		// Mounted external storage lets the download write its file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Marks the app as already opened once, so a launch starts from a later run rather than a
		// first one.
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	/** A finger tap on a view. */
	static void tap(View v) {
		// Both events share the down time t, and the up event comes 50 ms later at the same point
		// (5,5). The view therefore sees a full press and release, which switches that react to
		// touch events need; performClick would not give them that.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/** Taps the confirm button of the latest AlertDialogUtil dialog and returns its message. */
	static String confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The message is read before the click, since confirming dismisses the dialog.
		String text = ((TextView) d.getWindow().findViewById(R.id.alert_content)).getText().toString();
		d.getWindow().findViewById(R.id.btn_confirm).performClick();
		return text;
	}

	/** The file UpdateAppService downloads to. */
	private File apkFile() {
		// For example, the path is the external storage directory, then ApiConfig.downloadDir,
		// then app_name followed by ".apk".
		return new File(new File(Environment.getExternalStorageDirectory(), ApiConfig.downloadDir),
				app.getString(R.string.app_name) + ".apk");
	}

	/** Starts the app from its launcher and waits until the version check has answered. */
	private MainActivity launch() {
		SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		// The version check answers on another thread. Idling the main looper for two seconds then
		// lets the splash screen's delayed switch run, and next fails if MainActivity was not
		// started.
		waitFor("version check", () -> ApiConfig.latestVersionCode > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return next(splash, MainActivity.class);
	}

	@Test
	public void moreTabSettingsCacheShareRateFeedbackAboutAndAgreement() throws Exception {
		login("13800000001");
		MainActivity main = start(MainActivity.class, new Intent());
		MoreActivity more = tab(main, "more_tab");

		tap(more.wifiImageSwitch);
		assertTrue(App.isShowImageInWifi(app));
		// Push off, then on: the stand-in starts again and hands the app its client id.
		tap(more.pushSwitch);
		tap(more.pushSwitch);
		waitFor("client id", () -> App.getClientId(app) != null);

		// One cached file, one database and one image in memory give clean_cache each kind of data
		// to remove, and each is checked as gone.
		File cached = new File(app.getCacheDir(), "shops.json");
		new FileOutputStream(cached).close();
		app.openOrCreateDatabase("shoplist.db", Context.MODE_PRIVATE, null).close();
		ImageLoader.getInstance().getMemoryCache().put("img_4x4", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		more.clean_cache(null);
		assertFalse(cached.exists());
		assertFalse(app.getDatabasePath("shoplist.db").exists());
		assertNull(ImageLoader.getInstance().getMemoryCache().get("img_4x4"));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		more.inviteFriendsLayout.performClick();
		Intent share = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real share intent under EXTRA_INTENT, and that intent's text must
		// name the app.
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("汇惠"));
		more.rateAppLayout.performClick();
		assertEquals("market://details?id=com.garsavik.hui", shadowOf(more).getNextStartedActivity().getDataString());

		more.goto_feedback(null);
		FeedbackActivity feedback = next(more, FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feedback_text)).setText("希望多些商家");
		((EditText) feedback.findViewById(R.id.feedback_contact)).setText("qq 10001");
		feedback.send_feedback(null);
		waitFor("feedback", () -> "谢谢您的反馈~".equals(ShadowToast.getTextOfLatestToast()));
		feedback.call_service(null);
		// The dialer prompt must be confirmed first; only then is the ACTION_DIAL intent started.
		assertEquals("确定要拨打客服电话吗？", confirm());
		Intent dial = shadowOf(feedback).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02988888888", dial.getDataString());

		more.goto_about(null);
		assertTrue(texts(next(more, AboutActivity.class).getWindow().getDecorView()).contains("版本 v1.0"));
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		register.userAgreementText.performClick();
		UserAgreementActivity agreement = next(register, UserAgreementActivity.class);
		assertTrue(agreement.agreementText.getText().toString().contains("用户协议"));
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndOfferedForInstall() {
		MainActivity main = launch();
		// launch found a newer version, so both the tab tip and the version tip in More are
		// visible.
		assertEquals(View.VISIBLE, main.moreTipsView.getVisibility());
		MoreActivity more = tab(main, "more_tab");
		assertEquals(View.VISIBLE, more.localVersionTipsView.getVisibility());
		more.check_new(null);
		assertTrue(confirm().contains("发现新版本"));

		// Confirming the update dialog starts UpdateAppService. Its intent is reused for both
		// service runs below.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), intent.getComponent().getClassName());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With the server out of reach, the download says it failed.
		String base = ApiEndpoints.getApkDownloadUrl().replace("Public/app.apk", "");
		ApiConfig.setBaseUrl("http://127.0.0.1:1/");
		Robolectric.buildService(UpdateAppService.class, intent).create().startCommand(0, 1);
		waitFor("failed download", () -> "下载失败".equals(
				shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
		ApiConfig.setBaseUrl(base);

		// A second instance with the same intent, after the base URL is back, downloads the APK
		// for real.
		UpdateAppService update = Robolectric.buildService(UpdateAppService.class, intent).create().get();
		// A killed process brings the service back with its intent, not a null one.
		assertEquals(Service.START_REDELIVER_INTENT, update.onStartCommand(intent, 0, 1));
		waitFor("download", () -> "下载完成,点击安装。".equals(
				shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertTrue(apkFile().length() > 0);
		// Tapping the finished notification starts an install of the downloaded file, so both its
		// MIME type and its path are checked.
		Intent install = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apkFile().getPath(), install.getData().getPath());
	}

	@Test
	public void noUpdateIsOfferedWhenTheVersionIsNotHigher() throws Exception {
		// Installed: the seeded release's version. A package left from an earlier download.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		// Creates the download folder and an empty package file there. The check below must delete
		// it once it finds that no newer version exists.
		apkFile().getParentFile().mkdirs();
		new FileOutputStream(apkFile()).close();
		MainActivity main = launch();
		// The installed versionCode of 2 is not below the server's latest, so no tip is shown.
		assertEquals(View.GONE, main.moreTipsView.getVisibility());
		MoreActivity more = tab(main, "more_tab");
		more.check_new(null);
		assertEquals("已经是最新版本~", ShadowToast.getTextOfLatestToast());
		assertFalse(apkFile().exists());
	}

	private void push(String payload) {
		// The broadcast action is built from the package name and limited to the app's own
		// package. The payload goes in as UTF-8 bytes, and idling the main looper runs the
		// receiver before push returns.
		Intent intent = new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName());
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushHandsOnTheClientIdAndShowsPayloads() {
		login("13800000001");
		// Clearing here makes the next started service the one triggered by the client id.
		shadowOf(app).clearStartedServices();
		a_2.a().a(app);
		waitFor("client id", () -> App.clientId != null);
		Intent upload = shadowOf(app).getNextStartedService();
		assertEquals(UploadClientIDService.class.getName(), upload.getComponent().getClassName());
		UploadClientIDService service = Robolectric.buildService(UploadClientIDService.class, upload).create().get();
		// The upload service also asks for its intent to be redelivered if the process is killed.
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(upload, 0, 1));
		waitFor("client id uploaded", () -> App.isClientIdUploaded(app));
		// Started again after that upload (a later login): it uploads again.
		App.saveClientIdUploaded(app, false);
		// A new start id after the flag was cleared must upload again, rather than being skipped
		// as already done.
		service.onStartCommand(upload, 0, 2);
		waitFor("client id uploaded again", () -> App.isClientIdUploaded(app));

		MainActivity main = start(MainActivity.class, new Intent());
		// A mood message only shows the tip on the Mine tab.
		push("{\"type\":\"mood\"}");
		assertEquals(View.VISIBLE, main.mineTipsView.getVisibility());

		// An activity message posts notification 1, titled with the payload's title. Tapping it
		// opens the detail screen for the payload's id.
		push("{\"id\":\"301\",\"title\":\"摄影大赛\",\"content\":\"周六开赛\",\"tickerText\":\"新活动\",\"type\":\"activity\"}");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("摄影大赛", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(StudentActivitiesDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("301", open.getStringExtra("activityid"));

		// An updatebaseurl message replaces the base in ApiEndpoints, so every URL built from it
		// changes, such as the login URL and the APK URL.
		push("{\"type\":\"updatebaseurl\",\"content\":\"http://10.0.2.2:8080/\"}");
		assertEquals("http://10.0.2.2:8080/index.php/User/loadin", ApiEndpoints.getLoginUrl());
		assertEquals("http://10.0.2.2:8080/Public/app.apk", ApiEndpoints.getApkDownloadUrl());
	}
}
