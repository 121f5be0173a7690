/*
 * List adapter that renders each item as a text row and highlights the selected row. Selection is
 * kept as both a position and the item's toString text. getView compares each row's text against
 * that text, so every row with equal text is highlighted. Rows carry their position as a tag and
 * share one click handler, which updates the selection and forwards the click to
 * OnItemClickListener.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garsavik.hui.R;

import java.util.List;

public class TextAdapter<T> extends ArrayAdapter<T> {

	private Context context;

	private List<T> list;

	/**
	 * -1 means nothing is selected yet.
	 */
	int selectedPosition = -1;

	private String selectedText = "";

	OnItemClickListener onItemClickListener;

	private Drawable selectedDrawable;

	private int itemBackgroundRes;

	/**
	 * Stays 0 until setTextSize is called, and is applied in sp to every row.
	 */
	private float textSize;

	private T[] array;

	public TextAdapter(Context context, List<T> list, int selectedDrawable,
			int itemBackground) {
		super(context, R.string.no_data, list);
		this.context = context;
		this.list = list;
		this.selectedDrawable = this.context.getResources().getDrawable(
				selectedDrawable);
		this.itemBackgroundRes = itemBackground;
		initListener();
	}

	private View.OnClickListener itemClickListener;

	private void initListener() {
		itemClickListener = new TextAdapterItemClickListener(this);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setSelectedPosition(int position) {
		// Positions at or past the end are ignored; a negative position is not checked, and
		// list.get would throw.
		if (list != null && position < list.size()) {
			selectedPosition = position;
			selectedText = list.get(position).toString();
			notifyDataSetChanged();
		} else if (array != null && position < array.length) {
			selectedPosition = position;
			selectedText = array[position].toString();
			notifyDataSetChanged();
		}

	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Unlike setSelectedPosition, this stores the index even when it is out of range and does not
	 * redraw, so it suits setup before the adapter is attached to a list.
	 */
	public void updateSelection(int index) {
		selectedPosition = index;
		if (list != null && index < list.size()) {
			selectedText = list.get(index).toString();
		} else if (array != null && index < array.length) {
			selectedText = array[index].toString();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = null;
		if (convertView == null) {
			view = (TextView) LayoutInflater.from(context).inflate(
					R.layout.choose_item, parent, false); // 重用已有的布局或者新建一个布局
		} else {
			view = (TextView) convertView;
		}
		// The click handler reads this tag to learn which row was tapped, including when the view
		// is recycled for another position.
		view.setTag(position); // 给每一个view打tag
		String text = "";
		if (list != null) {
			if (position < list.size()) {
				text = list.get(position).toString();
			}
		} else if (array != null) {
			if (position < array.length) {
				text = array[position].toString();
			}
		}
		// Any text containing 不限 is shown as just 不限, while the selection match below still uses
		// the full text.
		if (text.contains("不限")) {
			view.setText("不限"); // 为该view设置显示名称
		} else {
			view.setText(text); // 为该view设置显示名称
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		// A recycled view may carry the previous row's background, so both branches set it.
		if (selectedText != null && selectedText.equals(text)) {
			view.setBackgroundDrawable(selectedDrawable);
		} else {
			view.setBackgroundDrawable(context.getResources().getDrawable(
					itemBackgroundRes));
		}
		view.setPadding(20, 0, 0, 0);
		view.setOnClickListener(itemClickListener);
		return view;
	}

	public interface OnItemClickListener {
		public void onItemClick(View v, int position);
	}

}
