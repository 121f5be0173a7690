/*
 * Collects a complaint about a shop whose id comes from the "shopid" intent extra. Three radio
 * buttons share one checked-change listener. complaintType holds the chosen category text and
 * starts as the service button's label. send_complaint settles complaintType from whichever button
 * is checked, then starts EditComplaintSubmitThread. call_service shows a confirm dialog whose
 * answer goes to EditComplaintPhoneClickListener.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class EditComplaintActivity extends Activity {

	EditText contentEdit;
	EditText contactEdit;
	RadioButton radioButtonService;
	RadioButton radioButtonQuality;
	RadioButton radioButtonOther;
	
	/**
	 * Overwritten in initViews with the service button's label, so the empty start value only
	 * lasts until onCreate.
	 */
	String complaintType = "";
	String shopId;
	
	CompoundButton.OnCheckedChangeListener checkedListener = new EditComplaintCheckedListener(this);
	
	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.activity_edit_complaint_text);
		contactEdit = (EditText) findViewById(R.id.activity_edit_complaint_contactway);
		radioButtonService = (RadioButton) findViewById(R.id.activity_edit_complaint_rg_1);
		radioButtonQuality = (RadioButton) findViewById(R.id.activity_edit_complaint_rg_2);
		radioButtonOther = (RadioButton) findViewById(R.id.activity_edit_complaint_rg_other);
		
		radioButtonService.setOnCheckedChangeListener(checkedListener);
		radioButtonQuality.setOnCheckedChangeListener(checkedListener);
		radioButtonOther.setOnCheckedChangeListener(checkedListener);
		
		complaintType = radioButtonService.getText().toString();
	}

	public void activity_back(View v) {
		finish();
	}

	public void call_service(View v) {
		DialogUtil.showConfirmDialog(this,
				getString(R.string.alert_callservice_confirm),
				new EditComplaintPhoneClickListener(this));
	}

	Handler uiHandler = new EditComplaintHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_complaint);
		
		initViews();
		
		// getStringExtra returns null when the extra is missing, so shopId can be null.
		shopId = getIntent().getStringExtra("shopid");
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

	/**
	 * The checks run in the order other, service, quality, and the first checked button wins. For
	 * "other", the typed content itself becomes complaintType, and empty content shows a toast and
	 * returns before any thread starts. Whitespace-only content is not equal to "" and passes. If
	 * no button is checked, complaintType keeps its earlier value.
	 */
	public void send_complaint(View v) {
		if (radioButtonOther.isChecked() == true) {
			if (contentEdit.getText().toString().equals("")) {
				DialogUtil.showToast(this, "请先填写投诉内容");
				return;
			}
			complaintType = contentEdit.getText().toString();
		} else if (radioButtonService.isChecked() == true) {
			complaintType = radioButtonService.getText().toString();
		} else if (radioButtonQuality.isChecked() == true) {
			complaintType = radioButtonQuality.getText().toString();
		}
		new EditComplaintSubmitThread(this).start();
	}
}
