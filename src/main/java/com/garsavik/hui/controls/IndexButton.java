/*
 * Holds a row position that a click handler can read back with getIndex to tell which row's button
 * was pressed.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button in a list row that remembers the row position.
 */
public class IndexButton extends Button {
	private int index;

	public IndexButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
