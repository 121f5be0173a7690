/*
 * Drives the student-organisation screens under Robolectric: each test starts an activity with an
 * intent carrying an org or group id, then polls the activity's fields or shown texts until the
 * server reply has landed. The static helpers fake input that a test cannot produce directly: pull
 * sets the pull view's private mode and calls its refresh listener, rowMenuItem builds a
 * context-menu item aimed at one list row, and the dialog helpers read the most recently shown
 * dialog. Each test logs in as the user whose role it exercises. Later steps depend on server
 * state left by earlier ones (a pending application, a membership, published notifications), so
 * the order of steps inside a test matters.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.R;
import com.garsavik.hui.controls.AssortPinyinView.AssortView;
import com.garsavik.hui.models.StudentOrganizationDetailInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The student organisation screens against the in-process server.
 */
public class OrganizationJobsTest extends AppTestBase {

	/** What a finished pull at one end of the list does. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pull(PullToRefreshBase<?> view, PullToRefreshBase.Mode mode) {
		// The mode is set before the listener runs because the listener reads it to choose between
		// reloading (PULL_FROM_START in these tests) and fetching the next page (PULL_FROM_END).
		// Both fields are reached by name through reflection, so renaming them in the library
		// breaks this helper at run time.
		ReflectionHelpers.setField(view, "mCurrentMode", mode);
		((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(view, "mOnRefreshListener"))
				.onRefresh(view);
	}

	/** The texts of the latest dialog (AlertDialogUtil shows its content in the window). */
	static List<String> dialogTexts() {
		// Throws a NullPointerException when no dialog has been shown yet, so a caller that may
		// run before any dialog exists has to check getLatestDialog for null first.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static void waitForDialog(String text) {
		// The null check comes first so the condition returns false, not an exception, until a
		// dialog exists. List.contains needs one view whose whole text equals the wanted text; a
		// substring does not match.
		waitFor("dialog " + text, () -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(text));
	}

	/** The long-press menu's item on the given row. */
	static MenuItem rowMenuItem(int id, int position) {
		// Only the id and getMenuInfo are set, which is all that onContextItemSelected is given
		// here; rowMenuItem(1, 0) means menu item 1 on the first row.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				// Passes no target view and uses the row for both position and id, so the activity
				// finds the same row whichever of the two it reads.
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	static Intent extra(String name, String value) {
		return new Intent().putExtra(name, value);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and a NullPointerException, as in
	 * click below, if the id is not in the activity's layout.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void listGroupsByInitialWithLetterBarAndOpensDetail() {
		// Started with an empty intent: the list loads the first page without any org id.
		StudentOrganizationListActivity list = start(StudentOrganizationListActivity.class, new Intent());
		waitFor("the groups", () -> list.adapter.getGroupCount() > 0);
		ExpandableListView groups = list.expandableListView;
		// Group headers are single letters, and each child contributes its name, its introduction
		// and its member count, in that order.
		assertEquals("[C, 晨跑俱乐部, 每天早上六点半操场集合。, 1人, X, 西电摄影协会, 用镜头记录校园生活，每月组织外拍活动。, 2人, "
				+ "星火志愿者协会, 支教、义卖、社区服务，欢迎有爱心的你。, 3人]", texts(groups).toString());

		// Touching "X" on the letter bar shows it in the overlay and jumps to its section.
		AssortView bar = (AssortView) list.findViewById(R.id.assort);
		// Splits the bar's height into 28 equal slots and touches the middle of slot 25, counting
		// from zero. With a height of 560 px, each slot is 20 px and y = 510, which is 25.5 slots
		// down. The assertions below expect that slot to be X.
		float y = bar.getHeight() * 25.5f / 28;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		// The letter overlay is a PopupWindow, so it is found through the application shadow
		// rather than in the activity's views.
		PopupWindow overlay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(overlay.isShowing());
		assertEquals("X", ((TextView) overlay.getContentView().findViewById(R.id.content)).getText().toString());
		// Compared as flat positions because ExpandableListView numbers group headers and expanded
		// children in one sequence; group 1 is the X section.
		assertEquals(groups.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)),
				groups.getSelectedItemPosition());
		// The ACTION_UP at the same point ends the touch, and the overlay has to close with it.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
		assertTrue(!overlay.isShowing());

		// The next page is past the end.
		pull(list.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		// The page counter stays at 1 after the empty page, and the children already shown are
		// kept: 1 in C plus 2 in X gives 3.
		waitForToast("没有更多社团~");
		assertEquals(1, list.page);
		assertEquals(3, list.adapter.getChildrenCount(0) + list.adapter.getChildrenCount(1));

		// Child 1 of group 1 is the second group under X, and the detail screen opened from it
		// must get orgId "2".
		groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
		StudentOrganizationDetailActivity detail = next(list, StudentOrganizationDetailActivity.class);
		assertEquals("2", detail.orgId);
		// setItems(null) has to leave zero groups rather than throw.
		list.adapter.setItems(null);
		assertEquals(0, list.adapter.getGroupCount());
	}

	private StudentOrganizationDetailActivity detail(String orgid) {
		StudentOrganizationDetailActivity detail = start(StudentOrganizationDetailActivity.class, extra("orgid", orgid));
		// orgInfo stays null until the detail reply has been handled, so callers can read the
		// filled-in screen once this returns.
		waitFor("the detail", () -> detail.orgInfo != null);
		return detail;
	}

	@Test
	public void detailJoinsLeavesAndLeadsToTheAdminScreens() {
		// User 3 is not a member of group 1, so the shared join/quit button shows the apply text.
		login("13800000003");
		StudentOrganizationDetailActivity detail = detail("1");
		List<String> shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("西电摄影协会", "用镜头记录校园生活，每月组织外拍活动。", "2人", "2个", "0个",
				"申请加入本社团")));
		// The admin-only areas are INVISIBLE, not GONE, for a non-admin.
		assertEquals(View.INVISIBLE, detail.publishRootLayout.getVisibility());
		assertEquals(View.INVISIBLE, detail.dealApplyJoinLayout.getVisibility());
		// The same button applies for a non-member and quits for a member, as the steps with user
		// 2 below show.
		click(detail, R.id.stu_org_detail_applyjoin);
		waitForToast("申请提交成功，审核需要1-2天，请等待审核结果短信~");

		login("13800000002");
		StudentOrganizationDetailActivity member = detail("1");
		assertTrue(texts(member.getWindow().getDecorView()).contains("退出本社团"));
		click(member, R.id.stu_org_detail_applyjoin);
		waitForToast("成功退出~");
		// Reloading from the start fetches the detail again; isMember turns false only after the
		// new reply arrives.
		pull(member.scrollView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("the reloaded detail", () -> !member.isMember);
		// The member count falls from 2 to 1 after the quit.
		assertTrue(texts(member.getWindow().getDecorView()).containsAll(List.of("1人", "申请加入本社团")));

		// The creator is an admin: the publish buttons and the pending application (user 3's).
		login("13800000001");
		StudentOrganizationDetailActivity admin = detail("1");
		assertEquals(View.VISIBLE, admin.publishRootLayout.getVisibility());
		// The one pending application is the one user 3 made at the start of this test.
		assertEquals("1个", admin.dealApplyJoinNumView.getText().toString());
		int[] rows = { R.id.stu_org_detail_member_list, R.id.stu_org_detail_latest_activities,
				R.id.stu_org_detail_notifications, R.id.stu_org_detail_deal_applyjoin,
				R.id.stu_org_detail_publish_activity, R.id.stu_org_detail_publish_notification };
		Class<?>[] screens = { StuOrgMembersListActivity.class, LatestActivitiesActivity.class,
				ImportantNotificationsActivity.class, StuOrgUnHandledApplyActivity.class,
				PublishStudentActivityActivity.class, PublishStudentNotificationActivity.class };
		// Each admin row must open its own screen and pass the org's id on as "groupid", even
		// though the detail screen received it as "orgid".
		for (int i = 0; i < rows.length; i++) {
			click(admin, rows[i]);
			Intent intent = shadowOf(admin).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals("1", intent.getStringExtra("groupid"));
		}
	}

	@Test
	public void joiningWithAnIncompleteProfileAsksToCompleteIt() throws Exception {
		String phone = "13900000009";
		// A freshly registered account has no completed profile, which is what makes the join
		// button ask first.
		register(phone);
		login(phone);
		StudentOrganizationDetailActivity detail = detail("1");
		click(detail, R.id.stu_org_detail_applyjoin);
		waitForDialog("您还没有完善个人信息，是否先完善？");
		// Confirming the dialog must start the profile screen and not send the application.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals(CompletePersonalInfoActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myOrganizationsAndAddingOne() {
		login("13800000001");
		MyOrganizationActivity mine = start(MyOrganizationActivity.class, new Intent());
		ListView list = mine.organizationListView.getRefreshableView();
		waitFor("my groups", () -> mine.organizationAdapter.getCount() > 0);
		// Each row shows the group's name and then two counts; the creator belongs to two groups.
		assertEquals("[西电摄影协会, 2个, 0个, 星火志愿者协会, 1个, 0个]", texts(list).toString());

		click(mine, R.id.my_org_add_new);
		AddNewOrganizationActivity add = next(mine, AddNewOrganizationActivity.class);
		// The image button asks for a gallery image under request code 1, which the picker takes
		// for a camera shot: it crops the camera's file, not the picked image.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(add, R.id.add_new_organization_pick_image);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Simulates the gallery returning a content URI; the picker then starts the crop activity,
		// which the next lines inspect.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals("pic.jpg", crop.getData().getLastPathSegment());

		type(add, R.id.add_new_organization_name, "围棋社");
		type(add, R.id.add_new_organization_intro, "黑白之间");
		click(add, R.id.add_new_organization_submit);
		waitForToast("成功提交申请,请等待审核通知~");

		// Reloading from the start lists the new group at once, taking the count from 2 to 3.
		pull(mine.organizationListView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("the new group", () -> mine.organizationAdapter.getCount() == 3);
		assertTrue(texts(list).contains("围棋社"));
		// ListView positions count header views, so getHeaderViewsCount() is the first data row,
		// which matches adapter item 0.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(((StudentOrganizationDetailInfo) mine.organizationAdapter.getItem(0)).getOrgId(),
				next(mine, StudentOrganizationDetailActivity.class).orgId);
	}

	/** User 3 applies to group 1 from the detail's top-right menu. */
	private void applyFromTopRightMenu() {
		login("13800000003");
		// The menu activity gets the org id as "orgid", unlike the admin screens, which get
		// "groupid".
		StuOrgDetailTopRightDialog menu = start(StuOrgDetailTopRightDialog.class, extra("orgid", "1"));
		click(menu, R.id.stu_org_detail_top_right_dialog_applyjoin);
		// The menu finishes as soon as it is clicked, before the server replies, so the toast is
		// waited for afterwards.
		assertTrue(menu.isFinishing());
		waitForToast("申请成功，请等待审核结果通知~");
	}

	private StuOrgUnHandledApplyActivity applications() {
		StuOrgUnHandledApplyActivity applies = start(StuOrgUnHandledApplyActivity.class, extra("groupid", "1"));
		// Needs at least one pending application for group 1; applyFromTopRightMenu provides it.
		waitFor("the applications", () -> applies.adapter.getCount() > 0);
		return applies;
	}

	private StuOrgMembersListActivity members(String orgid) {
		StuOrgMembersListActivity members = start(StuOrgMembersListActivity.class, extra("orgid", orgid));
		// Needs at least one member row; every group in these tests has its creator as a member.
		waitFor("the members", () -> members.memberAdapter.getCount() > 0);
		return members;
	}

	@Test
	public void adminHandlesApplicationsAndMembers() {
		// The test leaves user 3's application pending, so the admin below has exactly one row to
		// handle.
		applyFromTopRightMenu();
		login("13800000001");
		StuOrgUnHandledApplyActivity applies = applications();
		assertTrue(texts(applies.listView).toString(), texts(applies.listView).containsAll(List.of("申请人：王同学",
				"手机号：13800000003")));
		// Menu item 1 on row 0 approves the application; the row leaves the list once the success
		// toast shows.
		applies.onContextItemSelected(rowMenuItem(1, 0));
		waitForToast("成功通过~");
		assertEquals(0, applies.adapter.getCount());

		StuOrgMembersListActivity members = members("1");
		// Rows are listed as name, phone and signature; row 2 is the member approved just above.
		assertEquals("[张社长, 13800000001, 摄影让生活更美好, 李同学, 13800000002, 志愿者一枚, 王同学, 13800000003, 每天五公里]",
				texts(members.memberListView).toString());
		// On the members menu, item 2 makes the row an admin, item 3 revokes that, and item 1
		// removes the member.
		members.onContextItemSelected(rowMenuItem(2, 2));
		waitForToast("成功设置该成员为管理员~");
		members.onContextItemSelected(rowMenuItem(3, 2));
		waitForToast("成功取消该成员管理员权限~");
		members.onContextItemSelected(rowMenuItem(1, 2));
		waitForToast("成功删除该成员");
		assertEquals(2, members.memberAdapter.getCount());
		// After the removal, the activity's result code is 30, and a freshly started members
		// screen also counts two, so the removal reached the server.
		assertEquals(30, shadowOf(members).getResultCode());
		assertEquals(2, members("1").memberAdapter.getCount());
	}

	@Test
	public void adminPublishesNotificationsAndMembersReadThem() {
		login("13800000001");
		PublishStudentNotificationActivity publish = start(PublishStudentNotificationActivity.class, extra("groupid", "1"));
		// Eleven notifications are published so that the list needs two pages: ten on the first
		// page and one on the second.
		for (int i = 1; i <= 11; i++) {
			type(publish, R.id.publish_notification_text, "周六例会 " + i);
			click(publish, R.id.publish_notification_submit);
			waitForToast("成功发送通知~");
			// The toast shadow is reset so that the next wait cannot match the toast left over
			// from the previous round.
			ShadowToast.reset();
		}

		login("13800000002");
		ImportantNotificationsActivity informs = start(ImportantNotificationsActivity.class, extra("groupid", "1"));
		ListView list = informs.listView.getRefreshableView();
		// The first page holds ten notifications, and the newest, number 11, is among them.
		waitFor("the notifications", () -> informs.adapter.getCount() == 10);
		assertTrue(texts(list).toString(), texts(list).contains("周六例会 11"));
		pull(informs.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitFor("the next page", () -> informs.adapter.getCount() == 11);
		pull(informs.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitForToast("获取失败：没有更多通知~");
		// The page index stays at 2 after the empty third page, so the next pull asks for page 3
		// again.
		assertEquals(2, informs.pageIndex);
	}

	@Test
	public void topRightMenuLeadsToPublishingAndSettingsLeave() {
		// User 2 is a plain member; the menu still offers publish and settings without checking
		// admin rights.
		login("13800000002");
		int[] items = { R.id.stu_org_detail_top_right_dialog_publish_activity,
				R.id.stu_org_detail_top_right_dialog_publish_notification, R.id.stu_org_detail_top_right_dialog_settings };
		Class<?>[] screens = { PublishStudentActivityActivity.class, PublishStudentNotificationActivity.class,
				StudentOrganizationSettingsActivity.class };
		StuOrgDetailTopRightDialog menu = null;
		// A new menu is started each round because every click finishes the menu that was clicked.
		for (int i = 0; i < items.length; i++) {
			menu = start(StuOrgDetailTopRightDialog.class, extra("orgid", "1"));
			click(menu, items[i]);
			assertTrue(menu.isFinishing());
			// The settings screen, the third item, is not taken here; next(menu, ...) after the
			// loop consumes it from the last menu, which is why menu keeps the last instance.
			if (i < 2) {
				Intent intent = shadowOf(menu).getNextStartedActivity();
				assertEquals(screens[i].getName(), intent.getComponent().getClassName());
				assertEquals("1", intent.getStringExtra("groupid"));
			}
		}
		StudentOrganizationSettingsActivity settings = next(menu, StudentOrganizationSettingsActivity.class);
		click(settings, R.id.stu_org_settings_leaveorg);
		// The positive button confirms the quit; the quit takes effect only after this
		// confirmation.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("成功退出~");
		StudentOrganizationDetailActivity detail = detail("1");
		assertTrue(!detail.isMember);
	}

	@Test
	public void rulesCreatorCannotLeaveNonAdminIsRefusedApplicationIsHandledOnce() {
		// Leaves user 3's application pending for the handling steps at the end of this test.
		applyFromTopRightMenu();

		login("13800000002");
		StuOrgMembersListActivity members = members("1");
		// User 2 is not an admin, so removing the creator's row is refused with a dialog, and the
		// result code stays RESULT_CANCELED.
		members.onContextItemSelected(rowMenuItem(1, 0));
		waitForDialog("不是管理员，没有权限");
		assertEquals(Activity.RESULT_CANCELED, shadowOf(members).getResultCode());
		PublishStudentNotificationActivity publish = start(PublishStudentNotificationActivity.class, extra("groupid", "1"));
		type(publish, R.id.publish_notification_text, "冒充通知");
		click(publish, R.id.publish_notification_submit);
		waitForToast("发送失败：无权限~");
		// The unhandled-applications screen is refused on load for a non-admin, with no row to
		// pick.
		start(StuOrgUnHandledApplyActivity.class, extra("groupid", "1"));
		waitForDialog("没有权限");

		login("13800000001");
		StudentOrganizationDetailActivity detail = detail("1");
		// The creator pressing the quit button is refused by the server.
		click(detail, R.id.stu_org_detail_applyjoin);
		waitForToast("失败：创建人无法退出~");

		// Both screens load the same pending application before either acts on it.
		StuOrgUnHandledApplyActivity first = applications();
		StuOrgUnHandledApplyActivity second = applications();
		// The first screen rejects the application with item 2. The second screen then tries to
		// approve it with item 1; the server refuses because the application has already been
		// handled, and the second screen keeps its stale row.
		first.onContextItemSelected(rowMenuItem(2, 0));
		waitForToast("成功拒绝~");
		second.onContextItemSelected(rowMenuItem(1, 0));
		waitForDialog("已经处理过该请求");
		assertEquals(1, second.adapter.getCount());
	}
}
