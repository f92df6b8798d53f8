/*
 * Binds the views of an IdentityCheck screen to fields on that screen and routes clicks on three
 * of them to its onClick. The constructor finds each view by id inside the given source view,
 * casts it to the declared type and stores it on the target. The three clickable views also get a
 * debouncing click listener and are kept in private fields so their listeners can be detached
 * later. unbind clears every target field, removes those three listeners and drops the target, so
 * a second call fails.
 */
package com.example.administrator.jiafaner.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;

public class IdentityCheck_ViewBinding<T extends IdentityCheck> implements Unbinder {
  @UiThread
  public IdentityCheck_ViewBinding(T target, View source) {
    this.target = target;

    target.mNameInIdentity = Utils.findRequiredViewAsType(source, R.id.nameInIdentity, "field 'mNameInIdentity'", EditText.class);
    // This view backs both a field and a click handler, so it is found once, then cast, then kept
    // in view2131757112 so unbind can remove its listener.
    View view = Utils.findRequiredView(source, R.id.layout_true, "field 'mLayoutTrue' and method 'onClick'");
    target.mLayoutTrue = Utils.castView(view, R.id.layout_true, "field 'mLayoutTrue'", LinearLayout.class);
    view2131757112 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.onClick, so that method has to tell the views
        // apart by the View it receives.
        target.onClick(p0);
      }
    });
    target.mRzztTv1 = Utils.findRequiredViewAsType(source, R.id.rzzt_tv1, "field 'mRzztTv1'", TextView.class);
    target.mRzztTv2 = Utils.findRequiredViewAsType(source, R.id.rzzt_tv2, "field 'mRzztTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonInCheck, "field 'mButtonInCheck' and method 'onClick'");
    target.mButtonInCheck = Utils.castView(view, R.id.buttonInCheck, "field 'mButtonInCheck'", Button.class);
    view2131757119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backInIdentityCheck, "field 'mBackInIdentityCheck' and method 'onClick'");
    target.mBackInIdentityCheck = Utils.castView(view, R.id.backInIdentityCheck, "field 'mBackInIdentityCheck'", ImageView.class);
    view2131757108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRootViewInIdentity = Utils.findRequiredViewAsType(source, R.id.rootViewInIdentity, "field 'mRootViewInIdentity'", LinearLayout.class);
    target.mJiahaoLayout = Utils.findRequiredViewAsType(source, R.id.jiahaoLayout, "field 'mJiahaoLayout'", ImageView.class);
    target.mJiaohaoxiaLayout = Utils.findRequiredViewAsType(source, R.id.jiaohaoxiaLayout, "field 'mJiaohaoxiaLayout'", TextView.class);
    target.mCenterIconLayout = Utils.findRequiredViewAsType(source, R.id.centerIconLayout, "field 'mCenterIconLayout'", ImageView.class);
    target.mReallyNameLayout = Utils.findRequiredViewAsType(source, R.id.reallyNameLayout, "field 'mReallyNameLayout'", TextView.class);
    target.rzzt_iv1 = Utils.findRequiredViewAsType(source, R.id.rzzt_iv1, "field 'rzzt_iv1'", ImageView.class);
    target.rzzt_iv2 = Utils.findRequiredViewAsType(source, R.id.rzzt_iv2, "field 'rzzt_iv2'", ImageView.class);
    target.rzzt_iv3 = Utils.findRequiredViewAsType(source, R.id.rzzt_iv3, "field 'rzzt_iv3'", ImageView.class);
    target.nameInIdentity_tv = Utils.findRequiredViewAsType(source, R.id.nameInIdentity_tv, "field 'nameInIdentity_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  /**
   * The null check on target makes a repeated unbind throw IllegalStateException instead of
   * passing silently; subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNameInIdentity = null;
    target.mLayoutTrue = null;
    target.mRzztTv1 = null;
    target.mRzztTv2 = null;
    target.mButtonInCheck = null;
    target.mBackInIdentityCheck = null;
    target.mRootViewInIdentity = null;
    target.mJiahaoLayout = null;
    target.mJiaohaoxiaLayout = null;
    target.mCenterIconLayout = null;
    target.mReallyNameLayout = null;
    target.rzzt_iv1 = null;
    target.rzzt_iv2 = null;
    target.rzzt_iv3 = null;
    target.nameInIdentity_tv = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the target.
    view2131757112.setOnClickListener(null);
    view2131757112 = null;
    view2131757119.setOnClickListener(null);
    view2131757119 = null;
    view2131757108.setOnClickListener(null);
    view2131757108 = null;

    // Clearing target is what makes the guard at the top fire on a second unbind.
    this.target = null;
  }

  /**
   * Set by the constructor and null after unbind; protected so subclasses can reach it.
   */
  protected T target;

  private View view2131757112;

  private View view2131757119;

  private View view2131757108;
}
