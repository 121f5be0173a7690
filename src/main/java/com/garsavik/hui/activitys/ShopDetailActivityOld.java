/*
 * Shows one shop's details: name, offers, description, address, an averaged star rating, comment
 * count, favourite and VIP state, and an image. onCreate either requests the details over HTTP or,
 * on direct entry without a session, starts the login service after registering a receiver for a
 * login-success broadcast. Without a network it falls back to rows cached with ORMLite, joining
 * the detail row with the brief row to get the address and image bytes. saveDetails upserts by
 * shopId. Favouriting and membership run through HTTP callbacks and a thread that each receive
 * this activity.
 */
package com.garsavik.hui.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.ViewStateUtils;
import com.garsavik.hui.adapters.ShopDetailGoodsListAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.dataaccess.DatabaseHelper;
import com.garsavik.hui.models.LoginAccount;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.ShopDetailsInfo;
import com.garsavik.hui.services.LoginService;
import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.List;

/**
 * 店铺概况的Activity ，这个界面显示店铺的消息 <br>
 * */
public class ShopDetailActivityOld extends OrmLiteBaseActivity<DatabaseHelper> {

	ImageView shopImage;
	Button joinMemberButton ;	
	RelativeLayout commentListLayout ;
	RelativeLayout editCommentLayout ;
	ImageButton favoriteButton ;
	TextView editCommentNumText;
	TextView discountText ;
	TextView ratingText ;
	
	ImageButton phoneCallButton ;
	
	RelativeLayout complaintLayout ;
	
	TextView shopNameText;
	TextView offersStatementText;
	TextView descriptionText;
	TextView addressText;
	RatingBar ratingBar ;	
	PullToRefreshScrollView refreshScrollView ;
	
	com.garsavik.hui.adapters.ShopDetailGoodsListAdapter goodsAdapter ;
	
	DisplayImageOptions imageOptions ;

	/**
	 * Assigned in loadCachedData from the cached detail row.
	 */
	ShopDetailsInfo shopDetails ;
	
	/**
	 * Created only on direct entry in onCreate and may stay null, so each dismiss in this class
	 * checks for null first.
	 */
	Dialog loadingDialog ;
	
	String shopId ;
	
	/**
	 * Set true by showVipState and false by hideVipState, following the VIP mark on screen.
	 */
	boolean isVip = false ;
	
    /**
     * Passed to each displayImage call for the shop picture.
     */
    private ImageLoadingListener imageLoadingListener = new ShopImageFadeInListener() ;
	
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new ShopDetailOldRefreshReceiver(this) ;
	
	
	/**
	 * 启动登录的服务
	 * */
	private void startLoginService(){
		LoginAccount account = App.getSavedAccount(this);
		// No saved account means no login attempt, and the progress dialog is dismissed.
		if(null!=account){
			// The saved phone and password go to the service as the "phone" and "pwd" extras.
			Intent intent = new Intent(this,LoginService.class);
			intent.putExtra("phone", account.getPhone());
			intent.putExtra("pwd", account.getPassword());
			startService(intent);
		}else if(null!=loadingDialog){
			loadingDialog.dismiss();
		}
	}
	
	
	/**
	 * 将数据存储到数据库
	 * @param data 需要存储的数据
	 * */
	void saveDetails(ShopDetailsInfo data){
        // Upsert keyed on shopId. If a row with the same shopId exists, the incoming object takes
        // that row's id, so update overwrites it instead of adding a duplicate. Otherwise a new
        // row is created. SQL errors are only printed.
        try {
            Dao<ShopDetailsInfo, Integer> shopDetailsDao = getHelper().getShopDetailsDao();
            List<ShopDetailsInfo> savedList = shopDetailsDao.queryForEq("shopId", data.getShopId());
            if(savedList.size() > 0){
            	data.setId(savedList.get(0).getId());
            	shopDetailsDao.update(data);
            }else{
            	shopDetailsDao.create(data);
            }
         } catch (SQLException e) {
                 e.printStackTrace();
         }
	}
	
	
	
	/**
	 * 更新主界面数据
	 * @param data 需要更新的数据
	 * @param isLoadingImage 是否加载图片
	 * */
	void showDetails(ShopDetailsInfo data , boolean isLoadingImage){

		shopNameText.setText(data.getShopName());
		offersStatementText.setText(data.getDiscountDetail());
		descriptionText.setText(data.getDescription());
		if(null!=data.getAddress())	
		addressText.setText(data.getAddress().toString());
		
		// Average of the three star values. For example, 4, 5 and 3 give 12/3f = 4.0, shown as
		// "4.00分". Dividing by 3f keeps the fraction.
		float rating = (data.getServiceAttitudeStar() + data.getGoodsQualityStar() + data.getCostPerformanceStar())/3f ;
		ratingBar.setRating(rating);
		ratingText.setText(String.format("%.2f分", rating));
		editCommentNumText.setText(data.getNumOfComments()+"人已评论");
		discountText.setText(data.getOffersStatement()) ;

		// Only ever sets the favourite state; a false flag leaves the button icon and isFavorite
		// unchanged.
		if(data.isAddFavourite()){
		    setFavoriteState();
		}
		
		// 是否VIP
		if(data.isVIP()){
		    showVipState() ;
		}else{
	               hideVipState() ;
		}
		
		if(isLoadingImage){
                    // When images are limited to Wi-Fi and Wi-Fi is not connected, a placeholder
                    // is shown and nothing is downloaded. Otherwise the image loader fetches the
                    // URL with imageOptions and the listener field.
                    if(App.isShowImageInWifi(this) && !AppUtils.isWifiConnected(this)){
                        shopImage.setImageResource(R.drawable.no_image);
                    }else{
                        ImageLoader.getInstance().displayImage(data.getImageUrl(), shopImage, imageOptions,imageLoadingListener);
                    }
		}
	}
	
	
	/**
	 * 用店铺Id启动后台线程
	 * */
	void joinMember(String id){
	    // Each call starts a new thread with this activity and the given shop id.
	    new ShopDetailOldMemberThread(this, id).start() ;
	}


	/**
	 * 请求店铺详情
	 * @param showProgress 是否显示进度文本
	 * @param shopId 店铺Id
	 */
	void requestShopDetail(boolean showProgress, String shopId) {
                // The active network is checked first. If it is available, the detail for shopid
                // is requested. If not, the cached data is shown, the pull-to-refresh spinner is
                // stopped and any progress dialog is dismissed.
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (null != info && info.isAvailable()) {
                        HttpRequestTask request = new HttpRequestTask(this, showProgress);
                        request.setListener(new ShopDetailOldLoadCallback(this));
                        request.execute(ApiEndpoints.getFetchShopOneUrl(), "shopid", shopId);
                } else {
                        loadCachedData();
                        refreshScrollView.onRefreshComplete();

                        if (null != loadingDialog) {
                                loadingDialog.dismiss();
                        }
                }
	}
	
	
	/**
	 * 设置收藏状态为已经收藏
	 * */
	final void setFavoriteState(){
        favoriteButton.setImageResource(R.drawable.ic_is_favorite);
        // Kept in step with the icon so toggleFavorite picks the delete request next time.
        isFavorite = true ;
	}

	/**
	 * 取消收藏
	 * */
	final void cancelFavorite(){
        favoriteButton.setImageResource(R.drawable.ic_add_favorite);
        Toast.makeText(getApplicationContext(), "已经取消收藏", Toast.LENGTH_SHORT).show();
        // Reset together with the icon so the next toggle sends the add request.
        isFavorite = false ;
	}
	
	
	/**
	 * 切换收藏列表
	 * */
	final void toggleFavorite(){
		
		// 如果没有收藏
		if(!isFavorite){
		    // isFavorite picks the request: the add-like URL when it is false, the delete-like URL
		    // when it is true; each has its own callback built with this activity. Neither request
		    // shows a progress display.
		    HttpRequestTask request = new HttpRequestTask(this, false);
		    request.setListener(new ShopDetailOldFavoriteCallback(this));
		    request.execute(ApiEndpoints.getAddLikeUrl(), "shopid", shopId);
		}else{
		    HttpRequestTask request = new HttpRequestTask(this, false);
		    request.setListener(new ShopDetailOldUnfavoriteCallback(this));
		    request.execute(ApiEndpoints.getDeleteLikeUrl(), "shopid", shopId);
		}
	}

	
	
	/**
	 * 拨打该店铺的电话
	 * */
	final void callShop(){
        // Shows a confirmation dialog; the answer is handled by the listener built with this
        // activity.
        DialogUtil.showConfirmDialog(this, getString(R.string.alert_call_shop_confirm), new ShopDetailOldPhoneListener(this));
	}
	
	
	/**
	 * 初始化视图控件
	 * */
	private void initViews(){
		
		joinMemberButton = (Button)findViewById(R.id.shop_detail_join_member) ;
		joinMemberButton.setOnClickListener(clickListener);
		favoriteButton = (ImageButton)findViewById(R.id.shop_detail_add_favorite);
		favoriteButton.setOnClickListener(clickListener);
		goodsAdapter = new ShopDetailGoodsListAdapter(this);
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.shop_detail_add_pulltorefresh) ;
		refreshScrollView.setOnRefreshListener(new ShopDetailOldScrollRefreshListener(this));
		shopImage = (ImageView) findViewById(R.id.shop_detail_image);
	    commentListLayout = (RelativeLayout)findViewById(R.id.shop_detail_comment_list);
	    commentListLayout.setOnClickListener(clickListener);
	    editCommentLayout = (RelativeLayout)findViewById(R.id.shop_detail_edit_comment);
	    editCommentLayout.setOnClickListener(clickListener);
	    phoneCallButton = (ImageButton)findViewById(R.id.shop_detail_phone_call) ;
	    phoneCallButton.setOnClickListener(clickListener);
	    shopNameText = (TextView) findViewById(R.id.shop_detail_shopname);
		offersStatementText = (TextView) findViewById(R.id.shop_detail_offers_statement);
		descriptionText = (TextView) findViewById(R.id.shop_detail_shop_description);
		addressText = (TextView) findViewById(R.id.shop_detail_addr);
		ratingBar = (RatingBar) findViewById(R.id.shop_detail_ratingbar_s);
		complaintLayout = (RelativeLayout)findViewById(R.id.shop_detail_i_want_complaint) ;
		complaintLayout.setOnClickListener(clickListener);
		editCommentNumText = (TextView)findViewById(R.id.shop_detail_edit_comment_num) ;
		discountText = (TextView)findViewById(R.id.shop_detail_discount) ;
		ratingText = (TextView)findViewById(R.id.shop_detail_rating_text) ;
	}
	
	/**
	 * One listener instance handles the join, favourite, comment list, edit comment, phone and
	 * complaint views. As a field initializer it already exists when onCreate calls initViews.
	 */
	View.OnClickListener clickListener = new ShopDetailOldClickListener(this) ;
	/**
	 * 显示已经加入本店铺的VIP状态
	 * */
	final void showVipState(){
	    isVip = true ;
	    // Joining is hidden once the shop is marked VIP; hideVipState shows the button again.
	    joinMemberButton.setVisibility(View.GONE);
	    ((ImageView)findViewById(R.id.shop_detail_isVIP_img)).setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏VIP的标识
	 * */
    final void hideVipState() {
        isVip = false;
        joinMemberButton.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.shop_detail_isVIP_img)).setVisibility(View.GONE);
    }

    /*
     * Load cached data from db, used when no network is available.
     */
    private void loadCachedData() {
            // Both tables are queried by shopId. Details are shown only when a detail row and a
            // brief row both exist: the brief's address is copied into the detail object, and its
            // stored bytes, if any, are decoded as the image. Detail rows without brief rows
            // change nothing. No detail rows switches the view state through
            // ViewStateUtils.switchState(this, true, null).
            try {
                    // Search for data.
                    Dao<ShopDetailsInfo, Integer> dao = getHelper().getShopDetailsDao();
                    Dao<ShopBriefInfo, Integer> briefDao = getHelper().getShopBriefDao();
                    List<ShopBriefInfo> briefs = briefDao.queryForEq("shopId", shopId); // Brief has image and address.
                    List<ShopDetailsInfo> details = dao.queryForEq("shopId", shopId);

                    if (details.size() > 0) {
                            if (briefs.size() > 0) {
                                    shopDetails = details.get(0);
                                   
                                    ShopAddress address = briefs.get(0).getAddress();
                                    shopDetails.setAddress(address);

                                    // Show data.
                                    showDetails(shopDetails, false);

                                    // Load image from db.
                                    if (null != briefs.get(0).getImageData()) {
                                            Bitmap bitmap = BitmapFactory
                                                            .decodeByteArray(briefs.get(0).getImageData(), 0, briefs.get(0).getImageData().length);
                                            shopImage.setImageBitmap(bitmap);
                                    }
                            }
                    } else {
                            ViewStateUtils.switchState(this, true, null);
                    }
            } catch (SQLException e) {
                    e.printStackTrace();
            }
    }
	
	
	   /**
         * 处理Activity后退键
         * @param v
         */
        public void activity_back(View v) {
            finish();
        }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        
        initViews() ;
        
        // The same placeholder is used while loading, for an empty URL and on failure; images are
        // cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_image_large) // resource or drawable
        .showImageForEmptyUri(R.drawable.no_image_large) // resource or drawable
        .showImageOnFail(R.drawable.no_image_large) // resource or drawable
        .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();
        
        
        // The receiver is registered before the login service may be started further down in
        // onCreate.
        IntentFilter filter = new IntentFilter();
		filter.addAction("com.garsavik.hui.action.LoginStep1Successed");
		registerReceiver(loginReceiver, filter);
        
        Intent i = getIntent();
        shopId = i.getStringExtra("shopid");
        
        // Defaults to false when the extra is absent.
        boolean directIn = i.getBooleanExtra("isDirectIn", false);
        
        // Direct entry without a session id starts the login service and makes no detail request
        // here. With no saved account, nothing is started. The dialog is shown first, so that the
        // offline path and startLoginService can dismiss it.
        if(directIn){
        	loadingDialog = DialogUtil.showProgressDialog(this) ;
        	if(!App.hasSessionId()){
        	    startLoginService() ;
        	}else{
        	    requestShopDetail(false, shopId);
        	}
        }else{
            // Normal entry lets the request show its own progress (true). The direct path passes
            // false because its dialog is already showing.
            requestShopDetail(true, shopId);
        }
	}
	
	@Override
    protected void onDestroy() {
            super.onDestroy();
            // Matches the registerReceiver call in onCreate; the two must stay paired.
            unregisterReceiver(loginReceiver);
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
	
	/**
	 * Built at construction with this activity, like the other listener fields.
	 */
	Handler handler = new ShopDetailOldHandler(this);
	/**
	 * 本店铺是否已经收藏
	 * */
	private boolean isFavorite = false ;
}
