/*
 * Applies the result of one home shop-list request. A refresh replaces the list and a load-more
 * appends to it, keeping the page counter in step. Either way, the parsed shops are saved.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.List;

class ShopListCallback implements HttpResultListener {
    
    final HomeActivity activity;
    /**
     * Fixed per request, it chooses between appending and replacing in onSuccess.
     */
    private final boolean loadMore;
    
    ShopListCallback(HomeActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onFinish() {
        // Both pull indicators are reset once the request has ended, after the result callbacks.
        activity.pullRefreshView.onHeaderRefreshComplete();
        activity.pullRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onSuccess(String result) {
    	
    	List<ShopBriefInfo> shops = JsonParser.parseShops(activity, result);
    	
        if (loadMore) {
            // currentPage counts up from 2. A refresh sets it to 2, and two load-more successes
            // after that make it 4.
            activity.currentPage += 1;
            activity.shopAdapter.appendShops(shops);
            // Scrolls the list 60 pixels with a duration of 0.
            activity.shopListView.smoothScrollBy(60, 0);
        } else {
            activity.currentPage = 2;
            activity.shopAdapter.setShops(shops);
        }
        
        activity.saveShops(shops);
    }

    @Override
    public void onFailure(String result) {
        // Code "1" fails silently and "2" shows a no-more-shops toast. Other codes are ignored.
        if (result.equals("1")) {
        } else if (result.equals("2")) {
            DialogUtil.showToast(activity.getApplicationContext(), "没有更多商店~");
                    
        }
    }

    @Override
    public void onError(String result) {
        DialogUtil.showToast(activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
    }

}
