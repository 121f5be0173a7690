/*
 * Handles the server reply to removing a shop from favorites on ShopDetailActivityOld. Success
 * calls activity.cancelFavorite, and failure code "0" and network errors are handled as the class
 * comment says. Every other failure code, "1" included, has no effect.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

/**
 * Failure code "0" brings up the login prompt, and network errors show the shared toast.
 */
class ShopDetailOldUnfavoriteCallback implements HttpResultListener {

    final ShopDetailActivityOld activity;

    ShopDetailOldUnfavoriteCallback(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    /**
     * Nothing runs when the request ends, whatever its outcome.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String responseText) {
        activity.cancelFavorite();
    }

    @Override
    public void onFailure(String errorNo) {
        if ("0".equals(errorNo)) {
            // 缺少登陆信息
            DialogUtil.showLoginPrompt(activity);
        } else if ("1".equals(errorNo)) {
        }
    }

    @Override
    public void onError(String errorMsg) {
        DialogUtil.showToast(activity, "获取数据失败，请检查网络设置~");
    }
}
