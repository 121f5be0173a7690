/*
 * Covers ordering: the booking tab's paged goods list and its limit of three per person, the order
 * screen and the server's answers to it, the user's order list, goods favourites, and the shop
 * order counter. Each test first saves school id 1, since the home list of five shops is expected
 * for that school. Helpers open shop 3 from the home list, add goods by tapping the row button
 * that shows a given price, read the running total, and open SubmitOrderActivity. confirm taps OK
 * on the app's custom dialog. The order helper starts the order screen from a built intent,
 * submits it, and waits for either a toast or a dialog message matching the expected outcome.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garsavik.hui.App;
import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking tab, submitting an order, my orders, goods details, shop orders. */
public class OrderJobsTest extends AppTestBase {

	@Before
	public void resetApp() {
		App.saveSchoolId(RuntimeEnvironment.getApplication(), "1");
	}

	private static void confirm() {
		// Only presses confirm; unlike the dialog helper in MoreJobsTest, it does not read the
		// message.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_confirm).performClick();
	}

	/** The booking tab of 长安小厨 (shop 3, 22 goods), opened from the home list. */
	private ShopDetailReserveActivity booking() {
		HomeActivity home = start(HomeActivity.class, new Intent());
		waitFor("home list", () -> home.shopAdapter.getCount() == 5);
		// Position 3 with id 3 opens shop 3. Its first page shows 20 goods plus three header and
		// footer rows, hence 23.
		home.shopListView.performItemClick(null, 3, 3);
		ShopDetailReserveActivity shop = next(home, ShopDetailReserveActivity.class);
		PullToRefreshListView goods = goods(shop);
		waitFor("goods", () -> goods.getRefreshableView().getAdapter().getCount() == 23);
		return shop;
	}

	private static PullToRefreshListView goods(Activity shop) {
		return (PullToRefreshListView) shop.findViewById(R.id.shop_detaiL_goods_list);
	}

	private static void add(Activity shop, String price) {
		// A frame passes between two taps, so the rows show the adapter's last state.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// byText finds the view that shows that price text. The button must be enabled, because a
		// disabled button would ignore a real tap while performClick would still fire.
		View button = ShopJobsTest.byText(goods(shop).getRefreshableView(), price);
		// A tap reaches only an enabled button; performClick alone would not tell.
		assertTrue(price + " enabled", button.isEnabled());
		button.performClick();
	}

	private static String total(Activity shop) {
		return ((TextView) shop.findViewById(R.id.shop_detail_reserve_price)).getText().toString();
	}

	private SubmitOrderActivity submit(ShopDetailReserveActivity shop) {
		shop.findViewById(R.id.shop_detail_reserve_submit).performClick();
		return next(shop, SubmitOrderActivity.class);
	}

	@Test
	public void bookingTabPagesAddsClearsAndSubmits() throws Exception {
		login("13800000001");
		ShopDetailReserveActivity shop = booking();
		PullToRefreshListView list = goods(shop);
		// 20 goods (and three header and footer rows); a pull-up brings page 2, the next one finds no more.
		ShopJobsTest.pull(list, list.getRefreshableView(), -1500);
		waitFor("page 2", () -> list.getRefreshableView().getAdapter().getCount() == 25);
		ShopJobsTest.pull(list, list.getRefreshableView(), -1500);
		waitForToast("没有商品了");
		ShopJobsTest.pull(list, list.getRefreshableView(), 1500);
		// 58 + 58 + 8 = 124. A fourth item is refused, since one person may book at most three.
		add(shop, "58元");
		add(shop, "58元");
		add(shop, "8元");
		assertEquals("124", total(shop));
		add(shop, "22元");
		assertEquals("单人最多点三份哦^_^", ShadowToast.getTextOfLatestToast());
		// Leaving the order screen offers to clear the order.
		SubmitOrderActivity order = submit(shop);
		// Three items in total, but only two rows, because the two 58元 items share a row.
		assertEquals("共3份，124元，提交订单", order.submitButton.getText().toString());
		assertEquals(2, order.adapter.getCount());
		order.activity_back(null);
		// Passes result code 30 from the order screen back to the booking tab. The started
		// activity is consumed, and the dialog that follows is confirmed, which brings the total
		// back to 0.
		shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent, 30, null);
		shadowOf(shop).getNextStartedActivity();
		confirm();
		assertEquals("0", total(shop));
		add(shop, "22元");
		// A single 22元 item is submitted. Success shows the toast and finishes the order screen.
		order = submit(shop);
		order.submitButton.performClick();
		confirm();
		waitForToast("订单已经提交^_^");
		assertTrue(order.isFinishing());
		// A user with an incomplete profile is offered the profile screen.
		App.clearSessionId();
		// A new account, registered and logged in, has an incomplete profile. The same order
		// intent is reused for it.
		register("13900000009");
		login("13900000009");
		order = start(SubmitOrderActivity.class, order.getIntent());
		order.submitButton.performClick();
		confirm();
		SubmitOrderActivity incomplete = order;
		// The profile offer appears only after the server has answered, so the test waits for its
		// text before confirming.
		waitFor("profile offer", () -> ShopJobsTest.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"您的个人资料不完整，是否先完善？") != null);
		confirm();
		Intent info = shadowOf(incomplete).getNextStartedActivity();
		assertEquals(CompletePersonalInfoActivity.class.getName(), info.getComponent().getClassName());
	}

	/** The order screen as the booking tab opens it: goods id and count pairs of a shop. */
	private static Intent orderOf(String shopId, String... goodsAndCounts) {
		// Builds one goods entry per id and count pair, each priced 8. For example, ("3", "105",
		// "1") gives one entry, goods 105 with count 1, for shop 3. An odd number of strings would
		// overrun the array.
		java.util.ArrayList<com.garsavik.hui.models.GoodsBriefInfo> list = new java.util.ArrayList<>();
		for (int i = 0; i < goodsAndCounts.length; i += 2) {
			com.garsavik.hui.models.GoodsBriefInfo goods = new com.garsavik.hui.models.GoodsBriefInfo();
			goods.setGoodsId(goodsAndCounts[i]);
			goods.setReserveNum(Integer.parseInt(goodsAndCounts[i + 1]));
			goods.setPrice("8");
			list.add(goods);
		}
		return new Intent().putExtra("list", list).putExtra("shopid", shopId);
	}

	private static void order(Intent intent, String outcome) {
		SubmitOrderActivity order = start(SubmitOrderActivity.class, intent);
		order.submitButton.performClick();
		confirm();
		// Since && binds tighter than ||, the dialog branch only reads alert_content after
		// checking that it exists.
		waitFor(outcome, () -> outcome.equals(ShadowToast.getTextOfLatestToast())
				|| ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_content) != null
				&& outcome.equals(((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.alert_content)).getText().toString()));
	}

	@Test
	public void ordersRefuseOtherShopsGoodsAndMoreThanThree() {
		login("13800000002");
		// Goods 105 is refused for shop 1 but accepted for shop 3. After three accepted orders,
		// the fourth is refused.
		order(orderOf("1", "105", "1"), "该商品或商家不存在");
		order(orderOf("3", "105", "1"), "订单已经提交^_^");
		order(orderOf("3", "106", "2"), "订单已经提交^_^");
		order(orderOf("3", "107", "1"), "订单已经提交^_^");
		order(orderOf("3", "107", "1"), "订单数目超出3个");
	}

	@Test
	public void myOrdersListNewestFirstWithPaging() {
		login("13800000003");
		order(orderOf("3", "105", "1"), "订单已经提交^_^");
		order(orderOf("3", "106", "2"), "订单已经提交^_^");
		PersonInfoActivity mine = start(PersonInfoActivity.class, new Intent());
		mine.findViewById(R.id.my_orders_btn).performClick();
		MyOrdersActivity orders = next(mine, MyOrdersActivity.class);
		waitFor("orders", () -> orders.ordersAdapter.getCount() == 2);
		java.util.List<String> shown = texts(orders.ordersGridView);
		// Newest first: the later order (106, two portions) comes first. Each order takes five
		// texts, so index 7 is the goods name of the older order.
		assertEquals(java.util.Arrays.asList("(长安小厨)", "刚刚", "肉夹馍", "2份", "8元/份"), shown.subList(0, 5));
		assertEquals("葫芦鸡", shown.get(7));
		// Both orders fit on one page, so pulling up only gets the no-more toast.
		ShopJobsTest.pull(orders.ordersGridView, orders.ordersGridView.getRefreshableView(), -1500);
		waitForToast("没有更多~");
	}

	@Test
	public void goodsDetailsFavouriteCallAndBuy() {
		login("13800000001");
		GoodsDetailsActivity goods = start(GoodsDetailsActivity.class, new Intent().putExtra("goodid", "30"));
		goods.favouriteButton.performClick();
		waitForToast("收藏成功");
		// Each page sends its own goods: another one is favourited and unfavourited too.
		GoodsDetailsActivity other = start(GoodsDetailsActivity.class, new Intent().putExtra("goodid", "105"));
		other.favouriteButton.performClick();
		waitFor("other favourited", () -> other.favourited);
		other.favouriteButton.performClick();
		waitFor("other unfavourited", () -> !other.favourited);
		goods.favouriteButton.performClick();
		// Each page keeps its own favourited flag, so unfavouriting one leaves the other's state
		// to its own taps.
		waitFor("unfavourited", () -> !goods.favourited);
		// The request threads end once they have answered.
		waitFor("favourite threads end", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t instanceof AddFavouriteThread || t instanceof DeleteFavouriteThread));
		// No shop phone is shown, so confirming the call opens no dialer.
		goods.callButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(null, shadowOf(goods).getNextStartedActivity());
		// Buying opens an empty order, which the server refuses.
		goods.buyButton.performClick();
		SubmitOrderActivity order = next(goods, SubmitOrderActivity.class);
		// Buying from the detail screen opens an order with no items: 0 portions and 0元.
		assertEquals("共0份，0元，提交订单", order.submitButton.getText().toString());
		order.submitButton.performClick();
		confirm();
		waitFor("refused", () -> ShopJobsTest.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"该商品或商家不存在") != null);
	}

	@Test
	public void shopOrdersCountsAndSubmit() {
		// The shop order list needs no login and shows three orders straight away.
		ShopOrdersActivity orders = start(ShopOrdersActivity.class, new Intent());
		assertEquals(3, orders.ordersAdapter.getCount());
		View row = orders.ordersList.getChildAt(0);
		TextView count = (TextView) row.findViewById(R.id.shop_order_list_item_num_edittext);
		// The first row's count starts at 2, so one add makes 3. Three reduces then stop at 1,
		// because the count never goes below 1.
		row.findViewById(R.id.shop_order_list_item_addnum_btn).performClick();
		assertEquals("3", count.getText().toString());
		for (int i = 0; i < 3; i++)
			row.findViewById(R.id.shop_order_list_item_reducenum_btn).performClick();
		assertEquals("1", count.getText().toString());
		orders.submitButton.performClick();
		assertEquals("提交订单", ShadowToast.getTextOfLatestToast());
	}
}
