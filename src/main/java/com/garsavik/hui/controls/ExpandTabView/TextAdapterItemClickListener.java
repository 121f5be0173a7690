/*
 * Shared click handler for every row a TextAdapter builds: it reads the row position from the tag
 * set in getView, marks that row selected, then forwards the click.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.view.View;

class TextAdapterItemClickListener implements View.OnClickListener {

	final TextAdapter adapter;

	TextAdapterItemClickListener(TextAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.selectedPosition = (Integer) view.getTag();
		adapter.setSelectedPosition(adapter.selectedPosition);
		if (adapter.onItemClickListener != null) {
			adapter.onItemClickListener.onItemClick(view,
					adapter.selectedPosition);
		}
	}
}
