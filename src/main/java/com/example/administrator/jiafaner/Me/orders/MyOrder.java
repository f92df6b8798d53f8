/*
 * Hosts a two-page tab screen for orders. A FixedIndicatorView of tabs is paired with a ViewPager
 * through IndicatorViewPager. MyAdapter supplies one tab label for each entry of the
 * my_order_title array and one fragment for each page: GetOrderFrg, which receives this activity,
 * at position 0 and PaidFrg at position 1. onCreate must create the IndicatorViewPager in
 * initParam before init sets the adapter on it. initEvent colours the tab text between dark red
 * and black as the selection changes.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.jiafaner.Me.orders.fragment.GetOrderFrg;
import com.example.administrator.jiafaner.Me.orders.fragment.PaidFrg;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MyOrder extends BaseActivity {

    @BindView(R.id.backInMyOrder)
    ImageView mBackInMyOrder;
    @BindView(R.id.searchInMyOrder)
    ImageView mSearchInMyOrder;
    /**
     * The number of tab titles sets the number of pages.
     */
    @BindArray(R.array.my_order_title)
    String[] titleInMyOrder;
    @BindView(R.id.indicatorInMyOrder)
    FixedIndicatorView mIndicatorInMyOrder;
    @BindView(R.id.viewPagerInMyOrder)
    ViewPager mViewPagerInMyOrder;
    /**
     * Null until initParam runs; init dereferences it.
     */
    private IndicatorViewPager mIndicatorViewPager;
    @BindView(R.id.markLayout1)
    RelativeLayout mMarkLayout1;


    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initParam creates mIndicatorViewPager, and init calls setAdapter on
        // it.
        initParam();
        initEvent();
        init();
    }

    private void initEvent() {
        mIndicatorInMyOrder.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.cmbkb_dark_red),
                getResources().getColor(R.color.cmbkb_black)));
    }

    private void init() {

        // A dark red ColorBar under the tabs marks the selected one.
        mIndicatorInMyOrder.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.cmbkb_dark_red), 3));

        mIndicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

    }

    private void initParam() {
        mIndicatorViewPager = new IndicatorViewPager(mIndicatorInMyOrder, mViewPagerInMyOrder);
    }

    public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {


        public MyAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // The page count follows the title array, while getFragmentForPage builds fragments
            // only for positions 0 and 1, so the array is expected to hold two titles.
            return titleInMyOrder.length;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // GetOrderFrg receives the hosting activity through its constructor.
                    fragment = new GetOrderFrg(MyOrder.this);
                    break;
                case 1:
                    fragment = new PaidFrg();
                    break;
            }
            return fragment;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; otherwise one is inflated from tab_top, whose root
            // must be a TextView because of the cast.
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_top, container, false);
            }
            // The modulo keeps the index inside the array; with two titles, position 1 reads index
            // 1.
            textView.setText(titleInMyOrder[position % titleInMyOrder.length]);
            return textView;
        }
    }

    @OnClick({R.id.backInMyOrder, R.id.searchInMyOrder})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back image closes the screen.
            case R.id.backInMyOrder:
                finish();
                break;
            case R.id.searchInMyOrder:
                break;
        }
    }
}
