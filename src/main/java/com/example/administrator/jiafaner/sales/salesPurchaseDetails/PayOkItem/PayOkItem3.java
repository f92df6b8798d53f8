/*
 * Holds the third row's two buttons. PayOkAdapter attaches its click listeners to the
 * RelativeLayout containers rather than to the TextViews, which are only looked up here.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class PayOkItem3 extends RecyclerView.ViewHolder {
    public TextView lxmj,bddh;
    public RelativeLayout lxmj_rl,bddh_rl;

    public PayOkItem3(View itemView) {
        super(itemView);
        lxmj=(TextView)itemView.findViewById(R.id.lxmj_tv);
        bddh=(TextView)itemView.findViewById(R.id.bddh_tv);
        lxmj_rl=(RelativeLayout)itemView.findViewById(R.id.lxmj_rl);
        bddh_rl=(RelativeLayout)itemView.findViewById(R.id.bddh_rl);
    }
}
