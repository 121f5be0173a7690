/*
 * Click listener whose onClick does nothing; the list activity it holds is never read here.
 */
package com.garsavik.hui.activitys;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final StudentOrganizationListActivity activity;

	NoOpClickListener(StudentOrganizationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
