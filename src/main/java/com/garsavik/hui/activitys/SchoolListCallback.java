/*
 * Receives the school list from the network for HomeActivity. On success it parses the JSON, fills
 * the school dropdown, stores the list, shares it as App.schoolList and sets schoolsLoaded.
 * Failure, error and finish do nothing, so the flag keeps its value.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.App;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.SchoolInfo;

import java.util.LinkedList;

class SchoolListCallback implements HttpResultListener {
    
    final HomeActivity activity;
    
    SchoolListCallback(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String result) {
        LinkedList<SchoolInfo> schools = JsonParser.parseSchools(result);
        activity.setupSchoolDropdown(schools);
        activity.saveSchools(schools);
        App.schoolList = schools;
        activity.schoolsLoaded = true;
    }

    @Override
    public void onFailure(String result) {
    }

    @Override
    public void onError(String result) {
        
    }

}
