/*
 * Horizontal bar that holds one toggle button, which opens and closes a drop-down PopupWindow
 * beneath it. setPopupView must run first: it wraps the content in a panel half the screen high
 * and creates the button, whose clicks go to togglePopup. togglePopup builds the window lazily
 * from that panel and shows or dismisses it to match the button's checked state. dismissPopup is
 * also reached by clicks on the panel; it hides the window and unchecks the button so the two stay
 * in step.
 */
package com.garsavik.hui.controls.ExpandTabView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.garsavik.hui.R;

/***
 * 菜单组合控件
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private PopupWindow popupWindow;
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private ToggleButton toggleButton;
	private View popupView;

	public ExpandTabView(Context context) {
		super(context);
		initialize(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		// The context must be an Activity, because the screen size is read through its window
		// manager; these sizes set the popup's size and the panel's height.
		this.context = context;
		// 获取屏幕的高和宽
		screenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		// 设置该组合控件的一些初始属性
		this.setOrientation(HORIZONTAL);
	}

	final void togglePopup() {
		// 如果PopupWindow为空则进行初始化
		if (popupWindow == null) {
			// The window is created once and keeps whichever popupView was set at that moment, so
			// setPopupView has to run before the first toggle. It spans the full screen width and
			// height.
			popupWindow = new PopupWindow(popupView, screenWidth, screenHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}
		// 根据按钮状态显示或隐藏PopupWindow
		if (toggleButton.isChecked()) {
			// ToggleButton flips its checked state before it calls its click listener, so a
			// checked button here means the user has just turned it on.
			if (!popupWindow.isShowing()) {
				// The window drops below this view, shifted 10 pixels down.
				popupWindow.showAsDropDown(this, 0, 10);
			} else {
				// The listener is attached only for this dismissal, and onDismiss removes it
				// again.
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	public void setButtonText(String text) {
		if (toggleButton != null) {
			toggleButton.setText(text);
		}
	}

	/**
	 * 设置PopupView的代码
	 */
	public void setPopupView(String btnText, TopDropDownView contentView) {
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			RelativeLayout parentView = new RelativeLayout(context);
			// 下拉布局的高度设为屏幕高度的0.5
			int parentHeight = (int) (screenHeight * 0.5);
			// For example, a screen 1280 pixels high gives a content height of 640 pixels, and the
			// width fills the panel minus 10-pixel margins on each side.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, parentHeight);
			lp.leftMargin = 10;
			lp.rightMargin = 10;
			parentView.addView(contentView, lp);
			parentView.setBackgroundColor(context.getResources().getColor(
					R.color.popup_main_background));
			// A click on the panel itself that the content does not handle closes the popup.
			parentView.setOnClickListener(new DismissPopupClickListener(this));
			this.popupView = parentView;
			// The button is inflated and added only once; later calls just swap the panel and
			// relabel the button.
			if (toggleButton == null) {
				toggleButton = (ToggleButton) inflater.inflate(
						R.layout.toggle_button, this, false);
				// 为该button绑定事件
				toggleButton.setOnClickListener(new TogglePopupClickListener(
						this));
				// 设置好布局后加入此View中
				addView(toggleButton);
			}
			// 设置按钮的文本
			toggleButton.setText(btnText);
		}
	}

	public boolean isButtonChecked() {
		if (toggleButton != null) {
			return toggleButton.isChecked();
		} else {
			return false;
		}
	}

	public boolean dismissPopup() {
		// 隐藏PopupWindow
		boolean result = false;
		// Returns true only when a visible window was actually closed; unchecking the button means
		// the next click shows the popup again.
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (toggleButton != null) {
				toggleButton.setChecked(false);
			}
			result = true;
		}
		return result;
	}

	public static interface OnButtonClickListener {
	}

	@Override
	public void onDismiss() {
		popupWindow.setOnDismissListener(null);
	}
}
