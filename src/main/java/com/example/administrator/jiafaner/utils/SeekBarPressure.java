/*
 * A view that draws a grey track, an orange range between two thumbs, and lets the user drag
 * whichever thumb is nearer the touch. Thumb positions live in mLow and mHigh on a 0–100 scale,
 * and xOf maps them to pixels inset by the thumb radius. A drag calls onProgressBefore on touch
 * down, onProgressChanged with scaled values on each move, and onProgressAfter on up or cancel.
 */
package com.example.administrator.jiafaner.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围条。滑块位置 (setProgressLow / setProgressHigh) 以 0–100 计;
 * 回调给出的值是位置乘 SCALE, 即 0–20 (年), 左滑块不越过右滑块。
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

        void onProgressAfter();
    }

    private static final double MAX = 100;
    private static final double SCALE = 0.2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thumb radius of 10 dp in pixels also sets the track thickness (a third of it) and the
     * default height (three times it).
     */
    private final float mRadius;
    private double mLow = 0, mHigh = MAX;
    private boolean mDragLow;
    private OnSeekBarChangeListener mListener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setProgressLow(double progress) {
        // Only clamps to 0–100; order against mHigh is enforced during drags, not here, and the
        // listener is not called.
        mLow = clamp(progress, 0, MAX);
        invalidate();
    }

    public void setProgressHigh(double progress) {
        mHigh = clamp(progress, 0, MAX);
        invalidate();
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private float xOf(double progress) {
        // Example: width 500 px, radius 20 px and progress 50 give 20 + 0.5 × 460 = 250 px, the
        // centre.
        return (float) (mRadius + progress / MAX * (getWidth() - 2 * mRadius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height defaults to three radii, e.g. 60 px for a 20 px
        // radius, unless the spec forces another size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(mRadius / 3);
        mPaint.setColor(Color.rgb(221, 221, 221));
        // The track runs from radius to width − radius, matching where xOf puts 0 and 100.
        canvas.drawLine(mRadius, cy, getWidth() - mRadius, cy, mPaint);
        mPaint.setColor(Color.rgb(255, 102, 0));
        canvas.drawLine(xOf(mLow), cy, xOf(mHigh), cy, mPaint);
        // Each thumb is an orange disc with a white disc of 0.6 radius drawn over it, which gives
        // a ring.
        for (double p : new double[]{mLow, mHigh}) {
            mPaint.setColor(Color.rgb(255, 102, 0));
            canvas.drawCircle(xOf(p), cy, mRadius, mPaint);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(xOf(p), cy, mRadius * 0.6f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Picks the thumb whose centre is nearer the touch; on an exact tie the low thumb
                // wins only if the touch is left of it, so with both thumbs at 100 a touch to
                // their left drags the low one and the thumbs can be pulled apart.
                float dLow = Math.abs(x - xOf(mLow)), dHigh = Math.abs(x - xOf(mHigh));
                // 两个滑块重叠时按手指在哪一侧来选
                mDragLow = dLow < dHigh || (dLow == dHigh && x < xOf(mLow));
                if (mListener != null) {
                    mListener.onProgressBefore();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Inverts xOf and clamps, so dragging past either end stops at 0 or 100.
                double p = clamp((x - mRadius) / (getWidth() - 2 * mRadius) * MAX, 0, MAX);
                if (mDragLow) {
                    // The dragged thumb cannot cross the other: low stops at mHigh and high stops
                    // at mLow, so the thumbs may meet but never swap.
                    mLow = Math.min(p, mHigh);
                } else {
                    mHigh = Math.max(p, mLow);
                }
                invalidate();
                if (mListener != null) {
                    // Values are reported times SCALE, e.g. positions 25 and 80 arrive as 5.0 and
                    // 16.0.
                    mListener.onProgressChanged(this, mLow * SCALE, mHigh * SCALE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onProgressAfter();
                }
                break;
        }
        // Returns true for every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }
}
