/*
 * Passes the school name picked in the top drop-down straight to HomeActivity.selectSchool.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.controls.ExpandTabView.TopDropDownView;

class TopDropDownSelectListener implements TopDropDownView.OnSelectListener{
    
    final HomeActivity activity;
    
    TopDropDownSelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolSelected(String school) {
        activity.selectSchool(school);
    }

}
