/*
 * Keeps one row's name and address text views, found by id once when the holder is created so that
 * binding does not search the row again.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder2 extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView addr;

    public OrderViewHolder2(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.name_tv);
        addr = (TextView) itemView.findViewById(R.id.addr_tv);
    }
}
