/*
 * Checks the new wall item's text before sending. Blank text, or text longer than the activity's
 * maxLength, raises an alert; otherwise the URL-encoded text goes to submitWallItem.
 */
package com.garsavik.hui.activitys;

import android.view.View;

import com.garsavik.hui.AppUtils;
import com.garsavik.hui.DialogUtil;

import java.net.URLEncoder;

class WallItemSubmitListener implements View.OnClickListener {
	private final NewWallItemActivity activity;

	WallItemSubmitListener(final NewWallItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(AppUtils.isBlank(this.activity.editText.getText().toString())){
			DialogUtil.showAlertDialog(this.activity, "提示", "请不要全部输入空白");
		}else if(this.activity.editText.getText().toString().length() > this.activity.maxLength) {
			DialogUtil.showAlertDialog(this.activity, "提示", "长度不要超过50个字");
		}else {
			// The one-argument URLEncoder.encode uses the platform default charset.
			String content = URLEncoder.encode(this.activity.editText.getText().toString());
			this.activity.submitWallItem(content);
		}
	}
}
