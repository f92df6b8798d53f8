/*
 * Binds TradeAssessActivity's views by id into its fields and routes taps on the commit button to
 * its onClick. unbind() undoes every binding and the click listener so the activity can be
 * released.
 */
package com.example.administrator.jiafaner.Me.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.view.StarRatingView;

public class TradeAssessActivity_ViewBinding<T extends TradeAssessActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the commit view so that unbind can remove the listener attached in the constructor.
   */
  private View view2131755570;

  @UiThread
  public TradeAssessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent from the layout
    // or the view has another type, so a layout change fails here rather than later.
    target.mSrv = Utils.findRequiredViewAsType(source, R.id.srv, "field 'mSrv'", StarRatingView.class);
    target.mHeadPicInOrderDetail = Utils.findRequiredViewAsType(source, R.id.headPicInOrderDetail, "field 'mHeadPicInOrderDetail'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mNameInOrderDetail = Utils.findRequiredViewAsType(source, R.id.nameInOrderDetail, "field 'mNameInOrderDetail'", TextView.class);
    target.mTypeInMoneyDetail = Utils.findRequiredViewAsType(source, R.id.typeInMoneyDetail, "field 'mTypeInMoneyDetail'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMoneyNumber = Utils.findRequiredViewAsType(source, R.id.moneyNumber, "field 'mMoneyNumber'", TextView.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mProjectName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.mArea = Utils.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mGetImgInGetQuestion = Utils.findRequiredViewAsType(source, R.id.getImgInGetQuestion, "field 'mGetImgInGetQuestion'", GridView.class);
    target.mSrv1 = Utils.findRequiredViewAsType(source, R.id.srv1, "field 'mSrv1'", StarRatingView.class);
    target.mSrv2 = Utils.findRequiredViewAsType(source, R.id.srv2, "field 'mSrv2'", StarRatingView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onClick'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
    view2131755570 = view;
    // DebouncingOnClickListener folds rapid repeated taps into one doClick, so a double tap on
    // commit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back view is only bound here; its click listener is set by the activity in initEvent.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrv = null;
    target.mHeadPicInOrderDetail = null;
    target.mSex = null;
    target.mNameInOrderDetail = null;
    target.mTypeInMoneyDetail = null;
    target.mTitle = null;
    target.mMoneyNumber = null;
    target.mProjectName = null;
    target.mType = null;
    target.mArea = null;
    target.mStyle = null;
    target.mDate = null;
    target.mNumber = null;
    target.mContent = null;
    target.mGetImgInGetQuestion = null;
    target.mSrv1 = null;
    target.mSrv2 = null;
    target.mCommit = null;
    target.mBack = null;

    // Removing the listener drops the anonymous class's hold on the target activity.
    view2131755570.setOnClickListener(null);
    view2131755570 = null;

    // Nulling target marks the binding cleared, which is the state the check at the top of unbind
    // reads.
    this.target = null;
  }
}
