/*
 * Base for pager page transformers. transformPage clears the properties a previous call may have
 * left and, unless paging is enabled, cancels the pager's own sliding. It then hands the page to
 * onTransform.
 */
package com.example.administrator.jiafaner.utils.viewpage.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页变换的基类: 先清掉上一次留下的变换, 不翻页的变换把页面钉在原处 (移动全由 onTransform 决定),
 * 再交给子类的 onTransform。position: 0 为当前页, -1 / 1 为左右一整页。
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    /** 为 true 时页面照常左右滑动 */
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View view, float position) {
        // Pages are reused, so leftover rotation, scale and vertical offset are cleared before
        // each frame.
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationY(0);
        if (isPagingEnabled()) {
            view.setTranslationX(0);
            view.setAlpha(1);
        } else {
            // The offset cancels the pager's scroll: at position 0.5 on a 1080px page it is
            // -540px, which keeps the page in place. A page a whole page or more away is hidden.
            view.setTranslationX(-position * view.getWidth());
            view.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
        }
        onTransform(view, position);
    }
}
