/*
 * GridView that ignores the height limit from its parent and measures itself as tall as all its
 * rows.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView: 量出全部行的高度, 由外层去滚动。
 */
public class FitScrollViewGridView extends GridView {

    public FitScrollViewGridView(Context context) {
        super(context);
    }

    public FitScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec size has only 30 bits because the top two hold the mode, so the largest size is
        // Integer.MAX_VALUE >> 2 (536870911). AT_MOST with that size lets the grid measure every
        // row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
