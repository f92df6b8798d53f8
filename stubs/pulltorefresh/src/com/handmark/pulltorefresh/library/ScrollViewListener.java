/* Stand-in for the ScrollViewListener added to the app's PullToRefresh fork (not served by any
 * registry): told every scroll position change of a MyScrollView. */
package com.handmark.pulltorefresh.library;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
