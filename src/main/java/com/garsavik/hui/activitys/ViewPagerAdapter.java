/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each position adds its view to the
 * pager and returns that same view as the page key, and removal detaches it again. The list is
 * stored as given, not copied, so views the caller adds later are counted too.
 */
package com.garsavik.hui.activitys;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	final WelcomeActivity owner;

	Context context;
	private ArrayList<View> pages;

	public ViewPagerAdapter(WelcomeActivity owner, Context context, ArrayList pages) {
		this.owner = owner;
		this.pages = pages;
		this.context = context;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		// A null list reports zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matching by identity works because instantiateItem uses the view itself as the key.
		return view == object;
	}

}
