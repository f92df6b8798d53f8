/*
 * Keeps one row's two relative layouts, lxmj_rl and bddh_rl, found by ids of the same name. The
 * holder sets no listeners, so the adapter attaches any click handling.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.jiafaner.R;

public class OrderViewHolder6 extends RecyclerView.ViewHolder {

    public RelativeLayout lxmj_rl;
    public RelativeLayout bddh_rl;

    public OrderViewHolder6(View itemView) {
        super(itemView);
        lxmj_rl = (RelativeLayout) itemView.findViewById(R.id.lxmj_rl);
        bddh_rl = (RelativeLayout) itemView.findViewById(R.id.bddh_rl);
    }
}
