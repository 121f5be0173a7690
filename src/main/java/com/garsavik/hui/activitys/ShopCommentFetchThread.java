/*
 * Background thread that fetches one page of a shop's comments. It reports the outcome to the
 * activity's handler as codes: 2 with the raw JSON, 0 for no comments, 1 for no more, and -1 for
 * an unrecognised reply or any exception. The finally block closes the loading dialog whether or
 * not the request succeeded.
 */
package com.garsavik.hui.activitys;

import android.os.Message;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class ShopCommentFetchThread extends Thread {

    final ShopCommentListActivity activity;
    private final String length;
    private final String page;

    ShopCommentFetchThread(ShopCommentListActivity activity,
            String length, String page) {
        this.activity = activity;
        this.length = length;
        this.page = page;
    }

    @Override
    public void run() {
        // The shop id, page length and page number are sent as form pairs, all as strings.
        BasicNameValuePair shopIdPairs = new BasicNameValuePair("shopid",
                activity.shopId);
        BasicNameValuePair shopLengthPairs = new BasicNameValuePair(
                "length", length);
        BasicNameValuePair pagePairs = new BasicNameValuePair("page",
                page);

        try {
            // 从服务器请求评论
            String result = HttpUtils.postFormPairs(
                    ApiEndpoints.getFetchShopCommentUrl(), shopIdPairs,
                    shopLengthPairs, pagePairs);
            JSONObject json = new JSONObject(result);
            // JSON解析获取
            if (json.has("success")) {
                Message msg = new Message();
                // The unparsed response string travels in msg.obj, so ShopCommentListHandler
                // parses it on the handler's thread.
                msg.what = 2;
                msg.obj = result;
                activity.handler.sendMessage(msg);
            } else if (json.has("error")) {
                // Error values other than "1" and "2" post no message, so the user sees only the
                // dialog closing.
                if (json.getString("error").equals("1")) {
                    // 没有评论
                    activity.handler.sendEmptyMessage(0);
                } else if (json.getString("error").equals("2")) {
                    // 没有更多了
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                activity.handler.sendEmptyMessage(-1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, is printed and reported as -1.
            activity.handler.sendEmptyMessage(-1);
        } finally {
            // 关闭加载中
            activity.loadingDialog.dismiss();
        }
    }
}
