/*
 * Compose screen for a new mood wall post. The text box is watched by WallItemTextWatcher, and
 * there are buttons to pick a background colour, toggle the emoji panel and submit. The emoji
 * fragments call back into this activity, which writes into editText. submitWallItem posts the
 * text together with backgroundId through HttpRequestTask, and WallItemPublishCallback handles the
 * reply.
 */
package com.garsavik.hui.activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsavik.hui.HttpRequestTask;
import com.garsavik.hui.R;
import com.garsavik.hui.api.ApiEndpoints;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

public class NewWallItemActivity extends FragmentActivity implements
EmojiconGridFragment.OnEmojiconClickedListener,
EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	
	RelativeLayout emojiContainer;
	ImageButton submitButton;
	ImageButton colorButton;
	ImageButton faceButton;
	TextView countText;
	EditText editText;
	
	/**
	 * backgroundId is computed once, when the object is built, from this initial value, so it
	 * starts as "-10000". Changing colorOffset later does not update backgroundId unless it is
	 * assigned separately.
	 */
	int colorOffset = -10000;
	
	String backgroundId = String.valueOf(colorOffset);
	
	final int maxLength = 50;
	
	boolean submitting = false;
	
	Dialog colorPickerDialog;
	
	TextWatcher textWatcher = new WallItemTextWatcher(this);
	
	private void initViews() {
		emojiContainer = (RelativeLayout) findViewById(R.id.emojicons_container);
		
		countText = (TextView) findViewById(R.id.count_last);
		
		editText = (EditText) findViewById(R.id.new_wall_item_text);
		// The watcher is attached once, before any typing, so every change to the text reaches it.
		editText.addTextChangedListener(textWatcher);
		
		submitButton = (ImageButton) findViewById(R.id.new_wall_submit_btn);
		submitButton.setOnClickListener(new WallItemSubmitListener(this));
		
		colorButton = (ImageButton) findViewById(R.id.pick_color_btn);
		colorButton.setOnClickListener(new WallItemColorClickListener(this));
		
		faceButton = (ImageButton) findViewById(R.id.pick_face_btn);
		faceButton.setOnClickListener(new WallItemInputToggleListener(this));
	}
	
	/**
	 * Sends content and bg as string pairs. Before any colour is picked, bg is "-10000".
	 */
	final void submitWallItem(String text) {
		HttpRequestTask publishTask = new HttpRequestTask(this, true);
		publishTask.setListener(new WallItemPublishCallback(this));
		publishTask.execute(ApiEndpoints.getNewMoodUrl(), "content", text,
				"bg", backgroundId);
	}
	
	public void activity_back(View v) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_wallitem);
		
		initViews();
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Removes the character or emoji before the cursor in editText.
		EmojiconsFragment.backspace(editText);
	}
	
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into editText at the cursor.
		EmojiconsFragment.input(editText, emojicon);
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
