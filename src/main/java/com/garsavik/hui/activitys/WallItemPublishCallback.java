/*
 * Receives the outcome of posting a new wall item. On success it builds a local item from the
 * entered text, the picked background id and the server's new id, returns it to the caller with
 * result code 50, and closes the screen. Failures map server error strings to toasts or a login
 * prompt.
 */
package com.garsavik.hui.activitys;

import android.content.Intent;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;
import com.garsavik.hui.models.MoodBriefInfo;

class WallItemPublishCallback implements HttpResultListener {
	private final NewWallItemActivity activity;

	WallItemPublishCallback(final NewWallItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String msg) {
		// The msg argument is not shown; every transport error gets the same network toast.
		DialogUtil.showToast(this.activity.getApplicationContext(), "获取数据失败，请检查网络设置~");
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(final String moodId) {
		DialogUtil.showToast(this.activity, "发表成功^_^");
		MoodBriefInfo newItem = new MoodBriefInfo();
		// backgroundId must hold an integer string, or Integer.valueOf throws
		// NumberFormatException.
		newItem.setColor(Integer.valueOf(this.activity.backgroundId));
		newItem.setText(this.activity.editText.getText().toString());
		newItem.setId(moodId);
		// The time and both counters are filled in locally, so the caller gets a complete item
		// without reloading.
		newItem.setTime("刚刚");
		newItem.setLikeNum("0");
		newItem.setReplyNum("0");
		final Intent intent = new Intent();
		intent.putExtra("wallitem", newItem);
		this.activity.setResult(50, intent);
		this.activity.finish();
	}

	@Override
	public void onFailure(final String error) {
		// "pne" is a parameter error, "0" means not logged in and "1" means the text is too long;
		// any other value is shown as a system error.
		if(error.equals("pne")){
			DialogUtil.showToast(this.activity, "参数错误");
		}else if(error.equals("0")){
			DialogUtil.showLoginPrompt(this.activity);
		}else if(error.equals("1")){
			DialogUtil.showToast(this.activity, "心情内容长度超出");
		}else{
			DialogUtil.showToast(this.activity, "系统错误");
		}
	}

}
