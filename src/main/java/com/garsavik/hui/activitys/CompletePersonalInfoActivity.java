/*
 * Edits the user profile held in the shared App.personalInfo. onCreate reads an intent flag, finds
 * the views, binds one listener to the submit button and the three picker buttons, then prefills
 * fields from App.personalInfo. The school, building and area buttons open list dialogs, and each
 * dialog's item listener gets the label array and the dialog. The buttons' texts are later read
 * back as the chosen values. savePersonalInfo copies only non-blank inputs into App.personalInfo,
 * and submitPersonalInfo shows a progress dialog before starting CompletePersonalInfoSaveThread.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.garsavik.hui.AlertDialogUtil;
import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.ImagePicker;
import com.garsavik.hui.R;
import com.garsavik.hui.models.PersonalInfo;
import com.garsavik.hui.models.SchoolInfo;
import com.umeng.analytics.MobclickAgent;

/**
 * User Info Update page
 * 
 * 
 */
public class CompletePersonalInfoActivity extends Activity {

	EditText nameEdit;
	EditText signatureEdit;
	Button submitButton;
	ImageView avatarImage;
	EditText hometownEdit;
	EditText academyEdit;
	EditText roomEdit;
	Button schoolButton;
	Button buildingButton;
	Button areaButton;
	Bitmap selectedBitmap;
	
	ImagePicker imageSelector;
	Dialog progressDialog;
	/**
	 * Read from the "isComeFromBookActivity" intent extra in onCreate; it stays false when the
	 * extra is absent.
	 */
	boolean fromBookActivity = false;
	/**
	 * Only onActivityResult sets this, and only to true, so a later cancelled pick does not clear
	 * an earlier change.
	 */
	boolean avatarChanged = false;
	
	View.OnClickListener clickListener = new CompletePersonalInfoClickListener(this);
	
	/**
	 * Returns the id of the first school whose name matches exactly. Returns "" when nothing
	 * matches or the school list is not loaded, which callers treat as no school chosen.
	 */
	final String findSchoolIdByName(String name) {
		if(App.schoolList == null) {
			return "";
		}
		for(SchoolInfo s : App.schoolList) {
			if(s.getName().equals(name)){
				return s.getSchoolId();
			}
		}
		return "";
	}
	
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.complete_personal_info_name);
		signatureEdit = (EditText) findViewById(R.id.complete_personal_info_sig);
		submitButton = (Button) findViewById(R.id.complete_personal_info_submit_btn);
		avatarImage = (ImageView) findViewById(R.id.complete_personal_info_img);
		hometownEdit = (EditText) findViewById(R.id.complete_personal_info_hometown);
		academyEdit = (EditText) findViewById(R.id.complete_personal_info_xueyuan);
		roomEdit = (EditText) findViewById(R.id.complete_personal_info_roomno);
		schoolButton = (Button) findViewById(R.id.complete_personal_info_select_school);
		buildingButton = (Button) findViewById(R.id.complete_personal_info_select_building);
		areaButton = (Button) findViewById(R.id.complete_personal_info_select_qu);
		
		bindClickListeners();
	}
	
	/**
	 * Each starts false, and fillPersonalInfo sets one to true when it writes a stored value onto
	 * the matching button.
	 */
	boolean schoolChosen = false;
	boolean buildingChosen = false;
	boolean areaChosen = false;
	
	/**
	 * Does nothing when App.schoolList is null, so no dialog appears until the list is loaded.
	 * Names are copied in list order, so dialog row i matches App.schoolList.get(i).
	 */
	final void showSchoolPicker() {
		if (App.schoolList != null) {
			String[] list = new String[App.schoolList.size()];
			for (int i = 0; i < App.schoolList.size(); i++) {
				list[i] = App.schoolList.get(i).getName();
			}
			ArrayAdapter adapter = new ArrayAdapter<String>(this,
					R.layout.context_menu_list_item, list);
			AlertDialogUtil alert = new AlertDialogUtil(this);
			alert.setTitle("选择学校");
			alert.setListItems(adapter,
					new CompleteInfoSchoolClickListener(this, list, alert));
			alert.populate();
		}
	}

	final void showBuildingPicker() {
		// Fixed labels for fifteen buildings: i runs from 0 to 14 and i + 1 is prefixed, so i = 0
		// gives "1号楼" and i = 14 gives "15号楼".
		String[] list = new String[15];
		for (int i = 0; i < 15; i++) {
			list[i] = String.valueOf((i + 1)) + "号楼";
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(this,
				R.layout.context_menu_list_item, list);
		AlertDialogUtil alert = new AlertDialogUtil(this);
		alert.setTitle("选择宿舍楼");
		alert.setListItems(adapter, new CompleteInfoBuildingClickListener(this, list, alert));
		alert.populate();
	}

	final void showAreaPicker() {
		// Three fixed labels, "1区" to "3区", built the same way as the building list.
		String[] list = new String[3];
		for (int i = 0; i < 3; i++) {
			list[i] = String.valueOf(i + 1) + "区";
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(this,
				R.layout.context_menu_list_item, list);
		AlertDialogUtil alert = new AlertDialogUtil(this);
		alert.setTitle("选择宿舍区");
		alert.setListItems(adapter, new CompleteInfoAreaClickListener(this, list, alert));
		alert.populate();
	}
	
	/**
	 * Runs only when App.personalInfo exists. The school button shows the name looked up from the
	 * stored id and keeps its layout text if the lookup is blank or the school list is not loaded.
	 */
	private void fillPersonalInfo() {
		PersonalInfo p = App.personalInfo;
		if(p != null){
			nameEdit.setText(p.getNickName());
			signatureEdit.setText(p.getSignature());
			hometownEdit.setText(p.getHometown());
			academyEdit.setText(p.getAcademy());
			roomEdit.setText(p.getHouseid());
			// findSchoolName runs twice with the same arguments, once for the blank test and once
			// for the text.
			if(App.schoolList != null && !AppUtils.isBlank(AppUtils.findSchoolName(p.getSchoolid(), App.schoolList))) {
				schoolButton.setText(AppUtils.findSchoolName(p.getSchoolid(), App.schoolList));
				schoolChosen = true;
			}
			if(!AppUtils.isBlank(p.getBuilding())) {
				buildingButton.setText(p.getBuilding());
				buildingChosen = true;
			}
			if(!AppUtils.isBlank(p.getBuildingarea())) {
				areaButton.setText(p.getBuildingarea());
				areaChosen = true;
			}
			// The avatar is read from a stored file named "user_img.png". A null result leaves the
			// layout's own image.
			Bitmap bmp = AppUtils.loadBitmapFromSdcard("user_img.png");
			if(bmp != null) {
				avatarImage.setImageBitmap(bmp);
			}
		}
	}
	
	private void bindClickListeners() {
		submitButton.setOnClickListener(clickListener);
		schoolButton.setOnClickListener(clickListener);
		buildingButton.setOnClickListener(clickListener);
		areaButton.setOnClickListener(clickListener);
	}
	
	/**
	 * App.personalInfo must be non-null whenever any input is non-blank, since each passing check
	 * writes to it. A blank input keeps the stored value, so emptying a field does not erase it.
	 * The school id is looked up from the button text. If that text names no school,
	 * findSchoolIdByName returns "" and the stored id is kept. Building and area are saved as the
	 * button texts themselves.
	 */
	final void savePersonalInfo() {
		if(!AppUtils.isBlank(nameEdit.getText().toString())) {
			App.personalInfo.setNickName(nameEdit.getText().toString());
		}
		if(!AppUtils.isBlank(signatureEdit.getText().toString())) {
			App.personalInfo.setSignature(signatureEdit.getText().toString());
		}
		if(!AppUtils.isBlank(hometownEdit.getText().toString())) {
			App.personalInfo.setHometown(hometownEdit.getText().toString());
		}
		if(!AppUtils.isBlank(findSchoolIdByName(schoolButton.getText().toString()))) {
			App.personalInfo.setSchoolid(findSchoolIdByName(schoolButton.getText().toString()));
		}
		if(!AppUtils.isBlank(academyEdit.getText().toString())) {
			App.personalInfo.setAcademy(academyEdit.getText().toString());
		}
		if(!AppUtils.isBlank(buildingButton.getText().toString())) {
			App.personalInfo.setBuilding(buildingButton.getText().toString());
		}
		if(!AppUtils.isBlank(areaButton.getText().toString())) {
			App.personalInfo.setBuildingarea(areaButton.getText().toString());
		}
		if(!AppUtils.isBlank(roomEdit.getText().toString())) {
			App.personalInfo.setHouseid(roomEdit.getText().toString());
		}
	}
	
	final void submitPersonalInfo() {	
		// Kept in a field rather than a local so it stays reachable after this method returns. The
		// dialog is shown before the save thread starts.
		progressDialog = DialogUtil.showProgressDialog(this);
		new CompletePersonalInfoSaveThread(this).start();
	}
	
	public void activity_back(View v) {
		finish();
	}
	
	Handler uiHandler = new CompletePersonalInfoHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		imageSelector.onActivityResult(requestCode, resultCode, data);
		// The picker must process the result first so getBitmap reflects this pick.
		selectedBitmap = imageSelector.getBitmap();	
		if(selectedBitmap != null) {
			// Only a non-null bitmap counts as a change; a cancelled pick leaves the flag as it
			// was.
			avatarChanged = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_personal_info);
		fromBookActivity = getIntent().getBooleanExtra(
				"isComeFromBookActivity", false);
				
		initViews();
		
		// Must follow initViews so avatarImage is already found.
		imageSelector = new ImagePicker(this, avatarImage, null);
		
		// Runs last so prefilled values go into views that initViews has already looked up.
		fillPersonalInfo();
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
