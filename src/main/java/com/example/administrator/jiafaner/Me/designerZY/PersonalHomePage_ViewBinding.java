/*
 * Connects a PersonalHomePage to the views inside one root view, and later disconnects them. The
 * constructor looks up each view by its resource id under that root, checks its type and stores it
 * in a field of the target. It also sends clicks on three of those views to the target's single
 * onClick method. unbind() reverses this: it nulls every field it set, removes the three click
 * listeners, and drops the target. The constructor must run before unbind(), and unbind() may run
 * only once.
 */
package com.example.administrator.jiafaner.Me.designerZY;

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
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.MyFlowLayout;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

/**
 * The type parameter lets a subclass of PersonalHomePage be bound through this class, and the
 * casts to its fields still compile.
 */
public class PersonalHomePage_ViewBinding<T extends PersonalHomePage> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind(). The null value is how unbind()
   * tells that it has already run.
   */
  protected T target;

  /**
   * This field and the two after it hold the three views that got click listeners. unbind() needs
   * them to remove those listeners, because the listeners keep a reference to the target.
   */
  private View view2131756249;

  private View view2131756250;

  private View view2131755875;

  @UiThread
  public PersonalHomePage_ViewBinding(final T target, View source) {
    // The target is stored before any lookup. If a later lookup throws, the fields already
    // assigned stay set on the target and no unbinder is returned.
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException if no view with this id exists under
    // source. The message includes the quoted field and method names, which tell which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.backInPersonHomePage, "field 'mBackInPersonHomePage' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails with a descriptive message if
    // it is not, rather than failing later on first use.
    target.mBackInPersonHomePage = Utils.castView(view, R.id.backInPersonHomePage, "field 'mBackInPersonHomePage'", ImageView.class);
    view2131756249 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-armed on the main thread. This keeps a double tap from running onClick twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the back and edit views all call the same target.onClick. That method must
    // therefore tell them apart by the view passed in, for example by its id.
    view = Utils.findRequiredView(source, R.id.shareInPersonHomePage, "field 'mShareInPersonHomePage' and method 'onClick'");
    target.mShareInPersonHomePage = Utils.castView(view, R.id.shareInPersonHomePage, "field 'mShareInPersonHomePage'", ImageView.class);
    view2131756250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here, each view is only found and type-checked in one step, with no listener. Any
    // missing id or wrong class throws, so the layout must contain every one of these ids.
    target.mMarklayout1 = Utils.findRequiredViewAsType(source, R.id.marklayout1, "field 'mMarklayout1'", RelativeLayout.class);
    target.mHeadPicInHomePage = Utils.findRequiredViewAsType(source, R.id.headPicInHomePage, "field 'mHeadPicInHomePage'", ImageViewPlus.class);
    target.mJudgeSexInHomePage = Utils.findRequiredViewAsType(source, R.id.judgeSexInHomePage, "field 'mJudgeSexInHomePage'", ImageView.class);
    target.mNameInHomePage = Utils.findRequiredViewAsType(source, R.id.nameInHomePage, "field 'mNameInHomePage'", TextView.class);
    target.mTxt1InPersonHomePage = Utils.findRequiredViewAsType(source, R.id.txt1InPersonHomePage, "field 'mTxt1InPersonHomePage'", TextView.class);
    target.mTxt2InPersonHomePage = Utils.findRequiredViewAsType(source, R.id.txt2InPersonHomePage, "field 'mTxt2InPersonHomePage'", TextView.class);
    target.mTxt3InPersonHomePage = Utils.findRequiredViewAsType(source, R.id.txt3InPersonHomePage, "field 'mTxt3InPersonHomePage'", TextView.class);
    target.mMarklayout2 = Utils.findRequiredViewAsType(source, R.id.marklayout2, "field 'mMarklayout2'", LinearLayout.class);
    target.mMarklayout3 = Utils.findRequiredViewAsType(source, R.id.marklayout3, "field 'mMarklayout3'", TextView.class);
    target.mCityInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.cityInPersonHomePage, "field 'mCityInPersonHomePage'", TextView.class);
    target.mJyInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.jyInPersonHomePage, "field 'mJyInPersonHomePage'", TextView.class);
    target.mFreeInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.freeInPersonHomePage, "field 'mFreeInPersonHomePage'", TextView.class);
    target.mChakanIv = Utils.findRequiredViewAsType(source, R.id.chakan_iv, "field 'mChakanIv'", ImageView.class);
    target.mChakanTv = Utils.findRequiredViewAsType(source, R.id.chakan_tv, "field 'mChakanTv'", TextView.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'mRl1'", RelativeLayout.class);
    target.mShoucangIv = Utils.findRequiredViewAsType(source, R.id.shoucang_iv, "field 'mShoucangIv'", ImageView.class);
    target.mShoucangTv = Utils.findRequiredViewAsType(source, R.id.shoucang_tv, "field 'mShoucangTv'", TextView.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'mRl2'", RelativeLayout.class);
    target.mFenxiangIv = Utils.findRequiredViewAsType(source, R.id.fenxiang_iv, "field 'mFenxiangIv'", ImageView.class);
    target.mFenxiangTv = Utils.findRequiredViewAsType(source, R.id.fenxiang_tv, "field 'mFenxiangTv'", TextView.class);
    target.mRl3 = Utils.findRequiredViewAsType(source, R.id.rl3, "field 'mRl3'", RelativeLayout.class);
    target.mMarkTxt = Utils.findRequiredViewAsType(source, R.id.markTxt, "field 'mMarkTxt'", TextView.class);
    target.mMarkTxt1 = Utils.findRequiredViewAsType(source, R.id.markTxt1, "field 'mMarkTxt1'", TextView.class);
    target.mMarkTxt2 = Utils.findRequiredViewAsType(source, R.id.markTxt2, "field 'mMarkTxt2'", TextView.class);
    target.mCompanyNameInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.companyNameInPersonHomePage, "field 'mCompanyNameInPersonHomePage'", TextView.class);
    target.mDate1InPersonHomePage = Utils.findRequiredViewAsType(source, R.id.date1InPersonHomePage, "field 'mDate1InPersonHomePage'", TextView.class);
    target.mJobInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.jobInPersonHomePage, "field 'mJobInPersonHomePage'", TextView.class);
    target.mMarkTxt3 = Utils.findRequiredViewAsType(source, R.id.markTxt3, "field 'mMarkTxt3'", TextView.class);
    target.mSchoolInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.schoolInPersonHomePage, "field 'mSchoolInPersonHomePage'", TextView.class);
    target.mDate2InPersonHomePage = Utils.findRequiredViewAsType(source, R.id.date2InPersonHomePage, "field 'mDate2InPersonHomePage'", TextView.class);
    target.mMajorInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.majorInPersonHomePage, "field 'mMajorInPersonHomePage'", TextView.class);
    target.mDengjiInPersonHomePage = Utils.findRequiredViewAsType(source, R.id.dengjiInPersonHomePage, "field 'mDengjiInPersonHomePage'", TextView.class);
    target.mBjgrzy = Utils.findRequiredViewAsType(source, R.id.bjgrzy, "field 'mBjgrzy'", TextView.class);
    // This is the third and last view given a click listener. Like the first two, it keeps its
    // View reference so unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.bianjizhuye, "field 'mBianjizhuye' and method 'onClick'");
    target.mBianjizhuye = Utils.castView(view, R.id.bianjizhuye, "field 'mBianjizhuye'", RelativeLayout.class);
    view2131755875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLine1InHome = Utils.findRequiredViewAsType(source, R.id.line1InHome, "field 'mLine1InHome'", TextView.class);
    target.mLine2InHome = Utils.findRequiredViewAsType(source, R.id.line2InHome, "field 'mLine2InHome'", TextView.class);
    // The two flow layouts are bound as the project's MyFlowLayout class. A view with one of these
    // ids that is not a MyFlowLayout fails the type check in the lookup.
    target.mFlowLayoutld = Utils.findRequiredViewAsType(source, R.id.ldflowlayout, "field 'mFlowLayoutld'", MyFlowLayout.class);
    target.mFlowLayoutfg = Utils.findRequiredViewAsType(source, R.id.fgflowlayout, "field 'mFlowLayoutfg'", MyFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling each field stops the target from holding views after unbind, so the target does not
    // keep the view tree it was bound to.
    target.mBackInPersonHomePage = null;
    target.mShareInPersonHomePage = null;
    target.mMarklayout1 = null;
    target.mHeadPicInHomePage = null;
    target.mJudgeSexInHomePage = null;
    target.mNameInHomePage = null;
    target.mTxt1InPersonHomePage = null;
    target.mTxt2InPersonHomePage = null;
    target.mTxt3InPersonHomePage = null;
    target.mMarklayout2 = null;
    target.mMarklayout3 = null;
    target.mCityInPersonHomePage = null;
    target.mJyInPersonHomePage = null;
    target.mFreeInPersonHomePage = null;
    target.mChakanIv = null;
    target.mChakanTv = null;
    target.mRl1 = null;
    target.mShoucangIv = null;
    target.mShoucangTv = null;
    target.mRl2 = null;
    target.mFenxiangIv = null;
    target.mFenxiangTv = null;
    target.mRl3 = null;
    target.mMarkTxt = null;
    target.mMarkTxt1 = null;
    target.mMarkTxt2 = null;
    target.mCompanyNameInPersonHomePage = null;
    target.mDate1InPersonHomePage = null;
    target.mJobInPersonHomePage = null;
    target.mMarkTxt3 = null;
    target.mSchoolInPersonHomePage = null;
    target.mDate2InPersonHomePage = null;
    target.mMajorInPersonHomePage = null;
    target.mDengjiInPersonHomePage = null;
    target.mBjgrzy = null;
    target.mBianjizhuye = null;
    target.mLine1InHome = null;
    target.mLine2InHome = null;
    target.mFlowLayoutld = null;
    target.mFlowLayoutfg = null;

    // Removing each listener matters because every listener captures the target. A view that
    // outlives this binding would otherwise keep the target reachable and could still call onClick
    // on it.
    view2131756249.setOnClickListener(null);
    view2131756249 = null;
    view2131756250.setOnClickListener(null);
    view2131756250 = null;
    view2131755875.setOnClickListener(null);
    view2131755875 = null;

    // Cleared last, after all fields and listeners are released. This is what makes any later
    // unbind() call fail at the null check.
    this.target = null;
  }
}
