/*
 * Looks up three views in source, stores them in the target's fields, and wires clicks on the back
 * image to target.onClick(); unbind reverses all of this. Binding runs on the UI thread, and
 * unbind may run only once.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * Binds the views of a GetCashList target and routes the back image to onClick(). The layout must
 * hold each id with the listed type.
 */
public class GetCashList_ViewBinding<T extends GetCashList> implements Unbinder {
  protected T target;

  private View view2131756985;

  @UiThread
  public GetCashList_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backInTiXianDetail, "field 'mBackInTiXianDetail' and method 'onClick'");
    target.mBackInTiXianDetail = Utils.castView(view, R.id.backInTiXianDetail, "field 'mBackInTiXianDetail'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    view2131756985 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecyclerViewInTiXian = Utils.findRequiredViewAsType(source, R.id.recyclerViewInTiXian, "field 'mRecyclerViewInTiXian'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCover = null;
    target.mBackInTiXianDetail = null;
    target.mRecyclerViewInTiXian = null;

    view2131756985.setOnClickListener(null);
    view2131756985 = null;

    this.target = null;
  }
}
