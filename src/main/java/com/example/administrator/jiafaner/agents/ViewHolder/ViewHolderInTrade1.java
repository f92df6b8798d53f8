/*
 * Caches the month label of a date separator row. The trade adapter sets the month text on it when
 * binding a type 0 item.
 */
package com.example.administrator.jiafaner.agents.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

/**
 * 日期分割的ViewHolder
 */

public class ViewHolderInTrade1 extends RecyclerView.ViewHolder {

    public TextView monthShow;

    public ViewHolderInTrade1(View itemView) {
        super(itemView);
        monthShow= (TextView) itemView.findViewById(R.id.monthName);
    }
}
