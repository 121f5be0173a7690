/*
 * Sets the checked state of every adapter row in the list. The one-argument constructor makes a
 * select-all listener, and the subclass passes false to unselect.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.ListView;

/**
 * Checks (or, for the unselect button, unchecks) every favourite in the list. Only has an effect
 * in edit mode.
 */
class FavouritesSelectAllClickListener implements View.OnClickListener {
	final FavouritesActivity activity;
	private final boolean checked;

	FavouritesSelectAllClickListener(FavouritesActivity activity) {
		this(activity, true);
	}

	FavouritesSelectAllClickListener(FavouritesActivity activity, boolean checked) {
		this.activity = activity;
		this.checked = checked;
	}

	@Override
	public void onClick(View v) {
		ListView list = activity.listView.getRefreshableView();
		// List positions run ahead of adapter indexes by the header rows.
		int first = list.getHeaderViewsCount();
		// Example: with one header row and 3 favourites, positions 1, 2 and 3 are set.
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			list.setItemChecked(first + i, checked);
		}
	}
}
