/*
 * Toggle switch view. A click flips mOn, redraws, and tells the listener. onMeasure defaults to
 * 50×30 dp, and onDraw paints a rounded track, plus a white inner track when off, then a shadowed
 * round knob at the right or left end.
 */
package com.example.administrator.jiafaner.utils.IOSkaiguan.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格的开关: 点一下在开、关之间切换, 开为绿色底、圆钮在右。
 */
public class ToggleButton extends View {

    /**
     * Called after each click with the new state.
     */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOn changes only here, so the state can only change by click. The listener
                // therefore sees the value after the flip.
                mOn = !mOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // resolveSize uses 50×30 dp unless the parent gives an exact size or a smaller limit.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track ends are full semicircles. Example: a 60-pixel-high
        // view gives r 30 and border 4.
        float h = getHeight(), w = getWidth(), r = h / 2f, border = h / 15f;
        // mRect is reset each draw because the off branch shrinks it in place.
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? Color.rgb(76, 217, 100) : Color.rgb(229, 229, 229));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // When off, a white track inset by border leaves a grey rim of that width.
        if (!mOn) {
            mPaint.setColor(Color.WHITE);
            mRect.inset(border, border);
            canvas.drawRoundRect(mRect, r - border, r - border, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(border, 0, border / 2, 0x44000000);
        // The knob centre sits r from the right edge when on and r from the left when off; its
        // radius r - border leaves a gap around it.
        canvas.drawCircle(mOn ? w - r : r, r, r - border, mPaint);
        // The shadow is cleared so the next draw's track fill has none.
        mPaint.clearShadowLayer();
    }
}
