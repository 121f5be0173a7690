package com.garsavik.hui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.garsavik.hui.models.StudentActivityDetailInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Details of a student activity.<br>
 * <br>
 * 
 * 某个社团活动的详细资料。
 */
public class StudentActivitiesDetailActivity extends Activity {
	
	// the image loading listener
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	
	// display options
	DisplayImageOptions displayOptions;
	
	// widgets
	TextView titleView;
	TextView detailTextView;
	PullToRefreshScrollView scrollView;
	
	ImageView imageView;
	TextView timeView;
	TextView addressView;
	TextView organizerView;
	TextView propertyView;
	
	String activityId;
	
	/**
	 * Image options show list_img_none while loading and no_image for an empty URI or a failed
	 * load. Images are cached in memory and on disc, and EXIF orientation is applied.
	 */
	private void initViews() {
		
		// setup image loader
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.list_img_none)
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		
		titleView      = (TextView) findViewById(R.id.student_activity_detail_title);
		detailTextView = (TextView) findViewById(R.id.student_activity_detail_text);
		
		scrollView     = (PullToRefreshScrollView) findViewById(R.id.student_activity_pulltorefresh);
		
		scrollView.setOnRefreshListener(new ActivityDetailRefreshListener(this));
		
		imageView      = (ImageView) findViewById(R.id.student_activity_detail_img);
		
		timeView       = (TextView) findViewById(R.id.student_activity_detail_time);
		addressView    = (TextView) findViewById(R.id.student_activity_detail_addr);
		organizerView  = (TextView) findViewById(R.id.student_activity_detail_organizer);
		propertyView   = (TextView) findViewById(R.id.student_activity_detail_prop);
	}

	/**
	 * Show the detail to widgets.<br>
	 * <br>
	 * 显示详细内容到详细界面的控件上。
	 * 
	 * @param info the student activity data
	 */
	final void showDetail(StudentActivityDetailInfo info) {
		titleView.setText(info.getTitle());
		detailTextView.setText(info.getDetailText());
		
		// Each field gets a Chinese label. Because of string concatenation, a null field shows as
		// the text "null" after its label.
		timeView.setText("时间：" + info.getTime());
		addressView.setText("地点：" + info.getAddress());
		propertyView.setText("性质：" + info.getProperty());
		organizerView.setText("主办方：" + info.getOwner());
		
		// load image
		if (App.isShowImageInWifi(this) && !AppUtils.isWifiConnected(this)) {
			// When images are limited to Wi-Fi and Wi-Fi is off, a fixed placeholder is shown and
			// nothing is downloaded.
			imageView.setImageResource(R.drawable.no_image);
		} else {
			// Otherwise the placeholders come from displayOptions and the fade-in comes from
			// imageLoadingListener.
			ImageLoader.getInstance().displayImage(info.getImage(), imageView,
					displayOptions, imageLoadingListener);
		}
	}
	
	/**
	 * Load the detail of an activity.<br>
	 * <br>
	 * 加载一个社团活动的详细信息。
	 * 
	 * @param activityId the activity id
	 * @param showProgress whether the request task shows its progress dialog
	 */
	final void loadDetail(String activityId, boolean showProgress) {
		
		// The result comes back through ActivityDetailCallback, which is set before execute.
		HttpRequestTask task = new HttpRequestTask(this, showProgress);
		task.setListener(new ActivityDetailCallback(this));
		
		// start task
		task.execute(ApiEndpoints.getFetchOneActivityUrl(),
				"activityid", activityId);
	}
	
	/**
	 * By clicking the return button.<br>
	 * <br>
	 * 点击标题栏的【←】按钮。
	 * 
	 * @param view the view, the response is the same no matter what view
	 */
	public void activity_back(View view) {
	    this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_activities_detail);
		
		// initViews must run first, because showDetail and the refresh listener use the widgets it
		// looks up.
		initViews();
		
		// get the activity info
		Intent intent = getIntent();
		activityId    = intent.getStringExtra("activityid");
		
		// The first load from onCreate always passes showProgress as true.
		this.loadDetail(activityId, true);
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
