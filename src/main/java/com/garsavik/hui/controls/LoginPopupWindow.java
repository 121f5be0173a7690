/*
 * Builds a login popup entirely in code. The login button checks that both fields are non-empty
 * and starts a LoginThread with this window, and the result comes back as a message to handler. On
 * success the handler saves the phone and password through App.saveAccount, dismisses the popup
 * and shows a toast. On failure it only shows a toast and leaves the popup open for another try.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garsavik.hui.App;
import com.garsavik.hui.activitys.RegisterActivity;

/**
 * 登录弹窗: phone and password fields, a login button that runs a LoginThread, and a link to
 * the register screen. LoginThread reports 1 for a failed and 2 for a successful login.
 */
public class LoginPopupWindow extends PopupWindow {
	Context context;
	EditText phoneField;
	EditText passwordField;

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that builds the
	 * window, normally the main thread, where it can touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					// The fields are read when the message arrives, not when login was pressed, so
					// any text edited in between is what gets saved.
					App.saveAccount(context, phoneField.getText().toString(),
							passwordField.getText().toString());
					dismiss();
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	public LoginPopupWindow(Context context) {
		super(context);
		this.context = context;
		// 16dp in pixels; for example, density 3.0 gives 48px, and the register link's top padding
		// is half of that.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);

		phoneField = new EditText(context);
		phoneField.setHint("手机号");
		phoneField.setSingleLine(true);
		phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
		content.addView(phoneField, matchWidth());

		passwordField = new EditText(context);
		passwordField.setHint("密码");
		passwordField.setSingleLine(true);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		content.addView(passwordField, matchWidth());

		Button loginButton = new Button(context);
		loginButton.setText("登录");
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only emptiness is checked, so a field holding just spaces passes.
				if (phoneField.getText().length() == 0
						|| passwordField.getText().length() == 0) {
					Toast.makeText(LoginPopupWindow.this.context, "帐号或者密码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					new LoginThread(LoginPopupWindow.this).start();
				}
			}
		});
		content.addView(loginButton, matchWidth());

		TextView registerLink = new TextView(context);
		registerLink.setText("没有帐号？立即注册");
		registerLink.setTextColor(Color.BLUE);
		registerLink.setPadding(0, padding / 2, 0, 0);
		registerLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				LoginPopupWindow.this.context.startActivity(new Intent(
						LoginPopupWindow.this.context, RegisterActivity.class));
			}
		});
		content.addView(registerLink);

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 可获得焦点，才能在输入框中输入；有背景，点击外部才会关闭
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * Returns a fresh params object for each view, so changing one view's layout never affects
	 * another.
	 */
	private static LinearLayout.LayoutParams matchWidth() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}
}
