/*
 * Dispatches result codes for the old shop-detail activity on the handler's thread. It covers load
 * failures, membership join and leave, the login prompt, the isVip flag and favorite changes.
 * After every message it ends the scroll view's pull-to-refresh.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.ViewStateUtils;

class ShopDetailOldHandler extends Handler {

    final ShopDetailActivityOld activity;

    ShopDetailOldHandler(ShopDetailActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // ShopDetailOldMemberThread also posts 0. No case handles 0, so it only ends the refresh
        // below.
        switch (msg.what) {
            case -2:
                // 加载失败
                ViewStateUtils.switchState(activity, true, null);
                break;
            case -1:
                DialogUtil.showToast(activity, "获取数据失败，请检查网络设置~");
                break;
            case 5:
                // 加入会员
                activity.showVipState();
                DialogUtil.showToast(activity, "成功加入会员");
                break;
            case 6:
                // 退出会员
                activity.hideVipState();
                DialogUtil.showToast(activity, "成功退出会员");
                break;
            case 7:
                // 缺少登陆信息
                DialogUtil.showLoginPrompt(activity);
                break;
            case 8:
                // 已经是会员，不用重复申请
                DialogUtil.showToast(activity, "已经是会员，不用重复申请~");
                break;
            case 9:
                // 是会员
                activity.isVip = true;
                break;
            case 10:
                // 不是会员
                activity.isVip = false;
                break;
            case 11:
                // 不存在
                Toast.makeText(activity.getApplicationContext(),
                        "该商店不存在或已经删除~", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // 已经添加过
                Toast.makeText(activity.getApplicationContext(), "已经添加过收藏了~",
                        Toast.LENGTH_SHORT).show();
                break;
            case 13:
                // 收藏成功
                activity.setFavoriteState();
                Toast.makeText(activity.getApplicationContext(), "收藏成功~",
                        Toast.LENGTH_SHORT).show();
                break;
            case 14:
                // 取消收藏
                activity.cancelFavorite();
                break;
            default:
                break;
        }
        // Runs after every code so any reply stops the refresh indicator.
        activity.refreshScrollView.onRefreshComplete();
    }
}
