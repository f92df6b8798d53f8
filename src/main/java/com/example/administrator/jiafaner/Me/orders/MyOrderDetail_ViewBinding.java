/*
 * Binds the views of a MyOrderDetail layout to the target's fields, wires six clickable views to
 * the target's single onClick, and loads four string arrays from resources into it. The
 * constructor does all of this in one pass on the UI thread, and unbind reverses it by nulling the
 * view fields and detaching the listeners. The six private View fields exist only so unbind can
 * still reach the clicked views after the target's own fields are cleared. Calls must pair one
 * constructor with at most one unbind, since a second unbind throws.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

/**
 * The target fields written here are reached from another class in the same package, so they
 * cannot be private in MyOrderDetail; a subclass of it can reuse this binding through T.
 */
public class MyOrderDetail_ViewBinding<T extends MyOrderDetail> implements Unbinder {
  /**
   * Held so unbind can clear the bindings; it is nulled at the end of unbind, and that null is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these View fields keeps one clickable view so its listener can be removed in unbind;
   * all six are set in the constructor and nulled in unbind.
   */
  private View view2131755547;

  private View view2131756146;

  private View view2131756145;

  private View view2131756143;

  private View view2131756141;

  private View view2131755926;

  @UiThread
  public MyOrderDetail_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first as a plain View so it can both be cast
    // into the target field and be kept for listener removal.
    View view;
    // Throws if source has no view with this id or the view is the wrong type; the quoted
    // description names the field in the exception message.
    target.mProjectType = Utils.findRequiredViewAsType(source, R.id.projectType, "field 'mProjectType'", TextView.class);
    target.mProjectStyle = Utils.findRequiredViewAsType(source, R.id.projectStyle, "field 'mProjectStyle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backInMyOrderDetail, "field 'mBackInMyOrderDetail' and method 'onClick'");
    target.mBackInMyOrderDetail = Utils.castView(view, R.id.backInMyOrderDetail, "field 'mBackInMyOrderDetail'", ImageView.class);
    view2131755547 = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id;
    // the debouncing base drops a click that arrives before an earlier click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProjecNametInMyOrder = Utils.findRequiredViewAsType(source, R.id.projecNametInMyOrder, "field 'mProjecNametInMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.markLayout6, "field 'mMarkLayout6' and method 'onClick'");
    target.mMarkLayout6 = Utils.castView(view, R.id.markLayout6, "field 'mMarkLayout6'", RelativeLayout.class);
    view2131756146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTypeNameInMyOrder = Utils.findRequiredViewAsType(source, R.id.typeNameInMyOrder, "field 'mTypeNameInMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.markLayout7, "field 'mMarkLayout7' and method 'onClick'");
    target.mMarkLayout7 = Utils.castView(view, R.id.markLayout7, "field 'mMarkLayout7'", RelativeLayout.class);
    view2131756145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAreaInMyOrder = Utils.findRequiredViewAsType(source, R.id.areaInMyOrder, "field 'mAreaInMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.markLayout8, "field 'mMarkLayout8' and method 'onClick'");
    target.mMarkLayout8 = Utils.castView(view, R.id.markLayout8, "field 'mMarkLayout8'", RelativeLayout.class);
    view2131756143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStyleNameInMyOrder = Utils.findRequiredViewAsType(source, R.id.styleNameInMyOrder, "field 'mStyleNameInMyOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.markLayout9, "field 'mMarkLayout9' and method 'onClick'");
    target.mMarkLayout9 = Utils.castView(view, R.id.markLayout9, "field 'mMarkLayout9'", RelativeLayout.class);
    view2131756141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDescriptionInMyOrder = Utils.findRequiredViewAsType(source, R.id.descriptionInMyOrder, "field 'mDescriptionInMyOrder'", EditText.class);
    // Bound as a field only, with no listener, so it has no private copy here and nothing to
    // detach in unbind.
    target.mMarkLayout11 = Utils.findRequiredViewAsType(source, R.id.markLayout11, "field 'mMarkLayout11'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_to_appoint, "field 'mBtnToAppoint' and method 'onClick'");
    target.mBtnToAppoint = Utils.castView(view, R.id.btn_to_appoint, "field 'mBtnToAppoint'", Button.class);
    view2131755926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeadPicInOrderDetail = Utils.findRequiredViewAsType(source, R.id.headPicInOrderDetail, "field 'mHeadPicInOrderDetail'", ImageView.class);
    target.mNameInOrderDetail = Utils.findRequiredViewAsType(source, R.id.nameInOrderDetail, "field 'mNameInOrderDetail'", TextView.class);
    target.mJudgeSexInMyOrder = Utils.findRequiredViewAsType(source, R.id.judgeSexInMyOrder, "field 'mJudgeSexInMyOrder'", ImageView.class);
    target.mTypeInMyOrder = Utils.findRequiredViewAsType(source, R.id.typeInMyOrder, "field 'mTypeInMyOrder'", TextView.class);

    // The arrays come from the source view's resources, so they follow the current configuration;
    // unbind leaves these four array fields in place.
    Resources res = source.getResources();
    target.roomType = res.getStringArray(R.array.room_type);
    target.roomType1 = res.getStringArray(R.array.room_type1);
    target.roomStyle = res.getStringArray(R.array.room_style);
    target.roomStyle1 = res.getStringArray(R.array.room_style1);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields stops the target from holding the view tree after unbinding.
    target.mProjectType = null;
    target.mProjectStyle = null;
    target.mBackInMyOrderDetail = null;
    target.mProjecNametInMyOrder = null;
    target.mMarkLayout6 = null;
    target.mTypeNameInMyOrder = null;
    target.mMarkLayout7 = null;
    target.mAreaInMyOrder = null;
    target.mMarkLayout8 = null;
    target.mStyleNameInMyOrder = null;
    target.mMarkLayout9 = null;
    target.mDescriptionInMyOrder = null;
    target.mMarkLayout11 = null;
    target.mBtnToAppoint = null;
    target.mHeadPicInOrderDetail = null;
    target.mNameInOrderDetail = null;
    target.mJudgeSexInMyOrder = null;
    target.mTypeInMyOrder = null;

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the target reachable.
    view2131755547.setOnClickListener(null);
    view2131755547 = null;
    view2131756146.setOnClickListener(null);
    view2131756146 = null;
    view2131756145.setOnClickListener(null);
    view2131756145 = null;
    view2131756143.setOnClickListener(null);
    view2131756143 = null;
    view2131756141.setOnClickListener(null);
    view2131756141 = null;
    view2131755926.setOnClickListener(null);
    view2131755926 = null;

    // Cleared last so the check at the top rejects any later call.
    this.target = null;
  }
}
