/*
 * Looks up the three text views of one list row once, when the holder is created, so the adapter
 * can fill them on each bind without searching the view tree again.
 */
package com.example.administrator.jiafaner.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInGetCashItem extends RecyclerView.ViewHolder {

    public TextView stateInGetCashItem;
    public TextView dateInGetCashItem;
    public TextView numberInTiXianItem;

    public ViewHolderInGetCashItem(View itemView) {
        super(itemView);
        stateInGetCashItem = (TextView) itemView.findViewById(R.id.stateInGetCashItem);
        dateInGetCashItem = (TextView) itemView.findViewById(R.id.dateInGetCashItem);
        numberInTiXianItem = (TextView) itemView.findViewById(R.id.numberInTiXianItem);
    }

}
