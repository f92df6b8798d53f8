/* Stand-in for the shizhefei ViewPagerIndicator library's Indicator (not served by any registry):
 * a row of tabs that shows which page of an IndicatorViewPager is selected. */
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Builds one tab per page of the adapter; a click on tab i calls listener with i. */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, OnItemSelectListener listener);

    /** Follows the pager: position is the page on the left, offset how far the next one came in. */
    void onPageScrolled(int position, float offset);

    interface OnTransitionListener {
        /** selectPercent is 1 for the selected tab and 0 for the others, between them while scrolling. */
        void onTransition(View tab, int position, float selectPercent);
    }

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
