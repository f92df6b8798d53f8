/* Stand-in for the GuideView library's Guide (com.blog.www.guideview, not served by any registry):
 * a mask over the whole window, dimmed except for a rounded hole around the target view, with the
 * components placed beside the target. A tap on the mask dismisses it. */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adds a full-window MaskView to the activity's decor view and removes it when tapped. The hole
 * and each component's place are worked out once, when show builds the mask, so a target that
 * moves later is not followed. Components are matched to the mask's children by index.
 */
public class Guide {
    private final GuideBuilder mBuilder;
    private boolean mCheckLocInWindow = true;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    /** true: the target is located in window coordinates, false: in screen coordinates. */
    public void setShouldCheckLocInWindow(boolean check) {
        mCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        mMaskView = new MaskView(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(mMaskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onShown();
        }
    }

    private void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ((ViewGroup) mMaskView.getParent()).removeView(mMaskView);
        mMaskView = null;
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final float mDensity;
        private final RectF mTarget = new RectF();
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mDensity = getResources().getDisplayMetrics().density;
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            View target = mBuilder.mTargetView;
            if (target != null) {
                int[] location = new int[2];
                if (mCheckLocInWindow) {
                    target.getLocationInWindow(location);
                } else {
                    target.getLocationOnScreen(location);
                }
                float padding = mBuilder.mPadding * mDensity;
                mTarget.set(location[0] - padding, location[1] - padding,
                        location[0] + target.getWidth() + padding, location[1] + target.getHeight() + padding);
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            for (Component component : mBuilder.mComponents) {
                addView(component.getView(inflater));
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                Component component = mBuilder.mComponents.get(i);
                View child = getChildAt(i);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                int fit = component.getFitPosition();
                float x, y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = mTarget.left - w;
                        y = fit(fit, mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(fit, mTarget.left, mTarget.right, w);
                        y = mTarget.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = mTarget.right;
                        y = fit(fit, mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(fit, mTarget.left, mTarget.right, w);
                        y = mTarget.bottom;
                        break;
                    default:
                        x = fit(fit, mTarget.left, mTarget.right, w);
                        y = mTarget.top;
                }
                int left = (int) (x + component.getXOffset() * mDensity);
                int top = (int) (y + component.getYOffset() * mDensity);
                child.layout(left, top, left + w, top + h);
            }
        }

        /** Start of a view of the given size lined up with start..end as fit says. */
        private float fit(int fit, float start, float end, int size) {
            return fit == Component.FIT_START ? start : fit == Component.FIT_END ? end - size : (start + end - size) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(mBuilder.mAlpha, 0, 0, 0));
            if (!mBuilder.mOverlayTarget) {
                float corner = mBuilder.mCorner * mDensity;
                canvas.drawRoundRect(mTarget, corner, corner, mClearPaint);
            }
            canvas.restoreToCount(saved);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBuilder.mOutsideTouchable) {
                // 触摸穿透到下层, 同时关闭引导
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
