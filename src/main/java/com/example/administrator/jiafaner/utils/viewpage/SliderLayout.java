/*
 * Shows a list of BaseSliderView pages in a ViewPagerEx with a row of dots over the bottom edge.
 * mSliders drives both the pager adapter, which asks a slider for a new view whenever a page is
 * created, and the dots, one added per addSlider. Auto-advance is one self-reposting Runnable:
 * startCycle cancels any pending run and posts a new one only while attached. Attaching,
 * setDuration and lifting a finger restart the wait, while detaching or touching down stops it.
 */
package com.example.administrator.jiafaner.utils.viewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.BaseSliderView;
import com.example.administrator.jiafaner.utils.viewpage.Transformers.AccordionTransformer;
import com.example.administrator.jiafaner.utils.viewpage.Tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 每页一张图, 按 setDuration 的间隔自动翻到下一页 (手指按住时暂停), 底部圆点指示当前页。
 */
public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        Accordion
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final ViewPagerEx mPager;
    private final LinearLayout mIndicator;
    /**
     * Dot diameter in pixels, 7dp; also used for the gap between dots and the distance from the
     * bottom edge.
     */
    private final int mDot;
    /**
     * Auto-advance interval in milliseconds, 4000 by default.
     */
    private long mDuration = 4000;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // With one page or none nothing moves, but the run is still reposted. The index wraps:
            // with 3 pages, after page 2 comes (2+1)%3 = 0.
            if (mSliders.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            // Reposting here keeps the cycle going. startCycle first removes this same Runnable,
            // so at most one run is pending at a time.
            startCycle();
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDot = (int) (7 * getResources().getDisplayMetrics().density);
        mPager = new ViewPagerEx(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getView builds a fresh view on each call, so a page that is destroyed and
                // recreated gets a new view.
                View page = mSliders.get(position).getView();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, so
                // added or removed sliders always show.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot on the selected page, including pages turned by the
                // cycle.
                showDot(position);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        // Added after the pager so the dots draw on top of the pages.
        addView(mIndicator);
        setPresetIndicator(PresetIndicators.Center_Bottom);
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // The pager is told first so its count matches mSliders before a dot is highlighted.
        mPager.getAdapter().notifyDataSetChanged();
        View dot = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDot, mDot);
        // Half a diameter on each side puts one full diameter between neighbouring dots.
        lp.leftMargin = lp.rightMargin = mDot / 2;
        mIndicator.addView(dot, lp);
        // A single page shows no dots.
        mIndicator.setVisibility(mSliders.size() > 1 ? VISIBLE : GONE);
        // Restyles all dots, so the new dot is dim unless it is the current page.
        showDot(mPager.getCurrentItem());
    }

    public void removeAllSliders() {
        mSliders.clear();
        mPager.getAdapter().notifyDataSetChanged();
        // The dots go with the pages, so later addSlider calls again give one dot per slider.
        mIndicator.removeAllViews();
    }

    private void showDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current page's dot is opaque white and the others are half-transparent white.
            d.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(d);
        }
    }

    public void setPresetTransformer(Transformer transformer) {
        switch (transformer) {
            case Accordion:
                // true draws the pages in reverse order while the transformer runs.
                mPager.setPageTransformer(true, new AccordionTransformer());
                break;
        }
    }

    public void setPresetIndicator(PresetIndicators preset) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (preset) {
            case Center_Bottom:
                lp.addRule(CENTER_HORIZONTAL);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                // Lifts the dots one dot diameter above the bottom edge.
                lp.bottomMargin = mDot;
                break;
        }
        mIndicator.setLayoutParams(lp);
    }

    /** 自动翻页的间隔, 毫秒 */
    public void setDuration(long duration) {
        mDuration = duration;
        startCycle();
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mPager.removeOnPageChangeListener(listener);
    }

    private void startCycle() {
        removeCallbacks(mCycle);
        // Posts only while attached. onAttachedToWindow calls this again, so a duration set before
        // attach still takes effect.
        if (isAttachedToWindow()) {
            postDelayed(mCycle, mDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touching down pauses auto-advance, and lifting or cancelling restarts a full
            // interval, so a page does not flip right after a swipe.
            removeCallbacks(mCycle);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        // Touches still go on to the pager; the timer logic only watches them.
        return super.dispatchTouchEvent(ev);
    }
}
