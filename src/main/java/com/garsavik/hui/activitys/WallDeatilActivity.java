/*
 * Shows one mood with its replies and lets the user reply to it and like or unlike it. onCreate
 * builds the views, then bindMood reads the mood from the launching Intent, fills the header, sets
 * the like state and loads the first page of replies. Each network action (post reply, load
 * replies, like, unlike) runs in its own HttpRequestTask whose callback gets this activity. One
 * shared clickListener serves both the reply and the like buttons.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.adapters.WallDetailReplyListAdapter;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.MoodBriefInfo;
import com.umeng.analytics.MobclickAgent;

public class WallDeatilActivity extends Activity {

	ImageButton submitReplyButton;
	ImageButton likeButton;
	EditText replyInput;
	PullToRefreshListView listView;
	WallDetailReplyListAdapter replyAdapter;
	String moodId;
	TextView wallText;
	TextView timeView;
	TextView likeNumView;
	TextView replyNumView;
	/**
	 * Reply page sent with each load; each page asks for 20 items.
	 */
	int page = 1;
	final int pageLength = 20;
	final int textLimit = 100;
	/**
	 * Follows the icon that is showing: showLiked sets it to true and showUnliked to false.
	 */
	boolean liked = false;
	View.OnClickListener clickListener = new WallDetailClickListener(this);

	/**
	 * moodId must already be set by bindMood, since it goes out as the "moodid" value next to the
	 * reply text.
	 */
	final void postReply(String text) {

		// Posting a reply shows a progress dialog, unlike the like and unlike requests.
		HttpRequestTask requestTask = new HttpRequestTask(this, true);
		requestTask.setListener(new WallDetailReplyCallback(this));

		String action = ApiEndpoints.getNewCommentUrl();
		String api0 = "content";
		String api1 = "moodid";

		requestTask.execute(action, api0, text, api1, moodId);

	}

	/**
	 * loadmore is passed to WallDetailLoadCallback, which decides how the returned page is used.
	 */
	final void loadReplies(boolean loadmore, boolean showProgressDialog) {

		HttpRequestTask requestTask = new HttpRequestTask(this, showProgressDialog);
		requestTask.setListener(new WallDetailLoadCallback(this, loadmore));

		String action = ApiEndpoints.getFetchCommentUrl();
		String api0 = "moodid";
		String api1 = "page";
		String api2 = "length";

		// On page 1 this sends ("moodid", moodId), ("page","1") and ("length","20").
		requestTask.execute(action, api0, moodId, api1, String.valueOf(page), api2, String.valueOf(pageLength));

	}

	private void initViews() {

		replyInput = (EditText) findViewById(R.id.wall_detail_reply_text);

		submitReplyButton = (ImageButton) findViewById(R.id.wall_detail_reply_submit_btn);
		submitReplyButton.setOnClickListener(clickListener);

		likeButton = (ImageButton) findViewById(R.id.wall_detail_like_btn);
		likeButton.setOnClickListener(clickListener);

		listView = (PullToRefreshListView) findViewById(R.id.wall_deatil_listview);

		replyAdapter = new WallDetailReplyListAdapter(this);

		// Inflated with no parent, so the header's own root layout parameters are not applied.
		View header = LayoutInflater.from(this).inflate(R.layout.wall_detail_header, null);

		wallText = (TextView) header.findViewById(R.id.wall_text);
		timeView = (TextView) header.findViewById(R.id.wall_time);
		likeNumView = (TextView) header.findViewById(R.id.wall_likenum);
		replyNumView = (TextView) header.findViewById(R.id.wall_replynum);

		// The header is added to the inner ListView before the adapter is set below, the order
		// older ListView versions require.
		listView.getRefreshableView().addHeaderView(header);

		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// Only the bottom loader gets these labels, so pulling up reads as loading more replies.
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_to_load));
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_load));

		listView.setOnRefreshListener(new WallDetailRefreshListener(this));
		listView.setAdapter(replyAdapter);

	}

	/**
	 * Subtracting this negative offset adds 10000 to the stored color: a stored -16787216 becomes
	 * -16777216.
	 */
	private int colorOffset = -10000;
	MoodBriefInfo mood = null;

	private void bindMood() {

		Intent intent = getIntent();
		mood = intent.<MoodBriefInfo>getParcelableExtra("wallitem");

		// The launching Intent must carry "wallitem"; mood is used with no null check.
		moodId = mood.getId();

		wallText.setText(mood.getText());
		wallText.setBackgroundColor(mood.getColor() - colorOffset);
		timeView.setText(mood.getTime());
		// Counts are shown in parentheses: a like count of 5 reads "(5)".
		likeNumView.setText("(" + mood.getLikeNum() + ")");
		replyNumView.setText("(" + mood.getReplyNum() + ")");

		if (mood.isHasLiked()) {
			showLiked();
		} else {
			showUnliked();
		}

		// Replies are requested only here, after moodId is set, because the request sends it.
		loadReplies(false, true);

	}

	final void showLiked() {

		Drawable like = getResources().getDrawable(R.drawable.ic_liked);
		// setCompoundDrawables draws nothing unless the bounds are set, here 36 by 36 pixels.
		like.setBounds(0, 0, 36, 36);
		likeNumView.setCompoundDrawables(like, null, null, null);
		likeButton.setImageResource(R.drawable.ic_liked_title);
		liked = true;
	}

	final void showUnliked() {

		Drawable like = getResources().getDrawable(R.drawable.ic_like);
		like.setBounds(0, 0, 36, 36);
		likeNumView.setCompoundDrawables(like, null, null, null);
		likeButton.setImageResource(R.drawable.ic_like_title);
		liked = false;
	}

	final void likeMood() {

		// false means like and unlike run without a progress dialog.
		HttpRequestTask requestTask = new HttpRequestTask(this, false);
		requestTask.setListener(new WallDetailLikeCallback(this));

		String action = ApiEndpoints.getThumbUpUrl();
		String api0 = "moodid";

		requestTask.execute(action, api0, moodId);
	}

	final void unlikeMood() {

		HttpRequestTask requestTask = new HttpRequestTask(this, false);
		requestTask.setListener(new WallDetailUnlikeCallback(this));

		String action = ApiEndpoints.getThumbDownUrl();
		String api0 = "moodid";

		requestTask.execute(action, api0, moodId);

	}
	
	public void activity_back(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wall_deatil);

		// initViews has to run first because bindMood writes into the views it looks up.
		initViews();
		bindMood();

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
