/*
 * Holds references to nine text views of one detail row, so an adapter can set their text and
 * click handlers without repeated lookups.
 */
package com.example.administrator.jiafaner.Me.orders.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInWatchDetailY extends RecyclerView.ViewHolder {

    public TextView complain, moneyEx, moneyNumber, status, beizhu, date, number,cancelPaid,paid;

    /**
     * Each field is looked up once here. Any id absent from the inflated layout leaves that field
     * null, so a caller may rely on a field only if the layout has its id.
     */
    public ViewHolderInWatchDetailY(View view) {
        super(view);
        complain = view.findViewById(R.id.complain);
        moneyEx = view.findViewById(R.id.moneyEx);
        moneyNumber = view.findViewById(R.id.moneyNumber);
        status = view.findViewById(R.id.status);
        beizhu = view.findViewById(R.id.beizhu);
        date = view.findViewById(R.id.date);
        number = view.findViewById(R.id.number);
        cancelPaid = view.findViewById(R.id.cancelPaid);
        paid = view.findViewById(R.id.paid);
    }
}
