/*
 * ListView that ignores its parent's height limit and measures to the full height of all its
 * items.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView: 量出全部条目的高度, 由外层去滚动。
 */
public class FitScrollViewListView extends ListView {

    public FitScrollViewListView(Context context) {
        super(context);
    }

    public FitScrollViewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size a spec can carry, makes ListView
        // add up the height of every row instead of clipping.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
