/*
 * Holds the single text view of one row, found under the id cpxq_mx and exposed as the field con.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class XqHeadItem4 extends RecyclerView.ViewHolder {

    public TextView con;

    public XqHeadItem4(View view) {
        super(view);
        con = (TextView) view.findViewById(R.id.cpxq_mx);
    }
}
