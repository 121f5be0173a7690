/*
 * Loads the stored schools from the local database on a background thread and publishes them as
 * activity.schools and App.schoolList. It then fills the school dropdown on the main thread in
 * onPostExecute.
 */
package com.garsavik.hui.activitys;

import android.os.AsyncTask;

import com.garsavik.hui.App;
import com.garsavik.hui.models.SchoolInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

class SchoolLoadTask extends AsyncTask<Integer, Integer, Void> {
    
    final HomeActivity activity;
    
    SchoolLoadTask(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Void doInBackground(Integer... params) {
        try {
            // A database error is rethrown unchecked, so it escapes the background thread and
            // onPostExecute does not run.
            Dao<SchoolInfo, Integer> schoolDao = activity.getDatabaseHelper().getSchoolDao();
            List<SchoolInfo> schools = schoolDao.queryForAll();
            // A fresh list is built and filled, so App.schoolList and the dropdown share this list
            // rather than the DAO's result.
            activity.schools = new LinkedList<SchoolInfo>();
            for (SchoolInfo schoolInfo : schools) {
                activity.schools.add(schoolInfo);
            }
            App.schoolList = activity.schools;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.setupSchoolDropdown(activity.schools);
        super.onPostExecute(result);
    }
    
}
