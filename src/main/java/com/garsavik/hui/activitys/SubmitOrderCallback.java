/*
 * Handles the outcome of an order submission. Success shows a toast and closes the order screen. A
 * failure code picks the response: 0 asks the user to log in, 1 offers to complete personal info,
 * 2 to 4 give specific reasons, and any other value reports a network failure.
 */
package com.garsavik.hui.activitys;

import com.garsavik.hui.DialogUtil;
import com.garsavik.hui.HttpResultListener;

class SubmitOrderCallback implements HttpResultListener {
	final SubmitOrderActivity activity;

	SubmitOrderCallback(SubmitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(String result) {
		DialogUtil.showToast(this.activity, "订单已经提交^_^");
		this.activity.finish();
	}

	@Override
	public void onFailure(String result) {
		if (result.equals("0")) {
			DialogUtil.showLoginPrompt(this.activity);
		} else if (result.equals("1")) {
			// Confirming opens the info screen through CompleteInfoFromOrderListener and leaves
			// the order screen open underneath.
			DialogUtil.showConfirmDialog(this.activity, "您的个人资料不完整，是否先完善？",
					new CompleteInfoFromOrderListener(this));
		} else if (result.equals("2")) {
			DialogUtil.showAlertDialog(this.activity, "提交失败", "订单数目超出3个");
		}else if(result.equals("3")){
			DialogUtil.showAlertDialog(this.activity, "提交失败", "该商品或商家不存在");
		}else if(result.equals("4")){
			DialogUtil.showAlertDialog(this.activity, "提交失败", "当前时段不能订餐，请参考订餐时间");		
		} else {
			DialogUtil.showAlertDialog(this.activity, "提交失败", "网络连接失败，请检查设置");
		}
	}

	@Override
	public void onError(String result) {
		// An error shows a generic unknown-error alert, whatever its result text.
		DialogUtil.showAlertDialog(this.activity, "提交失败", "未知错误");
	}

}
