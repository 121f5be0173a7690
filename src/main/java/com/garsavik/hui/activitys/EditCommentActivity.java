/*
 * Lets the user write a comment and give three star ratings, then posts them. initViews attaches
 * the send button's listener, which is built with this activity. submitComment sends the values
 * through an HttpRequestTask to the evaluate URL from ApiEndpoints, and EditCommentCallback is set
 * as the task's listener for the response.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity for adding Comments
 *
 */
public class EditCommentActivity extends Activity {

	Button submitButton;
	EditText contentEdit;
	RatingBar serviceRatingBar;
	RatingBar goodsRatingBar;
	RatingBar costRatingBar;
	
	View.OnClickListener sendClickListener = new EditCommentSendClickListener(this);
	
	private void initViews() {
		submitButton = (Button) findViewById(R.id.edit_comment_send_btn);
		submitButton.setOnClickListener(sendClickListener);
		
		contentEdit = (EditText) findViewById(R.id.edit_comment_text);
		serviceRatingBar = (RatingBar) findViewById(R.id.edit_comment_service_attitude_star);
		goodsRatingBar = (RatingBar) findViewById(R.id.edit_comment_goods_quality_star);
		costRatingBar = (RatingBar) findViewById(R.id.edit_comment_cost_performance_star);
	}
	
	/**
	 * All ratings and the comment arrive as strings. After the URL, execute receives alternating
	 * parameter names and values, so each pair must stay in name-then-value order. For example,
	 * "shopid" is followed by the shop id.
	 */
	final void submitComment(String shopid, String grade_s, String grade_p,
			String grade_pc, String comment) {
		HttpRequestTask task = new HttpRequestTask(this, true, "正在提交评论。。。");
		task.setListener(new EditCommentCallback(this));
		task.execute(ApiEndpoints.getEvaluateUrl(),
				"shopid", shopid,
				"grade_s", grade_s,
				"grade_p", grade_p,
				"grade_pc", grade_pc,
				"comment", comment
		);
	}

	public void activity_back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_comment);
		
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
