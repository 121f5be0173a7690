/*
 * Handles the reply to an unlike request. On success it switches the UI to unliked and lowers the
 * shown like count by one. Otherwise it maps failure codes to a login prompt or a toast.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

class WallDetailUnlikeCallback implements HttpResultListener {
    final WallDeatilActivity activity;
    WallDetailUnlikeCallback(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Stops the refresh indicator once the request ends, whatever the outcome.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        activity.showUnliked();
        DialogUtil.showToast(activity, "点赞已经取消^_^");
        // The like count string is parsed, decremented and stored back, so "8" becomes "7".
        // Nothing here stops it from going below zero.
        int likeNum = Integer.valueOf(activity.mood.getLikeNum()) - 1;
        activity.mood.setLikeNum(String.valueOf(likeNum));
        activity.likeNumView.setText(activity.mood.getLikeNum());
    }

    @Override
    public void onFailure(String cause) {
        // Code "2" means the user had not liked this mood. "pne" shows nothing, and unknown causes
        // show a system error.
        if(cause.equals("pne")){
            // no message for incomplete parameters
        }
        else if(cause.equals("0")){//login first
            DialogUtil.showLoginPrompt(activity);
        }
        else if(cause.equals("1")){
            DialogUtil.showToast(activity, "心情记录不存在T_T");
        }
        else if(cause.equals("2")){
            DialogUtil.showToast(activity, "还没有赞过这个心情T_T");
        }
        else{
            DialogUtil.showToast(activity, "系统错误T_T");
        }
    }

    @Override
    public void onError(String exception) {
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置T_T");
    }
}
