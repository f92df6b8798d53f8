/*
 * Binds SalesListActivity's top bar and status view from the given source view into the activity's
 * fields, and clears them on unbind. Each lookup throws if its view is missing or has the wrong
 * type; a second unbind throws because target is set to null at the end.
 */
package com.example.administrator.jiafaner.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.view.TopSelfLayout;

public class SalesListActivity_ViewBinding<T extends SalesListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SalesListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // No click listeners are wired here, so unbind only has to null these two fields.
    target.mTopLayoutInSalesList = Utils.findRequiredViewAsType(source, R.id.topLayoutInSalesList, "field 'mTopLayoutInSalesList'", TopSelfLayout.class);
    target.mMultipleStatusViewInSalesList = Utils.findRequiredViewAsType(source, R.id.multipleStatusViewInSalesList, "field 'mMultipleStatusViewInSalesList'", MultipleStatusView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayoutInSalesList = null;
    target.mMultipleStatusViewInSalesList = null;

    this.target = null;
  }
}
