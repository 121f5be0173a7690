/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator, not the library. The served library 2.4.1
 * does not compile against current Android (its IcsLinearLayout). Here it is a strip of text tabs,
 * one per page title of a support-v4 ViewPager: tapping a tab selects its page, and the selected
 * tab (bold, white on blue) follows the pager.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView {

	private static final int SELECTED_BACKGROUND = 0xFF33B5E5;
	private static final int SELECTED_TEXT = Color.WHITE;
	private static final int NORMAL_TEXT = 0xFF444444;
	private static final int TAB_PADDING_DP = 12;
	private static final float TAB_TEXT_SIZE_SP = 16f;

	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager's page changes.
	 */
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces whatever listener the pager had and forwards no page events, whereas the
		// library's indicator offers setOnPageChangeListener to pass them on.
		viewPager.setOnPageChangeListener(new PageListener());

		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager without an adapter gives an empty strip here, whereas the library's setViewPager
		// throws IllegalStateException.
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_DP, getResources()
						.getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
			tab.setPadding(padding, padding, padding, padding);
			tab.setClickable(true);
			tab.setOnClickListener(new TabClickListener(i));
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
			tab.setBackgroundColor(selected ? SELECTED_BACKGROUND
					: Color.TRANSPARENT);
			if (selected && tab.getWidth() > 0) {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth())
						/ 2, 0);
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {

		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(position);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
