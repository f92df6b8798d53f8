/*
 * Binds a WatchMyOrderS to its layout: four views are looked up by id into target fields, and the
 * back and search icons also get a click listener that forwards to target.onClick, which switches
 * on the view id. unbind clears the four fields, detaches both listeners and throws if called
 * again.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class WatchMyOrderS_ViewBinding<T extends WatchMyOrderS> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here because unbind must still reach them to remove their
   * listeners after the target fields are nulled.
   */
  private View viewBackInMyOrder;

  private View viewSearchInMyOrder;

  @UiThread
  public WatchMyOrderS_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backInMyOrder, "field 'mBackInMyOrder' and method 'onClick'");
    target.mBackInMyOrder = Utils.castView(view, R.id.backInMyOrder, "field 'mBackInMyOrder'", ImageView.class);
    viewBackInMyOrder = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes a single one to doClick,
    // which hands the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchInMyOrder, "field 'mSearchInMyOrder' and method 'onClick'");
    target.mSearchInMyOrder = Utils.castView(view, R.id.searchInMyOrder, "field 'mSearchInMyOrder'", ImageView.class);
    viewSearchInMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMarkLayout1 = Utils.findRequiredViewAsType(source, R.id.markLayout1, "field 'mMarkLayout1'", RelativeLayout.class);
    target.mMLRecyclerView = Utils.findRequiredViewAsType(source, R.id.mLRecyclerView, "field 'mMLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackInMyOrder = null;
    target.mSearchInMyOrder = null;
    target.mMarkLayout1 = null;
    target.mMLRecyclerView = null;

    // Removing the listeners stops a late click from calling onClick on a released target.
    viewBackInMyOrder.setOnClickListener(null);
    viewBackInMyOrder = null;
    viewSearchInMyOrder.setOnClickListener(null);
    viewSearchInMyOrder = null;

    this.target = null;
  }
}
