package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.ListView;

/**
 * Unchecks every favourite in the list. Only has an effect in edit mode.
 */
class FavouritesUnselectAllClickListener implements View.OnClickListener {
	final FavouritesActivity activity;

	FavouritesUnselectAllClickListener(FavouritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ListView list = activity.listView.getRefreshableView();
		// List positions run ahead of adapter indexes by the header rows.
		int first = list.getHeaderViewsCount();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			list.setItemChecked(first + i, false);
		}
	}
}
