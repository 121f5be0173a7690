/*
 * Maps result codes posted to the shop-detail fragment into UI changes. These cover the error
 * view, toasts, membership view switches, the login prompt and the isVip flag. After every message
 * it also ends the scroll view's pull-to-refresh.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.ViewStateUtils;

class ShopDetailFragmentHandler extends Handler {

    final ShopDetailFragment fragment;

    ShopDetailFragmentHandler(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                // 加载失败
                ViewStateUtils.switchState(fragment.rootView, true, null);
                break;
            case -1:
                DialogUtil.showToast(fragment.context, "获取数据失败，请检查网络设置~");
                break;
            case 5:
                // 加入会员
                fragment.showVipView();
                DialogUtil.showToast(fragment.context, "成功加入会员");
                break;
            case 6:
                // 退出会员
                fragment.showNormalView();
                DialogUtil.showToast(fragment.context, "成功退出会员");
                break;
            case 7:
                // 缺少登陆信息
                DialogUtil.showLoginPrompt(fragment.context);
                break;
            case 8:
                // 已经是会员，不用重复申请
                DialogUtil.showToast(fragment.context, "已经是会员，不用重复申请~");
                break;
            case 9:
                // 是会员
                fragment.isVip = true;
                break;
            case 10:
                // 不是会员
                fragment.isVip = false;
                break;
            case 11:
                // 不存在
                Toast.makeText(fragment.context, "该商店不存在或已经删除~", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // 已经添加过
                Toast.makeText(fragment.context, "已经添加过收藏了~", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // This runs for every code, known or not, so any reply ends the refresh indicator.
        fragment.scrollView.onRefreshComplete();
    }
}
