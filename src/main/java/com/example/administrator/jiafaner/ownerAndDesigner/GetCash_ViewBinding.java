/*
 * Connects a GetCash screen to its layout. The constructor looks up each required view in the
 * source view, casts it to the expected widget type and stores it in the target's fields. Four of
 * those views get click listeners that forward to target.onClick(View), and the same four views
 * are also kept in this object's own fields so unbind can detach their listeners later. The
 * constructor must run on the UI thread before the target reads any of these fields, and unbind
 * works once; a second call throws.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.mynumJP.VirtualKeyboardView;

public class GetCash_ViewBinding<T extends GetCash> implements Unbinder {
  /**
   * The bound screen; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove the listeners the constructor set on
   * them.
   */
  private View view2131756968;

  private View view2131756973;

  private View view2131756975;

  private View view2131756969;

  @UiThread
  public GetCash_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws with a message built from this
    // description, so a missing view shows up at binding time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.backInGetCash, "field 'mBackInGetCash' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is assigned to the field.
    target.mBackInGetCash = Utils.castView(view, R.id.backInGetCash, "field 'mBackInGetCash'", ImageView.class);
    view2131756968 = view;
    // All four listeners pass the tapped view to the same onClick(View), so the target tells them
    // apart by view id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call.
    target.mSurplusCash = Utils.findRequiredViewAsType(source, R.id.surplusCash, "field 'mSurplusCash'", TextView.class);
    target.mMoneyNumber = Utils.findRequiredViewAsType(source, R.id.moneyNumber, "field 'mMoneyNumber'", TextView.class);
    target.mYuan1InGetCash = Utils.findRequiredViewAsType(source, R.id.yuan1InGetCash, "field 'mYuan1InGetCash'", TextView.class);
    target.mTxjeLayout = Utils.findRequiredViewAsType(source, R.id.txjeLayout, "field 'mTxjeLayout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.inputNumberLayout, "field 'mInputNumberLayout' and method 'onClick'");
    target.mInputNumberLayout = Utils.castView(view, R.id.inputNumberLayout, "field 'mInputNumberLayout'", EditText.class);
    view2131756973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYuan2InGetCash = Utils.findRequiredViewAsType(source, R.id.yuan2InGetCash, "field 'mYuan2InGetCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getCashButton, "field 'mGetCashButton' and method 'onClick'");
    target.mGetCashButton = Utils.castView(view, R.id.getCashButton, "field 'mGetCashButton'", TextView.class);
    view2131756975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVirtualKeyboardView = Utils.findRequiredViewAsType(source, R.id.virtualKeyboardView, "field 'mVirtualKeyboardView'", VirtualKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.presentDetailInCash, "field 'mPresentDetailInCash' and method 'onClick'");
    target.mPresentDetailInCash = Utils.castView(view, R.id.presentDetailInCash, "field 'mPresentDetailInCash'", TextView.class);
    view2131756969 = view;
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
    // unbind is single-use: after the first call target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the target's references to its views.
    target.mBackInGetCash = null;
    target.mSurplusCash = null;
    target.mMoneyNumber = null;
    target.mYuan1InGetCash = null;
    target.mTxjeLayout = null;
    target.mInputNumberLayout = null;
    target.mYuan2InGetCash = null;
    target.mGetCashButton = null;
    target.mVirtualKeyboardView = null;
    target.mPresentDetailInCash = null;

    // Each listener is removed before the stored view reference is dropped, so the views no longer
    // hold callbacks into the target.
    view2131756968.setOnClickListener(null);
    view2131756968 = null;
    view2131756973.setOnClickListener(null);
    view2131756973 = null;
    view2131756975.setOnClickListener(null);
    view2131756975 = null;
    view2131756969.setOnClickListener(null);
    view2131756969 = null;

    this.target = null;
  }
}
