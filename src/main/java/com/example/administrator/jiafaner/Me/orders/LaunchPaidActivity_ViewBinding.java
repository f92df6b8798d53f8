/*
 * Connects a LaunchPaidActivity to its layout. The constructor finds each required view in the
 * source view, casts it and writes it into the activity's fields. The back, call, talk and
 * launchMoney views share one debouncing listener that forwards each click to target.onClick.
 * unbind reverses all of this: it nulls the activity's fields, detaches the four listeners and
 * drops the target. A binding can be unbound once; a second call throws.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

/**
 * Binds LaunchPaidActivity's fields; back, call, talk and launchMoney go to onClick.
 */
public class LaunchPaidActivity_ViewBinding<T extends LaunchPaidActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the next three keep the clickable views, so unbind can still remove their
   * listeners after the activity's own fields have been nulled.
   */
  private View viewBack;

  private View viewCall;

  private View viewTalk;

  private View viewLaunchMoney;

  /**
   * Runs on the UI thread. Every lookup is required: if an id is absent from source, or its view
   * is not of the stated class, Utils throws. The string passed with each lookup names the field
   * in that error.
   */
  @UiThread
  public LaunchPaidActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One listener instance serves all four clickable views. onClick has to tell them apart by the
    // view it receives, for example by its id. The debouncing ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap calls onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Clickable views are first found as a plain View, so the same object can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(click);
    target.mHeadPicInOrderDetail = Utils.findRequiredViewAsType(source, R.id.headPicInOrderDetail, "field 'mHeadPicInOrderDetail'", ImageView.class);
    target.mNameInOrderDetail = Utils.findRequiredViewAsType(source, R.id.nameInOrderDetail, "field 'mNameInOrderDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call, "field 'mCall' and method 'onClick'");
    target.mCall = Utils.castView(view, R.id.call, "field 'mCall'", TextView.class);
    viewCall = view;
    view.setOnClickListener(click);
    target.mTypeInMoneyDetail = Utils.findRequiredViewAsType(source, R.id.typeInMoneyDetail, "field 'mTypeInMoneyDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.talk, "field 'mTalk' and method 'onClick'");
    target.mTalk = Utils.castView(view, R.id.talk, "field 'mTalk'", TextView.class);
    viewTalk = view;
    view.setOnClickListener(click);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mProjectName'", TextView.class);
    // mMoneyNumber, mExplain and mRemark are the only EditText fields bound here. Every other
    // non-clickable view is an ImageView or a TextView.
    target.mMoneyNumber = Utils.findRequiredViewAsType(source, R.id.moneyNumber, "field 'mMoneyNumber'", EditText.class);
    target.mExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.launchMoney, "field 'mLaunchMoney' and method 'onClick'");
    target.mLaunchMoney = Utils.castView(view, R.id.launchMoney, "field 'mLaunchMoney'", Button.class);
    viewLaunchMoney = view;
    view.setOnClickListener(click);
  }

  /**
   * Throws IllegalStateException if the bindings were already cleared. Fields are nulled before
   * listeners are removed, which is why the saved view references are used for the removal.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mHeadPicInOrderDetail = null;
    target.mNameInOrderDetail = null;
    target.mCall = null;
    target.mTypeInMoneyDetail = null;
    target.mTalk = null;
    target.mTitle = null;
    target.mType = null;
    target.mArea = null;
    target.mStyle = null;
    target.mProjectName = null;
    target.mMoneyNumber = null;
    target.mExplain = null;
    target.mRemark = null;
    target.mLaunchMoney = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewTalk.setOnClickListener(null);
    viewTalk = null;
    viewLaunchMoney.setOnClickListener(null);
    viewLaunchMoney = null;

    // Clearing the target last marks this binding as spent, so any later unbind fails the check
    // above.
    this.target = null;
  }
}
