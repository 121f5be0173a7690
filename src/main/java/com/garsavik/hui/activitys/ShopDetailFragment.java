/*
 * Shows one shop's details on a pull-to-refresh page and caches them in the OrmLite database.
 * onCreateView binds the views and registers for the login-success broadcast. It then reads the
 * cache (direct entry while offline), starts login, or requests details from the server through
 * HttpRequestTask. bindShopDetails fills the views, picks the VIP or normal layout, and passes the
 * shop name and favourite flag to the host ShopDetailReserveActivity, while saveShopDetails keeps
 * one cached row per shop. The database helper is fetched lazily and released in onDestroy, and
 * the receiver is unregistered in onDestroyView.
 */
package com.garsavik.hui.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.dataaccess.DatabaseHelper;
import com.garsavik.hui.models.LoginAccount;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.ShopDetailsInfo;
import com.garsavik.hui.services.LoginService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.sql.SQLException;
import java.util.List;

public class ShopDetailFragment extends Fragment {
	/**
	 * Set to the host activity in onCreateView; getDatabaseHelper, the receiver registration and
	 * the dialogs all use it, so none of them works before that call.
	 */
	Context context;

	View rootView;
	Button joinMemberButton;
	PullToRefreshScrollView scrollView;
	ImageView image;
	RelativeLayout commentListLayout;

	RelativeLayout editCommentLayout;
	ImageButton phoneCallButton;
	TextView offersText;
	TextView descriptionText;
	TextView addressText;
	RatingBar ratingBar;
	RelativeLayout complaintLayout;
	TextView commentCountText;
	DisplayImageOptions displayOptions;
	TextView discountText;
	TextView ratingText;
	/**
	 * The details on screen. loadLocalShopDetails sets it from the cache, and shareShop does
	 * nothing while it is null.
	 */
	ShopDetailsInfo shopDetails;
	ImageView shareButton;
	String shopId;

	Dialog dialog;

	/**
	 * Set by showVipView and cleared by showNormalView, so it mirrors whether the join button is
	 * hidden.
	 */
	boolean isVip = false;
	
	private boolean isDirectIn = false;
	
	/**
	 * Last location used by shareShop; getLastLocation refills it on every share.
	 */
	Location location;

	private ImageLoadingListener imageLoadingListener = new ImageLoadFadeListener();
	/** 数据库帮助类 */
	private DatabaseHelper dbHelper = null;

	/**
	 * Registered in onCreateView for the login-success action, so a request that waits for a
	 * session can run once login completes. onDestroyView unregisters it.
	 */
	private BroadcastReceiver loginReceiver = new ShopDetailFragmentRefreshReceiver(this);
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_detail_fragment, container, false);
        context = getActivity();

        // bindViews must run before the branches below, since the offline branch calls
        // scrollView.onRefreshComplete and the cache loader writes into the bound views.
        bindViews();
        
        // 设置加载图片的 DisplayOptions
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_image_large)
				.showImageForEmptyUri(R.drawable.no_image_large)
				.showImageOnFail(R.drawable.no_image_large).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		
        //在onCreateView中注册改Fragment感兴趣的intent
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garsavik.hui.action.LoginStep1Successed"); 
        context.registerReceiver(loginReceiver, filter);
		
        //根据传进来的shopid进行详情的获取
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, as a null bundle throws here; shopId stays
        // null if the key is absent.
        shopId = bundle.getString("shopid");
        isDirectIn = bundle.getBoolean("isDirectIn");
        // On direct entry, an offline device reads the cache. An online device without a session
        // id starts login first, and one with a session requests details without the task's own
        // progress bar, under the fragment's own dialog. Otherwise the task shows its progress
        // itself. Offline, no dialog is shown, as no request will close it.
        if(bundle.getBoolean("isDirectIn", false)){
        		 	 if(!AppUtils.isNetworkAvailable(context)){
        		 		 //断网的情况下
        		 		 loadLocalShopDetails();
        		 		 //关闭上拉动画
        		 		 scrollView.onRefreshComplete();
        		 	 }else{
        		 		// Kept in a field, so the details callback or startLoginService can dismiss it.
        		 		dialog = DialogUtil.showProgressDialog(context);
        		 		//先判断是否已经登陆并拿到了SessionId,然后再往下进行请求数据
        		        if(!App.hasSessionId()){
        		        	//立即尝试登录
        		        	startLoginService();
        		        }else{
        		        	//不显示进度条进行请求详情
        			        requestShopDetails(false, shopId);
        		        }
        		 	 }
        }else{
        		//显示进度条进行请求详情
        		 requestShopDetails(true, shopId);
        }
        
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    		super.onActivityCreated(savedInstanceState);
    		
    }
    
    @Override
    public void onDestroyView() {
    		super.onDestroyView();
    		// Pairs with the registerReceiver in onCreateView; unregistering a receiver that is
    		// not registered throws IllegalArgumentException, so the two calls must stay
    		// one-to-one.
    		context.unregisterReceiver(loginReceiver);
    }
    
    @Override
    public void onDestroy() {
    		super.onDestroy();
    		// Releases only a helper that getDatabaseHelper actually obtained, keeping
    		// OpenHelperManager's usage count balanced; nulling the field makes a later call fetch
    		// a fresh one.
    		if (dbHelper != null) {
    			OpenHelperManager.releaseHelper();
    			dbHelper = null;
    		}
    }
    
    /**
     * Upserts one cached row per shopId. Example: if the table holds a row with id 7 for this
     * shop, the new object takes id 7 and update overwrites that row; otherwise create inserts a
     * new row. With several matches only the first id is reused. A SQLException is printed and
     * swallowed, so callers cannot tell the save failed.
     */
    void saveShopDetails(ShopDetailsInfo shopDetailsInfo){
		try {
			Dao<ShopDetailsInfo, Integer> dao = getDatabaseHelper().getShopDetailsDao();
			List<ShopDetailsInfo> list = dao.queryForEq("shopId", shopDetailsInfo.getShopId());
			if(list.size()>0){
				//说明已经存在了，会将原来的库点id设置给新的返回数据，然后执行update
				shopDetailsInfo.setId(list.get(0).getId());
				dao.update(shopDetailsInfo);
			}else{
				dao.create(shopDetailsInfo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The host must be ShopDetailReserveActivity, since it is cast for the name and favourite
	 * state. With isUseAsynImage false the image view is left as it is, so the caller can set a
	 * cached bitmap instead.
	 */
	void bindShopDetails(ShopDetailsInfo shopDetailsInfo, boolean isUseAsynImage){
		((ShopDetailReserveActivity)getActivity()).setShopName(shopDetailsInfo.getShopName());
		offersText.setText(shopDetailsInfo.getDiscountDetail());
		descriptionText.setText(shopDetailsInfo.getDescription());
		if(shopDetailsInfo.getAddress()!=null){
			addressText.setText(shopDetailsInfo.getAddress().toString());
		}
		// The rating is the plain mean of three star scores: 4, 5 and 3 give 12 / 3.0F = 4.0,
		// which the next line shows as 4.00 with a suffix.
		ratingBar.setRating((shopDetailsInfo.getServiceAttitudeStar() + shopDetailsInfo.getGoodsQualityStar() + shopDetailsInfo.getCostPerformanceStar())/3.0F);
		ratingText.setText(String.format("%.2f分", (shopDetailsInfo.getServiceAttitudeStar() + shopDetailsInfo.getGoodsQualityStar() + shopDetailsInfo.getCostPerformanceStar())/3.0F));
		commentCountText.setText(shopDetailsInfo.getNumOfComments()+"人已评论");
		discountText.setText(shopDetailsInfo.getOffersStatement());
		// Only a true flag changes the activity; a false one leaves any earlier favourite state in
		// place.
		if(shopDetailsInfo.isAddFavourite()){
			((ShopDetailReserveActivity)getActivity()).setFavorite();
		}
		if(shopDetailsInfo.isVIP()){
			showVipView();
		}else{
			showNormalView();
		}
		if(isUseAsynImage){
			// When images are limited to Wi-Fi and Wi-Fi is off, a placeholder is shown and no
			// download starts.
			if(App.isShowImageInWifi(context) && !AppUtils.isWifiConnected(context)){
				image.setImageResource(R.drawable.no_image);
			}else{
				 //显示加载图片
				 ImageLoader.getInstance().displayImage(shopDetailsInfo.getImageUrl(), image, displayOptions, imageLoadingListener);
			}
		}
	}
	
	/**
	 * Starts a new JoinMemberThread on every call. Nothing here reuses or cancels it.
	 */
	void joinMember(String shopId){
		 //直接从网络上读取详情
		 new JoinMemberThread(this, shopId).start();
	}
    
    void requestShopDetails(boolean showProgress, String shopId){
        // showProgress lets the task show its own progress UI, and ShopDetailDataCallback receives
        // the response. The arguments after the URL are key/value pairs.
        HttpRequestTask task = new HttpRequestTask(context, showProgress);
        task.setListener(new ShopDetailDataCallback(this));
        task.execute(ApiEndpoints.getFetchShopOneUrl(),"shopid",shopId);
    }
    
    /**
     * Uses the saved phone and password. When no account is saved, nothing is started and the
     * progress dialog is dismissed.
     */
    private void startLoginService(){
        LoginAccount loginAccount = App.getSavedAccount(getActivity());
    		if (loginAccount != null) {
    			Intent intent = new Intent(context, LoginService.class);
    			intent.putExtra("phone", loginAccount.getPhone());
    			intent.putExtra("pwd", loginAccount.getPassword());
    			context.startService(intent);
    		} else if (dialog != null) {
    			dialog.dismiss();
    		}
    }
    
    /**
     * Does nothing until shopDetails is set. Without an address the brackets stay empty.
     */
    final void shareShop(){
    	if(shopDetails!=null){
    		String address = shopDetails.getAddress() != null ? shopDetails.getAddress().toString() : "";
    		OnekeyShare oks = new OnekeyShare();
    		// 通知栏
    		oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
    		// 标题
    		oks.setTitle("我使用乐享APP在【"+shopDetails.getShopName()+"】("+address+")享受到优惠:"+shopDetails.getOffersStatement()+"，快来试试，下载地址：http://shop-app.example/");
    		// titleUrl是标题的网络链接
    		oks.setTitleUrl("http://shop-app.example");
    		// text是分享文本
    		oks.setText("我使用乐享APP在【"+shopDetails.getShopName()+"】("+address+")享受到优惠:"+shopDetails.getOffersStatement()+"，快来试试，下载地址：http://shop-app.example/");
    		oks.setImageUrl("http://shop-app.example/Public/product/1.png");//网络图片url
    		oks.setUrl("http://shop-app.example");
    		// comment是我对这条分享的评论
    		oks.setComment(shopDetails.getShopName()+"详细优惠:"+shopDetails.getDiscountDetail());
    		// site是分享此内容的网站名称
    		oks.setSite(context.getString(R.string.app_name));
    		// siteUrl是分享此内容的网站地址
    		oks.setSiteUrl("http://shop-app.example");
    		
         // getLastLocation never returns null, as it falls back to fixed coordinates, so every
         // share carries a position.
         location = getLastLocation();
        if(location!=null){
	 		oks.setLatitude((float) location.getLatitude());
	 		oks.setLongitude((float) location.getLongitude());
         }
		// 打开分享菜单
    		oks.setSilent(false);
    		oks.setCallback(new ShareCallback(this));
    		oks.show(context);
    	}
    }
    
    /**
     * Returns the shared App.lastLocation object itself when present; otherwise it returns a new
     * Location with provider name "location" and fixed coordinates.
     */
    private Location getLastLocation(){
    		Location location = null;
    		if(App.lastLocation!=null){
    			location = App.lastLocation;
    		}else{
    			location = new Location("location");
    			location.setLatitude(34.2295272873);
    			location.setLongitude(108.92390728);
    		}
    		return location;
    }
    
    final void callShop(){
    		// Only opens a confirm dialog; DialShopPhoneListener receives the user's choice.
    		DialogUtil.showConfirmDialog(context, getString(R.string.alert_call_shop_confirm), new DialShopPhoneListener(this));
    }
	
	/**
	 * clickListener is a field initialised at construction, so it already exists here, and the
	 * same listener is attached to all six clickable views.
	 */
	private void bindViews(){
		joinMemberButton = (Button)rootView.findViewById(R.id.shop_detail_join_member);
		joinMemberButton.setOnClickListener(clickListener);
		
		scrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.shop_detail_add_pulltorefresh);
		scrollView.setOnRefreshListener(new ShopDetailRefreshListener(this));
		
		image = (ImageView)rootView.findViewById(R.id.shop_detail_image);
		
		commentListLayout = (RelativeLayout)rootView.findViewById(R.id.shop_detail_comment_list);
		commentListLayout.setOnClickListener(clickListener);
		
		editCommentLayout = (RelativeLayout)rootView.findViewById(R.id.shop_detail_edit_comment);
		editCommentLayout.setOnClickListener(clickListener);

		phoneCallButton = (ImageButton)rootView.findViewById(R.id.shop_detail_phone_call);
		phoneCallButton.setOnClickListener(clickListener);
		
		offersText = (TextView)rootView.findViewById(R.id.shop_detail_offers_statement);
		
		descriptionText = (TextView)rootView.findViewById(R.id.shop_detail_shop_description);
		addressText = (TextView)rootView.findViewById(R.id.shop_detail_addr);
		ratingBar = (RatingBar)rootView.findViewById(R.id.shop_detail_ratingbar_s);
		
		complaintLayout = (RelativeLayout)rootView.findViewById(R.id.shop_detail_i_want_complaint);
		complaintLayout.setOnClickListener(clickListener);
		
		commentCountText = (TextView)rootView.findViewById(R.id.shop_detail_edit_comment_num);
		discountText = (TextView)rootView.findViewById(R.id.shop_detail_discount);
		ratingText = (TextView)rootView.findViewById(R.id.shop_detail_rating_text);
		
		shareButton = (ImageView)rootView.findViewById(R.id.shop_detail_share);
		shareButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Hides the join button and shows the VIP badge; the badge is looked up from rootView on each
	 * call rather than kept in a field.
	 */
	final void showVipView(){
		isVip = true;
		joinMemberButton.setVisibility(View.GONE);
	    ImageView vipImg = (ImageView)rootView.findViewById(R.id.shop_detail_isVIP_img);
	    vipImg.setVisibility(View.VISIBLE);
	}
	
	final void showNormalView(){
		isVip = false;
		joinMemberButton.setVisibility(View.VISIBLE);
	    ImageView vipImg = (ImageView)rootView.findViewById(R.id.shop_detail_isVIP_img);
	    vipImg.setVisibility(View.GONE);
	}
	
	//断网情况下加载缓存的数据
	private void loadLocalShopDetails(){
	     // Needs both a cached details row and a cached brief row for shopId, as the brief row
	     // supplies the address and the stored image bytes. With details but no brief row nothing
	     // is bound. With no details row the root view goes to ViewStateUtils.switchState instead.
	     try {
			Dao<ShopDetailsInfo, Integer> detailDao = getDatabaseHelper().getShopDetailsDao();
			Dao<ShopBriefInfo, Integer> briefDao = getDatabaseHelper().getShopBriefDao();
			
			List<ShopBriefInfo> briefinfo = briefDao.queryForEq("shopId", shopId);
			List<ShopDetailsInfo> detailinfo = detailDao.queryForEq("shopId", shopId);
			if(detailinfo.size()>0){
				if(briefinfo.size()>0){
					shopDetails = detailinfo.get(0);
					ShopAddress shopAddress = briefinfo.get(0).getAddress();
					shopDetails.setAddress(shopAddress);
					//这里直接传false，不用网络加载图片
					bindShopDetails(shopDetails, false);
					if(briefinfo.get(0).getImageData()!=null){
						// decodeByteArray returns null for bytes it cannot decode, which leaves
						// the image view empty.
						Bitmap bm = BitmapFactory.decodeByteArray(briefinfo.get(0).getImageData(), 0, briefinfo.get(0).getImageData().length);
						image.setImageBitmap(bm);
					}
				}
			}else{
				ViewStateUtils.switchState(rootView, true, null);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lazily gets the OrmLite helper through OpenHelperManager. It needs context, so it works only
	 * after onCreateView. onDestroy releases it.
	 */
	public DatabaseHelper getDatabaseHelper() {
		if (dbHelper == null) {
			dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		}

		return dbHelper;
	}
	
	/**
	 * Field initialisers run at construction, so handler and clickListener exist before
	 * onCreateView.
	 */
	Handler handler = new ShopDetailFragmentHandler(this);

	View.OnClickListener clickListener = new ShopDetailFragmentClickListener(this);
	
}
