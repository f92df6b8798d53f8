/* Stand-in for the LRecyclerView library's OnLoadMoreListener (com.github.jdsjlzx, not served by
 * any registry): called when the list comes to rest at its end. */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
