/*
 * Item listener for the area chooser of CompletePersonalInfoActivity. The tapped entry becomes the
 * area button's text, areaChosen is set and the dialog closes. items and dialog must be the array
 * and dialog that show this list.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.AlertDialogUtil;

class CompleteInfoAreaClickListener implements AdapterView.OnItemClickListener {

	final CompletePersonalInfoActivity activity;
	private final String[] items;
	private final AlertDialogUtil dialog;

	CompleteInfoAreaClickListener(CompletePersonalInfoActivity activity,
			String[] items, AlertDialogUtil dialog) {
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items, so the adapter must list the same array in order.
		this.activity.areaButton.setText(this.items[position]);
		// Records that an area was picked, then closes the chooser.
		this.activity.areaChosen = true;
		dialog.dismiss();
	}
}
