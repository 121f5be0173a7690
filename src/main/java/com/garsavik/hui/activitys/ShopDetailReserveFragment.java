/*
 * Lists a shop's goods for booking in a pull-up-to-load list, with a header whose reserve-time
 * TextView is handed to the host activity. onCreateView binds the views, reads shopid and loads
 * the first page through loadGoods, and ReserveGoodsCallback gets the loadMore flag to handle each
 * response. As the adapter's FlyAnimationListener, startFly moves a view from its start position
 * toward the price text over a transparent overlay added to the window. A result with request and
 * result code 30 asks whether to clear the order.
 */
package com.garsavik.hui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.FlyAnimationListener;
import com.garsavik.hui.adapters.ShopDetailGoodsListAdapter;
import com.garsavik.hui.api.ApiEndpoints;

public class ShopDetailReserveFragment extends Fragment implements FlyAnimationListener{
	Context context;
	View rootView;
	
	TextView priceText;
	PullToRefreshListView listView;
	Button submitButton;
	
	String shopId;
	
	ShopDetailGoodsListAdapter goodsAdapter;
	
	//预订页面的预定时间textView
	TextView reserveTimeText;
	
	/**
	 * Initial page number and page size; onCreateView requests page 1 with 20 items, and loadGoods
	 * sends both as strings.
	 */
	int page = 1;
	int pageLength = 20;
	
	/**
	 * Replaced by a new overlay on every startFly.
	 */
	private ViewGroup overlayLayout;
	
	private int count = 0;
	
	private void bindViews(){
		priceText = (TextView)rootView.findViewById(R.id.shop_detail_reserve_price);
		
		submitButton = (Button)rootView.findViewById(R.id.shop_detail_reserve_submit);
		submitButton.setOnClickListener(clickListener);
		
		listView = (PullToRefreshListView)rootView.findViewById(R.id.shop_detaiL_goods_list);
		
		//加入ListView的header
		View header = LayoutInflater.from(context).inflate(R.layout.shop_detail_reserve_header, null);
		reserveTimeText = (TextView) header.findViewById(R.id.reserve_time);
		
		//拿到ShopDetailReserveActivity，把预定时间的textView交给它
		FragmentActivity activity = getActivity();
		// The reserve-time view is handed over only when the host is ShopDetailReserveActivity,
		// which gives setReserveHtml there a target to write into.
		if(activity instanceof ShopDetailReserveActivity){
			((ShopDetailReserveActivity)activity).setReserveTimeView(reserveTimeText);
		}
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.getRefreshableView().addHeaderView(header);
		
		// The adapter gets this fragment as its fly-animation listener, along with the price text.
		goodsAdapter = new ShopDetailGoodsListAdapter(context, this, priceText);
		listView.setAdapter(goodsAdapter);
		
		// Only pulling up at the end of the list refreshes, and the labels are set on the end
		// loading layout alone (includeStart false, includeEnd true).
		listView.setMode(Mode.PULL_FROM_END);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		listView.setOnRefreshListener(new ReserveRefreshListener(this));
	}
	
    /**
     * Page and length are sent as strings, and loadMore is passed on to the callback.
     */
    final void loadGoods(int page, int pageLength, String shopId, boolean loadMore){
    		HttpRequestTask task = new HttpRequestTask(context, false);
		task.setListener(new ReserveGoodsCallback(this, loadMore));
		// Example: page 2 of 20 sends page=2, length=20 and shopid as string pairs.
		task.execute(ApiEndpoints.getFetchGoodsByShopUrl(),"page",page+"","length", pageLength+"","shopid",shopId);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_detail_reserve_fragment, container, false);
        context = getActivity();
        
        bindViews();
        
        Bundle bundle = getArguments();
        shopId = bundle.getString("shopid");
        
        loadGoods(page, pageLength, shopId, false);
        
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    		super.onActivityCreated(savedInstanceState);
		
    }
    
  ///////////////////////////////////////begin飞入动画//////////////////////////////////////
    
    private View positionView(ViewGroup mLayout, View mV, int[] loc)
	{
		// The overlay is a LinearLayout, so margins place the view: a start location of {120, 560}
		// gives leftMargin 120 and topMargin 560.
		int x = loc[0];
		int y = loc[1];

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		mV.setLayoutParams(lp);

		return mV;
	}
	
	@Override
	public void startFly(View v, int[] startLocation) {
		
		overlayLayout = null;
		overlayLayout = addOverlayLayer();
		
		// The view must be in the overlay before its layout params are set and the animation
		// starts.
		overlayLayout.addView(v);
		
		View view = positionView(overlayLayout, v, startLocation);
		
		int[] endLocation = new int[2];// 存储当前组件位置的int数组
		// 获得价格文本的位置

		priceText.getLocationInWindow(endLocation);

		// The view ends 100 px from the window's left edge and level with the price text. A start
		// of (400, 560) with the price at y 1200 gives offsets -300 and 640.
		int xOffset = (0-startLocation[0]) + 100;
		int yOffset = endLocation[1] - startLocation[1];
		
		TranslateAnimation translateAnimationX = null;
		translateAnimationX = new TranslateAnimation(0.0f, xOffset, 0.0f, 0.0f);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		
		TranslateAnimation translateAnimationY = null;
		translateAnimationY = new TranslateAnimation(0.0f, 0.0f, 0.0f, yOffset);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);		
		translateAnimationX.setFillAfter(true);
		
		// false keeps each child's interpolator, so linear X with accelerating Y draws a curve.
		// setDuration on the set gives both children 300 ms, and fillAfter false lets the view
		// snap back when it ends.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(300);
		view.startAnimation(set);
		set.setAnimationListener(new ViewVisibilityAnimationListener(this, v));// 为动画设置监听
	}
	
	private ViewGroup addOverlayLayer()
	{
		// Adds a full-size transparent LinearLayout on top of the window's decor view so the
		// flying view can move over all content; each call adds another layer.
		ViewGroup mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
		LinearLayout mLayout = new LinearLayout(getActivity());
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLayout.setId(Integer.MAX_VALUE);
		mLayout.setBackgroundResource(android.R.color.transparent);
		mDecorView.addView(mLayout);
		return mLayout;
	}

  ///////////////////////////////////////end飞入动画//////////////////////////////////////
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	//根据requestCode和resultCode进行判断
    	if(30 == requestCode && 30 == resultCode){
    		// When request and result code are both 30, the user is asked first and
    		// ReserveClearClickListener receives the answer.
    		DialogUtil.showConfirmDialog(context, "是否要清空订单？", new ReserveClearClickListener(this));
    	}
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Built at construction, before bindViews attaches it to the submit button.
     */
    View.OnClickListener clickListener = new ReserveSubmitClickListener(this);
}
