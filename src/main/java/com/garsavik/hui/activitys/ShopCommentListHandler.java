/*
 * Turns ShopCommentFetchThread's result codes into toasts. For code 2 it parses the JSON carried
 * in msg.obj into comments and gives them to the adapter.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopComment;

import java.util.List;

class ShopCommentListHandler extends Handler {
    final ShopCommentListActivity activity;

    ShopCommentListHandler(ShopCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed are ignored.
        switch (msg.what) {
            case -1:
                DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
                break;
            case 0:
                DialogUtil.showToast(activity.getApplicationContext(), "没有评论~");
                break;
            case 1:
                DialogUtil.showToast(activity.getApplicationContext(), "没有更多~");
                break;
            case 2:
                String result = (String) msg.obj;
                List<ShopComment> shopCommentList = JsonParser.parseShopComments(result);
                // Codes 0, 1 and -1 leave the adapter's comments unchanged. Only code 2 calls
                // setComments.
                activity.adapter.setComments(shopCommentList);
                break;
        }
    }

}
