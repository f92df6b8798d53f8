/*
 * Holds the fourth row's four text views, which PayOkAdapter fills with the order number, the
 * transaction number, and the formatted creation and payment times.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class PayOkItem4 extends RecyclerView.ViewHolder {
    public TextView ddbh,jyh,cjsj,fksj;

    public PayOkItem4(View itemView) {
        super(itemView);
        ddbh=(TextView)itemView.findViewById(R.id.ddbh);
        jyh=(TextView)itemView.findViewById(R.id.jyh);
        cjsj=(TextView)itemView.findViewById(R.id.cjsj);
        fksj=(TextView)itemView.findViewById(R.id.fksj);
    }
}
