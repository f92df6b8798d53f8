/*
 * Keeps one row's four content text views, a copy text view and two relative layouts, each looked
 * up once per holder. Each of the four _tv fields is read from an id ending in _context, so the
 * field names do not match their ids.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder7 extends RecyclerView.ViewHolder {

    public TextView ddbh_tv;
    public TextView jyh_tv;
    public TextView time_tv;
    public TextView pay_tv;
    public TextView copy;
    public RelativeLayout pay_rl;
    public RelativeLayout stime_rl;

    public OrderViewHolder7(View itemView) {
        super(itemView);

        ddbh_tv   = (TextView) itemView.findViewById(R.id.ddbh_context);
        jyh_tv    = (TextView) itemView.findViewById(R.id.jyh_context);
        time_tv   = (TextView) itemView.findViewById(R.id.time_context);
        pay_tv    = (TextView) itemView.findViewById(R.id.pay_context);

        // copy is read from ddbh_copy, a separate view from ddbh_context. The holder gives it no
        // listener.
        copy      = (TextView) itemView.findViewById(R.id.ddbh_copy);

        pay_rl   = (RelativeLayout) itemView.findViewById(R.id.pay_rl);
        stime_rl = (RelativeLayout) itemView.findViewById(R.id.stime_rl);
    }
}
