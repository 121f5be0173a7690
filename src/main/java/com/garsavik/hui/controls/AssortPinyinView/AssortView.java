/*
 * Vertical letter index bar drawn over a Button, using the same "?", "#" and A–Z keys that
 * AssortPinyinList produces. onDraw splits the height into one equal strip per letter.
 * dispatchTouchEvent maps each touch's y to a strip, keeps it in selectedIndex so onDraw can
 * highlight it, and tells the OnTouchAssortListener about letter changes and the end of the touch.
 * Because dispatchTouchEvent returns true without calling super, Button's own touch handling is
 * not reached through it.
 */
package com.garsavik.hui.controls.AssortPinyinView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

public class AssortView extends Button {

    /**
     * onLetterSelected fires on press and on each change of strip during a drag; onTouchEnd fires
     * on release or when the finger leaves the bar.
     */
    public interface OnTouchAssortListener {
        void onTouchEnd();

        void onLetterSelected(String letter);
    }

    // 索引字母
    private String[] letters = {"?", "#", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    /**
     * Null is allowed; every notification checks it first.
     */
    private OnTouchAssortListener touchListener;

    // 触摸事件
    public void setOnTouchAssortListener(OnTouchAssortListener touchListener) {
        this.touchListener = touchListener;
    }

    // 画笔
    private Paint paint = new Paint();

    // 选中的状态
    private int selectedIndex = -1;

    public AssortView(Context context) {
        super(context);
    }

    public AssortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 重写这个事件拦截机制
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 1.判断y落在哪一个字母上
        int currentIndex = (int) (event.getY() / getHeight() * letters.length);
        // The index is y divided by height, times 28. With a height of 560 each strip is 20 px, so
        // y = 45 gives 2.25, truncated to 2, which is "A". The cast truncates toward zero, so a y
        // less than one strip above the top still gives 0.
        if (currentIndex >= 0 && currentIndex < letters.length) {
            // 2.根据不同的状态做不同的效果
            switch (event.getAction()) {
                // A press always reports its letter, even if it equals the last one.
                case MotionEvent.ACTION_DOWN:
                    // 记录我们当前选中了那个索引
                    selectedIndex = currentIndex;
                    if (touchListener != null) {
                        // 通知监听者
                        touchListener.onLetterSelected(letters[selectedIndex]);
                    }
                    break;
                // A drag reports only when it crosses into another strip, so the listener is not
                // flooded with repeats.
                case MotionEvent.ACTION_MOVE:
                    if (selectedIndex != currentIndex) {
                        selectedIndex = currentIndex;
                        if (touchListener != null) {
                            // 通知监听者
                            touchListener
                                    .onLetterSelected(letters[selectedIndex]);
                        }
                    }
                    break;
                // The listener is told before the highlight is cleared, so the redraw below shows
                // no selection.
                case MotionEvent.ACTION_UP:
                    if (touchListener != null) {
                        touchListener.onTouchEnd();
                    }
                    selectedIndex = -1;
                    break;
            }
        } else {
            // Every event outside the bar clears the selection and calls onTouchEnd. A drag that
            // stays outside therefore calls it repeatedly.
            selectedIndex = -1;
            if (touchListener != null) {
                touchListener.onTouchEnd();
            }
        }
        // Redrawing after every event keeps the highlighted letter in step with selectedIndex.
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division leaves spare pixels at the bottom; a height of 570 gives 20 px strips
        // and 10 px unused.
        int singleHeight = height / letters.length;// 获取每个字母W的高度
        for (int i = 0; i < letters.length; i++) {
            // The paint is set up again on every pass because reset() at the end of the loop
            // clears all of its settings.
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);// 设置字体
            paint.setColor(Color.WHITE);

            // The selected letter is drawn blue, bold and at 20dp; the others are drawn at 15dp.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
                paint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                                .getDisplayMetrics()));

            } else {
                paint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
                                .getDisplayMetrics()));
            }

            // Subtracting half the measured text width centres each letter on the horizontal
            // midpoint.
            float x = width / 2 - paint.measureText(letters[i]) / 2;

            // The baseline sits at the bottom edge of strip i, so the glyph fills that strip
            // upward.
            canvas.drawText(letters[i], x, singleHeight * i + singleHeight,
                    paint);// x为宽的中间，y为播放字母的高度
            paint.reset();// 重置画笔
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
