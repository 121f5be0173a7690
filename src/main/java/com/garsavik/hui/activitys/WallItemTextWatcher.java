/*
 * Keeps the remaining-character counter of the wall item editor up to date, and trims the text
 * when it exceeds the activity's maxLength.
 */
package com.garsavik.hui.activitys;

import android.text.Editable;
import android.text.TextWatcher;

import java.io.UnsupportedEncodingException;

class WallItemTextWatcher implements TextWatcher {
	/**
	 * Set in beforeTextChanged and read in afterTextChanged.
	 */
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;

	private final NewWallItemActivity activity;

	WallItemTextWatcher(final NewWallItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = this.activity.editText.getSelectionStart();
		selectionEnd = this.activity.editText.getSelectionEnd();
		// The remaining count is maxLength minus lastText's length; for example, 50 minus 12 typed
		// characters gives 38.
		this.activity.countText.setText(String.format("剩余%d字", this.activity.maxLength-this.lastText.length()));
		// Limit the input to 50 characters
		if(this.lastText.length() > this.activity.maxLength) {
			// Removes from one before the selection start through the selection end, then writes
			// the text back and restores the cursor position saved before the delete.
			s.delete(selectionStart-1, selectionEnd);
			int tempSelection = selectionStart;
			// setText fires this watcher again with the trimmed text.
			this.activity.editText.setText(s);
			this.activity.editText.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.lastText = s;
		try {
			byte[] bb = this.lastText.toString().getBytes("UNICODE");
			new String(bb, "UNICODE");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
