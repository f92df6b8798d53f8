/*
 * Callback for a list item event, given its view and position.
 */
package com.example.administrator.jiafaner.sales.model;

import android.view.View;

public interface OnListViewItemListener {
    void listViewItemListener(View v, int position);
}
