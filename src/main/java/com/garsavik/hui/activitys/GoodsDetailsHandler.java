/*
 * Applies results of the goods details background work on the thread that created it. These cover
 * the failure, login prompt, missing goods, already-favourited and success toasts, unmarking a
 * favourite, and showing loaded details.
 */
package com.garsavik.hui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.models.GoodsDetailsInfo;

class GoodsDetailsHandler extends Handler {
	
    final GoodsDetailsActivity activity;

    GoodsDetailsHandler(GoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
    		case -1:
                Toast.makeText(activity, "操作失败，请检查网络设置~", Toast.LENGTH_SHORT).show();
                // A failure may arrive while the loading spinner still shows, so it is hidden here
                // too.
                if (activity.progressBar.getVisibility() == View.VISIBLE)
                    activity.progressBar.setVisibility(View.GONE);
    			break;
    		case 0:
    			DialogUtil.showLoginPrompt(activity);
    			break;
    		case 1:
    			Toast.makeText(activity, "该商品不存在~", Toast.LENGTH_SHORT).show();
    			break;
    		case 2:
    			Toast.makeText(activity, "已经添加过收藏了~", Toast.LENGTH_SHORT).show();
    			break;
    		case 3:
    			Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
    			activity.markFavourited();
    			break;
    		case 4:
    			// Removal succeeds silently, with no toast, unlike adding, which toasts on code 3.
    			activity.unmarkFavourited();
    			break;
    		case 5:
    			// Code 5 expects the details stored as a serializable under "info" in the message
    			// data. A missing key passes null to showDetails.
    			Bundle data = msg.getData();
    			GoodsDetailsInfo info = (GoodsDetailsInfo) data.getSerializable("info");
    			activity.showDetails(info);
    			break;
    	}
    }
}
