/*
 * Binds MyOrder's back and search buttons, a layout, an indicator and a ViewPager into the target,
 * routes the two buttons' clicks to target.onClick, and reads the tab title array. The constructor
 * fills everything at once. unbind nulls the five view fields, detaches the two listeners through
 * the kept views and clears target, after which another unbind throws.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class MyOrder_ViewBinding<T extends MyOrder> implements Unbinder {
  protected T target;

  /**
   * Kept only so this view's listener can be removed in unbind after the target's field is nulled.
   */
  private View view2131755552;

  private View view2131755554;

  @UiThread
  public MyOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backInMyOrder, "field 'mBackInMyOrder' and method 'onClick'");
    target.mBackInMyOrder = Utils.castView(view, R.id.backInMyOrder, "field 'mBackInMyOrder'", ImageView.class);
    view2131755552 = view;
    // Both clickable views share target.onClick, so that method must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchInMyOrder, "field 'mSearchInMyOrder' and method 'onClick'");
    target.mSearchInMyOrder = Utils.castView(view, R.id.searchInMyOrder, "field 'mSearchInMyOrder'", ImageView.class);
    view2131755554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are bound without listeners, so unbind only nulls their fields.
    target.mMarkLayout1 = Utils.findRequiredViewAsType(source, R.id.markLayout1, "field 'mMarkLayout1'", RelativeLayout.class);
    target.mIndicatorInMyOrder = Utils.findRequiredViewAsType(source, R.id.indicatorInMyOrder, "field 'mIndicatorInMyOrder'", FixedIndicatorView.class);
    target.mViewPagerInMyOrder = Utils.findRequiredViewAsType(source, R.id.viewPagerInMyOrder, "field 'mViewPagerInMyOrder'", ViewPager.class);

    // titleInMyOrder comes from resources rather than the layout, and unbind leaves it in place.
    Resources res = source.getResources();
    target.titleInMyOrder = res.getStringArray(R.array.my_order_title);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackInMyOrder = null;
    target.mSearchInMyOrder = null;
    target.mMarkLayout1 = null;
    target.mIndicatorInMyOrder = null;
    target.mViewPagerInMyOrder = null;

    // Listeners are detached before nulling, so the views no longer reach target through them.
    view2131755552.setOnClickListener(null);
    view2131755552 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;

    this.target = null;
  }
}
