/*
 * Drives a cold start as the user sees it. launch plays the splash screen and, on a first run, the
 * welcome pager. checkMain then opens every tab of MainActivity and waits for the home list to
 * load from the server. The test runs the first-run path and then the later-start path, and the
 * second relies on the state the first one left.
 */
package com.garsavik.hui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garsavik.hui.activitys.HomeActivity;
import com.garsavik.hui.activitys.MainActivity;
import com.garsavik.hui.activitys.SplashActivity;
import com.garsavik.hui.activitys.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start job: the launcher screen, the welcome pages on a first run, then the main screen
 * with its four tabs and the home list filled from the server. Also the README's run.
 */
public class StartTest extends AppTestBase {

	private MainActivity launch(Class<?> expected, boolean firstRun) {
		SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
		print(splash);
		// Moves the main looper's clock on by two seconds, so work the splash screen posted with a
		// delay of up to that long runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		if (firstRun) {
			WelcomeActivity welcome = next(splash, WelcomeActivity.class);
			ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
			// The welcome pager has three pages, and the button is pressed on the last one.
			assertEquals(3, pager.getAdapter().getCount());
			pager.setCurrentItem(2);
			shadowOf(Looper.getMainLooper()).idle();
			print(welcome);
			welcome.findViewById(R.id.welcome_btn).performClick();
			return next(welcome, MainActivity.class);
		}
		return next(splash, MainActivity.class);
	}

	private void checkMain(MainActivity main) {
		for (String tag : new String[] { "school_tab", "person_tab", "more_tab" }) {
			print(tab(main, tag));
		}
		HomeActivity home = tab(main, "home_tab");
		ListView list = (ListView) home.findViewById(R.id.mListView);
		// Header views count as adapter rows, so the list has loaded only once the count goes past
		// them.
		waitFor("the home list", () -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		print(home);
		assertTrue(texts(list).toString(), texts(list).contains("竹园餐厅"));
	}

	@Test
	public void firstRunShowsWelcomeThenMain() {
		checkMain(launch(WelcomeActivity.class, true));
		// A later start skips the welcome pages.
		checkMain(launch(MainActivity.class, false));
	}
}
