/*
 * Keeps four text views, spzj, yf, ddzj and sfk, each found by the id made of its field name plus
 * _tv. The adapter can then set them without searching the row again.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder5 extends RecyclerView.ViewHolder {

    public TextView spzj;
    public TextView yf;
    public TextView ddzj;
    public TextView sfk;

    public OrderViewHolder5(View itemView) {
        super(itemView);
        spzj = (TextView) itemView.findViewById(R.id.spzj_tv);
        yf = (TextView) itemView.findViewById(R.id.yf_tv);
        ddzj = (TextView) itemView.findViewById(R.id.ddzj_tv);
        sfk = (TextView) itemView.findViewById(R.id.sfk_tv);
    }
}
