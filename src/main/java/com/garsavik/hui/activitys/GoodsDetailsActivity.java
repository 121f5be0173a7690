/*
 * Shows one product's details. onCreate finds views, puts a shared click listener on both buy
 * buttons, the call button and the favourite button, strikes through the old price, and hooks up
 * scroll and global layout listeners. showDetails fills the views from a GoodsDetailsInfo: HTML
 * goes into the WebView, and the image loads through AsyncBitmapCache with imageCallback. During
 * scrolling, onScroll keeps a second buy bar from sitting above the in-page one. markFavourited
 * and unmarkFavourited keep the favourite icon and the favourited flag in step.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsavik.hui.AsyncBitmapCache;
import com.garsavik.hui.BitmapCallback;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.FloatButtonScrollView;
import com.garsavik.hui.controls.FloatButtonScrollView.OnScrollListener;
import com.garsavik.hui.models.GoodsDetailsInfo;
import com.umeng.analytics.MobclickAgent;

public class GoodsDetailsActivity extends Activity implements OnScrollListener {

	ProgressBar progressBar;
	WebView webView;
	TextView nowPriceText;
	TextView oldPriceText;
	TextView nameText;
	TextView soldCountText;
	TextView infoText;
	ImageView imageView;
	Button buyButton;
	Button buyFloatButton;
	ImageButton callButton;
	ImageButton favouriteButton;
	
	TextView addressText;
	TextView phoneText;
	
	FloatButtonScrollView scrollView;
	private RelativeLayout buyLayout;
	private RelativeLayout topBuyLayout;

	/**
	 * Mirrors the icon: set by markFavourited, cleared by unmarkFavourited.
	 */
	boolean favourited = false;

	Handler uiHandler = new GoodsDetailsHandler(this);

	/**
	 * Each activity instance owns its own AsyncBitmapCache.
	 */
	private AsyncBitmapCache productLoader = new AsyncBitmapCache();

	BitmapCallback imageCallback = new GoodsImageLoadCallback(this);
	
	View.OnClickListener clickListener = new GoodsDetailsClickListener(this);
	
	final void markFavourited() {
		favouriteButton.setImageResource(R.drawable.addfavourite_added);
		favourited = true;
	}

	/**
	 * Views must already be found, so call this only after onCreate. The table HTML loads only
	 * when it is non-null and non-empty; otherwise the WebView keeps what it had. A sold count of
	 * 12 shows as "已售12份". A false favourite state never unmarks, so the icon is only ever
	 * switched on here.
	 */
	void showDetails(GoodsDetailsInfo goodsDetailsInfo) {
		if (goodsDetailsInfo.getTable() != null
				&& !goodsDetailsInfo.getTable().equals("")) {
			webView.loadDataWithBaseURL(null, goodsDetailsInfo.getTable(),
					"text/html", "utf-8", null);
		}
		nowPriceText.setText(goodsDetailsInfo.getPrice());
		oldPriceText.setText(String.valueOf(goodsDetailsInfo.getOldPrice())
				+ "元");
		nameText.setText(goodsDetailsInfo.getName());
		soldCountText.setText("已售"
				+ String.valueOf(goodsDetailsInfo.getSoldCount()) + "份");
		if (goodsDetailsInfo.isAddedFavourite()) {
			markFavourited();
		}
		infoText.setText(goodsDetailsInfo.getInfo());
		// The second argument 0 is passed as given. The image arrives later through imageCallback,
		// not as a result of this call.
		productLoader.load(goodsDetailsInfo.getImgUrl(), 0, imageCallback);
	}

	final void unmarkFavourited() {
		favouriteButton.setImageResource(R.drawable.addfavourite);
		// Only unmarking shows a toast; markFavourited is silent, so marking from showDetails
		// gives no message.
		Toast.makeText(getApplicationContext(), "已经取消收藏", Toast.LENGTH_SHORT)
				.show();
		favourited = false;
	}
	
	private void initHeaderView() {
	}
	
	@Override
	public void onScroll(int scrollY) {
		// The bar's top is the larger of the scroll offset and the in-page bar's top. With
		// buyLayout.getTop() = 400, scrollY = 100 gives 400, so it covers the in-page bar. scrollY
		// = 650 gives 650, so it follows the scroll.
		int start = Math.max(scrollY, buyLayout.getTop());
		// Only the vertical position changes; the bar's current width and height are kept.
		topBuyLayout.layout(0, start, topBuyLayout.getWidth(), start + topBuyLayout.getHeight());
	}

	public void activity_back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.activity_goods_details);
		
		buyButton = (Button) findViewById(R.id.goods_detail_buy_btn);
		buyFloatButton = (Button) findViewById(R.id.goods_detail_buy_float_btn);
		buyButton.setOnClickListener(clickListener);
		buyFloatButton.setOnClickListener(clickListener);

		progressBar = (ProgressBar) findViewById(R.id.goods_detail_img_progressBar);
		// Made visible before any image is requested.
		progressBar.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.goods_detail_table);
		
		scrollView = (FloatButtonScrollView) findViewById(R.id.scrollView);
		buyLayout = (RelativeLayout) findViewById(R.id.goods_detail_buy_layout);
		topBuyLayout = (RelativeLayout) findViewById(R.id.top_buy_layout);
		scrollView.setOnScrollListener(this);
		// Global layout events on the root fire after views are measured and placed, when getTop
		// values are valid.
		findViewById(R.id.goods_detail_root_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ScrollPositionListener(this));

		oldPriceText = (TextView) findViewById(R.id.goods_detail_oldPrice);
		// setFlags replaces every paint flag with strike-through alone, so anti-aliasing is turned
		// back on in the next line.
		oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceText.getPaint().setAntiAlias(true);

		nowPriceText = (TextView) findViewById(R.id.goods_detail_nowPrice);
		favouriteButton = (ImageButton) findViewById(R.id.goods_detail_addfavourite_btn);
		favouriteButton.setOnClickListener(clickListener);
		nameText = (TextView) findViewById(R.id.goods_detail_goodsname);
		soldCountText = (TextView) findViewById(R.id.goods_detail_soldcnt);
		imageView = (ImageView) findViewById(R.id.goods_detail_imageview);
		callButton = (ImageButton) findViewById(R.id.goods_detail_call_btn);
		callButton.setOnClickListener(clickListener);
		infoText = (TextView) findViewById(R.id.goods_detail_info);

		addressText = (TextView) findViewById(R.id.goods_detail_shop_address);
		phoneText = (TextView) findViewById(R.id.goods_detail_shop_phone);
		
		initHeaderView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
