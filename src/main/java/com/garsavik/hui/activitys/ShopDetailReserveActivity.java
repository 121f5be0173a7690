/*
 * Hosts a shop's pages in a ViewPager with a tab indicator. onCreate reads shopid and the booking
 * flags from the intent before initViews, which builds the pager and hides the tabs when booking
 * is not supported. Fragments call back into it: the detail page sets the shop name and favourite
 * state, and the reserve page hands over its reserve-time TextView, which setReserveHtml fills.
 * toggleFavorite sends an add or delete request, and the favourite flag and icon change through
 * setFavorite and setNotFavorite.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

public class ShopDetailReserveActivity extends FragmentActivity {
    static final String[] tabTitles = new String[] { "商家信息", "预订美食"};
    
    ImageButton favoriteButton;
    TextView shopNameText;
    TextView reserveTimeText;
    
    boolean isSupportBook = false;
    boolean isComeFromBookList = false;
    
    String shopId;
    boolean isDirectIn;
    
    private boolean isFavorite = false;
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    TabPageIndicator tabIndicator;
    
    /**
     * Created at construction, so initViews can attach it to the favourite button.
     */
    View.OnClickListener clickListener = new ShopReserveClickListener(this);
    
    private void initViews() {

        favoriteButton = (ImageButton) findViewById(R.id.shop_detail_add_favorite);
        favoriteButton.setOnClickListener(clickListener);
        
        shopNameText = (TextView) findViewById(R.id.shop_detail_shopname);
        
        pagerAdapter = new ShopReservePagerAdapter(this, getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.shop_detail_pager);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.shop_detail_indicator);
        tabIndicator.setViewPager(viewPager);
        
        // Relies on onCreate having read isSupportBook from the intent before initViews runs.
        if(!isSupportBook){
        		tabIndicator.setVisibility(View.GONE);
        }else{
        		tabIndicator.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Sends an add or delete request chosen by isFavorite, without a progress UI. The flag and
     * icon change only when setFavorite or setNotFavorite runs, not here.
     */
    final void toggleFavorite(){
    		if(!isFavorite){
			HttpRequestTask task = new HttpRequestTask(this, false);
			task.setListener(new ShopFavoriteCallback(this));
			task.execute(ApiEndpoints.getAddLikeUrl(),"shopid",this.shopId);
    		}else{
			HttpRequestTask task = new HttpRequestTask(this, false);
			task.setListener(new ShopUnfavoriteCallback(this));
			task.execute(ApiEndpoints.getDeleteLikeUrl(),"shopid",this.shopId);
    		}
    }
    
    public void setFavorite(){
    		favoriteButton.setImageResource(R.drawable.ic_is_favorite);
    		isFavorite = true;
    }
    
  	/**
  	 * Until a fragment hands over this view, setReserveHtml does nothing.
  	 */
  	public void setReserveTimeView(TextView reserveTimeView){
  		this.reserveTimeText = reserveTimeView;
  	}
  	
  	//对预定说明的html进行解析
  	public void setReserveHtml(String reserveHtml){
  		if(reserveTimeText!=null){
  			// Replaces the two characters backslash and n, not real newlines, with <br/>. Text
  			// such as 10:00\n14:00 then shows on two lines after Html.fromHtml.
  			String reserveWithBr = reserveHtml.replace("\\n", "<br/>");
  			reserveTimeText.setText(Html.fromHtml(reserveWithBr));
  		}
  	}

  	public void activity_back(View v) {
        this.finish();
    }
  	
	/**
	 * Unlike setFavorite, which bindShopDetails calls when details load, this also shows a toast.
	 */
	public void setNotFavorite(){
		favoriteButton.setImageResource(R.drawable.ic_add_favorite);
		Toast.makeText(this, "已经取消收藏", Toast.LENGTH_SHORT).show();
		isFavorite = false;
	}
  	
  	public void setShopName(String shopName){
  		// shopNameText is bound in initViews, so this works only after onCreate.
  		this.shopNameText.setText(shopName);
  	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	
    	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_reserve);
        
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopid");
        isSupportBook = intent.getBooleanExtra("isSupportBook", false);
        isDirectIn = intent.getBooleanExtra("isDirectIn", false);
        isComeFromBookList = intent.getBooleanExtra("isComeFromBookList", false);
        
        initViews();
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
