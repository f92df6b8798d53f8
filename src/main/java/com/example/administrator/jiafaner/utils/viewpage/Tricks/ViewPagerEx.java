/*
 * A ViewPager subclass with no added behaviour; its OnPageChangeListener adds no methods and is
 * the type SliderLayout's add and remove listener methods take.
 */
package com.example.administrator.jiafaner.utils.viewpage.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图里的 ViewPager, 翻页监听用本类的 OnPageChangeListener。
 */
public class ViewPagerEx extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
