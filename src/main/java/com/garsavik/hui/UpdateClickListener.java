/*
 * Confirm-button handler for the update dialog. It starts UpdateAppService and passes the app-name
 * string resource id as titleId.
 */
package com.garsavik.hui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garsavik.hui.services.UpdateAppService;

class UpdateClickListener implements View.OnClickListener {

	private final Context context;

	UpdateClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, UpdateAppService.class);
		intent.putExtra("titleId", R.string.app_name);
		context.startService(intent);
	}
}
