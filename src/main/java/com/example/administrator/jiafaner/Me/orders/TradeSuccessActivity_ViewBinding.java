/*
 * Connects a TradeSuccessActivity to its layout. The constructor finds the required views in the
 * source view and writes them into the activity's fields. The ok and finish views share one
 * debouncing listener that calls target.onClick. unbind nulls those fields, detaches both
 * listeners and drops the target, and it throws if the binding was already cleared.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

/**
 * Binds TradeSuccessActivity's fields; ok and finish go to onClick.
 */
public class TradeSuccessActivity_ViewBinding<T extends TradeSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * viewOk and viewFinish keep the two clickable views, so their listeners can still be removed
   * after the activity's fields are nulled.
   */
  private View viewOk;

  private View viewFinish;

  /**
   * A missing id, or a view of a different class, makes the lookup throw. mFinish is bound as an
   * ImageView and mOk as a Button, so the layout must use those types.
   */
  @UiThread
  public TradeSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both views share this listener, so onClick has to distinguish ok from finish by the view it
    // is passed.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    target.mHeadIcon1 = Utils.findRequiredViewAsType(source, R.id.headIcon1, "field 'mHeadIcon1'", ImageView.class);
    target.mHeadIcon2 = Utils.findRequiredViewAsType(source, R.id.headIcon2, "field 'mHeadIcon2'", ImageView.class);
    target.mName1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'mName1'", TextView.class);
    target.mName2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'mName2'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    viewOk = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onClick'");
    target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", ImageView.class);
    viewFinish = view;
    view.setOnClickListener(click);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadIcon1 = null;
    target.mHeadIcon2 = null;
    target.mName1 = null;
    target.mName2 = null;
    target.mTitle = null;
    target.mOk = null;
    target.mFinish = null;
    target.mType = null;
    target.mArea = null;
    target.mStyle = null;
    target.mDate = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;

    // Nulling the target last makes any further unbind call fail the null check above.
    this.target = null;
  }
}
