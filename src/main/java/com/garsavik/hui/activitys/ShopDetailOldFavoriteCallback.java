/*
 * Handles the reply to an add-to-favorites request on the old detail screen. Success marks the
 * shop as a favorite and shows a toast. Error codes "1" and "2" show toasts, and a network error
 * shows a connection toast.
 */
package com.garsavik.hui.activitys;

import android.widget.Toast;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

class ShopDetailOldFavoriteCallback implements HttpResultListener {

    final ShopDetailActivityOld activity;

    ShopDetailOldFavoriteCallback(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String responseText) {
        // 收藏成功
        activity.setFavoriteState();
        Toast.makeText(activity.getApplicationContext(), "收藏成功~",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String errorNo) {
        // Code "0" and any unlisted code leave the screen unchanged. Only "1" and "2" show a
        // message.
        if ("0".equals(errorNo)) {
            // 缺少登陆信息
        } else if ("1".equals(errorNo)) {
            // 不存在
            Toast.makeText(activity.getApplicationContext(),
                    "该商店不存在或已经删除~", Toast.LENGTH_SHORT).show();
        } else if ("2".equals(errorNo)) {
            // 已经添加过
            Toast.makeText(activity.getApplicationContext(), "已经添加过收藏了~",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String errorMsg) {
        DialogUtil.showToast(activity, "获取数据失败，请检查网络设置~");
    }
}
