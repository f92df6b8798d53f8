/*
 * Holds one row's image view, found under the id img and exposed as pic for binding code to load
 * into.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.jiafaner.R;

public class XqHeadItem7 extends RecyclerView.ViewHolder {

    public ImageView pic;
    public XqHeadItem7(View view) {
        super(view);
        pic = (ImageView) view.findViewById(R.id.img);
    }
}
