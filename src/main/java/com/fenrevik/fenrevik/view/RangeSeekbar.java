/*
 * Turns horizontal touches into a whole rating from 0 to MAX and draws it. markX maps a mark index
 * to an x coordinate, onDraw paints the track, marks and thumb from that mapping, and onTouchEvent
 * inverts the same mapping to pick a value. Only a changed value repaints and posts. Until setType
 * is called, each posted event carries type 0.
 */
package com.fenrevik.fenrevik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * 评分滑块: a track with eleven marks for the values 0..10, starting at 10. Touching or dragging
 * moves the thumb to the nearest mark; each change posts RangBarEvent(value, 2, type).
 */
public class RangeSeekbar extends View {
    private static final int MAX = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;//第几个滑块, 1..7
    private int value = MAX;

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    //第i个刻度的x坐标, 两端各留出滑块的半径
    private float markX(float i) {
        float radius = getHeight() / 2f;
        // With height 40 and width 240, radius is 20, and mark 5 sits at 20 + 200 * 5 / 10 = 120.
        return radius + (getWidth() - 2 * radius) * i / MAX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(cy / 4);
        canvas.drawLine(markX(0), cy, markX(MAX), cy, paint);
        for (int i = 0; i <= MAX; i++) {
            canvas.drawCircle(markX(i), cy, cy / 4, paint);
        }
        paint.setColor(Color.BLUE);
        canvas.drawCircle(markX(value), cy, cy / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is markX run backwards: in that bar, x = 120 gives (120 - 20) * 10 / 200 = 5. A
        // touch past either end gives a value below 0 or above MAX, which the next line clamps.
        int newValue = Math.round((event.getX() - markX(0)) * MAX / (markX(MAX) - markX(0)));
        newValue = Math.max(0, Math.min(MAX, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            EventBus.getDefault().post(new RangBarEvent(value, 2, type));
        }
        // Returning true on every action keeps the MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }
}
