/*
 * Binds MyOrderY's back and search buttons and its status view, and sends clicks on the two
 * buttons to the target's onClick; unbind undoes this. The two private View fields keep the
 * clickable views so their listeners can be detached after the target's fields are nulled, and a
 * second unbind throws.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;

public class MyOrderY_ViewBinding<T extends MyOrderY> implements Unbinder {
  protected T target;

  private View view2131755552;

  private View view2131755554;

  @UiThread
  public MyOrderY_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception if the layout lacks this id or the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.backInMyOrder, "field 'mBackInMyOrder' and method 'onClick'");
    target.mBackInMyOrder = Utils.castView(view, R.id.backInMyOrder, "field 'mBackInMyOrder'", ImageView.class);
    view2131755552 = view;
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
    // Bound without a listener, so unbind only nulls the field.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackInMyOrder = null;
    target.mSearchInMyOrder = null;
    target.mMultipleStatusView = null;

    // The listeners hold target, so they are detached before the references are dropped.
    view2131755552.setOnClickListener(null);
    view2131755552 = null;
    view2131755554.setOnClickListener(null);
    view2131755554 = null;

    this.target = null;
  }
}
