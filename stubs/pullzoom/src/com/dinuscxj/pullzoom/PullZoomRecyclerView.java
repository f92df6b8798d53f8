/* Stand-in for the PullZoom library's PullZoomRecyclerView (com.dinuscxj, not served by any
 * registry): a box around a RecyclerView. Pulling down while the list is at its top stretches the
 * header container and enlarges the zoom view; letting go springs both back. */
package com.dinuscxj.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullZoomRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;
    private View mZoomView;
    private ViewGroup mHeaderContainer;
    /** Header height and layout height when the pull began; -1 while not pulling. */
    private int mHeaderHeight = -1, mHeaderParamHeight;
    private float mDownY;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        mHeaderContainer = headerContainer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mHeaderHeight < 0 && mHeaderContainer != null
                && ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
            mHeaderHeight = mHeaderContainer.getHeight();
            mHeaderParamHeight = mHeaderContainer.getLayoutParams().height;
        }
        return mHeaderHeight >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderHeight < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                zoom((int) Math.max(0, (ev.getY() - mDownY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                springBack((int) Math.max(0, (ev.getY() - mDownY) / 2));
                break;
        }
        return true;
    }

    private void zoom(int pull) {
        mHeaderContainer.getLayoutParams().height = mHeaderHeight + pull;
        mHeaderContainer.requestLayout();
        if (mZoomView != null && mHeaderHeight > 0) {
            float scale = (mHeaderHeight + pull) / (float) mHeaderHeight;
            mZoomView.setPivotX(mZoomView.getWidth() / 2f);
            mZoomView.setPivotY(0);
            mZoomView.setScaleX(scale);
            mZoomView.setScaleY(scale);
        }
    }

    private void springBack(int pull) {
        ValueAnimator animator = ValueAnimator.ofInt(pull, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                zoom(value);
                if (value == 0) {
                    mHeaderContainer.getLayoutParams().height = mHeaderParamHeight;
                    mHeaderHeight = -1;
                }
            }
        });
        animator.start();
    }
}
