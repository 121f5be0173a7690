/*
 * Item handler for the school list: it stores the clicked school's name on the dropdown view and
 * passes it to the select listener, if one is set.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.view.View;

class SchoolClickListener implements TextAdapter.OnItemClickListener {

	final TopDropDownView dropDownView;

	SchoolClickListener(TopDropDownView dropDownView) {
		this.dropDownView = dropDownView;
	}

	@Override
	public void onItemClick(View v, int position) {
		dropDownView.selectedSchoolName = dropDownView.schools.get(position)
				.getName();
		if (dropDownView.onSelectListener != null) {
			dropDownView.onSelectListener
					.onSchoolSelected(dropDownView.selectedSchoolName);
		}
	}
}
