package com.garsavik.hui.activitys;

import com.garsavik.hui.ActionCallback;

/**
 * Retry action built from the arguments stored in a ShopCategoryLoadCallback.
 */
class ShopCategoryRetryTask implements ActionCallback {

    final ShopCategoryLoadCallback parent;
    private final boolean clear;
    private final int page;
    private final int pageSize;
    private final int type;
    private final String location;
    private final String sort;
    private final boolean append;

    /**
     * append comes last here, matching the order of loadData. ShopCategoryLoadCallback takes it
     * second, so keep the two in step when reordering.
     */
    ShopCategoryRetryTask(
            ShopCategoryLoadCallback parent,
            boolean clear,
            int page,
            int pageSize,
            int type,
            String location,
            String sort,
            boolean append) {
        this.parent = parent;
        this.clear = clear;
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        this.location = location;
        this.sort = sort;
        this.append = append;
    }

    @Override
    public void onAction() {
        parent.activity.loadData(
                clear,
                page,
                pageSize,
                type,
                location,
                sort,
                append);
    }
}
