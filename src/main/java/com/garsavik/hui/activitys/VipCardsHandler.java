/*
 * Applies the results of VipCardsLoadThread to the card list on the handler's thread. Code 1
 * replaces the list and sets its layout animation, and 2 appends a further page. Codes 0 and 3
 * report no records or no more records, and -1 a network failure.
 */
package com.garsavik.hui.activitys;

import android.os.Handler;
import android.os.Message;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.api.JsonParser;
import com.garsavik.hui.models.ShopBriefInfo;

import java.util.List;

class VipCardsHandler extends Handler {
	private final MyVIPCardsActivity activity;

	VipCardsHandler(final MyVIPCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			DialogUtil.showToast(this.activity.getApplicationContext(), "没有会员卡记录~");
			break;
		case 1:
			List<ShopBriefInfo> datas = JsonParser.parseShopList((String) msg.obj);
			this.activity.cardAdapter.setShops(datas);
			this.activity.cardListView.getRefreshableView().setLayoutAnimation(this.activity.layoutAnimation);
			break;
		case 2:
			List<ShopBriefInfo> moreDatas = JsonParser.parseShopList((String) msg.obj);
			this.activity.cardAdapter.appendShops(moreDatas);
			// currentPage moves forward only here, once an appended page has actually arrived, so
			// a failed load-more asks for the same page again next time.
			this.activity.currentPage++;
			break;
		case 3:
			DialogUtil.showToast(this.activity.getApplicationContext(), "没有更多记录~");
			break;
		case -1:
			DialogUtil.showToast(this.activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
			break;
		}
		// Sits outside the switch, so the pull-to-refresh indicator stops after every message,
		// including codes the switch does not handle.
		this.activity.cardListView.onRefreshComplete();
	}
}
