/*
 * Callback for a grid item event, given its view and position.
 */
package com.example.administrator.jiafaner.sales.model;

import android.view.View;

public interface OnGridViewItemListener {
    void GridViewItemListener(View v, int position);
}
