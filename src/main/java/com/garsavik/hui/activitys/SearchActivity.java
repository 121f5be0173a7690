/*
 * Runs a keyword search over student activities or shops, chosen by the search_type extra, and
 * shows past keywords as autocomplete suggestions. History is one comma-separated string under the
 * history key of the search_history preferences, newest entry first. search sends the keyword with
 * page and length through an HttpRequestTask whose result goes to SearchResultCallback. Key,
 * click, focus and item events go to Search* helper classes built around this activity, and an
 * ORMLite helper is obtained lazily and released in onDestroy.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ShopListAdapter;
import com.garsavik.hui.adapters.StudentActivityAdapter;
import com.garsavik.hui.dataaccess.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends Activity {
	AutoCompleteTextView searchText;
	Button searchButton;
	ListView resultList;
	ShopListAdapter shopAdapter;
	StudentActivityAdapter activityAdapter;
	String searchType;
	
	private DatabaseHelper databaseHelper = null;
	
	View.OnClickListener searchClickListener = new SearchStartClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
	// 判断是否需要记录该词，如果需要记录则记录到历史并且保存
	final void saveSearchHistory(String tag, AutoCompleteTextView searchET) {
		String content = searchET.getText().toString();
		SharedPreferences share = getSharedPreferences("search_history", MODE_PRIVATE);
		String searchHistory = share.getString(tag, "nothing");
		// 判断全部字符串中是否包含当前搜索字符串
		if(!("," + searchHistory).contains("," + content + ",")) {
			// An entry already in the list is not added again, and it does not move to the front.
			StringBuilder stringBuilder = new StringBuilder(searchHistory);
			stringBuilder.insert(0, content + ",");
			// The new string is written under the history key, the one loadSearchHistory reads.
			share.edit().putString("history", stringBuilder.toString()).commit();
		}
	}
	
	/**
	 * 搜索，结果处理在{@link SearchResultCallback}
	 */
	final void search(String url, String page, String length, String keyword) {
		// Arguments are the endpoint URL followed by key/value pairs: length, page, keyword.
		HttpRequestTask task = new HttpRequestTask(this, true, "正在为您搜索...");
		task.setListener(new SearchResultCallback(this));
		task.execute(
				url,
				"length", length, 
				"page", page,
				"keyword", keyword
		);
	}
	
	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
		            InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 加载搜索历史
	 */
	private void loadSearchHistory(String tag, AutoCompleteTextView searchET) {
		SharedPreferences share = getSharedPreferences("search_history", MODE_PRIVATE);
		String sh = share.getString("history", "nothing");
		// Entries come from splitting on commas, so a keyword that contains a comma shows as
		// separate suggestions.
		String[] shs = sh.split(",");
		// 将字符串当中的全部数组显示
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(SearchActivity.this,
				android.R.layout.simple_dropdown_item_1line, shs);
		// 如果搜索历史大于50个则只取50个最新的
		if (shs.length > 50) {
			String[] strs = new String[50];
			System.arraycopy(shs, 0, strs, 0, 50);
			adapter = new ArrayAdapter<String>(SearchActivity.this,
					R.layout.search_history_shop_dropdown_item, strs);
		}
		searchET.setAdapter(adapter);
		searchET.setOnFocusChangeListener(new SearchFocusListener(this));
	}
	
	/**
	 * 取得数据库连接
	 */
	public DatabaseHelper getDatabaseHelper() {
		// Created once on first use and reused afterwards; onDestroy releases it.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}
	public void activity_back(View view) {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// OpenHelperManager keeps a use count, so releasing only when getHelper was called keeps
		// the get and release calls paired.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		searchType = getIntent().getStringExtra("search_type");
		searchText = (AutoCompleteTextView) findViewById(R.id.search_text);
		// 启动回车键监听
		searchText.setOnKeyListener(new SearchKeyListener(this));
		// Any other search_type keeps the hint from the layout.
		if("stu_activity".equals(searchType)){
			searchText.setHint("请输入社团活动关键字");
		} else if("shop".equals(searchType)){
			searchText.setHint("请输入商家名称、地址等");
		}
		loadSearchHistory("history", searchText);
		searchButton = (Button) findViewById(R.id.search_start_btn);
		searchButton.setOnClickListener(searchClickListener);
	
		resultList = (ListView) findViewById(R.id.search_result_list);
		// Both adapters are created up front; neither is attached to resultList here.
		shopAdapter = new ShopListAdapter(getApplicationContext(), this, ImageLoader.getInstance());
		activityAdapter = new StudentActivityAdapter(this, this);
		resultList.setOnItemClickListener(itemClickListener);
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
