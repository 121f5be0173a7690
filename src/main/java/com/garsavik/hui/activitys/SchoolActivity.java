/*
 * Hosts child activities inside its own layout as an ActivityGroup. The LocalActivityManager
 * starts WallActivity under the id PAGE_1, and that activity's decor view is placed in
 * containerLayout. Tab changes and the three toolbar buttons are handled by School* listener
 * classes built around this activity, and the manager and container are static fields that other
 * classes can read. Results with request and result code 50 are passed on to the child activity
 * currently shown.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.garsavik.hui.ActivityResultListener;
import com.garsavik.hui.R;

public class SchoolActivity extends ActivityGroup {
	public static Context activityContext=null;
	
	ImageButton searchRefreshButton;
	ImageButton addWallButton;
	ImageButton addActivityButton;
	
	private RadioGroup tabGroup;
	
	static LocalActivityManager localActivityManager;
	static LinearLayout containerLayout;
	
	View activitiesPageView;
	View wallPageView;
	
	boolean isFirstTab = true;
	
	private void initViews() {
		searchRefreshButton = (ImageButton) findViewById(R.id.stu_school_search_or_refresh);
		addWallButton = (ImageButton) findViewById(R.id.stu_school_wall_add);
		addActivityButton = (ImageButton) findViewById(R.id.stu_org_tab_add_activity);
		addActivityButton.setOnClickListener(new SchoolPublishClickListener(this));
		searchRefreshButton.setOnClickListener(new SchoolSearchClickListener(this));
		addWallButton.setOnClickListener(new SchoolNewWallClickListener(this));
		
		// 视图相关初始化
        localActivityManager = this.getLocalActivityManager();
        // 主布局
        containerLayout = (LinearLayout) findViewById(R.id.stu_org_container);
        tabGroup = (RadioGroup) findViewById(R.id.stu_org_tab_group);
        
        //wall item init
		containerLayout.removeAllViews();
		// The container is emptied first so it holds only the wall page's view. The Intent uses
		// activityContext, which onCreate sets before calling initViews.
		containerLayout.addView(localActivityManager.startActivity("PAGE_1",
				new Intent(activityContext, WallActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView());
		
		tabGroup.setOnCheckedChangeListener(new SchoolTabCheckListener(this));
	}
	
	public void activity_back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 50 && resultCode == 50) {
			Activity currentActivity = getLocalActivityManager().getCurrentActivity();
			// Only a child that implements ActivityResultListener receives the result; any other
			// child is skipped.
			if(currentActivity instanceof ActivityResultListener){
				((ActivityResultListener) currentActivity).onGroupActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
        activityContext = this;
        initViews();
	}
}
