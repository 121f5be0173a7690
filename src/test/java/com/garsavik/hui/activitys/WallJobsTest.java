/*
 * Drives the mood wall screens end to end against the app's Mood endpoints. Each test logs in as
 * seeded users through login(n) and seeds moods and replies by posting forms with call(). It then
 * opens MainActivity and its tabs, waits on adapter counts or the latest toast, and fakes finger
 * drags with pull() to load pages. Reading server state back through call() and firstMood() checks
 * that what a screen sent really arrived. Order of logins matters throughout, since every call()
 * posts as whoever logged in last.
 */
package com.garsavik.hui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavik.hui.AppTestBase;
import com.garsavik.hui.HttpUtils;
import com.garsavik.hui.PushSdkMsgReceiver;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.MoodBriefInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * The mood wall jobs: the wall, a new item, the detail with replies and likes, my
 * moods with the unread dot.
 */
public class WallJobsTest extends AppTestBase {


	/** Logs in as the seeded user 1380000000n the way the app does. */
	private static void login(int n) {
		login("1380000000" + n);
	}

	/** Posts to a Mood/ endpoint as the logged-in user; returns the reply. */
	private static JSONObject call(String url, String... nameValues) throws Exception {
		// Strings are taken two at a time as name then value; length / 2 rounds down, so an odd
		// trailing name is dropped (5 strings give 2 pairs).
		BasicNameValuePair[] pairs = new BasicNameValuePair[nameValues.length / 2];
		for (int i = 0; i < pairs.length; i++)
			pairs[i] = new BasicNameValuePair(nameValues[2 * i], nameValues[2 * i + 1]);
		return new JSONObject(HttpUtils.postFormPairs(url, pairs));
	}

	private static String newMood(String text) throws Exception {
		// The text is URL-encoded before posting, which is why later checks compare stored content
		// to the encoded form; the success field is returned as the new mood's id for reply() and
		// detail().
		return call(ApiEndpoints.getNewMoodUrl(), "content", URLEncoder.encode(text, "UTF-8"), "bg", "-10000")
				.getString("success");
	}

	private static void reply(String moodId, String text) throws Exception {
		// The reply body is not read, so a refused reply goes unnoticed here.
		call(ApiEndpoints.getNewCommentUrl(), "content", URLEncoder.encode(text, "UTF-8"), "moodid", moodId);
	}

	/** Drags the list down from its top (refresh) or up from its end (more), as a finger would. */
	private static void pull(PullToRefreshListView list, boolean fromEnd) {
		ListView inner = list.getRefreshableView();
		// Moves to the matching edge first, because the library only treats a drag as a pull when
		// the list is already at that end; the last data row is count - 1 - footers.
		inner.setSelection(fromEnd ? inner.getCount() - 1 - inner.getFooterViewsCount() : 0);
		// Lets the selection settle before any touch, so the edge check sees the new position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// Five moves of 60 pixels make a 300-pixel drag, from y 200 to 500 for a refresh or to
		// -100 for more.
		float x = 50, y = 200, step = fromEnd ? -60 : 60;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		// Lifting the finger releases the pull, which is what starts the load.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + 5 * step, 0));
	}

	private static MainActivity main() {
		return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
	}

	private static WallActivity wall(SchoolActivity school) {
		// The wall is not a separate screen but an embedded activity held by SchoolActivity's
		// LocalActivityManager under the id PAGE_1.
		return (WallActivity) school.getLocalActivityManager().getActivity("PAGE_1");
	}

	@Test
	public void wallShowsMoodsNewestFirstPagesAndOpensOne() throws Exception {
		login(1);
		// Twelve moods make one full page of 10 plus a second page of 2.
		for (int i = 1; i <= 12; i++)
			newMood("mood " + i);
		SchoolActivity school = tab(main(), "school_tab");
		WallActivity wall = wall(school);
		waitFor("the wall", () -> wall.adapter.getCount() == 10);
		assertTrue(texts(wall.listView).toString(), texts(wall.listView).contains("mood 12"));
		pull(wall.listView, true);
		waitFor("the next page", () -> wall.adapter.getCount() == 12);
		// A next page that fails is asked for again on the next pull.
		pull(wall.listView, true);
		waitFor("the end", () -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, wall.page);
		// Another user posts a newer mood, and a refresh from the top reloads a single page of 10
		// that must include it.
		login(2);
		newMood("mood 13");
		pull(wall.listView, false);
		waitFor("the refreshed wall", () -> wall.adapter.getCount() == 10);
		assertTrue(texts(wall.listView).toString(), texts(wall.listView).contains("mood 13"));

		// Position 1, not 0, because the pull-to-refresh list keeps a header row at 0; after the
		// refresh row 1 is mood 13.
		wall.listView.getRefreshableView().performItemClick(null, 1, 0);
		WallDeatilActivity detail = next(school, WallDeatilActivity.class);
		assertEquals("mood 13", detail.wallText.getText().toString());
	}

	@Test
	public void newItemWithColourAndEmojiShowsOnTheWall() throws Exception {
		login(1);
		SchoolActivity school = tab(main(), "school_tab");
		WallActivity wall = wall(school);
		// With no moods the first load comes back empty and ends in the no-more toast, the only
		// sign that loading has finished.
		waitFor("the empty wall", () -> "没有更多".equals(ShadowToast.getTextOfLatestToast()));
		// The wall's own add view opens the same screen.
		wall.addButton.performClick();
		next(school, NewWallItemActivity.class).finish();
		school.addWallButton.performClick();
		NewWallItemActivity item = next(school, NewWallItemActivity.class);

		shadowOf(item).setCurrentFocus(item.editText);
		item.editText.getText().append("今天 好开心");
		// Six characters (two words and a space) leave 44, so the counter's limit is 50.
		assertEquals("剩余44字", item.countText.getText().toString());
		item.colorButton.performClick();
		View wheel = ((ViewGroup) item.colorPickerDialog.findViewById(android.R.id.content)).getChildAt(0);
		touch(wheel, MotionEvent.ACTION_DOWN, 270, 150); // the ring's red
		touch(wheel, MotionEvent.ACTION_UP, 270, 150);
		touch(wheel, MotionEvent.ACTION_DOWN, 150, 150); // the centre takes it
		touch(wheel, MotionEvent.ACTION_UP, 150, 150);
		assertTrue(!item.colorPickerDialog.isShowing());
		item.faceButton.performClick();
		View key = item.emojiContainer;
		// Descends through first children to the first leaf key of the emoji grid, whose text is
		// the character it inserts.
		while (key instanceof ViewGroup)
			key = ((ViewGroup) key).getChildAt(0);
		key.performClick();
		String text = "今天 好开心" + ((TextView) key).getText();
		assertEquals(text, item.editText.getText().toString());

		item.submitButton.performClick();
		waitFor("the new mood", item::isFinishing);
		shadowOf(school).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		// The result passed back through SchoolActivity puts the new mood at the top of the wall
		// without a reload.
		assertEquals(text, ((MoodBriefInfo) wall.adapter.getItem(0)).getText());
		JSONObject mood = call(ApiEndpoints.getFetchMoodUrl(), "page", "1", "length", "10")
				.getJSONObject("success").getJSONArray("list").getJSONObject(0);
		assertEquals(URLEncoder.encode(text, "UTF-8"), mood.getString("content"));
		// 0xffff0000 is an int literal equal to -65536, so the expected string is -75536.
		assertEquals(String.valueOf(-10000 + 0xffff0000), mood.getString("bg"));
	}

	@Test
	public void detailPagesRepliesAndLikes() throws Exception {
		login(1);
		String id = newMood("detail mood");
		login(2);
		// Twenty-one replies make a first page of 20 and a second of 1.
		for (int i = 1; i <= 21; i++)
			reply(id, "reply " + i);
		// A third user views, so the like count starts at 0 and the new reply is marked as this
		// user's.
		login(3);
		SchoolActivity school = tab(main(), "school_tab");
		WallActivity wall = wall(school);
		waitFor("the wall", () -> wall.adapter.getCount() == 1);
		wall.listView.getRefreshableView().performItemClick(null, 1, 0);
		WallDeatilActivity detail = next(school, WallDeatilActivity.class);
		waitFor("the replies", () -> detail.replyAdapter.getCount() == 20);
		pull(detail.listView, true);
		waitFor("more replies", () -> detail.replyAdapter.getCount() == 21);
		pull(detail.listView, true);
		waitFor("the end", () -> "没有更多评论".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, detail.page);

		shadowOf(detail).setCurrentFocus(detail.replyInput);
		detail.replyInput.setText("谢谢 你");
		detail.submitReplyButton.performClick();
		waitFor("the reply", () -> "评论成功^_^".equals(ShadowToast.getTextOfLatestToast()));
		// The shown count goes from 21 to 22 without refetching.
		assertEquals("22", detail.replyNumView.getText().toString());
		JSONObject reply = call(ApiEndpoints.getFetchCommentUrl(), "moodid", id, "page", "1", "length", "20")
				.getJSONObject("success").getJSONArray("list").getJSONObject(0);
		assertEquals(URLEncoder.encode("谢谢 你", "UTF-8"), reply.getString("content"));
		// The new reply comes first on page 1, and isme is 1 because user 3, still logged in,
		// wrote it.
		assertEquals("1", reply.getString("isme"));

		detail.likeButton.performClick();
		waitFor("the like", () -> "点赞成功^_^".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", detail.likeNumView.getText().toString());
		assertEquals("yes", firstMood().getString("isthumbup"));
		// A second click on the same button unlikes, bringing the count back to 0.
		detail.likeButton.performClick();
		waitFor("the unlike", () -> "点赞已经取消^_^".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", detail.likeNumView.getText().toString());
		assertEquals("0", firstMood().getString("numofthumbup"));
	}

	@Test
	public void myMoodsShowUnreadRepliesAndTheMineDot() throws Exception {
		login(1);
		String replied = newMood("replied");
		newMood("quiet");
		// Only the first mood gets a reply, so it alone should carry the unread dot.
		login(2);
		reply(replied, "hello");
		login(1);
		MainActivity main = main();
		waitFor("the mine dot", () -> main.mineTipsView.getVisibility() == View.VISIBLE);
		PersonInfoActivity person = tab(main, "person_tab");
		assertEquals(View.VISIBLE, person.findViewById(R.id.activity_mine_mood_tips_new).getVisibility());
		person.findViewById(R.id.my_mood_btn).performClick();
		MyMoodActivity mine = next(person, MyMoodActivity.class);
		waitFor("my moods", () -> mine.moodAdapter.getCount() == 2);
		// Two moods fit one page, so asking for more gets the no-more toast and the page stays at
		// 1.
		pull(mine.moodListView, true);
		waitFor("no more moods", () -> "没有心情了)".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, mine.currentPage);
		ListView list = mine.moodListView.getRefreshableView();
		// Child 0 is the list header; newest first puts quiet at 1 and replied at 2.
		assertTrue(!showsUnreadDot(list.getChildAt(1)));
		assertTrue(showsUnreadDot(list.getChildAt(2)));
		list.performItemClick(null, 2, 0);
		WallDeatilActivity detail = next(mine, WallDeatilActivity.class);
		waitFor("the replies", () -> detail.replyAdapter.getCount() == 1);
		// Opening the replied mood's detail marks its reply read, so checknew now answers no.
		assertEquals("no", call(ApiEndpoints.getCheckNewMoodUrl()).getString("success"));

		// A reply pushed while the app runs.
		MainActivity again = main();
		// The receiver is called directly with the action and payload extras it reads, as a push
		// would deliver them.
		Intent push = new Intent();
		push.putExtra("action", 10001);
		push.putExtra("payload", "{\"type\":\"mood\"}".getBytes("UTF-8"));
		new PushSdkMsgReceiver().onReceive(again, push);
		waitFor("the pushed dot", () -> again.mineTipsView.getVisibility() == View.VISIBLE);
	}

	@Test
	public void refusedLikesAndReplies() throws Exception {
		login(1);
		String id = newMood("rules");
		// The like goes straight to the server, so the screen opened next still believes the mood
		// unliked.
		call(ApiEndpoints.getThumbUpUrl(), "moodid", id);
		// A screen still showing the mood unliked: the second like is refused.
		WallDeatilActivity detail = detail(id, false);
		detail.likeButton.performClick();
		waitFor("the refusal", () -> "已经赞过".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("(1)", detail.likeNumView.getText().toString());
		call(ApiEndpoints.getThumbDownUrl(), "moodid", id);
		// Unliked on the server but passed as liked, so the click tries to unlike and is refused.
		detail = detail(id, true);
		detail.likeButton.performClick();
		waitFor("the refusal", () -> "还没有赞过这个心情T_T".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", firstMood().getString("numofthumbup"));

		// No seeded mood has id 999, so the reply is refused and the input keeps its text for
		// another try.
		detail = detail("999", false);
		detail.replyInput.setText("anyone?");
		detail.submitReplyButton.performClick();
		waitFor("the refusal", () -> "评论对应的心情不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("anyone?", detail.replyInput.getText().toString());
	}

	private static JSONObject firstMood() throws Exception {
		return call(ApiEndpoints.getFetchMoodUrl(), "page", "1", "length", "10").getJSONObject("success")
				.getJSONArray("list").getJSONObject(0);
	}

	/** The detail screen of a mood as the wall passed it, liked or not, with one like, loaded. */
	private static WallDeatilActivity detail(String id, boolean liked) {
		MoodBriefInfo mood = new MoodBriefInfo();
		mood.setId(id);
		mood.setText("rules");
		mood.setLikeNum("1");
		mood.setReplyNum("0");
		mood.setHasLiked(liked);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallDeatilActivity.class);
		// Toasts are counted first so the wait ends on the first new toast, taken as the reply
		// load finishing; a mood with no replies gives no rows to wait for.
		int toasts = ShadowToast.shownToastCount();
		WallDeatilActivity detail = start(WallDeatilActivity.class, intent.putExtra("wallitem", mood));
		waitFor("the replies", () -> ShadowToast.shownToastCount() > toasts);
		return detail;
	}

	private static boolean showsUnreadDot(View row) {
		Drawable dot = ((ImageView) row.findViewById(R.id.wall_not_read_img)).getDrawable();
		// A row shows the dot only when its image holds a bitmap drawable with a bitmap; no
		// drawable or another kind reads as no dot.
		return dot instanceof BitmapDrawable && ((BitmapDrawable) dot).getBitmap() != null;
	}

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}
}
