/*
 * Binds the views of a PayMoneyActivity layout into the activity's fields and wires two click
 * handlers, then undoes both on unbind. The constructor looks up each id inside the given source
 * view through Butter Knife's Utils, which throws if a view is missing or has the wrong type, and
 * stores the result in the matching target field. The back and pay views both forward clicks to
 * the activity's single onClick, and the binding keeps those two views so unbind can detach their
 * listeners. unbind may run once after construction; a second call throws.
 */
package com.example.administrator.jiafaner.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

public class PayMoneyActivity_ViewBinding<T extends PayMoneyActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the back_iv view so unbind can remove its click listener after the activity's field is
   * cleared.
   */
  private View view2131755375;

  /**
   * Holds the now_pay view for the same reason as the back view.
   */
  private View view2131756096;

  /**
   * Must run on the UI thread; every id below is searched for inside source, and the first missing
   * or mistyped one aborts binding with an exception.
   */
  @UiThread
  public PayMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so the same reference can be cast for the field, kept for
    // unbind and given a listener; the description string only appears in the exception message.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view2131755375 = view;
    // The debouncing listener drops clicks that arrive before the previous click has finished
    // dispatching, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both wired views call this same onClick, so the activity must tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.mBackRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'mBackRl'", RelativeLayout.class);
    target.mTitleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'mTitleCenter'", TextView.class);
    target.mFenxiang = Utils.findRequiredViewAsType(source, R.id.fenxiang, "field 'mFenxiang'", ImageView.class);
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mDzIv = Utils.findRequiredViewAsType(source, R.id.dz_iv, "field 'mDzIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mHaveDzDh = Utils.findRequiredViewAsType(source, R.id.have_dz_dh, "field 'mHaveDzDh'", TextView.class);
    target.mHaveDzDz = Utils.findRequiredViewAsType(source, R.id.have_dz_dz, "field 'mHaveDzDz'", TextView.class);
    target.mNotDzTv = Utils.findRequiredViewAsType(source, R.id.not_dz_tv, "field 'mNotDzTv'", TextView.class);
    target.mAddAddr = Utils.findRequiredViewAsType(source, R.id.add_Addr, "field 'mAddAddr'", LinearLayout.class);
    target.mSpmcIv = Utils.findRequiredViewAsType(source, R.id.spmc_iv, "field 'mSpmcIv'", ImageView.class);
    target.mPurchaseName = Utils.findRequiredViewAsType(source, R.id.purchase_name, "field 'mPurchaseName'", TextView.class);
    target.mSpmcRl = Utils.findRequiredViewAsType(source, R.id.spmc_rl, "field 'mSpmcRl'", RelativeLayout.class);
    target.mSpxxIv = Utils.findRequiredViewAsType(source, R.id.spxx_iv, "field 'mSpxxIv'", ImageView.class);
    target.mSpxxMs = Utils.findRequiredViewAsType(source, R.id.spxx_ms, "field 'mSpxxMs'", TextView.class);
    target.mPurchaseNowmoney = Utils.findRequiredViewAsType(source, R.id.purchase_nowmoney, "field 'mPurchaseNowmoney'", TextView.class);
    target.mSpnumAdd = Utils.findRequiredViewAsType(source, R.id.spnum_add, "field 'mSpnumAdd'", TextView.class);
    target.mSpnum = Utils.findRequiredViewAsType(source, R.id.spnum, "field 'mSpnum'", TextView.class);
    target.mSpnumSub = Utils.findRequiredViewAsType(source, R.id.spnum_sub, "field 'mSpnumSub'", TextView.class);
    target.mPurchaseOldmoney = Utils.findRequiredViewAsType(source, R.id.purchase_oldmoney, "field 'mPurchaseOldmoney'", TextView.class);
    target.mPurchaseYhmoney = Utils.findRequiredViewAsType(source, R.id.purchase_yhmoney, "field 'mPurchaseYhmoney'", TextView.class);
    target.mPurchaseYfmoney = Utils.findRequiredViewAsType(source, R.id.purchase_yfmoney, "field 'mPurchaseYfmoney'", TextView.class);
    target.mFkfsQk = Utils.findRequiredViewAsType(source, R.id.fkfs_qk, "field 'mFkfsQk'", TextView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.mZfLlView = Utils.findRequiredView(source, R.id.zf_ll_view, "field 'mZfLlView'");
    target.mZfTv3 = Utils.findRequiredViewAsType(source, R.id.zf_tv3, "field 'mZfTv3'", TextView.class);
    target.mZfTv2 = Utils.findRequiredViewAsType(source, R.id.zf_tv2, "field 'mZfTv2'", TextView.class);
    target.mZfTv1 = Utils.findRequiredViewAsType(source, R.id.zf_tv1, "field 'mZfTv1'", TextView.class);
    // Same pattern as back_iv: one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.now_pay, "field 'mNowPay' and method 'onClick'");
    target.mNowPay = Utils.castView(view, R.id.now_pay, "field 'mNowPay'", RelativeLayout.class);
    view2131756096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mZfLl = Utils.findRequiredViewAsType(source, R.id.zf_ll, "field 'mZfLl'", LinearLayout.class);
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.color = Utils.findRequiredViewAsType(source, R.id.color, "field 'color'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so the activity no longer points at views from the unbound layout.
    target.mBackIv = null;
    target.mBackRl = null;
    target.mTitleCenter = null;
    target.mFenxiang = null;
    target.mTitleRl = null;
    target.mDzIv = null;
    target.mNameTv = null;
    target.mHaveDzDh = null;
    target.mHaveDzDz = null;
    target.mNotDzTv = null;
    target.mAddAddr = null;
    target.mSpmcIv = null;
    target.mPurchaseName = null;
    target.mSpmcRl = null;
    target.mSpxxIv = null;
    target.mSpxxMs = null;
    target.mPurchaseNowmoney = null;
    target.mSpnumAdd = null;
    target.mSpnum = null;
    target.mSpnumSub = null;
    target.mPurchaseOldmoney = null;
    target.mPurchaseYhmoney = null;
    target.mPurchaseYfmoney = null;
    target.mFkfsQk = null;
    target.mZfLlView = null;
    target.mZfTv3 = null;
    target.mZfTv2 = null;
    target.mZfTv1 = null;
    target.mNowPay = null;
    target.mZfLl = null;
    target.mActivityMain = null;
    target.size = null;
    target.color = null;

    // Listeners are removed through the kept references, since after the fields are nulled the
    // activity has no other path to these views.
    view2131755375.setOnClickListener(null);
    view2131755375 = null;
    view2131756096.setOnClickListener(null);
    view2131756096 = null;

    // Clearing target makes any later unbind fail at the check above.
    this.target = null;
  }
}
