/* Stand-in for the Android-PullToRefresh library's ILoadingLayout (handmark fork, not served by any
 * registry): the pull hint of a PullToRefreshBase; the app only keeps a reference to it. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
}
