/*
 * Holds the second row's three text views, which PayOkAdapter fills with the recipient and phone,
 * the address, and the total price.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class PayOkItem2 extends RecyclerView.ViewHolder {
    public TextView name,dz,zj;

    public PayOkItem2(View itemView) {
        super(itemView);
        name=(TextView)itemView.findViewById(R.id.name);
        dz=(TextView)itemView.findViewById(R.id.dz);
        zj=(TextView)itemView.findViewById(R.id.zj);
    }
}
