/*
 * Shows the goods chosen on an earlier screen and submits them as one reservation. onCreate reads
 * the goods list, count, total price and shop id from the launching Intent and shows them. The
 * submit listener calls submitOrder, which turns the goods into JSON and sends it with an
 * HttpRequestTask whose reply goes to SubmitOrderCallback. Leaving through the back key or the
 * back view returns result code 30.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.SubmitOrderAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.GoodsBriefInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends Activity {

	SubmitOrderAdapter adapter;
	View.OnClickListener submitClickListener = new SubmitOrderClickListener(this);
	Button submitButton;
	ListView orderList;
	ArrayList<GoodsBriefInfo> goods;
	/**
	 * Both are read from the launching Intent, default to 0 when missing, and appear in the submit
	 * button label.
	 */
	int ordersNum = 0;
	int totalPrice = 0;
	String shopId;

	final void submitOrder() {

		HttpRequestTask requestTask = new HttpRequestTask(this, false);
		requestTask.setListener(new SubmitOrderCallback(this));

		String action = ApiEndpoints.getReserveUrl();
		String api = "reserve";

		String jsonStr = buildOrderJson();

		// Same layout as the other requests, the URL followed by name/value pairs; the whole JSON
		// string is sent as the value of "reserve".
		String[] params = new String[] { action, api, jsonStr };

		requestTask.execute(params);

	}

	/**
	 * Produces {"order":{goodsId:"count",...},"shopid":shopId}; for example, goods "a" with 2
	 * reserved and "b" with 1 give {"order":{"a":"2","b":"1"},"shopid":...}. Returns "" when goods
	 * is null or empty or a JSONException occurs.
	 */
	private String buildOrderJson() {

		String result = "";

		if (goods != null && goods.size() > 0) {

			try {

				JSONObject order = new JSONObject();
				JSONObject root = new JSONObject();

				// put all goods and number into a json object
				int len = goods.size();
				GoodsBriefInfo good;
				for (int i = 0; i < len; i++) {

					good = goods.get(i);
					// Counts are stored as strings; a repeated goods id replaces the earlier
					// entry's count instead of adding to it.
					order.put(good.getGoodsId(), String.valueOf(good.getReserveNum()));
				}

				root.put("order", order);
				root.put("shopid", shopId);

				result = root.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	public void activity_back(View view) {

		// Result code 30 is returned on every back exit, so the caller can tell this way out from
		// others.
		setResult(30);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		
		submitButton = (Button) findViewById(R.id.submit_order_btn);
		submitButton.setOnClickListener(submitClickListener);

		orderList = (ListView) findViewById(R.id.submit_order_list);
		adapter = new SubmitOrderAdapter(this);
		orderList.setAdapter(adapter);

		Intent intent = getIntent();
		// A missing "list" extra leaves goods null, and buildOrderJson then returns "".
		goods = (ArrayList<GoodsBriefInfo>) intent.getSerializableExtra("list");
		adapter.setGoods(goods);

		ordersNum = intent.getIntExtra("ordersNum", 0);
		totalPrice = intent.getIntExtra("totalPrice", 0);

		shopId = intent.getStringExtra("shopid");

		// Example: 3 items for 45 gives the label "共3份，45元，提交订单".
		String text = String.format("共%d份，%d元，提交订单", ordersNum, totalPrice);
		submitButton.setText(text);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Result 30 is set before the default back handling runs, so it is in place when the
		// activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity_back(null);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng session calls are paired: every onPause report here matches the onResume
		// report below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
