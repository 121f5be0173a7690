/*
 * Background thread started from the goods detail page's GoodsDetailsClickListener to remove the
 * shown goods from the favourites. It takes the id from the activity intent's "goodid" extra,
 * posts it to the delete-like endpoint, and reports the outcome only as message codes on the
 * activity's uiHandler.
 */
package com.garsavik.hui.activitys;

import android.os.Looper;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts a delete-favourite request. On success the UI handler receives 4, which clears the
 * favourite mark.
 */
class DeleteFavouriteThread extends Thread {
    
    final GoodsDetailsClickListener clickHandler;
    
    DeleteFavouriteThread(GoodsDetailsClickListener handler) {
        super();
        this.clickHandler = handler;
    }

    @Override
    public void run() {
        // Prepares a looper for this thread. The quit before loop() below lets run return instead
        // of blocking.
        Looper.prepare();

        try {
            BasicNameValuePair goodid = new BasicNameValuePair("goodid", clickHandler.activity.getIntent().getStringExtra("goodid"));
            String result = HttpUtils.postFormPairs(ApiEndpoints.getDeleteLikeUrl(), goodid);
            JSONObject json = new JSONObject(result);
            // Only error "0" is reported, as 0. Error "1" and any other error value send nothing.
            // A reply with neither key, or any exception, sends -1.
            if (json.has("error")) {
                String error = json.getString("error");
                if ("0".equals(error))
                    clickHandler.activity.uiHandler.sendEmptyMessage(0);
                else if ("1".equals(error))
                    ;
            }
            else if (json.has("success")) {
                clickHandler.activity.uiHandler.sendEmptyMessage(4);
            }
            else
                clickHandler.activity.uiHandler.sendEmptyMessage(-1);
            
        } catch (Exception e) {
            clickHandler.activity.uiHandler.sendEmptyMessage(-1);
        }
        
        // Nothing is posted to this thread's looper, so it is quit before loop() and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
