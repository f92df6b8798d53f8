/*
 * Holds the views of one row: an image view look_head and text views for title, money, num and
 * look_rh, each looked up once by id so binding code can fill them without repeated lookups.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class XqHeadItem9 extends RecyclerView.ViewHolder {

    public ImageView look_head;
    public TextView title, money, num, look_rh;

    public XqHeadItem9(View view) {
        super(view);

        look_head = (ImageView) view.findViewById(R.id.look_head);
        title = (TextView) view.findViewById(R.id.title);
        money = (TextView) view.findViewById(R.id.money);
        num = (TextView) view.findViewById(R.id.num);
        look_rh = (TextView) view.findViewById(R.id.look_rh);

    }
}
