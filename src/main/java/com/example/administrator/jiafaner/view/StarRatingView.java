/*
 * Draws five stars in a row and turns a tap or drag into a score counted in half stars. onMeasure
 * sizes the row from a 24dp star and a 6dp gap. onDraw builds one star path, draws it grey five
 * times, and redraws a gold copy clipped to each star's filled part. onTouchEvent turns the touch
 * x into a score, redraws and tells the listener when the score changes. mRate changes only
 * through touch.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五颗星的评分条, 可点或拖动打分。分值 0–10, 每半颗星为 1 分。
 */
public class StarRatingView extends View {

    public interface OnRateChangeListener {
        void onRateChange(int rate);
    }

    private static final int STARS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mGap;
    private int mRate;
    private OnRateChangeListener mListener;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6dp gap in pixels; it is used both when measuring and when turning touch x into
        // half-star steps.
        mGap = 6 * getResources().getDisplayMetrics().density;
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (24 * getResources().getDisplayMetrics().density);
        // Example at density 2: star 48px, gap 12px, so the wanted size is 5*48+4*12 = 288 by 48;
        // resolveSize lets the parent's spec cap or override it.
        setMeasuredDimension(resolveSize((int) (STARS * star + (STARS - 1) * mGap), widthMeasureSpec),
                resolveSize(star, heightMeasureSpec));
    }

    private float starSize() {
        // The star side is the smaller of the height and the width share left after the gaps, so
        // stars stay square; width 300, height 48, gap 12 gives min(48, 50.4) = 48.
        return Math.min(getHeight(), (getWidth() - (STARS - 1) * mGap) / STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // Size is zero or less before layout or in a view too narrow for the gaps; nothing is
        // drawn then.
        if (size <= 0) {
            return;
        }
        mStar.reset();
        // The star fits a size-by-size box centred at (c, c); the inner notches sit at 40% of the
        // tip radius.
        float c = size / 2f, outer = size / 2f, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees, alternating outer
            // tips (even i) and inner notches (odd i).
            double a = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(a)), y = c + (float) (r * Math.sin(a));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
        for (int i = 0; i < STARS; i++) {
            canvas.save();
            // Centres the star vertically when the view is taller than one star.
            canvas.translate(i * (size + mGap), (getHeight() - size) / 2f);
            mPaint.setColor(Color.rgb(221, 221, 221));
            canvas.drawPath(mStar, mPaint);
            int filled = mRate - i * 2; // 本颗星占的分: 2 整颗, 1 半颗
            if (filled > 0) {
                mPaint.setColor(Color.rgb(255, 180, 0));
                // Two or more points fill the whole star; one point clips to the left half (c =
                // size/2). With mRate 7, star 3 gets 1 (half) and star 4 gets -1 (grey only).
                canvas.clipRect(0, 0, filled >= 2 ? size : c, size);
                canvas.drawPath(mStar, mPaint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Stops the parent from taking over the drag until the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            float half = (starSize() + mGap) / 2f;
            // Each step is half a star plus half a gap. With size 48 and gap 12, half = 30, so x =
            // 95 gives ceil(3.17) = 4, two full stars; x at or left of 0 gives 0, and the result
            // is capped at 10.
            int rate = Math.max(0, Math.min(STARS * 2, (int) Math.ceil(event.getX() / half)));
            // The listener hears only real changes, not every move event.
            if (rate != mRate) {
                mRate = rate;
                invalidate();
                if (mListener != null) {
                    mListener.onRateChange(rate);
                }
            }
            // Consuming DOWN is what makes MOVE and UP come to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
