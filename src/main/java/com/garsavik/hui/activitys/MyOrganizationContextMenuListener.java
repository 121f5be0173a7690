/*
 * Fills the context menu of the view it is registered on with one entry, "退出社团", using group 0,
 * item id 0 and order 0. Selection code must match that item id of 0.
 */
package com.garsavik.hui.activitys;

import android.view.ContextMenu;
import android.view.View;

class MyOrganizationContextMenuListener implements View.OnCreateContextMenuListener {

	/**
	 * Activity context
	 */
	final MyOrganizationActivity activity;

	/**
	 * Create the context menu listener
	 * 
	 * @param activity
	 */
	MyOrganizationContextMenuListener(MyOrganizationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 0, 0, "退出社团");
	}
}
