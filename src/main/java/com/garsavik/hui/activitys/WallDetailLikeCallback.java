/*
 * Handles the reply to a like request on a mood. On success it switches the UI to liked and bumps
 * the shown like count. On failure it maps server codes to a login prompt or a toast.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

class WallDetailLikeCallback implements HttpResultListener {
    final WallDeatilActivity activity;
    WallDetailLikeCallback(WallDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Runs once the request ends and stops the list's refresh indicator.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String content) {
        activity.showLiked();
        DialogUtil.showToast(activity, "点赞成功^_^");
        // The count is kept as a string, so it is parsed, incremented and written back; "7"
        // becomes "8". A non-numeric value throws here.
        int likeNum = Integer.valueOf(activity.mood.getLikeNum()) + 1;
        activity.mood.setLikeNum(String.valueOf(likeNum));
        activity.likeNumView.setText(activity.mood.getLikeNum());
    }

    @Override
    public void onFailure(String cause) {
        // "pne" is silent, codes "0" to "2" have their own messages, and any other cause shows a
        // generic system error.
        if (cause.equals("pne")) {
            // no message for incomplete parameters
        } else if (cause.equals("0")) {//login first
            DialogUtil.showLoginPrompt(activity);
        } else if (cause.equals("1")) {
            DialogUtil.showToast(activity, "心情记录不存在");
        } else if (cause.equals("2")) {
            DialogUtil.showToast(activity, "已经赞过");
        } else {
            DialogUtil.showToast(activity, "系统错误");
        }
    }

    @Override
    public void onError(String exception) {
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }
}
