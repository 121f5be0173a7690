/*
 * Shows a colour wheel in a dialog and routes the colour picked there through PickedColorTarget to
 * the caller's OnColorChangedListener.
 */
package com.garsavik.hui.controls;

import android.app.Dialog;
import android.content.Context;

/**
 * 圆形取色对话框: shows a ColorWheelView. Tapping the wheel's centre hands its colour to the
 * listener given here and closes the dialog (see ColorPickerListener).
 */
public class RoundColorPickerDialog extends Dialog {
	/**
	 * Where the wheel's picked colour goes: the caller's listener.
	 */
	final PickedColorTarget pickedColorTarget;

	public RoundColorPickerDialog(Context context, OnColorChangedListener listener, int color) {
		super(context);
		pickedColorTarget = new PickedColorTarget(listener);
		setTitle("选择颜色");
		// The wheel starts at the given colour; ColorPickerListener receives the dialog itself,
		// through which the package-visible pickedColorTarget can be reached.
		setContentView(new ColorWheelView(context, new ColorPickerListener(this), color));
	}

	/**
	 * Passes a colour set on it to the dialog's outer listener.
	 */
	static final class PickedColorTarget {
		private final OnColorChangedListener listener;

		PickedColorTarget(OnColorChangedListener listener) {
			this.listener = listener;
		}

		/**
		 * Forwards the colour unchanged; a null listener from the constructor fails here, not when
		 * the dialog is built.
		 */
		void setColor(int color) {
			listener.onColorChanged(color);
		}
	}

	public static interface OnColorChangedListener {
		void onColorChanged(int color);
	}
}
