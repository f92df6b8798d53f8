/*
 * Shows an order screen as a tabbed, swipeable pager. The top bar's left button closes the
 * activity. A tab indicator drives a fragment pager, and the pager's adapter depends on the
 * application's sf value. onCreate runs initParam, initEvent and init in that order, because init
 * configures the IndicatorViewPager that initParam builds from the bound indicator and pager
 * views.
 */
package com.example.administrator.jiafaner.sales.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.sales.adapter.AdapterInMainOrder;
import com.example.administrator.jiafaner.sales.adapter.AdapterInStore;
import com.example.administrator.jiafaner.view.TopSelfLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * 订单
 */

public class MainTradeOrder extends BaseActivity implements TopSelfLayout.onTopLayoutListener {

    @BindView(R.id.topLayoutInMainOrder)
    TopSelfLayout mTopLayoutInMainOrder;
    @BindView(R.id.indicatorInMainOrder)
    FixedIndicatorView mIndicatorInMainOrder;
    @BindView(R.id.viewPagerInMainOrder)
    SViewPager mViewPagerInMainOrder;

    /**
     * Links the tab indicator to the pager so that taps and swipes stay in step. It stays null
     * until initParam runs.
     */
    private IndicatorViewPager mIndicatorViewPager;
    private MyApplication mMyApplication = MyApplication.getApplication();

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_trade_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which calls methods on mIndicatorViewPager.
        initParam();
        initEvent();
        init();
    }



    private void init() {
        // Keeps up to 3 pages on each side of the current one alive off screen, so switching tabs
        // does not rebuild their fragments.
        mIndicatorViewPager.setPageOffscreenLimit(3);
        //设置indicatorInMainOrder的文字颜色和滚动条
        mIndicatorInMainOrder.setOnTransitionListener(new OnTransitionTextListener().setColor(ContextCompat.getColor(this, R.color.cmbkb_dark_red), ContextCompat.getColor(this, R.color.text_color_qian)));
        // Draws a bar under the selected tab in the same dark red as the selected text, 3 high.
        mIndicatorInMainOrder.setScrollBar(new ColorBar(this, ContextCompat.getColor(this, R.color.cmbkb_dark_red), 3));
        mViewPagerInMainOrder.setCanScroll(true);
        // The adapter is chosen once per creation. An sf of "2" gets the store tabs and any other
        // value gets the main order tabs. getSf() must not return null, or equals throws.
        if(mMyApplication.getSf().equals("2")){
            mIndicatorViewPager.setAdapter(new AdapterInStore(getSupportFragmentManager()));
        }else{
            mIndicatorViewPager.setAdapter(new AdapterInMainOrder(getSupportFragmentManager()));
        }
    }

    private void initParam() {
        mIndicatorViewPager = new IndicatorViewPager(mIndicatorInMainOrder, mViewPagerInMainOrder);
    }

    private void initEvent() {
        mTopLayoutInMainOrder.setOnTopLayoutListener(this);
    }

    @Override
    public void leftClick() {
        finish();
    }

    /**
     * The right button of the top bar does nothing on this screen.
     */
    @Override
    public void rightClick() {

    }
}
