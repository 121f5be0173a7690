/*
 * Shows the shops of one category in a pull-to-refresh list that can refresh from the top and load
 * more from the bottom. onCreate maps the "category" extra to a 1-based index into
 * ApiConfig.categories. It then requests page 1 of 10 items for the current school and the
 * inOutSchool value. loadData sends each paged request through HttpRequestTask and gives the
 * callback all of that request's arguments. The refresh, radio and item-click listeners are each
 * built with this activity, and its page, categoryIndex and inOutSchool fields are package-visible
 * to them.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.App;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiConfig;
import com.garsavik.hui.api.ApiEndpoints;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 分类店铺列表Activity
 * 
 */
public class ShopCategoryActivity extends Activity{
	
	PullToRefreshListView listView ;
	com.garsavik.hui.adapters.ShopListAdapter adapter ;
	
	RadioButton inSchoolRadio ;
	RadioButton outSchoolRadio ;
	
	/**
	 * Current page number; starts at 1 and is set to 1 again in onCreate before the first request.
	 */
	int page = 1 ;
	/**
	 * Page size, sent as the "length" parameter.
	 */
	final int pageLength = 10 ;
	
	private void initViews(){
		
		listView = (PullToRefreshListView)findViewById(R.id.shop_category_list);
		adapter = new com.garsavik.hui.adapters.ShopListAdapter(this, this, ImageLoader.getInstance());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// BOTH enables pulling at the top and the bottom. The three labels below are set only on
		// the end (bottom) loading layout, because getLoadingLayoutProxy(false, true) selects just
		// the end proxy.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));
		listView.setOnRefreshListener(new ShopCategoryRefreshListener(this));
		
		inSchoolRadio = (RadioButton) findViewById(R.id.shop_category_list_inschool_rb);
		outSchoolRadio = (RadioButton) findViewById(R.id.shop_category_list_outschool_rb);
		
		inSchoolRadio.setOnClickListener(new ShopCategoryInSchoolListener(this));		
		outSchoolRadio.setOnClickListener(new ShopCategoryOutSchoolListener(this));
		
	}
	
    /**
     * Type 4 sends reserve=yes and no type parameter; any other type is sent as type=n. For
     * example, type 2 on page 3 sends page=3, length=10, type=2, schoolid and inoutschool.
     */
    final void loadData(boolean showDialog, int page, int length, int type, String schoolid, String inoutschool, boolean isLoadMore) {
        HttpRequestTask request = new HttpRequestTask(this, showDialog);
        // The callback is built with every argument of this request, including isLoadMore and
        // showDialog.
        request.setListener(new ShopCategoryLoadCallback(this, isLoadMore, showDialog, page, length, type, schoolid, inoutschool));
        if(4==type){
            request.execute(ApiEndpoints.getFetchAllShopsUrl(), "page", String.valueOf(page), "length", 
                    String.valueOf(length),"reserve","yes", "schoolid", schoolid, "inoutschool", inoutschool);
        }else{
            request.execute(ApiEndpoints.getFetchAllShopsUrl(), "page", String.valueOf(page), "length", 
                    String.valueOf(length), "type", String.valueOf(type), "schoolid", schoolid, "inoutschool", inoutschool);
        }
    }
	
    /**
     * Value sent as inoutschool; starts as "1".
     */
    String inOutSchool = "1";
    AdapterView.OnItemClickListener itemClickListener = new ShopCategoryItemClickListener(this) ;
	private static final String[] categoryNames = ApiConfig.categories;
    /**
     * 0 when no category name matched; otherwise the 1-based position of the name in
     * ApiConfig.categories.
     */
    int categoryIndex = 0;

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
        setContentView(R.layout.activity_shop_category);
        initViews();
        Intent intent = getIntent();
        String category = intent.getStringExtra("category");
        // The first entry equal to the extra wins. With categories {"A","B"} and extra "B", the
        // index becomes 2. If nothing matches, categoryIndex stays 0 and is sent as type 0.
        for (int i = 0; i < ApiConfig.categories.length; i++) {
            if (category.equals(ApiConfig.categories[i])) {
                this.categoryIndex = i + 1;
                break;
            }
        }
        
        page = 1 ;
        String schoolId = App.getSchoolId(this);
        // The school id from App goes in as schoolid, and the inOutSchool field ("1") goes in as
        // inoutschool.
        loadData(true, page, pageLength , categoryIndex, schoolId, inOutSchool, false);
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
