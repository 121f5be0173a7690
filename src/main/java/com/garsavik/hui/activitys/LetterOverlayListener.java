/*
 * Handles touches on the pinyin letter index. Each selected letter scrolls the organization list
 * to that letter's group and shows the letter in a small popup centered on the screen. The popup
 * is removed when the touch ends. The popup view is inflated once and reused, and popupWindow is
 * non-null only between a letter selection and the end of the touch.
 */
package com.garsavik.hui.activitys;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavik.hui.R;
import com.garsavik.hui.controls.AssortPinyinView.AssortView.OnTouchAssortListener;

class LetterOverlayListener implements OnTouchAssortListener {

	final StudentOrganizationListActivity activity;
	View popupView;
	TextView contentText;
	PopupWindow popupWindow;

	LetterOverlayListener(StudentOrganizationListActivity activity) {
		this.activity = activity;
		this.popupView = LayoutInflater.from(activity).inflate(
				R.layout.alert_dialog_menu_layout, null);
		this.contentText = (TextView) popupView.findViewById(R.id.content);
	}

	@Override
	public void onTouchEnd() {
		// 触摸结束
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		this.popupWindow = null;
	}

	@Override
	public void onLetterSelected(String letterStr) {
		// 字母索引
		int selPosition = this.activity.adapter.getPinyinList().getGroups()
				.indexOfKey(letterStr);
		// A position of -1 means no group has that letter, so the list stays where it is.
		if (selPosition != -1) {
			this.activity.expandableListView.setSelectedGroup(selPosition);
		}

		if (this.popupWindow != null) {
			contentText.setText(letterStr);
		} else {
			// 80dp is converted to pixels for the screen's density and used for both sides, which
			// makes the popup square.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 80,
					this.activity.getResources().getDisplayMetrics());
			this.popupWindow = new PopupWindow(popupView, width, width, false);

			// 在activity中央居中
			this.popupWindow.showAtLocation(this.activity.getWindow()
					.getDecorView(), Gravity.CENTER, 0, 0);
		}

		contentText.setText(letterStr);
	}
}
