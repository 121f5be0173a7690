/*
 * Static helpers for a toast, a yes/no confirmation, a plain alert and a progress dialog.
 * Confirmation dialogs give both buttons the same AlertDialogUtil: the confirm button runs the
 * caller's listener and then closes it, and the cancel button only closes it.
 */
package com.garsavik.hui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class DialogUtil {

	public static void showLoginPrompt(Context context) {
		// Confirming opens the login screen through LoginRedirectListener, and
		// ConfirmClickListener then dismisses the prompt.
		showConfirmDialog(context, "您还没有登陆，要登录吗？", new LoginRedirectListener(context));
	}


	public static void showToast(Context context, String content) {
		Toast t = Toast.makeText(context, content, 500);
		t.show();
	}

	public static void showConfirmDialog(Context context, String content, View.OnClickListener listener) {
		AlertDialogUtil dialog = new AlertDialogUtil(context);
		dialog.setTitle("提示");
		dialog.setContent(content);
		// The dialog is handed to its own confirm wrapper so the wrapper can close it once the
		// caller's listener has run.
		dialog.setConfirmButton("是", new ConfirmClickListener(listener, dialog));
		dialog.setCancelButton("否", new DismissClickListener(dialog));
		dialog.populate();
	}

	public static void showAlertDialog(Context context, String title, String content) {

		AlertDialogUtil dialog = new AlertDialogUtil(context);
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.showMessageView(true);
	}

	public static Dialog showProgressDialog(Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown and would replace an earlier one. The caller must dismiss the returned
		// Dialog.
		dialog.getWindow().setContentView(R.layout.single_progress_dialog);
		return dialog;
	}
}
