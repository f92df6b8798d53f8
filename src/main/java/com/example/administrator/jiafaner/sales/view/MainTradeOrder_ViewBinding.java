/*
 * Binds the order screen's three views from a layout root into its fields, and clears them again
 * on unbind.
 */
package com.example.administrator.jiafaner.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.view.TopSelfLayout;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class MainTradeOrder_ViewBinding<T extends MainTradeOrder> implements Unbinder {
  protected T target;

  @UiThread
  public MainTradeOrder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The string names the field in that error message.
    target.mTopLayoutInMainOrder = Utils.findRequiredViewAsType(source, R.id.topLayoutInMainOrder, "field 'mTopLayoutInMainOrder'", TopSelfLayout.class);
    target.mIndicatorInMainOrder = Utils.findRequiredViewAsType(source, R.id.indicatorInMainOrder, "field 'mIndicatorInMainOrder'", FixedIndicatorView.class);
    target.mViewPagerInMainOrder = Utils.findRequiredViewAsType(source, R.id.viewPagerInMainOrder, "field 'mViewPagerInMainOrder'", SViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayoutInMainOrder = null;
    target.mIndicatorInMainOrder = null;
    target.mViewPagerInMainOrder = null;

    // Dropping target releases the activity and marks the binding as cleared.
    this.target = null;
  }
}
