/*
 * Supplies the indicator library with five tabs from one title array. getViewForTab inflates or
 * reuses a tab_top TextView for each title, and getFragmentForPage creates the matching order-list
 * fragment for each position.
 */
package com.example.administrator.jiafaner.sales.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.view.AllOrderFrg;
import com.example.administrator.jiafaner.sales.view.FinishFrg;
import com.example.administrator.jiafaner.sales.view.UnGetFrg;
import com.example.administrator.jiafaner.sales.view.UnPaidFrg;
import com.example.administrator.jiafaner.sales.view.UnSendFrg;
import com.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 买家订单的五个标签：全部、待付款、待发货、待收货、已完成
 */
public class AdapterInMainOrder extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * The order of these titles must match the cases in getFragmentForPage; getCount is taken from
     * this array.
     */
    private String[] mTitle = {"全部", "待付款", "待发货", "待收货", "已完成"};

    public AdapterInMainOrder(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The tab_top layout's root must be a TextView, because it is cast directly. A recycled
        // view is relabelled instead of inflated again.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(container.getContext()).inflate(R.layout.tab_top, container, false));
        tv.setText(mTitle[position]);
        return tv;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is created on every call. Position 0, and any value outside 1–4, gets
        // AllOrderFrg.
        switch (position) {
            case 1:
                return new UnPaidFrg();
            case 2:
                return new UnSendFrg();
            case 3:
                return new UnGetFrg();
            case 4:
                return new FinishFrg();
            default:
                return new AllOrderFrg();
        }
    }
}
