/*
 * Click handler that closes the owning ExpandTabView's popup and unchecks its toggle button
 * through dismissPopup.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {

	final ExpandTabView expandTabView;

	DismissPopupClickListener(ExpandTabView expandTabView) {
		this.expandTabView = expandTabView;
	}

	@Override
	public void onClick(View view) {
		expandTabView.dismissPopup();
	}
}
