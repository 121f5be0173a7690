/*
 * Retry action for the category list's empty-state view. It stores the arguments of one failed
 * request. When triggered, it reissues that same load through the activity held by the callback
 * that created it.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.ActionCallback;

class ShopCategoryRetryTask implements ActionCallback {

    final ShopCategoryLoadCallback parent;
    private final boolean showDialog;
    private final int page;
    private final int pageSize;
    private final int type;
    private final String schoolId;
    private final String inOutSchool;
    private final boolean append;

    ShopCategoryRetryTask(
            ShopCategoryLoadCallback parent,
            boolean showDialog,
            int page,
            int pageSize,
            int type,
            String schoolId,
            String inOutSchool,
            boolean append) {
        this.parent = parent;
        this.showDialog = showDialog;
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        this.schoolId = schoolId;
        this.inOutSchool = inOutSchool;
        this.append = append;
    }

    @Override
    public void onAction() {
        // This uses the page captured when the failure arrived, not activity.page. The retry
        // therefore asks for the same page that failed, with the same append mode.
        parent.activity.loadData(
                showDialog,
                page,
                pageSize,
                type,
                schoolId,
                inOutSchool,
                append);
    }
}
