/*
 * Keeps one row's views: an image, a name text and three text views named money_now, money_old and
 * money_num. Each is found once in the constructor. Any id missing from the row leaves its field
 * null, because findViewById returns null.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder4 extends RecyclerView.ViewHolder {

    public ImageView img;
    public TextView name;
    public TextView money_now;
    public TextView money_old;
    public TextView money_num;

    public OrderViewHolder4(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.spxx_iv);
        name = (TextView) itemView.findViewById(R.id.spxx_ms);
        money_now = (TextView) itemView.findViewById(R.id.money_now);
        money_old = (TextView) itemView.findViewById(R.id.money_old);
        money_num = (TextView) itemView.findViewById(R.id.money_num);
    }
}
