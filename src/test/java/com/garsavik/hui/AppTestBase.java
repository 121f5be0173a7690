/*
 * Base class for the app's Robolectric tests. Before each test it points ApiConfig at a server and
 * wipes the app state that Robolectric does not reset. It also offers helpers that drive
 * activities as Android would. Background work is awaited with waitFor, which pumps the main
 * looper until a condition holds. start, tab, child and next build activities from intents, and
 * texts collects what a screen shows so tests can assert on it or print it.
 */
package com.garsavik.hui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.crypto.CryptoUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.HuiServer;

/**
 * Starts the server replacement for each test (in-process, on a free port, or the one the
 * hui.server.port setting names) and points the app at it, as the run does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public abstract class AppTestBase {

	protected HuiServer server;

	@Before
	public void startServer() throws Exception {
		// An empty hui.server.port starts the in-process server on port 0, which lets the system
		// choose a free port. Any other value uses a server already listening on that local port,
		// and server then stays null.
		String port = System.getProperty("hui.server.port", "");
		if (port.isEmpty()) {
			server = HuiServer.start(0);
			ApiConfig.setBaseUrl(server.getBaseUrl());
		} else {
			ApiConfig.setBaseUrl("http://127.0.0.1:" + port + "/");
		}
		// Clearing the session id and the shared client's cookies makes every test start logged
		// out. The cast requires HttpUtils' client to be a DefaultHttpClient.
		App.clearSessionId();
		((DefaultHttpClient) HttpUtils.getClient()).getCookieStore().clear();
		// Robolectric resets Android's state between tests, not the app's own static fields.
		App.personalInfo = null;
		App.personalInfoData = null;
		App.avatarBitmap = null;
		App.schoolList = null;
		App.clientId = null;
		App.lastLocation = null;
		App.dataLoaded = false;
		// ORMLite keeps its helper, and so the last test's database, in a static field.
		OpenHelperManager.setHelper(null);
		// The app keeps its images under the host's real /sdcard/huihui/img.
		File[] images = new File("/sdcard/huihui/img").listFiles();
		// listFiles returns null when the folder does not exist, which the loop condition checks
		// before reading the length.
		for (int i = 0; images != null && i < images.length; i++) {
			images[i].delete();
		}
	}

	@After
	public void stopServer() {
		// Only the in-process server is stopped; an external one keeps running from test to test.
		if (server != null) {
			server.stop();
		}
	}

	/** Logs in as the app does (LoginManager), with a fresh session. */
	protected static void login(String phone) {
		// The old session is dropped first, so hasSessionId turns true only once this login has
		// answered.
		App.clearSessionId();
		((DefaultHttpClient) HttpUtils.getClient()).getCookieStore().clear();
		LoginManager.login(RuntimeEnvironment.getApplication(), phone, "hui123456");
		waitFor("login " + phone, App::hasSessionId);
	}

	/** Registers a user with an empty profile and the password hui123456, as the register screens do. */
	protected void register(String phone) throws Exception {
		// Type "r" requests a registration code for the phone, which the test then reads from the
		// in-process server with getVerificationCode.
		HttpUtils.postFormPairs(ApiEndpoints.getVerificationUrl(), new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("type", "r"));
		// The password is sent as the md5 of the app key joined with md5Prefix of the plain
		// password.
		String record = CryptoUtils.md5(CryptoUtils.getAppKey(RuntimeEnvironment.getApplication())
				+ CryptoUtils.md5Prefix("hui123456"));
		HttpUtils.postFormPairs(ApiEndpoints.getRegisterUrl(), new BasicNameValuePair("phone", phone),
				new BasicNameValuePair("password", record),
				new BasicNameValuePair("registerCode", server.getVerificationCode(phone)));
	}

	protected static void waitForToast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text does not end
		// the wait.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the main looper until the condition holds (the app's threads and tasks answer). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is ten seconds of wall-clock time; when it passes, the assertion fails and
		// names what was awaited.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			// Idling runs whatever the app's threads posted to the main looper, and the 20 ms
			// sleep gives those threads time to make progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more idle runs anything posted in the same step that made the condition true, so the
		// caller sees the updated UI.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start, post-create, resume and visible.
		return controller.setup().get();
	}

	/**
	 * Robolectric keeps a TabActivity's tabs in its own TabHost and starts none of their
	 * activities: this starts the tab's activity from its spec, with the tab activity as parent,
	 * as Android's TabHost would.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T tab(TabActivity main, String tag) {
		// The tab's spec holds the intent that Android would launch; Robolectric only records it.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return child(main, intent);
	}

	/** Starts an activity embedded in the given parent (a tab or an ActivityGroup page). */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T child(Activity parent, Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			// The parent is set before setup, so getParent already answers during onCreate.
			shadowOf(controller.get()).setParent(parent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that the given one started last, started as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// Reading the intent consumes it, so the same start is not returned twice. The activity
		// returned is a new instance built from that intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return start(type, intent);
	}

	/** Every text a view tree shows, in order. */
	protected static List<String> texts(View view) {
		List<String> result = new ArrayList<String>();
		collect(view, result);
		return result;
	}

	private static void collect(View view, List<String> result) {
		// An invisible or gone view hides its whole subtree, so its children are skipped too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews as well, so their labels and typed text are
		// collected; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			result.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Children are visited depth first, so the texts follow the tree's order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), result);
			}
		}
	}

	protected static void print(Activity activity) {
		// Writes to standard output for reading test logs; nothing asserts on it.
		System.out.println("== " + activity.getClass().getSimpleName() + ": "
				+ texts(activity.getWindow().getDecorView()));
	}
}
