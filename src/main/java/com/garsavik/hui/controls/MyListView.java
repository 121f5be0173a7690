/*
 * A ListView with no added behaviour; its only constructor takes an AttributeSet, so it is created
 * by layout inflation.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home shop list, held by a PullToRefreshView; it behaves as a plain ListView.
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
