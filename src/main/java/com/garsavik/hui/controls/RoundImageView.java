/*
 * Draws the ImageView's normal content clipped to a circle by compositing two offscreen layers.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the largest circle centred in the view.
 */
public class RoundImageView extends ImageView {
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint imagePaint = new Paint();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Without a drawable or a size, nothing is drawn and no layers are saved.
		if (getDrawable() == null || width == 0 || height == 0) {
			return;
		}
		// Draw the circle first, then the image only where the circle was drawn.
		int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		// The diameter is the shorter side, e.g. a 200x100 view gets radius 50 centred at (100,
		// 50); the mask's opaque pixels are what SRC_IN keeps.
		canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, maskPaint);
		canvas.saveLayer(0, 0, width, height, imagePaint, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// Restoring to the first save pops both layers in order: the image merges onto the circle
		// with SRC_IN, then the result merges onto the canvas.
		canvas.restoreToCount(saveCount);
	}
}
