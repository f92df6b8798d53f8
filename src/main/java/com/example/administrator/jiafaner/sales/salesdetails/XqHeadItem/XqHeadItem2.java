/*
 * Holds the views of one row: name, two money labels, city, three jian and three dw labels, four
 * money labels and a progress bar, each looked up once by id so binding code can fill them
 * directly.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class XqHeadItem2 extends RecyclerView.ViewHolder {

    public ProgressBar jbxx_progressbar;
    public TextView jbxx_name, jbxx_money_xian, jbxx_money_yuan, jbxx_city,jian1,jian2,jian3,dw1,dw2,dw3;
    public TextView money_1, money_2, money_3, money_4;
    /**
     * stateChange and mCount are never set here, so they start as false and 0 until outside code
     * writes them.
     */
    public boolean stateChange;
    public int mCount;

    public XqHeadItem2(View view) {
        super(view);
        jbxx_name = view.findViewById(R.id.jbxx_name);
        jbxx_money_xian = view.findViewById(R.id.jbxx_money_xian);
        jbxx_money_yuan = view.findViewById(R.id.jbxx_money_yuan);
        jbxx_city = view.findViewById(R.id.jbxx_city);
        money_1 = view.findViewById(R.id.money_1);
        money_2 = view.findViewById(R.id.money_2);
        money_3 = view.findViewById(R.id.money_3);
        money_4 = view.findViewById(R.id.money_4);
        jian1 = view.findViewById(R.id.jian1);
        jian2 = view.findViewById(R.id.jian2);
        jian3 = view.findViewById(R.id.jian3);
        dw1 = view.findViewById(R.id.dw1);
        dw2 = view.findViewById(R.id.dw2);
        dw3 = view.findViewById(R.id.dw3);
        // An id that is absent from the inflated layout leaves its field null.
        jbxx_progressbar = view.findViewById(R.id.jbxx_progressbar);
    }
}
