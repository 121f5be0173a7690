/*
 * Exercises the shop screens end to end under Robolectric: the home list (paging, ads, location,
 * school switch, long-press options), category tabs, search with history and an offline path, the
 * shop detail (dial, share, favourite, membership, comments, complaint), favourites editing, VIP
 * cards and the map marker. Screens are reached the way a user reaches them, by clicking buttons
 * on the home or personal screen and taking the started activity with next, so each test relies on
 * the server's fixed shops for the school that resetApp selects. Pulls are real touch sequences
 * followed by looper idling. Offline cases clear the connectivity shadow's active network, after
 * which the screens read what earlier screens stored in the database.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garsavik.hui.App;
import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.ExpandTabView.ExpandTabView;
import com.garsavik.hui.controls.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The shop jobs (home list, categories, search, detail, favourites, VIP cards, map). */
public class ShopJobsTest extends AppTestBase {

	@Before
	public void resetApp() {
		// Every test starts from school 1, whose home list the helpers below expect to hold five
		// shops.
		App.saveSchoolId(RuntimeEnvironment.getApplication(), "1");
	}

	/** Drags the pull view's content by dy pixels (positive: down) and lets go. */
	static void pull(PullToRefreshView view, int dy) {
		// Takes the pull view's second child as its list; the cast fails if the layout puts
		// another view there.
		pull(view, (ListView) view.getChildAt(1), dy);
	}

	static void pull(ViewGroup view, android.widget.AbsListView list, int dy) {
		// First scrolls the list hard toward the edge being pulled from, 20 × 500 px. For a pull
		// up (negative dy) it scrolls to the bottom, and for a pull down to the top, so the pull
		// view accepts the drag instead of passing it to the list.
		for (int i = 0; i < 20; i++)
			list.scrollListBy(dy < 0 ? 500 : -500);
		// Lets the scrolls settle before the touch starts, so the pull view sees the list at its
		// edge.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = 100, y = 150;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag moves in 50 even steps with event times 1 ms apart. For dy = -600, each step
		// moves y by 12 px, and y ends at -450 on the ACTION_UP.
		for (int i = 1; i <= 50; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + dy * i / 50f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 51, MotionEvent.ACTION_UP, x, y + dy, 0));
		// The second of idle time lets the release animation and the refresh it triggers run
		// before the caller checks the list.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	/** The first visible view that shows the text. */
	static View byText(View view, String text) {
		// Searches depth-first in child order, matches the whole text exactly, and returns null
		// when no view matches.
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = byText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void homeListsPagesSchoolsAdsLocationAndOptions() {
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions are granted before setup so that the home screen's location request
		// is not refused.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION");
		org.robolectric.android.controller.ActivityController<HomeActivity> screen =
				org.robolectric.Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		HomeActivity home = screen.get();
		// Page 1 of school 1 holds five shops.
		waitFor("page 1", () -> home.shopAdapter.getCount() == 5);
		waitFor("ads", () -> App.getAdsImageVersion(home) == 1);
		// Newer ads (version 1) replace the built-in banner images.
		ViewGroup pager = (ViewGroup) home.adSwitcher.getChildAt(0);
		// Passes only when the pager has at least one page and every page's drawable has an
		// intrinsic width of 96; an empty pager never passes.
		waitFor("ad images", () -> {
			for (int i = 0; i < pager.getChildCount(); i++)
				if (((ImageView) pager.getChildAt(i)).getDrawable().getIntrinsicWidth() != 96)
					return false;
			return pager.getChildCount() > 0;
		});
		// Paging: pull up twice, the second time past the end.
		pull(home.pullRefreshView, -600);
		// The second page adds two shops, taking the count from 5 to 7.
		waitFor("page 2", () -> home.shopAdapter.getCount() == 7);
		pull(home.pullRefreshView, -600);
		waitFor("no more", () -> "没有更多商店~".equals(ShadowToast.getTextOfLatestToast()));
		pull(home.pullRefreshView, 600);
		// A pull down reloads from page 1, so the count drops back to 5.
		waitFor("refresh", () -> home.shopAdapter.getCount() == 5);
		// The location stand-in hands Android's fix on, also after a pause and resume before the fix.
		screen.pause().resume();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(34.12);
		fix.setLongitude(108.84);
		fix.setTime(System.currentTimeMillis());
		// The fix is fed through the LocationManager shadow after the pause and resume, so it has
		// to reach App.lastLocation through the listener registered again on resume.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		waitFor("location", () -> App.lastLocation != null);
		assertEquals(34.12, App.lastLocation.getLatitude(), 1e-6);
		// The school drop-down switches to the old campus.
		ExpandTabView tabs = (ExpandTabView) home.findViewById(R.id.activity_home_expandtab_view);
		waitFor("schools", () -> tabs.getChildCount() > 0);
		// The first tab opens a popup listing schools. getView(1) builds the second row together
		// with its click listener, and that row is then clicked.
		tabs.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView schools = (ListView) popup.getContentView().findViewById(R.id.listView2);
		schools.getAdapter().getView(1, null, schools).performClick();
		waitFor("old campus", () -> texts(home.shopListView).contains("老校区清真面馆"));
		// The chosen school id is saved, so school 2 replaces the 1 set by resetApp.
		assertEquals("2", App.getSchoolId(home));
		assertTrue(texts(tabs).contains("西电老校区"));
		// Long press: the third option adds a home-screen shortcut, the fourth removes the shop.
		home.shopListView.getOnItemLongClickListener().onItemLongClick(home.shopListView, null, 1, 1);
		ListView options = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.lv_alert_dialog);
		// Option index 2 is the third option; the shortcut broadcast it sends is the last one
		// recorded.
		options.performItemClick(null, 2, 2);
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("老校区清真面馆", shortcut.getStringExtra("android.intent.extra.shortcut.NAME"));
		home.shopListView.getOnItemLongClickListener().onItemLongClick(home.shopListView, null, 1, 1);
		((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.lv_alert_dialog)).performItemClick(null, 3, 3);
		// Removing the long-pressed shop leaves two of the old campus's three shops.
		assertEquals(2, home.shopAdapter.getCount());
		// A row recycled for a shop without an address shows none.
		View row = home.shopAdapter.getView(0, null, home.shopListView);
		com.garsavik.hui.models.ShopBriefInfo noAddress = new com.garsavik.hui.models.ShopBriefInfo();
		noAddress.setShopName("无地址小店");
		home.shopAdapter.appendShops(java.util.Arrays.asList(noAddress));
		// Reuses the row built for position 0 as the convert view for the shop without an address,
		// so the address text from position 0 must be cleared rather than left in place.
		row = home.shopAdapter.getView(2, row, home.shopListView);
		assertEquals("", ((android.widget.TextView) row.findViewById(R.id.shop_list_item_addr)).getText().toString());
		// A closed home screen leaves no network receiver behind.
		screen.pause().stop().destroy();
		// Only receivers tied to this home instance are checked, so receivers left by other
		// screens do not affect the result.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w ->
				w.getBroadcastReceiver() instanceof HomeRefreshReceiver && ((HomeRefreshReceiver) w.getBroadcastReceiver()).activity == home));
		// A carousel of two ads moves on to its third page, which is its first again.
		com.garsavik.hui.controls.ImageSwitcher twoAds = new com.garsavik.hui.controls.ImageSwitcher(app, null);
		twoAds.addImageResource(R.drawable.aa, 0);
		twoAds.addImageResource(R.drawable.bb, 1);
		twoAds.setTitles(new String[] { "汇你所需，惠及你我", "一步注册，即享优惠" });
		((android.support.v4.view.ViewPager) twoAds.getChildAt(0)).setCurrentItem(2);
		assertTrue(texts(twoAds).contains("汇你所需，惠及你我"));
		// Offline, the list comes from the database.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeActivity offline = start(HomeActivity.class, new Intent());
		// The three stored shops include the old-campus shop shown earlier.
		waitFor("stored shops", () -> offline.shopAdapter.getCount() == 3);
		assertTrue(texts(offline.shopListView).contains("老校区清真面馆"));
	}

	private static <T extends android.app.Activity> T fromHome(int buttonId, Class<T> type) {
		// Each call starts a new home screen; the button's click must start an activity of the
		// given type, which next returns.
		HomeActivity home = start(HomeActivity.class, new Intent());
		home.findViewById(buttonId).performClick();
		return next(home, type);
	}

	@Test
	public void categoryTabsPagesAndReservableShops() {
		ShopCategoryActivity food = fromHome(R.id.category_food_btn, ShopCategoryActivity.class);
		// School 1 has two in-school food shops.
		waitFor("in-school food", () -> food.adapter.getCount() == 2);
		assertTrue(texts(food.listView).toString(), texts(food.listView).contains("北门麻辣烫"));
		// The out-of-school radio switches the list to the single shop outside the school.
		food.outSchoolRadio.performClick();
		waitFor("out-of-school food", () -> food.adapter.getCount() == 1 && texts(food.listView).contains("长安小厨"));
		// A pull of 1500 px upward asks for the next page, which is empty and triggers the toast.
		pull(food.listView, food.listView.getRefreshableView(), -1500);
		waitFor("no more", () -> "没有更多商店~".equals(ShadowToast.getTextOfLatestToast()));
		ShopCategoryActivity reserve = fromHome(R.id.category_reserve_btn, ShopCategoryActivity.class);
		waitFor("reservable", () -> reserve.adapter.getCount() == 1 && texts(reserve.listView).contains("竹园餐厅"));
		// Position 1 is the first shop row, as on the home list, where row 1 opens the first shop.
		reserve.listView.getRefreshableView().performItemClick(null, 1, 1);
		Intent detail = shadowOf(reserve).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("shopid"));
		// Shops opened from the reserve category must carry both booking flags to the detail
		// screen.
		assertTrue(detail.getBooleanExtra("isSupportBook", false) && detail.getBooleanExtra("isComeFromBookList", false));
	}

	@Test
	public void searchListsMatchesAndKeepsHistory() throws Exception {
		SearchActivity search = fromHome(R.id.searchBtn, SearchActivity.class);
		// Focus is set on the search box before typing, as it would be after a real tap.
		shadowOf(search).setCurrentFocus(search.searchText);
		search.searchText.setText("校区");
		search.searchButton.performClick();
		// The keyword matches five shops on the server.
		waitFor("results", () -> search.resultList.getAdapter() != null && search.resultList.getAdapter().getCount() == 5);
		print(search);
		search.searchText.setText("麻辣");
		search.searchButton.performClick();
		waitFor("one result", () -> search.resultList.getAdapter().getCount() == 1);
		assertTrue(texts(search.resultList).contains("北门麻辣烫"));
		search.searchText.setText("火锅");
		search.searchButton.performClick();
		// When nothing matches, the screen shows the reason instead of a list.
		waitFor("none", () -> texts(search.getWindow().getDecorView()).contains("原因：没有匹配结果"));
		// The keywords come back as suggestions; offline, the shops the home list stored are searched.
		shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SearchActivity again = start(SearchActivity.class, search.getIntent());
		// The keywords typed above come back as suggestions with the newest, 火锅, first.
		assertTrue(again.searchText.getAdapter().getCount() >= 2 && "火锅".equals(again.searchText.getAdapter().getItem(0)));
		// A stored shop without a location is searched too.
		com.garsavik.hui.models.ShopAddress noLocation = new com.garsavik.hui.models.ShopAddress();
		com.garsavik.hui.models.ShopBriefInfo noAddress = new com.garsavik.hui.models.ShopBriefInfo();
		noAddress.setShopName("无地址小店");
		noAddress.setAddress(noLocation);
		// The address row is stored before the brief that refers to it.
		again.getDatabaseHelper().getShopAddressDao().create(noLocation);
		again.getDatabaseHelper().getShopBriefDao().create(noAddress);
		shadowOf(again).setCurrentFocus(again.searchText);
		again.searchText.setText("竹园");
		again.searchButton.performClick();
		// Only waits until an adapter is set; the offline search fills it from the database.
		waitFor("offline results", () -> again.resultList.getAdapter() != null);
		assertTrue(texts(again.resultList).contains("竹园餐厅"));
	}

	/** The home list of school 1 (竹园餐厅 first), for opening its shops. */
	private HomeActivity home() {
		HomeActivity home = start(HomeActivity.class, new Intent());
		waitFor("home list", () -> home.shopAdapter.getCount() == 5);
		return home;
	}

	private ShopDetailReserveActivity openShop(HomeActivity home, int row, String name) {
		// The detail screen gets the shop's id from the clicked row, and its name appears only
		// after the detail reply, hence the wait.
		home.shopListView.performItemClick(null, row, row);
		ShopDetailReserveActivity shop = next(home, ShopDetailReserveActivity.class);
		waitFor(name, () -> name.equals(shop.shopNameText.getText().toString()));
		return shop;
	}

	private static void toast(String text) {
		// Compares the whole text of the latest toast, so a longer toast with the same beginning
		// does not match.
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shopDetailDialsSharesFavouritesAndJoins() {
		login("13800000001");
		HomeActivity home = home();
		ShopDetailReserveActivity shop = openShop(home, 1, "竹园餐厅");
		// A second screen for the same shop checks that refusals come from the server's state
		// rather than from per-screen flags.
		ShopDetailReserveActivity same = openShop(home, 1, "竹园餐厅");
		View root = shop.getWindow().getDecorView();
		assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("4.17分", "2人已评论", "凭会员卡九折")));
		assertEquals(View.VISIBLE, shop.tabIndicator.getVisibility());
		root.findViewById(R.id.shop_detail_phone_call).performClick();
		// Dialling needs a confirm in the dialog first, and it starts ACTION_DIAL rather than
		// placing a call.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_confirm).performClick();
		Intent dial = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:029-81891001", dial.getAction() + " " + dial.getDataString());
		root.findViewById(R.id.shop_detail_share).performClick();
		// The share intent is wrapped in a chooser; the intent that carries the text is the
		// chooser's EXTRA_INTENT.
		Intent share = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("【竹园餐厅】(新校区竹园食堂二楼)"));
		// Details without an address share empty brackets.
		((ShopDetailFragment) shop.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.shop_detail_pager + ":0"))
				.shopDetails.setAddress(null);
		root.findViewById(R.id.shop_detail_share).performClick();
		share = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("【竹园餐厅】()"));
		// Favourite on; the other screen of the same shop is refused; then off.
		shop.favoriteButton.performClick();
		toast("收藏成功~");
		same.favoriteButton.performClick();
		toast("已经添加过收藏了~");
		shop.favoriteButton.performClick();
		toast("已经取消收藏");
		root.findViewById(R.id.shop_detail_join_member).performClick();
		toast("成功加入会员");
		assertEquals(View.VISIBLE, root.findViewById(R.id.shop_detail_isVIP_img).getVisibility());
		// The other screen still shows the join button, but the server knows the user is already a
		// member.
		same.getWindow().getDecorView().findViewById(R.id.shop_detail_join_member).performClick();
		toast("已经是会员，不用重复申请~");
		// A shop without booking shows no booking tab.
		assertEquals(View.GONE, openShop(home, 2, "北门麻辣烫").tabIndicator.getVisibility());
	}

	@Test
	public void commentsOnePerUserAndComplaint() {
		login("13800000001");
		ShopDetailReserveActivity shop = openShop(home(), 1, "竹园餐厅");
		View root = shop.getWindow().getDecorView();
		// The comment list screen is opened from the detail screen with the shop's id.
		root.findViewById(R.id.shop_detail_comment_list).performClick();
		ShopCommentListActivity comments = next(shop, ShopCommentListActivity.class);
		// The shop starts with two comments.
		waitFor("comments", () -> comments.adapter.getCount() == 2);
		assertTrue(texts(comments.commentListView).contains("价格实惠，就是中午人太多。"));
		comments.writeCommentButton.performClick();
		EditCommentActivity edit = next(comments, EditCommentActivity.class);
		// All three ratings are set so that the new comment changes the shop's score shown on
		// reopening.
		edit.serviceRatingBar.setRating(5);
		edit.goodsRatingBar.setRating(2);
		edit.costRatingBar.setRating(2);
		edit.contentEdit.setText("包间很安静");
		edit.submitButton.performClick();
		toast("提交评论成功~");
		assertTrue(edit.isFinishing());
		// The second comment of the same user on the same shop is refused.
		root.findViewById(R.id.shop_detail_edit_comment).performClick();
		EditCommentActivity again = next(shop, EditCommentActivity.class);
		again.contentEdit.setText("再来一条");
		again.submitButton.performClick();
		toast("一个用户只能针对每个评论一次~");
		// Restarting with the same intent reloads the list, which now holds three comments.
		ShopCommentListActivity updated = start(ShopCommentListActivity.class, comments.getIntent());
		waitFor("three comments", () -> updated.adapter.getCount() == 3);
		ShopDetailReserveActivity reopened = openShop(home(), 1, "竹园餐厅");
		assertTrue(texts(reopened.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("3.80分", "3人已评论")));
		// A complaint with the reason typed in.
		root.findViewById(R.id.shop_detail_i_want_complaint).performClick();
		EditComplaintActivity complaint = next(shop, EditComplaintActivity.class);
		complaint.radioButtonOther.setChecked(true);
		complaint.contentEdit.setText("服务态度差");
		// The submit button is found by its label because the test has no field for it.
		byText(complaint.getWindow().getDecorView(), "提交").performClick();
		toast("投诉成功~");
	}

	/** No progress dialog is left showing. */
	private static void noDialogShowing() {
		// Idles first so that dismissals posted to the main looper run before the dialogs are
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
	}

	@Test
	public void oldShopDetailByIntent() {
		// Direct entry (a home-screen shortcut) with no session and no saved account starts no login.
		Intent direct = new Intent().putExtra("shopid", "3").putExtra("isDirectIn", true);
		// Neither detail screen may leave a dialog open when entered directly with no session.
		start(ShopDetailActivityOld.class, direct);
		noDialogShowing();
		start(ShopDetailReserveActivity.class, direct);
		noDialogShowing();
		login("13800000002");
		ShopDetailActivityOld old = start(ShopDetailActivityOld.class, new Intent().putExtra("shopid", "3"));
		waitFor("details", () -> "长安小厨".equals(old.shopNameText.getText().toString()));
		// A shop with no comments shows a zero score and zero commenters.
		assertTrue(texts(old.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("0.00分", "0人已评论", "会员送饮料")));
		old.favoriteButton.performClick();
		toast("收藏成功~");
		old.favoriteButton.performClick();
		toast("已经取消收藏");
		old.joinMemberButton.performClick();
		// Membership is checked through the VIP badge rather than a toast.
		waitFor("member", () -> old.findViewById(R.id.shop_detail_isVIP_img).getVisibility() == View.VISIBLE);
		// Direct entry with a session: the details close the dialog, and a closed screen leaves no
		// login receiver behind.
		org.robolectric.android.controller.ActivityController<ShopDetailReserveActivity> screen =
				org.robolectric.Robolectric.buildActivity(ShopDetailReserveActivity.class, direct).setup();
		waitFor("direct details", () -> "长安小厨".equals(screen.get().shopNameText.getText().toString()));
		noDialogShowing();
		List<BroadcastReceiver> receivers = new java.util.ArrayList<>();
		// Keeps only receivers whose fragment belongs to this screen, so receivers left by earlier
		// screens do not count; exactly one is expected.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers())
			if (w.getBroadcastReceiver() instanceof ShopDetailFragmentRefreshReceiver
					&& ((ShopDetailFragmentRefreshReceiver) w.getBroadcastReceiver()).fragment.getActivity() == screen.get())
				receivers.add(w.getBroadcastReceiver());
		assertEquals(1, receivers.size());
		screen.pause().stop().destroy();
		// After destroy, none of the receivers found above may still be registered.
		assertTrue(shadowOf(app()).getRegisteredReceivers().stream().noneMatch(w -> receivers.contains(w.getBroadcastReceiver())));
		// Offline, the cached details (the home list stores the shop) show without a dialog left open.
		home();
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(ShopDetailActivityOld.class, direct);
		noDialogShowing();
		ShopDetailReserveActivity offline = start(ShopDetailReserveActivity.class, direct);
		// The name is checked without waiting, so the cached details must be shown during start.
		assertEquals("长安小厨", offline.shopNameText.getText().toString());
		noDialogShowing();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private <T extends android.app.Activity> T fromMine(int buttonId, Class<T> type) {
		// Each call starts a new personal screen and returns the activity that its button starts.
		PersonInfoActivity mine = start(PersonInfoActivity.class, new Intent());
		mine.findViewById(buttonId).performClick();
		return next(mine, type);
	}

	@Test
	public void favouritesListEditSelectAndDelete() {
		login("13800000002");
		HomeActivity home = home();
		openShop(home, 1, "竹园餐厅").favoriteButton.performClick();
		toast("收藏成功~");
		openShop(home, 2, "北门麻辣烫").favoriteButton.performClick();
		toast("收藏成功~");
		FavouritesActivity favourites = fromMine(R.id.favourites_btn, FavouritesActivity.class);
		waitFor("favourites", () -> favourites.adapter.getCount() == 2);
		// The most recent favourite comes first.
		assertEquals("北门麻辣烫", ((com.garsavik.hui.models.ShopBriefInfo) favourites.adapter.getItem(0)).getShopName());
		favourites.editButton.performClick();
		favourites.selectAllButton.performClick();
		// Select all followed by unselect all leaves nothing selected, so delete is refused with a
		// toast shown at once.
		favourites.unselectAllButton.performClick();
		favourites.deleteButton.performClick();
		assertEquals("请先选择要删除的收藏~", ShadowToast.getTextOfLatestToast());
		favourites.selectAllButton.performClick();
		favourites.deleteButton.performClick();
		toast("删除成功~");
		// Once everything is deleted, the empty-list toast follows the success toast.
		toast("没有收藏信息~");
		assertEquals(0, favourites.adapter.getCount());
	}

	@Test
	public void vipCardsListPagesAndOpen() {
		login("13800000003");
		ShopDetailReserveActivity shop = openShop(home(), 1, "竹园餐厅");
		shop.getWindow().getDecorView().findViewById(R.id.shop_detail_join_member).performClick();
		toast("成功加入会员");
		MyVIPCardsActivity cards = fromMine(R.id.activity_mine_my_vip_cards, MyVIPCardsActivity.class);
		waitFor("cards", () -> cards.cardAdapter.getCount() == 1);
		assertTrue(texts(cards.cardListView).contains("竹园餐厅"));
		// The pull asks for page 2, which holds no cards.
		pull(cards.cardListView, cards.cardListView.getRefreshableView(), -1500);
		toast("没有更多记录~");
		// A page that brought nothing is asked for again on the next pull.
		assertEquals(1, cards.currentPage);
		// Position 1 is the first card row, and opening it passes the card's shop id on.
		cards.cardListView.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("1", shadowOf(cards).getNextStartedActivity().getStringExtra("shopid"));
	}

	@Test
	public void mapShowsTheShopMarker() {
		// Opened directly with a shop id; no login is needed to show the marker.
		ShopMapActivity map = start(ShopMapActivity.class, new Intent().putExtra("shopid", "1"));
		com.amap.api.maps2d.MapView view = (com.amap.api.maps2d.MapView) map.findViewById(R.id.shop_map_mapview);
		assertTrue(view.isShown());
		List<com.amap.api.maps2d.model.Marker> markers = view.getMap().getMapScreenMarkers();
		assertEquals(1, markers.size());
		// The single marker must sit at the shop's latitude, to within 1e-6.
		assertEquals(34.23195777, markers.get(0).getPosition().latitude, 1e-6);
	}
}
