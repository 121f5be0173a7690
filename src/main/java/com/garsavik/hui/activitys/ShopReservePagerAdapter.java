/*
 * Supplies the pages of the shop screen: a single detail page when the shop takes no bookings,
 * otherwise a detail page and a reserve page whose order flips when the screen was opened from the
 * booking list. Each new page gets the shop id and the direct-entry flag as arguments. Page titles
 * are reversed in the same case, so each title stays with its page.
 */
package com.garsavik.hui.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 商店详情页的adapter
 * 
 */
class ShopReservePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Holds the page most recently built by getItem, which need not be the page on screen.
	 */
	Fragment currentFragment;
	final ShopDetailReserveActivity activity;

	public ShopReservePagerAdapter(final ShopDetailReserveActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// With bookings the count follows tabTitles, so getItem's two positions expect that array
		// to hold two titles.
		return (!activity.isSupportBook) ? 1 : ShopDetailReserveActivity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		if (activity.isSupportBook) {// 支持预订
			if (position == 0) {
				if (activity.isComeFromBookList) {
					currentFragment = new ShopDetailReserveFragment();
				} else {
					currentFragment = new ShopDetailFragment();
				}
			} else if (position == 1) {
				if (activity.isComeFromBookList) {
					currentFragment = new ShopDetailFragment();
				} else {
					currentFragment = new ShopDetailReserveFragment();
				}
			}
		} else {// 不支持预订
			currentFragment = new ShopDetailFragment();
		}

		// Every page, detail or reserve, receives the same two arguments.
		Bundle bundle = new Bundle();
		bundle.putString("shopid", activity.shopId);
		bundle.putBoolean("isDirectIn", activity.isDirectIn);
		if (currentFragment != null)
			currentFragment.setArguments(bundle);
		return currentFragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Reversed index: with two titles, position 0 takes tabTitles[1] and position 1 takes
		// tabTitles[0], matching the swapped page order.
		if (activity.isComeFromBookList) {
			return ShopDetailReserveActivity.tabTitles[(ShopDetailReserveActivity.tabTitles.length - 1 - position)
					% ShopDetailReserveActivity.tabTitles.length];
		} else {
			return ShopDetailReserveActivity.tabTitles[position % ShopDetailReserveActivity.tabTitles.length];
		}

	}

}
