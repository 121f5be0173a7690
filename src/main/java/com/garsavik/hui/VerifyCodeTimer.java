/*
 * Countdown that disables a verification-code button and shows the seconds left on each tick. When
 * time runs out, it re-enables the button with a retry label and notifies the listener.
 */
package com.garsavik.hui;

import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeTimer extends CountDownTimer {

	private boolean finished = false;
	TextView codeButton;
	private CountdownListener finishListener;

	public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setCodeButton(TextView codeButton) {
		this.codeButton = codeButton;
	}

	@Override
	public void onFinish() {
		if (codeButton != null) {
			codeButton.setText("重新获取验证码");
			codeButton.setClickable(true);
		}

		if (finishListener != null) {
			finishListener.onCountdownFinished();
		}

		finished = true;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (codeButton != null) {
			codeButton.setClickable(false);
			// Integer division rounds down, so 59500 ms left shows as 59 seconds.
			codeButton.setText((millisUntilFinished / 1000) + "秒之后重试");
		}
	}

}
