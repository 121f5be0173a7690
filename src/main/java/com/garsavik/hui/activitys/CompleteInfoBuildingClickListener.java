/*
 * Building chooser listener of CompletePersonalInfoActivity, the counterpart of the area and
 * school listeners. A pick writes to buildingButton, sets buildingChosen and dismisses the chooser
 * dialog.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.garsavik.hui.AlertDialogUtil;

/**
 * Puts the picked item on the building button and closes the dialog. position indexes items
 * directly, so the list must show items in the same order.
 */
class CompleteInfoBuildingClickListener implements AdapterView.OnItemClickListener{
	
	final CompletePersonalInfoActivity activity;
	
	private final String[] items;
	private final AlertDialogUtil dialog;
	
	CompleteInfoBuildingClickListener(CompletePersonalInfoActivity activity, String[] items,
			AlertDialogUtil dialog){
		this.activity = activity;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		activity.buildingButton.setText(items[position]);
		// Nothing here clears the flag, so a later pick only replaces the text.
		activity.buildingChosen = true;
		dialog.dismiss();
		
	}

}
