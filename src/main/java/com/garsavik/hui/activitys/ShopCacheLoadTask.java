/*
 * Loads cached shops for the home screen's list in two phases. doInBackground stores the query
 * result in activity.shopBriefs, and onPostExecute, which AsyncTask runs on the UI thread after
 * it, reads that same field, refreshes each shop's address and passes the list to
 * activity.shopAdapter.
 */
package com.garsavik.hui.activitys;

import android.os.AsyncTask;

import com.garsavik.hui.App;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Loads the cached shops of the current school from the local database. It then fills in their
 * addresses and hands them to the list adapter.
 */
class ShopCacheLoadTask extends AsyncTask<Integer, Integer, Void> {
    
    final HomeActivity activity;
    
    ShopCacheLoadTask(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The Integer params are never read; the school comes from App.getSchoolId.
     */
    @Override
    protected Void doInBackground(Integer... params) {
        Dao<ShopBriefInfo, Integer> shopDao;
        try {
            // The column name "schoolId" must match the ShopBriefInfo table. A school with no
            // cached shops yields an empty list, which is then handed to the adapter as it is.
            shopDao = activity.getDatabaseHelper().getShopBriefDao();
            // Runs off the UI thread, and a database error is rethrown unchecked.
            activity.shopBriefs = shopDao.queryForEq("schoolId", App.getSchoolId(activity));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            Dao<ShopAddress, Integer> addressDao = activity.getDatabaseHelper().getShopAddressDao();
            // Refreshing loads each shop's address object from its table by id, on the UI thread.
            // On a database error it is only logged, and the adapter keeps its old list.
            for (ShopBriefInfo shopBriefInfo : activity.shopBriefs) 
                addressDao.refresh(shopBriefInfo.getAddress());
            activity.shopAdapter.setShops(activity.shopBriefs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
}
