/*
 * Connects a GetCoins activity to its layout. The constructor looks up each required view in
 * source, casts it to its widget type and assigns the matching GetCoins field, then gives four of
 * those views click listeners that call back into GetCoins. Those four views are also held here so
 * unbind can detach their listeners, clear the target's fields and drop the target. Binding must
 * run on the UI thread before GetCoins reads these fields, and unbind can be called only once.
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

public class GetCoins_ViewBinding<T extends GetCoins> implements Unbinder {
  /**
   * Null after unbind, so any later unbind call throws.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listeners set on these views.
   */
  private View view2131756979;

  private View view2131756973;

  private View view2131756975;

  private View view2131756980;

  @UiThread
  public GetCoins_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws with a message built from this
    // description, so a layout mismatch shows up at binding time.
    view = Utils.findRequiredView(source, R.id.backInGetCoins, "field 'mBackInGetCoins' and method 'onClick'");
    // castView also checks that the found view is an ImageView.
    target.mBackInGetCoins = Utils.castView(view, R.id.backInGetCoins, "field 'mBackInGetCoins'", ImageView.class);
    view2131756979 = view;
    // The listeners pass the tapped view to GetCoins.onClick(View), which switches on its id; the
    // debouncing base class ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call.
    target.mCoins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'mCoins'", TextView.class);
    target.mCoinsNumber = Utils.findRequiredViewAsType(source, R.id.coinsNumber, "field 'mCoinsNumber'", TextView.class);
    target.mGetCashInGetCoins = Utils.findRequiredViewAsType(source, R.id.getCashInGetCoins, "field 'mGetCashInGetCoins'", TextView.class);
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
    // This view is bound to both onClick overloads, so its description names the method twice.
    view = Utils.findRequiredView(source, R.id.presentDetailInCoins, "field 'mPresentDetailInCoins', method 'onClick', and method 'onClick'");
    target.mPresentDetailInCoins = Utils.castView(view, R.id.presentDetailInCoins, "field 'mPresentDetailInCoins'", TextView.class);
    view2131756980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick(View) runs first and opens GetCashList, then the no-argument onClick runs.
        target.onClick(p0);
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is single-use: the first call nulls target, and any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops GetCoins' references to its views.
    target.mBackInGetCoins = null;
    target.mCoins = null;
    target.mCoinsNumber = null;
    target.mGetCashInGetCoins = null;
    target.mTxjeLayout = null;
    target.mInputNumberLayout = null;
    target.mYuan2InGetCash = null;
    target.mGetCashButton = null;
    target.mVirtualKeyboardView = null;
    target.mPresentDetailInCoins = null;

    // Each listener is removed before its stored reference is dropped, so the views stop calling
    // into GetCoins.
    view2131756979.setOnClickListener(null);
    view2131756979 = null;
    view2131756973.setOnClickListener(null);
    view2131756973 = null;
    view2131756975.setOnClickListener(null);
    view2131756975 = null;
    view2131756980.setOnClickListener(null);
    view2131756980 = null;

    this.target = null;
  }
}
