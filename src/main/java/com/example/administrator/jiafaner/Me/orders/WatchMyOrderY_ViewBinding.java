/*
 * Binds WatchMyOrderY's views from an inflated layout. The constructor finds the back, search and
 * list views in source, casts them and stores them in the target's fields. It also gives the back
 * and search views debouncing click listeners that forward to target.onClick. The two clickable
 * views are kept in fields so unbind can detach their listeners before clearing everything.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class WatchMyOrderY_ViewBinding<T extends WatchMyOrderY> implements Unbinder {
  protected T target;

  private View view2131755566;

  private View view2131755567;

  @UiThread
  public WatchMyOrderY_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the named field and method, when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.backInMyOrder, "field 'mBackInMyOrder' and method 'onClick'");
    target.mBackInMyOrder = Utils.castView(view, R.id.backInMyOrder, "field 'mBackInMyOrder'", ImageView.class);
    view2131755566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchInMyOrder, "field 'mSearchInMyOrder' and method 'onClick'");
    target.mSearchInMyOrder = Utils.castView(view, R.id.searchInMyOrder, "field 'mSearchInMyOrder'", ImageView.class);
    view2131755567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMLRecyclerView = Utils.findRequiredViewAsType(source, R.id.mLRecyclerView, "field 'mMLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, because the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackInMyOrder = null;
    target.mSearchInMyOrder = null;
    target.mMLRecyclerView = null;

    view2131755566.setOnClickListener(null);
    view2131755566 = null;
    view2131755567.setOnClickListener(null);
    view2131755567 = null;

    this.target = null;
  }
}
