/*
 * Handles the shop-detail reply for the old screen. Success parses the details, stores them on the
 * activity, shows them and saves them. A network error shows a toast. onFinish closes the loading
 * dialog and ends the pull-to-refresh.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;

class ShopDetailOldLoadCallback implements HttpResultListener {

    final ShopDetailActivityOld activity;

    ShopDetailOldLoadCallback(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The null check covers requests that never created the loading dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.refreshScrollView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String responseText) {
        // 取得商店详细信息
        activity.shopDetails = JsonParser.parseShopDetail(responseText);
        // shopDetails is assigned before showing, so the phone listener sees the new details even
        // if showing fails. If showDetails throws, saveDetails is skipped and the exception is
        // only printed.
        try {
            activity.showDetails(activity.shopDetails, true);
            activity.saveDetails(activity.shopDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorNo) {
    }

    @Override
    public void onError(String errorMsg) {
        // 取得商店详细信息失败
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }
}
