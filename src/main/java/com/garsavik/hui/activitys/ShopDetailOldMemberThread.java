/*
 * Background thread that asks to join a shop's membership by posting the shop id to the become-VIP
 * endpoint. It posts a code to the activity's handler: 5 for joined, 7 for error "0", 0 for error
 * "1", 8 for error "2", and -1 for an unrecognised reply or any exception.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ShopDetailOldMemberThread extends Thread {

    private final String shopId;
    final ShopDetailActivityOld activity;

    ShopDetailOldMemberThread(ShopDetailActivityOld activity, String shopId) {
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    public void run() {
        BasicNameValuePair pairs = new BasicNameValuePair("shopid", shopId);
        try {
            // 从服务器取得数据
            String result = HttpUtils.postFormPairs(
                    ApiEndpoints.getBecomeVipUrl(), pairs);
            JSONObject json = new JSONObject(result);
            if (json.has("success")) {
                activity.handler.sendEmptyMessage(5);
            } else if (json.has("error")) {
                if (json.getString("error").equals("0")) {
                    activity.handler.sendEmptyMessage(7);
                } else if (json.getString("error").equals("1")) {
                    // Error "1" is posted as 0. Error strings other than "0", "1" and "2" post
                    // nothing.
                    activity.handler.sendEmptyMessage(0);
                } else if (json.getString("error").equals("2")) {
                    activity.handler.sendEmptyMessage(8);
                }
            } else {
                activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            // Any exception, malformed JSON included, becomes -1 without being printed.
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
