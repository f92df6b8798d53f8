/*
 * A holder with no view lookups; it only keeps the inflated row view.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class XqHeadItem5 extends RecyclerView.ViewHolder {

    public XqHeadItem5(View view) {
        super(view);
    }
}
