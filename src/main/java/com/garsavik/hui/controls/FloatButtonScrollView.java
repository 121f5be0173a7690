/*
 * Forwards every scroll change to a single OnScrollListener, passing only the new vertical offset.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position on every scroll, so a screen can float a
 * button over it.
 */
public class FloatButtonScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public FloatButtonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept: a new call replaces the old one, and null stops the reporting.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener may be unset, since scrolling can start before any screen calls
		// setOnScrollListener.
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}

	public static interface OnScrollListener {
		void onScroll(int scrollY);
	}
}
