/*
 * Fixed 300×300 px color picker. A ring is stroked with a sweep gradient, and a filled centre disc
 * shows the current color. Touching the ring sets the centre color by mapping the touch angle
 * through colorAt onto the same stops. Pressing and releasing inside the disc passes that color to
 * the listener. touchInCenter and centerHighlighted carry the gesture state from onTouchEvent to
 * onDraw.
 */
package com.garsavik.hui.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
    private Paint ringPaint;
    private Paint centerPaint;
    private final int[] sweepColors;
    private RoundColorPickerDialog.OnColorChangedListener listener;
    private static Context context;
    /**
     * centerHighlighted is true while a centre-started gesture has the finger inside the disc;
     * touchInCenter is true for a gesture that began inside the disc.
     */
    private boolean centerHighlighted;
    private boolean touchInCenter;

    ColorWheelView(Context context, RoundColorPickerDialog.OnColorChangedListener listener, int color) {
        super(context);
        ColorWheelView.context = context;
        this.listener = listener;
        // Red appears at both ends so the gradient wraps around the circle without a seam.
        sweepColors = new int[] {0xffff0000, 0xffff00ff, 0xff0000ff,
                0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};
        // The gradient is centred at the origin, which onDraw moves to the view centre. It starts
        // on the positive x axis and, with y pointing down, runs the same way as atan2 in
        // onTouchEvent.
        Shader s = new SweepGradient(0, 0, sweepColors, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(s);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(64);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(color);
        centerPaint.setStrokeWidth(5);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Linear blend rounded to the nearest int: a = 0, b = 255, x = 0.5 gives 0 + round(127.5) =
     * 128.
     */
    private int interpolate(int a, int b, float x) {
        return a + Math.round(x * (b - a));
    }

    /**
     * x is split into a stop index and a fraction. For x = 0.25 with 7 stops, p = 1.5, so i = 1
     * with fraction 0.5, blending 0xffff00ff and 0xff0000ff. Red is 255 + round(-127.5) = 128,
     * giving 0xff8000ff.
     */
    private int colorAt(int[] color, float x) {
        int ret;
        // Clamping both ends keeps i + 1 inside the array when x reaches 1.
        if (x <= 0) {
            ret = color[0];
        } else if (x >= 1) {
            ret = color[color.length - 1];
        } else {
            float p = x * (color.length - 1);
            int i = (int) p;
            p -= i;
            // now p is just the fractional part [0...1) and i the index into
            // the color array
            int c0 = color[i];
            int c1 = color[i + 1];
            int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
            int r = interpolate(Color.red(c0), Color.red(c1), p);
            int g = interpolate(Color.green(c0), Color.green(c1), p);
            int b = interpolate(Color.blue(c0), Color.blue(c1), p);
            ret = Color.argb(a, r, g, b);
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so a radius of 150 - 32 = 118 puts the ring's outer
        // edge at the view border.
        float r = 150 - ringPaint.getStrokeWidth() * 0.5f;
        canvas.translate(150, 150);
        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
        // Disc radius 64 matches the hit test in onTouchEvent.
        canvas.drawCircle(0, 0, 64, centerPaint);

        // During a centre press a 5 px halo is drawn at radius 69: opaque while the finger is
        // inside the disc, half transparent once dragged out.
        if (touchInCenter) {
            int color = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);
            if (centerHighlighted) {
                centerPaint.setAlpha(0xFF);
            } else {
                centerPaint.setAlpha(0x80);
            }
            canvas.drawCircle(0, 0,
                    64 + centerPaint.getStrokeWidth(), centerPaint);
            // setAlpha altered the paint's color, so the style and the saved color are restored
            // for the next fill.
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(color);
            // A color whose channels sum below 384 sets the ring paint color to white, otherwise
            // black; pure red (sum 255) gives white.
            if (Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 128) {
                ringPaint.setColor(Color.WHITE);
            } else {
                ringPaint.setColor(Color.BLACK);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored because all drawing and hit testing assume a centre at
        // (150, 150).
        setMeasuredDimension(300, 300);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are made relative to the wheel centre.
        float x = event.getX() - 150;
        float y = event.getY() - 150;
        boolean inCenter = Math.sqrt(x * x + y * y) <= 64;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInCenter = inCenter;
                if (inCenter) {
                    centerHighlighted = true;
                    this.invalidate();
                    break;
                }
                // a press on the ring picks a color just like a move
            case MotionEvent.ACTION_MOVE:
                // In a centre-started gesture, moves only toggle the highlight when the finger
                // crosses the disc edge; the color stays unchanged.
                if (touchInCenter) {
                    if (centerHighlighted != inCenter) {
                        centerHighlighted = inCenter;
                        this.invalidate();
                    }
                } else {
                    // A ring-started gesture keeps picking by angle even if the finger passes over
                    // the disc.
                    float angle = (float) Math.atan2(y, x);
                    // need to turn angle [-PI ... PI] into unit [0....1]
                    float unit = angle / 6.283185F;
                    if (unit < 0) {
                        unit += 1;
                    }
                    centerPaint.setColor(colorAt(sweepColors, unit));
                    this.invalidate();
                }
                break;
            // The color is committed only when the gesture both started and ended inside the disc;
            // ring gestures just leave the new color showing.
            case MotionEvent.ACTION_UP:
                if (touchInCenter) {
                    if (inCenter) {
                        listener.onColorChanged(centerPaint.getColor());
                    }
                    touchInCenter = false;
                    this.invalidate();
                }

                break;
            default:
                break;
        }
        // Returning true keeps move and up events coming after the down.
        return true;
    }
}
