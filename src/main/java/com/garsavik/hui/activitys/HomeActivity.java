/*
 * Runs the home screen: a shop list with an ad header, a pull-to-refresh container and a school
 * drop-down. At creation it first shows cached schools and shops from the local database. When a
 * network is available, it also requests the school list and page 1 of shops for the stored school
 * id, and it always requests the ad list. Callback and listener classes take those results and
 * user actions back into saveShops, saveSchools, setupSchoolDropdown, onRefreshRequest and
 * loadPage, and they share currentPage, pageSize and schoolsLoaded with this class. Location
 * updates run only between resume and pause, and the first fix is stored in App.lastLocation.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.model.LatLng;
import com.garsavik.hui.AlertDialogUtil;
import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.ShopListAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.controls.ExpandTabView.ExpandTabView;
import com.garsavik.hui.controls.ExpandTabView.TopDropDownView;
import com.garsavik.hui.controls.ImageSwitcher;
import com.garsavik.hui.controls.MyListView;
import com.garsavik.hui.controls.PullToRefreshView;
import com.garsavik.hui.dataaccess.DatabaseHelper;
import com.garsavik.hui.models.SchoolInfo;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeActivity extends Activity implements AMapLocationListener {

	private DatabaseHelper databaseHelper = null;
	private ExpandTabView expandTabView;
	private TopDropDownView dropDownView;
	PullToRefreshView pullRefreshView;
	private Button foodButton;
	private Button lifeServiceButton;
	private Button entertainmentButton;
	private Button reserveButton;
	ImageSwitcher adSwitcher;
	MyListView shopListView;
	LinkedList<SchoolInfo> schools;
	List<ShopBriefInfo> shopBriefs;
	/**
	 * Page last requested, starting at 1; loadPage overwrites it with the requested index, and
	 * load-more passes it unchanged.
	 */
	int currentPage = 1;
	/**
	 * Shops per page, sent as the length parameter of every shop request.
	 */
	int pageSize = 5;
	/**
	 * Ad slot (1 to 3) that the next downloaded ad image fills; AdsImageLoadingListener cycles it.
	 */
	int nextAdSlot = 1;
	/**
	 * Checked before each online shop load; while it is false, the school list is requested again.
	 */
	boolean schoolsLoaded = false;
	ShopListAdapter shopAdapter;

	private ImageLoader imageLoader;

	/**
	 * Mode values for onRefreshRequest: refreshMode reloads page 1, loadMoreMode requests
	 * currentPage with loadMore true.
	 */
	static int refreshMode = 0;
	static int loadMoreMode = 1;

	/**
	 * Listens for connectivity changes once registerNetworkReceiver has run; it is unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new HomeRefreshReceiver(this);
	private LocationManagerProxy locationManager;
	/**
	 * Set by the first location callback so that later fixes do not replace App.lastLocation;
	 * nothing shown resets it.
	 */
	private boolean locationFixed = false;

	private LinearLayout headerView;

	ImageButton searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		initViews();
	}

	View.OnClickListener categoryClickListener = new CategoryClickListener(this);

	View.OnClickListener searchClickListener = new SearchClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Shows the raw numeric provider status as a toast.
		DialogUtil.showToast(getApplicationContext(), String.valueOf(status));
	}

	private void startLocation() {
		// Builds a manager only when none exists, so repeated onResume calls do not add a second
		// listener.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.setGpsEnable(false);
			// Network-based updates with GPS turned off, using a 5000 ms interval and a 10 m
			// distance threshold.
			locationManager.requestLocationUpdates(
					"lbs", 5000L, 10.0F, this);
		}
	}

	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Cleared in every case, so the next startLocation builds a fresh manager.
		locationManager = null;
	}

	ImageLoadingListener imageLoadingListener = new AdsImageLoadingListener(this);

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	/**
	 * Builds the list header. For each of the three ad slots it loads ads_imgN.png (N = 1..3)
	 * through AppUtils and falls back to the bundled drawable at the same index, then attaches the
	 * fixed titles and gives all four category buttons one shared click listener.
	 */
	private void initHeader() {

		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.header_home_list, null);
		adSwitcher = (ImageSwitcher) headerView
				.findViewById(R.id.imageSwitcher);

		// adTitles is sized from this array and filled at indexes 0 to 2, so both must stay at
		// three entries.
		int[] adDrawables = { R.drawable.aa, R.drawable.bb, R.drawable.cc };

		String[] adTitles = new String[adDrawables.length];
		adTitles[0] = "汇你所需，惠及你我";
		adTitles[1] = "一步注册，即享优惠";
		adTitles[2] = "欲享实惠，推荐汇惠";

		try {
			// Prefer downloaded ad images, fall back to the bundled drawables
			for (int i = 0; i < adTitles.length; i++) {
				// Slot i reads the file numbered i+1, so i = 0 loads ads_img1.png.
				Bitmap adBitmap = AppUtils.loadBitmapFromSdcard("ads_img" + String.valueOf(i+1) + ".png");
				if (adBitmap != null)
					adSwitcher.addImageBitmap(adBitmap, i);
				else
					adSwitcher.addImageResource(adDrawables[i], i);
			}
			adSwitcher.setTitles(adTitles);

		} catch (Exception e) {
			// An exception only prints its trace: slots added before it stay, titles may be unset,
			// and the category buttons below are still wired.
			e.printStackTrace();
		}

		foodButton = (Button) headerView.findViewById(R.id.category_food_btn);
		lifeServiceButton = (Button) headerView
				.findViewById(R.id.category_lifeservice_btn);
		entertainmentButton = (Button) headerView
				.findViewById(R.id.category_entertainment_btn);
		reserveButton = (Button) headerView
				.findViewById(R.id.category_reserve_btn);

		foodButton.setOnClickListener(categoryClickListener);
		lifeServiceButton.setOnClickListener(categoryClickListener);
		entertainmentButton.setOnClickListener(categoryClickListener);
		reserveButton.setOnClickListener(categoryClickListener);
	}

	private void loadCachedShops() {

		// loadPage also falls back to this when offline.
		ShopCacheLoadTask shopLoadTask = new ShopCacheLoadTask(this);
		shopLoadTask.execute();
	}

	int currentPageNumber = 1;

	private boolean isNetworkAvailable() {
		ConnectivityManager connM = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connM.getActiveNetworkInfo();
		// True only when an active network exists and reports itself available; this chooses
		// between cached and remote loading.
		return (networkInfo != null && networkInfo.isAvailable());
	}

	private void loadCachedSchools() {

		SchoolLoadTask schoolLoadTask = new SchoolLoadTask(this);
		schoolLoadTask.execute();
	}

	final void fetchSchools() {

		HttpRequestTask task = new HttpRequestTask(this, false);
		// SchoolListCallback receives the response.
		task.setListener(new SchoolListCallback(this));
		task.execute(ApiEndpoints.getSchoolListUrl());
	}

	private void loadBanners() {
		HttpRequestTask task = new HttpRequestTask(this, false);
		// AdsVersionCallback receives the ad list response.
		task.setListener(new AdsVersionCallback(this));
		task.execute(ApiEndpoints.getAdListUrl());
	}

	/**
	 * Also starts loadCachedSchools and loadCachedShops before listening for connectivity changes.
	 */
	private void registerNetworkReceiver() {
		// The cached loads run before the receiver is registered and do not depend on
		// connectivity.
		loadCachedSchools();
		loadCachedShops();
		IntentFilter intentFilter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);
	}

	private void initViews() {

		searchButton = (ImageButton) findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(searchClickListener);

		imageLoader = ImageLoader.getInstance();
		shopAdapter = new ShopListAdapter(this, this, imageLoader);

		shopListView = (MyListView) findViewById(R.id.mListView);
		registerForContextMenu(shopListView);
		// initHeader must run before addHeaderView, because headerView is null until it inflates
		// the layout; the header is attached before the adapter is set.
		initHeader();
		// Header rows are not selectable (false), so clicks on the ad area do not reach
		// itemClickListener.
		shopListView.addHeaderView(headerView, null, false);
		shopListView.setAdapter(shopAdapter);
		shopListView.setOnItemClickListener(itemClickListener);
		shopListView
				.setOnItemLongClickListener(new ShopItemLongClickListener(this));

		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
		pullRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));

		fetchSchools();
		registerNetworkReceiver();

		// Location, the remote school request and the first shop page are requested only when a
		// network is available at creation.
		if (isNetworkAvailable()) // pre-loading
		{
			startLocation();

			if (!schoolsLoaded)
				fetchSchools();

			currentPage = 1;
			// Starts from page 1 for the school id stored in App, replacing nothing in the list on
			// arrival since loadMore is false.
			loadShops(currentPage, pageSize, App.getSchoolId(this), false);
		}

		// The ad list is requested even when offline.
		loadBanners();
	}

	public void onRefreshRequest(int mode) {
		// Modes other than refreshMode and loadMoreMode are ignored.
		if (mode == refreshMode)
			loadPage(1, false);
		else if (mode == loadMoreMode) {
			loadPage(currentPage, true);
		}
	}

	public boolean isDropDownOpen() {
		// False until setupSchoolDropdown has created the tab view.
		if (expandTabView == null)
			return false;
		return expandTabView.isButtonChecked();
	}

	/**
	 * Offline, ends whichever pull indicator is showing (footer when loadMore, header
	 * otherwise) and returns false. Otherwise returns true as soon as the request is sent; results
	 * arrive asynchronously.
	 */
	public boolean loadPage(int pageIndex, boolean loadMore) {

		if (!isNetworkAvailable()) {

			// Cached shops are reloaded in both offline cases before the indicator is closed.
			loadCachedShops();

			if (loadMore) {
				pullRefreshView.onFooterRefreshComplete();
				DialogUtil.showToast(this, "无法访问网络，本地无更多数据");
			} else {
				pullRefreshView.onHeaderRefreshComplete();
				DialogUtil.showToast(this, "无法访问网络,请检查网络设置");
			}
			return false;

		} else {

			if (!schoolsLoaded)
				fetchSchools();

			// For example, a pull-down refresh calls loadPage(1, false), so currentPage becomes 1
			// and 5 shops of page 1 are requested; a load-more with currentPage 3 requests page 3
			// with loadMore true.
			currentPage = pageIndex;

			loadShops(currentPage, pageSize, App.getSchoolId(this), loadMore);
		}

		return true;
	}

	/**
	 * Upserts each shop keyed by shopId. A match takes over the stored row id and address id, and
	 * keeps the stored image bytes when the new record has none; otherwise a new address and brief
	 * are created. The address is written before the brief in both branches. When several rows
	 * share a shopId, only the first is used. An SQLException ends the loop, and shops saved
	 * before it stay saved.
	 */
	void saveShops(List<ShopBriefInfo> results) {
		try {
			Dao<ShopBriefInfo, Integer> shopBriefDao = getDatabaseHelper()
					.getShopBriefDao();

			Dao<ShopAddress, Integer> shopAddressDao = getDatabaseHelper()
					.getShopAddressDao();
			for (ShopBriefInfo b : results) {
				List<ShopBriefInfo> existingBriefs = shopBriefDao
						.queryForEq("shopId", b.getShopId());
				if (existingBriefs.size() > 0) {
					ShopBriefInfo existingShopBrief = existingBriefs.get(0);
					b.setId(existingShopBrief.getId());
					if (b.getImageData() == null)
						b.setImageData(existingShopBrief.getImageData());

					b.getAddress().setId(
							existingShopBrief.getAddress().getId());
					shopAddressDao.update(b.getAddress());

					shopBriefDao.update(b);
				} else {

					shopAddressDao.create(b.getAddress());

					shopBriefDao.create(b);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Obtains the helper on first use; onDestroy releases it and sets the field back to null so it
	 * can be obtained again.
	 */
	public DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DatabaseHelper.class);
		}
		return databaseHelper;
	}

	private void loadShops(int targetPage, int pageSize, String schoolId,
			boolean loadMore) {
		HttpRequestTask task = new HttpRequestTask(this, false);
		task.setListener(new ShopListCallback(this, loadMore));
		// Arguments after the URL are key-value pairs: page, length and schoolid. ShopListCallback
		// receives loadMore together with the response.
		task.execute(ApiEndpoints.getGuessULikeUrl(), "page",
				String.valueOf(targetPage), "length", String.valueOf(pageSize),
				"schoolid", schoolId);
	}

	@Override
	public void onBackPressed() {
		expandTabView.dismissPopup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered once in onCreate through registerNetworkReceiver, so this unregistration
		// pairs with it.
		unregisterReceiver(networkReceiver);

		if (imageLoader != null) {
			// Clears the shared loader's memory and disc caches each time this screen is
			// destroyed.
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
		if (databaseHelper != null) {
			// Releases the helper only if getDatabaseHelper obtained one.
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the analytics session started in onResume.
		MobclickAgent.onPause(this);

		// Location updates stop whenever the screen is paused, and start again on resume.
		stopLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Location restarts only when online; startLocation does nothing if a manager is already
		// running.
		if (isNetworkAvailable())
			startLocation();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * position goes to shopAdapter.getItem as is, so it must be an adapter index and not a list
	 * row that counts the header.
	 */
	void showItemMenu(int position) {

		ArrayAdapter<String> menuItemAdapter = new ArrayAdapter<String>(this,
				R.layout.context_menu_list_item, new String[] { "添加到会员卡",
						"添加到收藏", "添加到桌面", "从列表中移除" });
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this);
		ShopBriefInfo shopBriefInfo = (ShopBriefInfo) shopAdapter
				.getItem(position);
		alertDialogUtil.setTitle(shopBriefInfo.getShopName());
		AdapterView.OnItemClickListener itemListener = new ShopOptionsClickListener(this,
				menuItemAdapter, shopBriefInfo, alertDialogUtil);
		alertDialogUtil.setListItems(menuItemAdapter, itemListener);
		alertDialogUtil.populate();
	}

	/**
	 * Rebuilds the adapter list without the given object, compared by reference, so an equal but
	 * separate instance stays. Database rows are not touched.
	 */
	void removeItem(ShopBriefInfo shopBriefInfo) {
		List<ShopBriefInfo> shops = new ArrayList<ShopBriefInfo>();
		for (int i = 0; i < shopAdapter.getCount(); i++) {
			if (shopAdapter.getItem(i) != shopBriefInfo) {
				shops.add((ShopBriefInfo) shopAdapter.getItem(i));
			}
		}
		shopAdapter.setShops(shops);
	}

	// Asks the launcher to create a home screen shortcut to the shop's detail page
	void addShortcut(ShopBriefInfo shopBriefInfo) {
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
				shopBriefInfo.getShopName());
		// Asks the launcher to add the shortcut even when one with the same name already exists.
		shortcutIntent.putExtra("duplicate", true);

		Intent launchIntent = new Intent();
		// The target class name is built from the package name, ".activitys." and the simple class
		// name, so it resolves only if the activity lives in that subpackage.
		launchIntent.setComponent(new ComponentName(getPackageName(),
				getPackageName() + ".activitys."
						+ ShopDetailReserveActivity.class.getSimpleName()));
		launchIntent.putExtra("shopid", shopBriefInfo.getShopId());
		launchIntent.putExtra("isDirectIn", true);

		byte[] imageData = shopBriefInfo.getImageData();
		if (imageData != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0,
					shopBriefInfo.getImageData().length);
			// Icon edge is 48 dp converted to pixels; at density 2.0 that is 96 px. Images of any
			// other size are scaled to that square.
			int iconSize = (int) (getResources().getDisplayMetrics().density * 48.0F);
			if (bitmap.getWidth() != iconSize || bitmap.getHeight() != iconSize)
				bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize,
						true);
			shortcutIntent.putExtra("android.intent.extra.shortcut.ICON",
					bitmap);
		} else {
			// Without stored image bytes, the app icon resource is used instead.
			shortcutIntent.putExtra(
					"android.intent.extra.shortcut.ICON_RESOURCE",
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.app));
		}
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT",
				launchIntent);
		sendBroadcast(shortcutIntent);
		DialogUtil.showToast(this, "[" + shopBriefInfo.getShopName()
				+ "]已经添加到桌面");
	}

	void selectSchool(String name) {
		expandTabView.dismissPopup();
		expandTabView.setButtonText(name);
				
		// Only these two names change the stored school id (to "2" or "1"); any other name keeps
		// the previous id before page 1 is reloaded.
		if ("西电老校区".equals(name))
		      App.saveSchoolId(this, "2");
		else if ("西电新校区".equals(name))
		      App.saveSchoolId(this, "1");
		loadPage(1, false);
	}

	/**
	 * Upserts by schoolId in the same way as saveShops; an SQLException stops at the failing
	 * school.
	 */
	void saveSchools(LinkedList<SchoolInfo> schools) {

		try {
			Dao<SchoolInfo, Integer> schoolDao = getDatabaseHelper()
					.getSchoolDao();

			for (SchoolInfo s : schools) {

				List<SchoolInfo> existingSchools = schoolDao.queryForEq(
						"schoolId", s.getSchoolId());
				if (existingSchools.size() > 0) {
					s.setId(existingSchools.get(0).getId());
					schoolDao.update(s);
				} else
					schoolDao.create(s);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	void setupSchoolDropdown(LinkedList<SchoolInfo> schools) {

		// The tab view is looked up and given its placeholder label only once; later calls reuse
		// it.
		if (expandTabView == null) {
			expandTabView = (ExpandTabView) findViewById(R.id.activity_home_expandtab_view);
			expandTabView.setButtonText("正在定位...");
		}
		// Each call builds a new drop-down from the given list and replaces the previous popup
		// view.
		dropDownView = new TopDropDownView(this, schools);
		String schoolId = App.getSchoolId(this);
		// Preselects the stored school, or row 0 when its id is not in the list.
		dropDownView.setSelectedPositions(0, findSchoolIndex(schoolId, schools));
		expandTabView.setPopupView(getSchoolName(schoolId, schools),
				dropDownView);

		dropDownView.setOnSelectListener(new TopDropDownSelectListener(this));
	}

	/**
	 * Returns 0 when no school matches, so an unknown id selects the first entry.
	 */
	private int findSchoolIndex(String schoolId, LinkedList<SchoolInfo> schools) {

		for (int i = 0; i < schools.size(); i++) {
			if (schools.get(i).getSchoolId().equals(schoolId))
				return i;
		}

		return 0;
	}

	private String getSchoolName(String schoolId,
			LinkedList<SchoolInfo> schoolList) {

		for (SchoolInfo info : schoolList) {

			if (info.getSchoolId().equals(schoolId))
				return info.getName();
		}
		// An empty name is returned when no school matches the id.
		return "";
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Only the first fix is recorded; later callbacks are ignored for the rest of this
		// activity's life.
		if (!locationFixed) {
			double longitude = aLocation.getLongitude();
			double latitude = aLocation.getLatitude();

			LatLng lastLatlng = new LatLng(108.923436, 34.236431);

			LatLng latLng = new LatLng(longitude, latitude);
			Location loc = new Location("location");
			loc.setLatitude(latitude);
			loc.setLongitude(longitude);

			// Stored as a platform Location so other screens can read the fix from App.
			App.lastLocation = loc;
			locationFixed = true;
		}
	}
}
