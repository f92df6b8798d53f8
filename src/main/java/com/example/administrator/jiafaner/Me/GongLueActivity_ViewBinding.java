/*
 * Wires six required views of a GongLueActivity to its onViewClicked handler through debouncing
 * click listeners, and keeps each view so unbind can detach it. The constructor expects the
 * activity's view tree as source and runs on the UI thread. unbind clears the target first and can
 * succeed only once.
 */
package com.example.administrator.jiafaner.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

/**
 * Binds GongLueActivity's five guide buttons and its back button to onViewClicked; there are no
 * view fields.
 */
public class GongLueActivity_ViewBinding<T extends GongLueActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a null target is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove its listener. The other view fields serve the same purpose.
   */
  private View view_jiaoliu;

  private View view_tiwen;

  private View view_jiaoyi;

  private View view_chongzhi;

  private View view_huodong;

  private View view_finish;

  @UiThread
  public GongLueActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source. The description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.jiaoliu, "method 'onViewClicked'");
    view_jiaoliu = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiwen, "method 'onViewClicked'");
    view_tiwen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi, "method 'onViewClicked'");
    view_jiaoyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi, "method 'onViewClicked'");
    view_chongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huodong, "method 'onViewClicked'");
    view_huodong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    view_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view_jiaoliu.setOnClickListener(null);
    view_jiaoliu = null;
    view_tiwen.setOnClickListener(null);
    view_tiwen = null;
    view_jiaoyi.setOnClickListener(null);
    view_jiaoyi = null;
    view_chongzhi.setOnClickListener(null);
    view_chongzhi = null;
    view_huodong.setOnClickListener(null);
    view_huodong = null;
    view_finish.setOnClickListener(null);
    view_finish = null;
  }
}
