/*
 * Caches the child views of one order-list row, so a RecyclerView adapter can fill them directly
 * each time the row is reused.
 */
package com.example.administrator.jiafaner.Me.orders.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

/**
 * 获取订单列表的一行：头像、性别、名字、类型、金额、时间、订单号
 */
public class ViewHolderInGetOrder extends RecyclerView.ViewHolder {

    public ImageView headIcon, judgeSex;
    public TextView name, type, money, date, number;

    /**
     * Looks up the seven child views once per row view. findViewById returns null for an id that
     * is absent from the row layout, which would leave that field null.
     */
    public ViewHolderInGetOrder(View view) {
        super(view);
        headIcon = view.findViewById(R.id.headIcon);
        judgeSex = view.findViewById(R.id.judgeSex);
        name = view.findViewById(R.id.name);
        type = view.findViewById(R.id.type);
        money = view.findViewById(R.id.money);
        date = view.findViewById(R.id.date);
        number = view.findViewById(R.id.number);
    }
}
