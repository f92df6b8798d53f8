/* Stand-in for the LRecyclerView library's OnItemClickListener (com.github.jdsjlzx, not served by
 * any registry): told the clicked row and its position in the wrapped adapter. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
