/*
 * Shows the result of a comment submission. On success it shows a toast and closes the comment
 * screen. On failure it maps server codes 0–3 to a login prompt or a specific toast. A network
 * error gets a generic toast.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

class EditCommentCallback implements HttpResultListener {
    final EditCommentActivity activity;
    EditCommentCallback(EditCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing needs to be stopped or reset when the request ends.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String content) {
        DialogUtil.showToast(activity, "提交评论成功~");
        activity.finish();
    }

    @Override
    public void onFailure(String cause) {
        // Only causes "0" to "3" are handled; any other cause shows nothing.
        if (cause.equals("0")) {
            DialogUtil.showLoginPrompt(activity);
        } else if (cause.equals("1")) {
            DialogUtil.showToast(activity, "没有该商家或者已经删除~");
        } else if (cause.equals("2")) {
            DialogUtil.showToast(activity, "文字评论过长或者评分超出范围~");
        } else if (cause.equals("3")) {
            DialogUtil.showToast(activity, "一个用户只能针对每个评论一次~");
        }
    }

    @Override
    public void onError(String exception) {
        DialogUtil.showToast(activity, "网络连接失败，请检查设置~");
    }
}
