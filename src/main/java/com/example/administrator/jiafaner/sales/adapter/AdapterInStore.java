/*
 * Supplies the four order tabs of an indicator pager. Each tab is a TextView labelled from a fixed
 * title array, and each page is a new lazy fragment chosen by position.
 */
package com.example.administrator.jiafaner.sales.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.view.AllOrderFrg;
import com.example.administrator.jiafaner.sales.view.FinishFrg;
import com.example.administrator.jiafaner.sales.view.UnGetFrg;
import com.example.administrator.jiafaner.sales.view.UnSendFrg;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class AdapterInStore extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

  /**
   * The order must match the switch in getFragmentForPage: 全部 goes to AllOrderFrg, 已付款 to
   * UnSendFrg, 已发货 to UnGetFrg and 已完成 to FinishFrg.
   */
  private String[] title={"全部","已付款","已发货","已完成"};

  public AdapterInStore(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  @Override
  public int getCount() {
    return title.length ;
  }

  @Override
  public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView tv =null ;
    // A recycled tab view is reused as is; only a missing one is inflated, using the application
    // context.
    if(convertView == null){
      tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.tab_top, container,false);
    }else{
       tv= (TextView)convertView ;
    }
    // The modulo keeps the index inside the four titles.
    tv.setText(title[position % title.length]);
    return tv;
  }

  @Override
  public Fragment getFragmentForPage(int position) {
    LazyFragment fragment  = null ;
    switch (position){
      case 0:
        fragment = new AllOrderFrg();
        break;
      case 1:
        fragment = new UnSendFrg();
        break;
      case 2:
        fragment = new UnGetFrg();
        break;
      case 3:
        fragment = new FinishFrg();
        break;
      // Any position other than 0 to 3 returns null.
      default:
    }
    return fragment;
  }
}
