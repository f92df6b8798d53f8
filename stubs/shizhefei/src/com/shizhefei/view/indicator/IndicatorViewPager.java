/* Stand-in for the shizhefei ViewPagerIndicator library's IndicatorViewPager (not served by any
 * registry): ties an Indicator to a ViewPager; a tab click switches the page and the pager's
 * position is shown on the tabs. */
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Forwards the ViewPager's scroll and selection events to the indicator's onPageScrolled.
 * setAdapter gives the pager the wrapped FragmentPagerAdapter, whose getItem and getCount call the
 * abstract methods. It then builds tabs whose clicks jump to their page without animation, and
 * syncs the tabs to the current page.
 */
public class IndicatorViewPager {
    private final Indicator mIndicator;
    private final ViewPager mViewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        mIndicator = indicator;
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageScrolled(position, 0);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        mViewPager.setAdapter(adapter.mPagerAdapter);
        mIndicator.setTabs(adapter, new Indicator.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                mViewPager.setCurrentItem(position, false);
            }
        });
        mIndicator.onPageScrolled(mViewPager.getCurrentItem(), 0);
    }

    public void setPageOffscreenLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    /** Gives the tab view and the fragment of each page. */
    public static abstract class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter mPagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }
}
