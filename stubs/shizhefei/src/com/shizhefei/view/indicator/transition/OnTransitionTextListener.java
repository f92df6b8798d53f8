/* Stand-in for the shizhefei ViewPagerIndicator library's OnTransitionTextListener (not served by
 * any registry): blends a TextView tab's color and size (sp) between unselected and selected. */
package com.shizhefei.view.indicator.transition;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

/**
 * Only TextView tabs change. Once setColor is called, the color blends from unselected to selected
 * by selectPercent. The size blends the same way once setSize gives a positive selected size.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
    private boolean mHasColor;
    private int mSelectColor, mUnSelectColor;
    private float mSelectSize, mUnSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        mHasColor = true;
        mSelectColor = selectColor;
        mUnSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        mSelectSize = selectSize;
        mUnSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, float selectPercent) {
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) tab;
        if (mHasColor) {
            textView.setTextColor((Integer) mEvaluator.evaluate(selectPercent, mUnSelectColor, mSelectColor));
        }
        if (mSelectSize > 0) {
            textView.setTextSize(mUnSelectSize + (mSelectSize - mUnSelectSize) * selectPercent);
        }
    }
}
