/*
 * School chooser listener of CompletePersonalInfoActivity. A tap writes the chosen name to
 * schoolButton, marks schoolChosen and dismisses the dialog that holds the list.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.AlertDialogUtil;

/**
 * 下拉列表的点击事件
 */
class CompleteInfoSchoolClickListener implements AdapterView.OnItemClickListener {

	final CompletePersonalInfoActivity activity;

	/**
	 * Must be the array the dialog's list shows, in the same order; a position past its end
	 * throws.
	 */
	private final String[] items;

	private final AlertDialogUtil dialog;

	CompleteInfoSchoolClickListener(final CompletePersonalInfoActivity activity,
			final String[] items, final AlertDialogUtil dialog) {
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items directly, so it must match the list the dialog shows. The flag
		// records that a school was picked.
		activity.schoolButton.setText(items[position]);
		activity.schoolChosen = true;
		dialog.dismiss();
	}

}
