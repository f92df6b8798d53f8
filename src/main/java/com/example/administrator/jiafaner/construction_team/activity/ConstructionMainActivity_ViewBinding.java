/*
 * Fills ConstructionMainActivity's annotated fields from a root view and clears them again. The
 * constructor looks up both views as required typed views and loads the title array from the
 * view's resources. unbind nulls the two view references and drops the target, so calling unbind a
 * second time throws.
 */
package com.example.administrator.jiafaner.construction_team.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.jiafaner.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

public class ConstructionMainActivity_ViewBinding<T extends ConstructionMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ConstructionMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the id is not found or the view has
    // the wrong type.
    target.viewPagerInConstruction = Utils.findRequiredViewAsType(source, R.id.viewPagerInConstruction, "field 'viewPagerInConstruction'", SViewPager.class);
    target.indicatorInConstruction = Utils.findRequiredViewAsType(source, R.id.indicatorInConstruction, "field 'indicatorInConstruction'", FixedIndicatorView.class);
      Resources res = source.getResources();
      // The array is not a view, so unbind leaves it set.
      target.title = res.getStringArray(R.array.main_bottom_title);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerInConstruction = null;
    target.indicatorInConstruction = null;

    this.target = null;
  }
}
