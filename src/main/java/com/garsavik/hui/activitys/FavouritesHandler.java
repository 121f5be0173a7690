/*
 * Applies the favourites load result on the UI side. Code 0 clears the list with a toast. Code 1
 * parses the JSON in msg.obj into shops. Code -1 only shows a network toast.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.ArrayList;
import java.util.List;

class FavouritesHandler extends Handler {
    final FavouritesActivity activity;
    FavouritesHandler(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://no info
                DialogUtil.showToast(activity.getApplicationContext(), "没有收藏信息~");
                // An empty list replaces old data, so no stale shops remain shown.
                activity.adapter.setShops(new ArrayList<ShopBriefInfo>());
                break;
            case 1://success
                // msg.obj is the raw response string that FavouritesLoadThread attached.
                List<ShopBriefInfo> data = JsonParser.parseLikedShops((String) msg.obj);
                activity.adapter.setShops(data);
                break;
            case -1://network error
                DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
                break;
        }
        // This runs after every message, including unknown codes, so the pull-to-refresh spinner
        // always stops.
        activity.listView.onRefreshComplete();
    }
}
