/*
 * Holds references to the text views of one order-detail row, so an adapter can fill them without
 * looking each one up on every bind.
 */
package com.example.administrator.jiafaner.Me.orders.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInItemDetail extends RecyclerView.ViewHolder {

    public TextView cancel,moneyEx,moneyNumber,status,beizhu,date,number,line;

    /**
     * Each field is found once, at construction. An id that is missing from the inflated layout
     * leaves its field null.
     */
    public ViewHolderInItemDetail(View view) {
        super(view);
        cancel = view.findViewById(R.id.cancel);
        moneyEx = view.findViewById(R.id.moneyEx);
        moneyNumber = view.findViewById(R.id.moneyNumber);
        status = view.findViewById(R.id.status);
        beizhu = view.findViewById(R.id.beizhu);
        date = view.findViewById(R.id.date);
        number = view.findViewById(R.id.number);
        line = view.findViewById(R.id.line);
    }
}
