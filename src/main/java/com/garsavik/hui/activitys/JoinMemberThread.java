/*
 * Background request that asks the become-VIP endpoint to make the user a member of the shop given
 * by shopId, on behalf of ShopDetailFragment. The reply reaches the fragment only as codes on its
 * handler, with 5 for success. The handler must exist before the thread starts, because run reads
 * it from this thread.
 */
package com.garsavik.hui.activitys;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.api.ApiEndpoints;

class JoinMemberThread extends Thread {

	final ShopDetailFragment fragment;

	private final String shopId;

	JoinMemberThread(final ShopDetailFragment fragment,
			final String shopId) {
		this.fragment = fragment;
		this.shopId = shopId;
	}

	/**
	 * Runs off the main thread, so results reach the fragment only as handler message codes.
	 */
	public void run() {
		BasicNameValuePair idPair = new BasicNameValuePair("shopid", shopId);
		try {
			String response = HttpUtils.postFormPairs(ApiEndpoints
					.getBecomeVipUrl(), idPair);
			JSONObject jObject = new JSONObject(response);
			// A success key wins over error. Error "0", "1" and "2" send 7, 0 and 8, and any other
			// error value sends no message.
			if (jObject.has("success")) {
				fragment.handler.sendEmptyMessage(5);
			} else if (jObject.has("error")) {
				if (jObject.getString("error").equals("0")) {
					fragment.handler.sendEmptyMessage(7);
				} else if (jObject.getString("error").equals("1")) {
					fragment.handler.sendEmptyMessage(0);
				} else if (jObject.getString("error").equals("2")) {
					fragment.handler.sendEmptyMessage(8);
				}
			} else {
				fragment.handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Network and JSON failures send -1, the same as a reply with neither key.
			fragment.handler.sendEmptyMessage(-1);
		}

	}
}
