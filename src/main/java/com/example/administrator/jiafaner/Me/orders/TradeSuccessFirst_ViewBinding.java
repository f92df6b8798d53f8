/*
 * Connects a TradeSuccessFirst to its inflated layout. The constructor finds each of the thirteen
 * annotated views in source by id and stores it in the matching target field, and unbind later
 * sets all thirteen back to null. Each lookup throws, with the field named in its description,
 * when the id is absent or the view is not of the requested class, so the layout must hold every
 * one of these ids. unbind works once per binding.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

public class TradeSuccessFirst_ViewBinding<T extends TradeSuccessFirst> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null marks a binding already
   * released.
   */
  protected T target;

  @UiThread
  public TradeSuccessFirst_ViewBinding(T target, View source) {
    this.target = target;

    target.mProjecNametInMyOrder = Utils.findRequiredViewAsType(source, R.id.projecNametInMyOrder, "field 'mProjecNametInMyOrder'", TextView.class);
    target.mTypeNameInMyOrder = Utils.findRequiredViewAsType(source, R.id.typeNameInMyOrder, "field 'mTypeNameInMyOrder'", TextView.class);
    target.mAreaInMyOrder = Utils.findRequiredViewAsType(source, R.id.areaInMyOrder, "field 'mAreaInMyOrder'", TextView.class);
    target.mStyleNameInMyOrder = Utils.findRequiredViewAsType(source, R.id.styleNameInMyOrder, "field 'mStyleNameInMyOrder'", TextView.class);
    // descriptionInMyOrder has to be an EditText in the layout; every other lookup here asks only
    // for a TextView or an ImageView.
    target.mDescriptionInMyOrder = Utils.findRequiredViewAsType(source, R.id.descriptionInMyOrder, "field 'mDescriptionInMyOrder'", EditText.class);
    target.mHeadPicInOrderDetail = Utils.findRequiredViewAsType(source, R.id.headPicInOrderDetail, "field 'mHeadPicInOrderDetail'", ImageView.class);
    target.mNameInOrderDetail = Utils.findRequiredViewAsType(source, R.id.nameInOrderDetail, "field 'mNameInOrderDetail'", TextView.class);
    target.mTypeInMyOrder = Utils.findRequiredViewAsType(source, R.id.typeInMyOrder, "field 'mTypeInMyOrder'", TextView.class);
    target.mJudgeSexInMyOrder = Utils.findRequiredViewAsType(source, R.id.judgeSexInMyOrder, "field 'mJudgeSexInMyOrder'", ImageView.class);
    target.mBackInMyOrderDetail = Utils.findRequiredViewAsType(source, R.id.backInMyOrderDetail, "field 'mBackInMyOrderDetail'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mProjectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProjecNametInMyOrder = null;
    target.mTypeNameInMyOrder = null;
    target.mAreaInMyOrder = null;
    target.mStyleNameInMyOrder = null;
    target.mDescriptionInMyOrder = null;
    target.mHeadPicInOrderDetail = null;
    target.mNameInOrderDetail = null;
    target.mTypeInMyOrder = null;
    target.mJudgeSexInMyOrder = null;
    target.mBackInMyOrderDetail = null;
    target.mTitle = null;
    target.mMoney = null;
    target.mProjectName = null;

    // Dropping the reference releases the activity and arms the check above for any later call.
    this.target = null;
  }
}
