/*
 * A plain LinearLayout with no behaviour beyond the two-argument constructor used when inflating
 * from XML.
 */
package com.example.administrator.jiafaner.view.Wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 日期滚轮：OnWheelChangedListener 的日期回调 onChanged(DateView, 旧值, 新值) 以它为来源。
 * 树中没有页面创建它，也没有调用它的成员。
 */
public class DateView extends LinearLayout {

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
