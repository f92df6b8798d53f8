/*
 * Connects the views of a ComplainActivity's layout to its annotated fields and sends clicks on
 * the back image and the commit button to the activity's onClick. The constructor looks up each
 * view by id inside source and fails if a view is missing or has the wrong type. unbind undoes
 * this by clearing the fields and listeners, and it may run only once.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the back image's listener.
   */
  private View view2131755566;

  /**
   * Kept so that unbind can detach the commit button's listener.
   */
  private View view2131755570;

  @UiThread
  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.backInMyOrder, "field 'mBackInMyOrder' and method 'onClick'");
    target.mBackInMyOrder = Utils.castView(view, R.id.backInMyOrder, "field 'mBackInMyOrder'", ImageView.class);
    view2131755566 = view;
    // The debouncing listener filters out rapid repeated clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'mReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackInMyOrder = null;
    target.mReason = null;
    target.mCommit = null;

    view2131755566.setOnClickListener(null);
    view2131755566 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;

    this.target = null;
  }
}
