/*
 * Holds the single month TextView of a row, looked up once from the row view so an adapter can set
 * its text when binding.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolder2InXiaoXi extends RecyclerView.ViewHolder {
    public TextView month;
    public ViewHolder2InXiaoXi(View itemView) {
        super(itemView);
        month= (TextView) itemView.findViewById(R.id.month);
    }
}
