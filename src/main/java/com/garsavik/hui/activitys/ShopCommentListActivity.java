/*
 * Lists one shop's comments. onCreate reads the shop id from the "shopid" extra, then loadComments
 * shows a progress dialog and starts a background fetch thread for the first page. The fetch
 * thread, the handler and the write-comment listener are each built with this activity, whose
 * adapter, loadingDialog and shopId fields are package-visible.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 店铺评论列表
 * */
public class ShopCommentListActivity extends Activity {
	
	
	ListView commentListView ;
	com.garsavik.hui.adapters.ShopCommentAdapter adapter ;
	Button writeCommentButton ;
    /**
     * Assigned by loadComments before the fetch thread starts, so it is set whenever a fetch is
     * running.
     */
    Dialog loadingDialog ;
	
	
	String shopId ;
	
	/**
	 * 初始化视图
	 * */
	private void initViews(){
		commentListView = (ListView)findViewById(R.id.activity_shop_comment_list);
		adapter = new com.garsavik.hui.adapters.ShopCommentAdapter(this, this );
		commentListView.setAdapter(adapter);
		
		writeCommentButton = (Button)findViewById(R.id.activity_shop_comment_write_comment) ;
		writeCommentButton.setOnClickListener(new ShopCommentWriteClickListener(this));
	}
	
	/**
	 * 获取店铺的评论
	 * */
	private void loadComments(String page , String length ){
		    // Every call shows a new dialog and overwrites the previous reference.
		    loadingDialog = DialogUtil.showProgressDialog(this) ;
			// The thread constructor takes length before page.
			new ShopCommentFetchThread(this, length, page).start() ;
	}

	
    /**
     * 处理Activity后退键
     * @param v
     */
    public void activity_back(View v) {
        finish();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.activity_shop_comment_list);
	     initViews();
	     
	     shopId = getIntent().getStringExtra("shopid") ;
	     // shopId is assigned before loading starts. The first request asks for page "1" with
	     // length "10".
	     loadComments("1", "10");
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
	
	Handler handler = new ShopCommentListHandler(this) ;

}
