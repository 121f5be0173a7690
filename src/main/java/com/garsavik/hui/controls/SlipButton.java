/*
 * A two-state switch view drawn entirely in onDraw from the checked flag. onTouchEvent turns a
 * finished gesture into a new state and notifies the listener only when the state really changed.
 * setChecked updates the display without telling anyone.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white knob at the
 * right when on and at the left when off. A tap toggles it; a slide sets it by the side the
 * finger is released on. Only these user changes reach the OnChangedListener.
 */
public class SlipButton extends View {
	private static final int COLOR_ON = 0xff4cd964;
	private static final int COLOR_OFF = 0xffcccccc;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF trackRect = new RectF();
	private final int touchSlop;
	private boolean checked;
	/**
	 * X of the ACTION_DOWN, used to tell a tap from a slide.
	 */
	private float downX;
	private OnChangedListener onChangedListener;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Shows the given state without notifying the listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 50dp x 28dp unless the layout gives an exact size
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps the default unless the layout fixes a size or caps it lower; at
		// density 2 the default is 100x56.
		setMeasuredDimension(
				resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (28 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Half the height gives fully round ends; for 100x56 the radius is 28, the knob radius 26
		// leaving a 2px rim, and the knob centre is at x 72 when on and 28 when off.
		float radius = height / 2;
		trackRect.set(0, 0, width, height);
		paint.setColor(checked ? COLOR_ON : COLOR_OFF);
		canvas.drawRoundRect(trackRect, radius, radius, paint);

		float knobRadius = radius - 2;
		float knobX = checked ? width - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(knobX, radius, knobRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				// Keeps a scrolling parent from taking the gesture while the finger slides.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				boolean newState;
				// A slide sets the state from the half it ends in, whatever the start state; e.g.
				// width 100 and a lift at x 60 turn it on.
				if (Math.abs(event.getX() - downX) > touchSlop) {
					newState = event.getX() > getWidth() / 2;
				} else {
					newState = !checked;
					performClick();
				}
				// A slide that ends on the current side changes nothing and notifies no one.
				if (newState != checked) {
					checked = newState;
					invalidate();
					if (onChangedListener != null) {
						onChangedListener.onChanged(checked);
					}
				}
				break;
			default:
				break;
		}
		// Every event is consumed, including ACTION_CANCEL, which changes nothing.
		return true;
	}

	public static interface OnChangedListener {
		void onChanged(boolean checkState);
	}
}
