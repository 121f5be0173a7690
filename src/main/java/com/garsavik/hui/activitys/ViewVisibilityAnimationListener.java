/*
 * Shows the given view when an animation starts and hides it with GONE when the animation ends, so
 * the view is visible only while the animation plays.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.view.animation.Animation;

class ViewVisibilityAnimationListener implements Animation.AnimationListener {

	final ShopDetailReserveFragment fragment;

	private final View target;

	ViewVisibilityAnimationListener(final ShopDetailReserveFragment fragment,
			final View view) {
		this.fragment = fragment;
		this.target = view;
	}

	@Override
	public void onAnimationEnd(Animation a) {
		// GONE also gives up the view's layout space.
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationStart(Animation a) {
		target.setVisibility(View.VISIBLE);
	}
}
