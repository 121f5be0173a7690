/*
 * Opens the auto-complete suggestion list as soon as the field gains focus, before any typing. The
 * cast requires this listener to be attached only to an AutoCompleteTextView.
 */
package com.garsavik.hui.activitys;

import android.view.View;
import android.widget.AutoCompleteTextView;

class SearchFocusListener implements View.OnFocusChangeListener {
	
	final SearchActivity activity;
	
	SearchFocusListener(SearchActivity a) {
		this.activity = a;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		AutoCompleteTextView view = (AutoCompleteTextView) v;		
		if (hasFocus)  view.showDropDown();
	}

}
