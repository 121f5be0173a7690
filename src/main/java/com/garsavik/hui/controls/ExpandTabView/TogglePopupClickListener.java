/*
 * Click handler for the ExpandTabView toggle button; each click runs togglePopup, which reads the
 * button's already-flipped checked state.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.view.View;

class TogglePopupClickListener implements View.OnClickListener {

	final ExpandTabView expandTabView;

	TogglePopupClickListener(ExpandTabView expandTabView) {
		this.expandTabView = expandTabView;
	}

	@Override
	public void onClick(View view) {
		expandTabView.togglePopup();
	}
}
