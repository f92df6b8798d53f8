/*
 * Keeps one row's name text, image and relative layout, found by their dp_ ids when the holder is
 * created. They are public fields so the adapter can fill them directly.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder3 extends RecyclerView.ViewHolder {

    public TextView name;
    public ImageView img;
    public RelativeLayout rl;

    public OrderViewHolder3(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.dp_name);
        img = (ImageView) itemView.findViewById(R.id.dp_iv);
        rl = (RelativeLayout) itemView.findViewById(R.id.dp_rl);
    }
}
