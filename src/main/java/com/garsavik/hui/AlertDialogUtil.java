/*
 * Wraps an AlertDialog that shows itself at once with a custom layout, which callers fill either
 * as a message with confirm and cancel buttons or as a tappable list. The setters only store the
 * title, content, adapter and listener. populate() reads those values and applies the chosen mode,
 * so it must run after the setters. The button setters change their views immediately.
 * showMessageView() is a separate path that shows the content with no buttons and shows or hides
 * an error icon.
 */
package com.garsavik.hui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AlertDialogUtil {

	private AlertDialog dialog;
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;
	private String title, content, confirmText, cancelText;
	private boolean messageMode = true;
	private View.OnClickListener confirmListener, cancelListener;
	private Window window;
	private TextView confirmButton, cancelButton;
	private ImageView iconView;
	private ProgressBar progressBar;

	public AlertDialogUtil(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(this.context).create();
		// Shown first so the AlertDialog has already built its own content. Setting the custom
		// layout afterward replaces that content instead of being overwritten when the dialog is
		// shown, and every findViewById below depends on this layout.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog);
		confirmButton = (TextView) window.findViewById(R.id.btn_confirm);
		cancelButton = (TextView) window.findViewById(R.id.btn_cancel);
		iconView = (ImageView) window.findViewById(R.id.alert_icon);
		iconView.setImageResource(R.drawable.login_error_icon);
		progressBar = (ProgressBar) window.findViewById(R.id.alert_progressbar);
	}

	public void populate() {
		TextView titleTextView = (TextView) window.findViewById(R.id.alert_title);
		ListView listBox = (ListView) window.findViewById(R.id.lv_alert_dialog);
		TextView contentTextView = (TextView) window.findViewById(R.id.alert_content);
		titleTextView.setText(title);

		// messageMode stays true until setListItems is called, so a plain message is the default.
		if (messageMode) {
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(content);
		} else {
			// List mode hides both buttons and both divider lines and lets a tap outside close the
			// dialog, because no button is left to close it.
			window.findViewById(R.id.line).setVisibility(View.GONE);
			window.findViewById(R.id.lineDivider).setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			listBox.setVisibility(View.VISIBLE);
			listBox.setAdapter(adapter);
			listBox.setOnItemClickListener(itemClickListener);
			dialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Only switches to list mode and stores the adapter and listener; nothing appears until
	 * populate() runs.
	 */
	public void setListItems(BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
		messageMode = false;
		this.adapter = adapter;
		this.itemClickListener = itemClickListener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCancelButton(String meg, View.OnClickListener listener) {// 设置取消键显示内容和响应事件
		cancelText = meg;
		cancelButton.setText(cancelText);
		cancelListener = listener;
		cancelButton.setOnClickListener(cancelListener);
	}

	/**
	 * Unlike populate(), this leaves the list hidden and does not hide lineDivider. Title and
	 * content come from the last setTitle and setContent calls.
	 */
	public void showMessageView(boolean isFailure) {
		TextView titleTextView = (TextView) window.findViewById(R.id.alert_title);
		titleTextView.setText(title);
		TextView contentTextView = (TextView) window.findViewById(R.id.alert_content);
		contentTextView.setVisibility(View.VISIBLE);
		contentTextView.setText(content);
		window.findViewById(R.id.line).setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		if (isFailure) {
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses cancel() rather than dismiss(), so any cancel listener on the underlying dialog also
	 * fires before it closes.
	 */
	public void dismiss() {
		dialog.cancel();
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setConfirmButton(String meg, View.OnClickListener listener) {// 设置确定键显示内容和响应事件
		confirmListener = listener;
		confirmText = meg;
		confirmButton.setText(confirmText);
		confirmButton.setOnClickListener(confirmListener);
	}
}
