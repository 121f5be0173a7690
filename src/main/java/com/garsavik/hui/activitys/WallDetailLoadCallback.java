/*
 * Applies the result of a reply-page load to the adapter. A first page replaces the list and a
 * later page is appended. On failure or network error after a "load more", activity.page is
 * stepped back.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.models.WallDetailReply;

import java.util.LinkedList;

class WallDetailLoadCallback implements HttpResultListener {
    /**
     * Set per request: true when the load came from pulling at the end of the list.
     */
    private final boolean loadMore;
    final WallDeatilActivity activity;
    WallDetailLoadCallback(WallDeatilActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        // The parser takes the activity as well as the content.
        LinkedList<WallDetailReply> replyList = JsonParser.parseWallReplies(activity, content);
        // Appending keeps earlier pages; replacing is used after a pull from the start resets page
        // to 1.
        if(loadMore)
            activity.replyAdapter.addReplies(replyList);
        else
            activity.replyAdapter.setReplies(replyList);

    }

    @Override
    public void onFailure(String cause) {
        // A failed next page is asked for again on the next pull.
        if(loadMore)
            activity.page--;
        // Cause "2" is how the server signals that there are no more replies.
        if(cause.equals("pne")){
            // no message for incomplete parameters
        }
        else if(cause.equals("1")){
            DialogUtil.showToast(activity, "心情记录不存在");
        }
        else if(cause.equals("2")){
            DialogUtil.showToast(activity, "没有更多评论");
        }
        else{
            DialogUtil.showToast(activity, "系统错误");
        }
    }

    @Override
    public void onError(String exception) {
        // The page counter is rolled back on a network error too; page 3 that fails returns to 2.
        if(loadMore)
            activity.page--;
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }
}
