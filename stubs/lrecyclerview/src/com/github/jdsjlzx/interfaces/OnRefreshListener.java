/* Stand-in for the LRecyclerView library's OnRefreshListener (com.github.jdsjlzx, not served by
 * any registry): called when the list is pulled down or forced to refresh. */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
