/*
 * Fetches the liked shops on a background thread and forwards the result to the activity's
 * uiHandler. The raw JSON goes with code 1. Error "1" becomes code 0 and everything else becomes
 * -1.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class FavouritesLoadThread extends Thread {
    final FavouritesActivity activity;
    FavouritesLoadThread(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String response = HttpUtils.get(ApiEndpoints.getFetchLikeUrl());
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("success")) {
                //返回JSON数据转移到Handler中处理
                Message msg = new Message();
                msg.what = 1;
                msg.obj = response;
                activity.uiHandler.sendMessage(msg);
            } else if (jsonObject.has("error")) {
                // Error "1" means the user has no favourites and leads to an empty list. Any other
                // error value is treated like a network failure.
                if (jsonObject.getString("error").equals("1")) {
                    activity.uiHandler.sendEmptyMessage(0);
                } else {
                    activity.uiHandler.sendEmptyMessage(-1);
                }
            } else {
                activity.uiHandler.sendEmptyMessage(-1);//网络错误
            }
        } catch (Exception e) {
            e.printStackTrace();
            //network error..
            activity.uiHandler.sendEmptyMessage(-1);
        } finally {
            // The dialog is dismissed on success, error and exception alike.
            activity.progressDialog.dismiss();
        }
    }
}
