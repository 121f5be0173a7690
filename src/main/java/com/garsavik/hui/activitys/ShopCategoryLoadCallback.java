/*
 * Handles the reply to one shop-category page request and keeps that request's arguments. On
 * success it clears the error view, parses the shops and either appends them or replaces the list.
 * On failure it rolls back the page counter for load-more requests. It can also offer a retry
 * built from the same arguments.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.List;

class ShopCategoryLoadCallback implements HttpResultListener {

    final ShopCategoryActivity activity;
    /**
     * True for a pull-up load-more that adds to the list, false for a load or refresh that
     * replaces it.
     */
    private final boolean append;
    private final boolean showDialog;
    private final int page;
    private final int pageSize;
    private final int type;
    private final String schoolId;
    private final String inOutSchool;

    ShopCategoryLoadCallback(
            ShopCategoryActivity activity,
            boolean append,
            boolean showDialog,
            int page,
            int pageSize,
            int type,
            String schoolId,
            String inOutSchool) {
        this.activity = activity;
        this.append = append;
        this.showDialog = showDialog;
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        this.schoolId = schoolId;
        this.inOutSchool = inOutSchool;
    }

    @Override
    public void onFinish() {
        // Stops the list's pull indicator so the next pull gesture can start.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String responseText) {
        // 请求成功
        ViewStateUtils.switchState(activity, false, "");
        List<ShopBriefInfo> info = JsonParser.parseShops(activity, responseText);
        // append adds the parsed list to the adapter; otherwise it replaces the list.
        if (append) {
            activity.adapter.appendShops(info);
        } else {
            activity.adapter.setShops(info);
        }
    }

    @Override
    public void onFailure(String respondText) {
        // A failed load-more gives back its page, so the next pull-up asks for it again.
        if (append)
            activity.page = page - 1;
        // Code "1" shows an empty-state view whose retry reissues the same request. Code "2" only
        // shows a "no more shops" toast. Other codes change nothing beyond the page rollback
        // above.
        if (respondText.equals("1")) {
            ViewStateUtils.switchStateWithRetry(activity, true, "没有商家",
                    new ShopCategoryRetryTask(this, showDialog, page, pageSize, type, schoolId, inOutSchool,
                            append));
        } else if (respondText.equals("2")) {
            DialogUtil.showToast(activity.getApplicationContext(), "没有更多商店~");
        }
    }

    @Override
    public void onError(String errorMsg) {
        // A network error rolls back a load-more's page the same way, for example from 3 back to
        // 2, and shows a toast.
        if (append)
            activity.page = page - 1;
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }
}
