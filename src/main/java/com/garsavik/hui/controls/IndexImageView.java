/*
 * A plain value holder on top of ImageView: the three properties are only stored and returned, and
 * they have no effect on drawing.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A shop image in a list row: remembers the row position, the shop id and whether its image has
 * been loaded (flagged images are not reloaded when tapped).
 */
public class IndexImageView extends ImageView {
	private int index;
	/**
	 * Null until setKey is called.
	 */
	private String key;
	/**
	 * False until setFlagged(true); nothing here resets it when the view is reused for another
	 * row.
	 */
	private boolean flagged;

	public IndexImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}
}
