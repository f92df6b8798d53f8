/*
 * Holds the size_color_tv label and the select_rl layout of one row, each looked up once by id so
 * binding code can fill them directly.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class XqHeadItem3 extends RecyclerView.ViewHolder {

    public TextView size_color_tv;
    public RelativeLayout select_rl;
    public XqHeadItem3(View view) {
        super(view);
        size_color_tv = (TextView) view.findViewById(R.id.size_color_tv);
        select_rl = (RelativeLayout) view.findViewById(R.id.select_rl);

    }
}
