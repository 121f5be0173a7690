/*
 * Drives the student activity screens through Robolectric against the server from AppTestBase,
 * covering the school list, a group's list, search, the detail screen and publishing. Each test
 * opens a screen with start or next, then polls with waitFor or waitForToast until the background
 * request has answered, so the asserts only run on data the server returned. The list, group and
 * search tests each end on the detail screen and check which activity id it was given. The publish
 * tests log in as different accounts first, because the session decides whether the login popup
 * shows and whether the server accepts the activity.
 */
package com.garsavik.hui.activitys;

import static com.garsavik.hui.activitys.OrganizationJobsTest.click;
import static com.garsavik.hui.activitys.OrganizationJobsTest.extra;
import static com.garsavik.hui.activitys.OrganizationJobsTest.pull;
import static com.garsavik.hui.activitys.OrganizationJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.StudentActivityAdapter;
import com.garsavik.hui.models.StudentActivityBriefInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The student activity screens against the in-process server.
 */
public class ActivityJobsTest extends AppTestBase {

	/**
	 * The six texts the detail of activity 301 must show, in this order. They are compared as one
	 * whole list, so a missing, extra or repeated label fails the check.
	 */
	private static final String[] FIELDS_301 = { "春季校园外拍", "时间：4月12日 下午2点", "地点：新校区图书馆前广场", "主办方：西电摄影协会",
			"性质：户外", "集合后分组拍摄，傍晚交流作品，优秀作品将在公众号展示。" };

	private SchoolActivity school() {
		return start(SchoolActivity.class, new Intent());
	}

	/**
	 * Checking the activities tab is what makes the school screen host the list. The page is then
	 * looked up as "PAGE_0" in its LocalActivityManager. The method returns only after the adapter
	 * holds at least one item, so callers always see loaded data.
	 */
	private StudentActivitiyListActivity activitiesPage(SchoolActivity school) {
		((RadioButton) school.findViewById(R.id.stu_org_tab_activities)).setChecked(true);
		StudentActivitiyListActivity page = (StudentActivitiyListActivity) school.getLocalActivityManager()
				.getActivity("PAGE_0");
		waitFor("the activities", () -> page.adapter.getCount() > 0);
		return page;
	}

	/**
	 * Collects titles by adapter position, keeping their order, so asserts on the result also
	 * check the order the server sent.
	 */
	private static List<String> titles(StudentActivityAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(((StudentActivityBriefInfo) adapter.getItem(i)).getTitle());
		return titles;
	}

	@Test
	public void schoolTabListsActivitiesWithPagingAndOpensDetail() {
		StudentActivitiyListActivity page = activitiesPage(school());
		ListView list = page.listView.getRefreshableView();
		// All three activities arrive on the first page. Pulling from the end therefore only gets
		// the no-more toast and leaves the page counter at 1. Pulling from the start then replaces
		// the list rather than appending to it, so the same three titles come back.
		assertEquals(List.of("周末社区义卖", "人像摄影讲座", "春季校园外拍"), titles(page.adapter));
		// A null convertView makes the adapter inflate a fresh row, and texts reads the row's
		// strings in the order they appear.
		assertEquals(List.of("周末社区义卖", "时间：5月17日 全天", "地点：新校区南门广场", "主办：星火志愿者协会"),
				texts(page.adapter.getView(0, null, list)));
		pull(page.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitForToast("没有更多活动~");
		assertEquals(1, page.page);
		pull(page.listView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("the refresh", () -> !page.listView.isRefreshing());
		assertEquals(List.of("周末社区义卖", "人像摄影讲座", "春季校园外拍"), titles(page.adapter));

		// Item positions count the pull-to-refresh header rows. Item 1 (人像摄影讲座) is therefore at 1
		// plus the header count, and it must open the detail with id 302.
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
		assertEquals("302", next(page, StudentActivitiesDetailActivity.class).activityId);
	}

	@Test
	public void latestActivitiesOfAGroupWithPaging() {
		login("13800000002");
		LatestActivitiesActivity latest = start(LatestActivitiesActivity.class, extra("groupid", "1"));
		waitFor("the group's activities", () -> latest.adapter.getCount() > 0);
		assertEquals(List.of("人像摄影讲座", "春季校园外拍"), titles(latest.adapter));
		pull(latest.listView, PullToRefreshBase.Mode.PULL_FROM_END);
		waitForToast("获取失败：没有更多活动~");
		// A failed fetch of page 2 keeps pageIndex at 1. Here the toast carries the 获取失败 prefix.
		assertEquals(1, latest.pageIndex);
		ListView list = latest.listView.getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("302", next(latest, StudentActivitiesDetailActivity.class).activityId);
	}

	@Test
	public void searchListsMatchingActivitiesAndOpensDetail() {
		SchoolActivity school = school();
		click(school, R.id.stu_school_search_or_refresh);
		SearchActivity search = next(school, SearchActivity.class);
		// The user taps into the field (Robolectric keeps the focus the activity reports).
		shadowOf(search).setCurrentFocus(search.searchText);
		// The first term matches nothing, so the error view shows the reason. The second term
		// matches exactly one activity.
		type(search, R.id.search_text, "没有这个");
		click(search, R.id.search_start_btn);
		waitFor("no match", () -> texts(search.findViewById(R.id.root_error)).contains("原因：没有匹配结果"));
		type(search, R.id.search_text, "义卖");
		click(search, R.id.search_start_btn);
		// The adapter check waits until the results have actually been set, not just until the
		// count reads 1.
		waitFor("the match", () -> search.resultList.getAdapter() != null && search.resultList.getCount() == 1);
		assertTrue(texts(search.resultList).contains("周末社区义卖"));
		// The result list has no header rows, so position 0 is the single match, which has id 303.
		search.resultList.performItemClick(null, 0, 0);
		assertEquals("303", next(search, StudentActivitiesDetailActivity.class).activityId);
	}

	@Test
	public void detailShowsEveryFieldAndTheImageAndRefreshes() {
		StudentActivitiesDetailActivity detail = start(StudentActivitiesDetailActivity.class, extra("activityid", "301"));
		String url = server.getBaseUrl() + "img/activity-301.png";
		// The image counts as shown once its URL appears in
		// FadeInImageListener.displayedImageUrls.
		waitFor("the image", () -> FadeInImageListener.displayedImageUrls.contains(url));
		// Each field once, its label written by the code, none left by the layout.
		assertEquals(List.of(FIELDS_301), texts(detail.scrollView.getRefreshableView()));

		// The title is blanked first, so a non-empty title after the pull can only come from the
		// reload.
		detail.titleView.setText("");
		pull(detail.scrollView, PullToRefreshBase.Mode.PULL_FROM_START);
		waitFor("the reload", () -> detail.titleView.getText().length() > 0);

		// An unknown id fills the error root view with the server's reason instead of the fields.
		StudentActivitiesDetailActivity missing = start(StudentActivitiesDetailActivity.class, extra("activityid", "999"));
		waitFor("the missing one", () -> texts(missing.findViewById(R.id.root_error)).contains("原因：没有活动详情~"));
	}

	/**
	 * Types one value into each publish field, pairing ids and values by index. Only the title
	 * varies, so passing "" or blanks exercises validation while the rest of the form stays
	 * complete.
	 */
	private static void fill(Activity publish, String title) {
		int[] ids = { R.id.publish_activity_name, R.id.publish_activity_intro, R.id.publish_activity_time,
				R.id.publish_activity_addr, R.id.publish_activity_organizer, R.id.publish_activity_prop,
				R.id.publish_activity_detail };
		String[] values = { title, "新生迎新夜", "9月1日 晚上7点", "大学生活动中心", "西电摄影协会", "晚会", "节目单见海报" };
		for (int i = 0; i < ids.length; i++)
			type(publish, ids[i], values[i]);
	}

	@Test
	public void publishFromAGroupWithDraftImageAndSubmit() throws Exception {
		login("13800000001");
		PublishStudentActivityActivity publish = start(PublishStudentActivityActivity.class, extra("groupid", "1"));
		assertNull(publish.loginPopup);
		fill(publish, "迎新晚会");
		// The draft is saved before the form is cleared. A new publish screen for the same group
		// still reads it back, so clearing does not touch the saved draft.
		click(publish, R.id.publish_activity_save_draft);
		click(publish, R.id.publish_activity_clear_btn);
		assertEquals("", publish.nameText.getText().toString());
		PublishStudentActivityActivity again = start(PublishStudentActivityActivity.class, extra("groupid", "1"));
		assertEquals("迎新晚会", again.nameText.getText().toString());
		assertEquals("节目单见海报", again.detailText.getText().toString());

		// An image from the gallery, cropped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(again, R.id.publish_activity_pick_img_btn);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_alert_dialog)).performItemClick(null, 0, 0);
		Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
		// Answering the gallery with a content uri makes the screen ask for a crop, and the crop
		// names its output file in EXTRA_OUTPUT.
		shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(again).getNextStartedActivityForResult().intent;
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A real 40x40 JPEG is written to the crop output, so the screen has a file it can decode
		// when the crop result arrives. A non-null pickedBitmap shows that it read the file.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, null);
		assertNotNull(again.pickedBitmap);

		click(again, R.id.publish_activity_submit);
		waitForToast("成功发布活动~");
		StudentActivitiyListActivity list = start(StudentActivitiyListActivity.class, new Intent());
		// The three existing activities plus the new one make 4, with the new one first. Its image
		// URL must point under upload/ on the server.
		waitFor("the list", () -> list.adapter.getCount() == 4);
		StudentActivityBriefInfo first = (StudentActivityBriefInfo) list.adapter.getItem(0);
		assertEquals("迎新晚会", first.getTitle());
		assertTrue(first.getImage(), first.getImage().startsWith(server.getBaseUrl() + "upload/"));
	}

	@Test
	public void publishWithoutSessionShowsLoginAndFromSchoolTabSendsNothing() {
		SchoolActivity school = school();
		click(school, R.id.stu_org_tab_add_activity);
		PublishStudentActivityActivity publish = next(school, PublishStudentActivityActivity.class);
		// Opened from the school tab without a session, the screen shows the login popup straight
		// away.
		assertTrue(publish.loginPopup.isShowing());
		fill(publish, "迎新晚会");
		// Logging in only after the screen opened still ends in the network error toast. The list
		// below stays at three, so no activity was added.
		login("13800000001");
		click(publish, R.id.publish_activity_submit);
		waitForToast("网络错误，无法操作~");
		StudentActivitiyListActivity list = start(StudentActivitiyListActivity.class, new Intent());
		waitFor("the list", () -> list.adapter.getCount() > 0);
		assertEquals(3, list.adapter.getCount());
	}

	@Test
	public void rulesNonAdminCannotPublishMissingFieldsAreRefused() {
		login("13800000002");
		PublishStudentActivityActivity publish = start(PublishStudentActivityActivity.class, extra("groupid", "1"));
		fill(publish, "");
		click(publish, R.id.publish_activity_submit);
		waitForToast("请填写完整的活动信息~");
		fill(publish, "冒名活动");
		click(publish, R.id.publish_activity_submit);
		waitForToast("错误：没有权限~");

		login("13800000001");
		fill(publish, "   ");
		click(publish, R.id.publish_activity_submit);
		waitForToast("错误：参数太差~");
	}
}
