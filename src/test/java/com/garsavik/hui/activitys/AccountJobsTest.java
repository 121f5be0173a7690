/*
 * Drives the account screens end to end: registration with a verification code, login from the
 * login screen and from the popup, logout, auto-login at start, password reset and profile
 * editing. Each screen is started by hand rather than by Android. The static helpers therefore
 * type into fields, read the latest dialog and hand a finished activity's result back to its
 * starter. A further helper asks the server whether a session id is still valid, which is how the
 * tests confirm that a logout reached the server.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.LoginManager;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.services.LoginService;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The account jobs: register, log in and out, auto-login, forgotten password, profile. */
public class AccountJobsTest extends AppTestBase {

	/**
	 * The same password AppTestBase.register uses; the accounts these tests log in as accept it.
	 */
	static final String PASSWORD = "hui123456";
	private Application app;

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		com.igexin.b.a_2.a().b(app);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The message of the dialog shown last (AlertDialogUtil), or "". */
	static String dialogText() {
		// An empty result means no dialog was shown or it has no alert_content view, so a waitFor
		// on a message keeps polling.
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.getWindow().findViewById(R.id.alert_content);
		return t == null ? "" : t.getText().toString();
	}

	/** Hands a finished activity's result to the one that started it, and resumes that one. */
	static void returnTo(Activity to, Activity from) {
		// from must already be finishing. Its original intent, result code and result data go to
		// to's onActivityResult, and then to is resumed, as Android does when returning.
		assertTrue(from + " still open", from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(to);
	}

	/** What the server's getProfile answers for the session id (its session check). */
	static String profileAs(String sid) {
		// The given session is swapped in for this one request and restored in finally, even if
		// the request throws, so the caller's login state is unchanged.
		String before = App.getSessionId();
		App.setSessionId(sid);
		try {
			// An empty form; the tests treat an answer containing "error" as the sign that the
			// session has ended.
			return HttpUtils.postForm(ApiEndpoints.getProfileUrl(), new ArrayList<NameValuePair>());
		} finally {
			App.setSessionId(before);
		}
	}

	/** Ends an activity as Android does once it has finished. */
	static void destroy(Activity a) {
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnDestroy(a);
	}

	/** Whether a receiver of the type still gets the action. */
	static boolean receives(Class<? extends BroadcastReceiver> type, String action) {
		// Lists the receivers registered on the application for the action, so false shows the
		// receiver was unregistered.
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action))) {
			if (type.isInstance(r)) {
				return true;
			}
		}
		return false;
	}

	static void typeLogin(LoginActivity login, String phone, String password) {
		type(login, R.id.login_user_edit, phone);
		type(login, R.id.login_passwd_edit, password);
		// Calls the login button's handler directly, passing a null view.
		login.login(null);
	}

	private SetPasswordActivity submitCode(VerificationCodeActivity verify, String code) {
		type(verify, R.id.verification_code_input, code);
		verify.findViewById(R.id.submit_verification_code_btn).performClick();
		SetPasswordActivity set = next(verify, SetPasswordActivity.class);
		type(set, R.id.set_pwd_first_input, "newpass1");
		type(set, R.id.set_pwd_second_input, "newpass1");
		// Two equal passwords must enable the button, so the click below really submits.
		assertTrue(set.submitButton.isEnabled());
		set.submitButton.performClick();
		return set;
	}

	@Test
	public void registerFromTheMineTab() {
		MainActivity main = start(MainActivity.class, new Intent());
		PersonInfoActivity mine = tab(main, "person_tab");
		mine.registerButton.performClick();
		RegisterActivity register = next(mine, RegisterActivity.class);
		type(register, R.id.et_mobileNo, "13800000001");
		register.agreeCheckBox.performClick();
		// The agree box starts checked: the first click unticks it and disables sending, and the
		// second click restores both.
		assertFalse(register.sendCodeButton.isEnabled());
		register.agreeCheckBox.performClick();
		assertTrue(register.sendCodeButton.isEnabled());
		register.sendCodeButton.performClick();
		// 13800000001 is already registered on the server, so the code request is refused with
		// this toast.
		waitFor("used phone", () -> "该号码已经被注册".equals(ShadowToast.getTextOfLatestToast()));

		// 61 seconds of looper time run out the resend countdown, after which the button offers a
		// new code.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取验证码", register.sendCodeButton.getText().toString());
		type(register, R.id.et_mobileNo, "13900000009");
		register.sendCodeButton.performClick();
		waitFor("code screen", () -> shadowOf(register).peekNextStartedActivity() != null);
		VerificationCodeActivity verify = next(register, VerificationCodeActivity.class);
		String code = server.getVerificationCode("13900000009");

		// Chooses a code that cannot equal the real one: 654321 if the server issued 123456,
		// otherwise 123456.
		SetPasswordActivity wrong = submitCode(verify, code.equals("123456") ? "654321" : "123456");
		waitFor("wrong code", () -> dialogText().equals("验证码不匹配"));
		// Editing the first password after both matched disables the submit again.
		type(wrong, R.id.set_pwd_first_input, "newpass2");
		assertFalse(wrong.submitButton.isEnabled());
		// Shown passwords stay text fields.
		wrong.showPasswordCheckBox.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				wrong.firstPasswordInput.getInputType());
		// The wrong-code screen is closed so that the next submit starts its own
		// SetPasswordActivity.
		wrong.finish();

		SetPasswordActivity set = submitCode(verify, code);
		waitFor("registered", set::isFinishing);
		// Results are handed back in the order Android would unwind them: password screen to code
		// screen, then code screen to register screen.
		returnTo(verify, set);
		returnTo(register, verify);
		// Once the code screen is destroyed, its SMS receiver must be gone.
		destroy(verify);
		assertFalse(receives(SmsVerificationReceiver.class, "android.provider.Telephony.SMS_RECEIVED"));
		returnTo(mine, register);
		waitFor("logged in", () -> mine.loginButton.getText().toString().equals("注销"));
		// The new account has an empty profile, so the greeting shows the masked phone:
		// 13900000009 becomes 139****0009.
		assertEquals("你好：139****0009", mine.userNameText.getText().toString());
		assertEquals("13900000009", App.getSavedAccount(app).getPhone());

		// The login button, now 注销, logs out, on the server too.
		String sid = App.getSessionId();
		mine.loginButton.performClick();
		assertEquals("登录", mine.loginButton.getText().toString());
		// The logout request runs in the background, so the old session id is checked until the
		// server refuses it.
		waitFor("logout reaches the server", () -> profileAs(sid).contains("\"error\""));
		destroy(mine);
		// Destroying the mine tab must also unregister its login receiver.
		assertFalse(receives(PersonInfoReceiver.class, "com.garsavik.hui.action.LoginStep1Successed"));
	}

	@Test
	public void logInFromTheLoginScreenAndThePopupThenLogOut() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		PersonInfoActivity mine = tab(main, "person_tab");
		mine.loginButton.performClick();
		LoginActivity login = next(mine, LoginActivity.class);
		typeLogin(login, "13800000002", "wrong-password");
		// The refusal shows as a dialog, and no session is kept.
		waitFor("refused", () -> dialogText().equals("用户名或密码错误"));
		assertFalse(App.hasSessionId());
		typeLogin(login, "13800000002", PASSWORD);
		waitFor("logged in", login::isFinishing);
		returnTo(mine, login);
		// 13800000002 has a nickname on the server, so the greeting uses it instead of the phone.
		assertEquals("你好：李同学", mine.userNameText.getText().toString());
		assertEquals("0个", mine.vipCardsNumText.getText().toString());
		assertEquals("0个", mine.favouritesNumText.getText().toString());

		// Log out on the mine tab: the server ends the session too.
		String sid = App.getSessionId();
		mine.logoutLayout.performClick();
		assertEquals("登录", mine.loginButton.getText().toString());
		waitFor("logout reaches the server", () -> profileAs(sid).contains("\"error\""));

		// The login popup over the publish form.
		PublishStudentActivityActivity publish = start(PublishStudentActivityActivity.class,
				new Intent().putExtra("groupid", "1"));
		// The popup's views are read by position: phone field, password field, then the login
		// button.
		LinearLayout popup = (LinearLayout) publish.loginPopup.getContentView();
		((EditText) popup.getChildAt(0)).setText("13800000003");
		((EditText) popup.getChildAt(1)).setText(PASSWORD);
		popup.getChildAt(2).performClick();
		waitFor("popup login", () -> !publish.loginPopup.isShowing());
		// The new session belongs to 13800000003, whose profile names 王同学.
		assertTrue(profileAs(App.getSessionId()).contains("王同学"));
		// The mine tab greets the account that logged in, not the one before.
		android.app.ActivityThread.currentActivityThread().getInstrumentation().callActivityOnResume(mine);
		// The resumed tab shows 13800000003 masked, not the earlier account's 李同学.
		assertEquals("你好：138****0003", mine.userNameText.getText().toString());

		// The exit logout (second back press) ends it on the server as well.
		String popupSid = App.getSessionId();
		// The thread is started and joined here, so its server call has finished before the check
		// below.
		Thread exit = new MainLogoutThread(main);
		exit.start();
		exit.join();
		assertTrue(profileAs(popupSid).contains("\"error\""));
	}

	@Test
	public void loginIsRefusedForAnUnknownPhone() {
		// A one-element array lets the anonymous receiver store the message that the lambda below
		// reads.
		String[] failure = new String[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				failure[0] = intent.getStringExtra("errorinfo");
			}
		}, new IntentFilter("com.garsavik.hui.action.LoginFailed"));
		// LoginManager is called with no screen at all, so only its failure broadcast is checked.
		LoginManager.login(app, "13899999999", PASSWORD);
		waitFor("refused", () -> failure[0] != null);
		assertEquals("用户名或密码错误", failure[0]);
		assertFalse(App.hasSessionId());
	}

	@Test
	public void startLogsInWithTheSavedAccount() {
		// Any login saves the account.
		LoginManager.login(app, "13800000003", PASSWORD);
		// Waiting for the profile data makes sure the login, and so the saved account, has
		// completed.
		waitFor("first login", () -> App.personalInfoData != null);
		// A new start of the app.
		App.clearSessionId();
		App.personalInfo = null;
		App.personalInfoData = null;
		((DefaultHttpClient) HttpUtils.getClient()).getCookieStore().clear();
		// Services started earlier are dropped, so the next one read is the splash screen's.
		shadowOf(app).clearStartedServices();
		// Marks the first run as done, so the splash skips the welcome pages.
		app.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();

		SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(LoginService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services, so the test builds LoginService with the
		// recorded intent and starts it.
		Robolectric.buildService(LoginService.class, service).create().startCommand(0, 1);
		waitFor("auto-login", () -> App.personalInfoData != null);
		// The splash screen's two seconds pass, and then it opens MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		MainActivity main = next(splash, MainActivity.class);
		PersonInfoActivity mine = tab(main, "person_tab");
		// The auto-login used the saved account 13800000003, so the greeting shows its nickname.
		assertEquals("你好：王同学", mine.userNameText.getText().toString());
		assertEquals("注销", mine.loginButton.getText().toString());
	}

	@Test
	public void forgottenPasswordIsResetWithTheCode() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.forgetPasswordButton.performClick();
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.forget_password_phone, "13800000002");
		assertTrue(forget.getCodeButton.isEnabled());
		forget.getCodeButton.performClick();
		waitFor("code screen", () -> shadowOf(forget).peekNextStartedActivity() != null);
		ResetPasswordInputCodeActivity input = next(forget, ResetPasswordInputCodeActivity.class);
		// The code the server issued for the phone is typed as a user would enter it from the SMS.
		type(input, R.id.reset_pwd_input_code_edit, server.getVerificationCode("13800000002"));
		input.submitButton.performClick();
		ResetPasswordActivity reset = next(input, ResetPasswordActivity.class);
		type(reset, R.id.reset_pwd_first_input, "newpass22");
		type(reset, R.id.reset_pwd_second_input, "newpass22");
		reset.submitButton.performClick();
		waitFor("reset", reset::isFinishing);
		assertEquals("重置成功，请登录", ShadowToast.getTextOfLatestToast());

		// Back on the same LoginActivity, the old password is now refused and the new one logs in.
		typeLogin(login, "13800000002", PASSWORD);
		waitFor("old password refused", () -> dialogText().equals("用户名或密码错误"));
		typeLogin(login, "13800000002", "newpass22");
		waitFor("new password accepted", login::isFinishing);
		assertTrue(App.hasSessionId());
	}

	/**
	 * Native graphics make Bitmap.compress write real JPEG data for the picker to read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void profileIsCompletedAndShownOnTheMineTab() throws Exception {
		// The picker needs mounted storage to store the crop.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start(MainActivity.class, new Intent());
		tab(main, "home_tab");
		// Opening the home tab loads App.schoolList; the pickers below are opened only once it is
		// present.
		waitFor("school list", () -> App.schoolList != null);
		LoginManager.login(app, "13800000001", PASSWORD);
		waitFor("login", () -> App.personalInfoData != null);
		PersonInfoActivity mine = tab(main, "person_tab");
		assertEquals("你好：张社长", mine.userNameText.getText().toString());

		mine.myInfoLayout.performClick();
		CompletePersonalInfoActivity info = next(mine, CompletePersonalInfoActivity.class);
		// The form starts from the logged-in profile, with 13800000001's signature and school.
		assertEquals("摄影让生活更美好", info.signatureEdit.getText().toString());
		assertEquals("西电新校区", info.schoolButton.getText().toString());
		type(info, R.id.complete_personal_info_name, "张同学");
		type(info, R.id.complete_personal_info_sig, "新学期新气象");
		type(info, R.id.complete_personal_info_roomno, "101");
		// Rows 1, 4 and 0 are 西电老校区, 5号楼 and 1区, as the assertion below checks.
		pick(info.schoolButton, 1);
		pick(info.buildingButton, 4);
		pick(info.areaButton, 0);
		assertEquals("西电老校区 5号楼 1区", info.schoolButton.getText() + " " + info.buildingButton.getText()
				+ " " + info.areaButton.getText());

		// The avatar: pick a picture, then the crop screen writes it where the picker reads it.
		info.avatarImage.performClick();
		// Row 0 of the avatar menu starts the gallery pick.
		shadowOf((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.lv_alert_dialog))
				.performItemClick(0);
		IntentForResult pickRequest = shadowOf(info).getNextStartedActivityForResult();
		shadowOf(info).receiveResult(pickRequest.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The picker answers a picked picture by asking for a crop.
		IntentForResult cropRequest = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", cropRequest.intent.getAction());
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// The crop screen is played by writing temp.jpg in external storage, where the picker
		// reads it, so the crop result carries no data.
		try (FileOutputStream out = new FileOutputStream(
				new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(info).receiveResult(cropRequest.intent, Activity.RESULT_OK, null);
		assertTrue(info.avatarChanged);

		info.submitButton.performClick();
		waitFor("saved", info::isFinishing);
		assertEquals("成功修改信息~", ShadowToast.getTextOfLatestToast());
		returnTo(mine, info);
		assertEquals("你好：张同学", mine.userNameText.getText().toString());
		// The app keeps the very bitmap the form chose, not a copy.
		assertSame(info.selectedBitmap, App.avatarBitmap);

		// The server holds the new profile: a new login reads it back.
		App.personalInfoData = null;
		LoginManager.login(app, "13800000001", PASSWORD);
		waitFor("login", () -> App.personalInfoData != null);
		// These values are read back from the server: school row 1 is stored as id 2, the building
		// and area as their labels, and the room as 101.
		assertEquals("张同学|新学期新气象|2|5号楼|1区|101", App.personalInfo.getNickName() + "|"
				+ App.personalInfo.getSignature() + "|" + App.personalInfo.getSchoolid() + "|"
				+ App.personalInfo.getBuilding() + "|" + App.personalInfo.getBuildingarea() + "|"
				+ App.personalInfo.getHouseid());
		// The uploaded avatar is expected on the server at a URL ending in /upload/1.jpg.
		assertTrue(App.personalInfo.getImageUrl(), App.personalInfo.getImageUrl().endsWith("/upload/1.jpg"));
	}

	@Test
	public void profileIsSavedBeforeTheSchoolListIsLoaded() {
		LoginManager.login(app, "13800000001", PASSWORD);
		waitFor("login", () -> App.personalInfoData != null);
		// AppTestBase cleared App.schoolList and nothing here loads it, yet saving must still
		// finish.
		CompletePersonalInfoActivity info = start(CompletePersonalInfoActivity.class, new Intent());
		type(info, R.id.complete_personal_info_name, "张同学");
		info.submitButton.performClick();
		waitFor("saved", info::isFinishing);
		assertEquals("张同学", App.personalInfo.getNickName());
	}

	/** Opens the picker of a profile button and picks the row. */
	private static void pick(TextView button, int row) {
		// Each profile button opens a dialog that lists its choices in lv_alert_dialog.
		button.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.lv_alert_dialog);
		shadowOf(list).performItemClick(row);
	}
}
