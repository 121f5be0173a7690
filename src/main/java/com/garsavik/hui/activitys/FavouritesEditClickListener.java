/*
 * Switches the favourites screen between browsing and editing, and uses menuLayout's visibility as
 * the only record of the current mode. enterEditMode and leaveEditMode are static so that
 * FavouritesDeleteClickListener can leave edit mode before deleting. Both change views, so they
 * must run on the main thread.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.ListView;

/**
 * Edit button of the favourites screen. It turns the edit mode on and off: the menu with select
 * all, unselect all and delete is shown while editing. The selection is kept by the list itself
 * (multiple choice mode), and a tap on a row then toggles its check instead of opening the shop.
 */
class FavouritesEditClickListener implements View.OnClickListener {
	final FavouritesActivity activity;

	FavouritesEditClickListener(FavouritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuLayout.getVisibility() == View.VISIBLE) {
			leaveEditMode(activity);
		} else {
			enterEditMode(activity);
		}
	}

	static void enterEditMode(FavouritesActivity activity) {
		ListView list = activity.listView.getRefreshableView();
		// Multiple choice makes the list keep a checked state per position, which the delete and
		// select-all listeners read and write.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Without an item listener a tap only toggles the row's check.
		activity.listView.setOnItemClickListener(null);
		activity.menuLayout.setVisibility(View.VISIBLE);
		activity.editButton.setText("完成");
	}

	/**
	 * Drops the selection and restores the normal tap, which opens the shop.
	 */
	static void leaveEditMode(FavouritesActivity activity) {
		ListView list = activity.listView.getRefreshableView();
		list.clearChoices();
		list.setChoiceMode(ListView.CHOICE_MODE_NONE);
		// Restores the activity's itemClickListener, which was cleared on entering edit mode.
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.menuLayout.setVisibility(View.GONE);
		activity.editButton.setText("编辑");
		// clearChoices does not redraw the rows by itself.
		activity.adapter.notifyDataSetChanged();
	}
}
