/*
 * Item handler for the province list: a click refills the shared school list with that province's
 * schools and tells the school adapter to redraw.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.view.View;

class ProvinceClickListener implements TextAdapter.OnItemClickListener {

	final TopDropDownView dropDownView;

	ProvinceClickListener(TopDropDownView dropDownView) {
		this.dropDownView = dropDownView;
	}

	@Override
	public void onItemClick(View v, int position) {
		if (position < dropDownView.schoolsByProvince.size()) {
			dropDownView.schools.clear();
			dropDownView.schools.addAll(dropDownView.schoolsByProvince
					.get(position));
			dropDownView.schoolAdapter.notifyDataSetChanged();
		}
	}
}
