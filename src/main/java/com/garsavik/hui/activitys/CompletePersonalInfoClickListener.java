/*
 * Routes clicks on the personal-info form to CompletePersonalInfoActivity, dispatching by view id.
 * Three selector views open the school, building and area pickers, and the submit button calls
 * submitPersonalInfo. Required-field checks apply only when fromBookActivity is set; otherwise
 * submit goes straight through.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class CompletePersonalInfoClickListener  implements View.OnClickListener {
	final CompletePersonalInfoActivity activity;
	
	CompletePersonalInfoClickListener(CompletePersonalInfoActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_personal_info_select_school:
			activity.showSchoolPicker();
			break;
		case R.id.complete_personal_info_select_building:
			activity.showBuildingPicker();
			break;
		case R.id.complete_personal_info_select_qu:
			activity.showAreaPicker();
			break;
		case R.id.complete_personal_info_submit_btn:
			if (activity.fromBookActivity) {
				// The three chosen flags set by the pickers must all be true and the room text
				// must be non-blank, or an alert is shown and nothing is submitted.
				if (!activity.schoolChosen || !activity.buildingChosen || 
						!activity.areaChosen || 
						AppUtils.isBlank(activity.roomEdit.getText().toString())) {
					DialogUtil.showAlertDialog(activity, "提示", 
							"请完善必填字段");
				} else {
					activity.submitPersonalInfo();
				}
			} else {
				activity.submitPersonalInfo();
			}
			
			break;
		default:
			break;
		}
	}

}
