/* Stand-in for the Android-PullToRefresh library's PullToRefreshScrollView (handmark fork, not
 * served by any registry): a pull-to-refresh box around a MyScrollView that holds the XML children. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyScrollView(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        ((MyScrollView) getRefreshableView()).setScrollViewListener(listener);
    }
}
