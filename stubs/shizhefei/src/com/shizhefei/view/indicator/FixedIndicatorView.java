/* Stand-in for the shizhefei ViewPagerIndicator library's FixedIndicatorView (not served by any
 * registry): tabs of equal width in one row; the selected tab is marked selected, gets the scroll
 * bar under it and is styled by the transition listener. */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Lays out one equal-width tab per adapter page in a horizontal row. onPageScrolled stores the
 * position and offset, marks the tab nearest position+offset selected, gives each tab its select
 * percent, and redraws the scroll bar shifted by offset tab widths. For example, position 1 with
 * offset 0.6 selects tab 2 and gives tab 1 0.4 and tab 2 0.6.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar mScrollBar;
    private OnTransitionListener mOnTransitionListener;
    private int mPosition;
    private float mOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        onPageScrolled(mPosition, mOffset);
    }

    @Override
    public void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final OnItemSelectListener listener) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getViewForTab(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        onPageScrolled(0, 0);
    }

    @Override
    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        int selected = Math.round(position + offset);
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == selected);
            if (mOnTransitionListener != null) {
                float percent = i == position ? 1 - offset : i == position + 1 ? offset : 0;
                mOnTransitionListener.onTransition(tab, i, percent);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar != null && mPosition < getChildCount()) {
            View tab = getChildAt(mPosition);
            int left = tab.getLeft() + (int) (tab.getWidth() * mOffset);
            mScrollBar.draw(canvas, left, left + tab.getWidth(), getHeight());
        }
    }
}
