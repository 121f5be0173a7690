/*
 * Robolectric shadow that takes over LocalActivityManager's launching so that ActivityGroup pages
 * run in tests. Each page id maps to one ActivityController. startActivity reuses, replaces or
 * creates the page and records it as current, and getCurrentActivity and getActivity answer from
 * that record.
 */
package com.garsavik.hui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric cannot launch an ActivityGroup's embedded activities (LocalActivityManager goes
 * through ActivityThread). This plays Android's part: each page is started as a child of the
 * group, and an existing page is kept or, with FLAG_ACTIVITY_CLEAR_TOP, started anew.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@RealObject
	private LocalActivityManager realObject;

	/**
	 * One controller per page id. The map belongs to each shadow, so pages last as long as their
	 * LocalActivityManager.
	 */
	private final Map<String, ActivityController<? extends Activity>> pages = new HashMap<String, ActivityController<? extends Activity>>();
	private Activity current;

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		ActivityController<? extends Activity> page = pages.get(id);
		if (page != null) {
			// filterEquals compares action, data, type, component and categories but not extras,
			// so an intent that differs only in its extras reuses the open page.
			if (page.getIntent().filterEquals(intent) && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				current = page.get();
				return current.getWindow();
			}
			// The replaced page is taken through pause, stop and destroy before its id is given a
			// new page.
			page.pause().stop().destroy();
		}
		// The group activity is read from LocalActivityManager's private mParent field, since the
		// shadow has no other link to it.
		Activity parent = ReflectionHelpers.getField(realObject, "mParent");
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			page = Robolectric.buildActivity(type, intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
		shadowOf(page.get()).setParent(parent);
		// Not made visible: the group shows the page's decor view in its own layout.
		page.create().start().postCreate(null).resume().postResume();
		pages.put(id, page);
		current = page.get();
		return current.getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current;
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> page = pages.get(id);
		// An unknown id gives null.
		return page == null ? null : page.get();
	}
}
