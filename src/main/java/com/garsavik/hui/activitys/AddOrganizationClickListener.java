/*
 * Routes clicks from the add-organization screen: the submit view reads the name and intro fields
 * from the owning activity and uploads them with its selected bitmap, and the pick-image view
 * opens a content picker whose result returns to that activity.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;
import android.view.View;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.R;

class AddOrganizationClickListener implements View.OnClickListener{

	final AddNewOrganizationActivity activity;
	
	AddOrganizationClickListener(AddNewOrganizationActivity owner){
		this.activity = owner;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// submit
		case R.id.add_new_organization_submit:

			String name = activity.nameText.getText().toString();
			String intro = activity.introView.getText().toString();

			// Text is not trimmed, so a field holding only spaces counts as filled.
			if (!intro.equals("") && !name.equals("")) {
				activity.uploadOrganization(name, intro, activity.selectedBitmap);
			} else {
				DialogUtil.showToast(activity, "请填写完整的社团信息~");
			}
			break;

		// pick image
		case R.id.add_new_organization_pick_image:

			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chosen image comes back through the activity's onActivityResult with request
			// code 1, so that handler must match this value.
			activity.startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
}
