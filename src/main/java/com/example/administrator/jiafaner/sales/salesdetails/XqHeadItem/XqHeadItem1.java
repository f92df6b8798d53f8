/*
 * Holds the views of one header row, looks them up by id, and registers the banner as zoom view
 * and item1 as header container on the static recycler view held by SalesDetails.
 */
package com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;

public class XqHeadItem1 extends RecyclerView.ViewHolder {

    public BGABanner title_img;
    public RelativeLayout item1;
    public TextView djs_tian_tv,djs_shi_tv,djs_fen_tv,djs_miao_tv;

    public XqHeadItem1(View view) {
        super(view);
        title_img = (BGABanner) view.findViewById(R.id.lb);
        item1 = (RelativeLayout) view.findViewById(R.id.item1);
        djs_tian_tv = (TextView) view.findViewById(R.id.djs_tian_tv);
        djs_shi_tv = (TextView) view.findViewById(R.id.djs_shi_tv);
        djs_fen_tv = (TextView) view.findViewById(R.id.djs_fen_tv);
        djs_miao_tv = (TextView) view.findViewById(R.id.djs_miao_tv);

        // SalesDetails.mRecyclerView must already be set when this holder is built, or these two
        // calls throw NullPointerException.
        SalesDetails.mRecyclerView.setZoomView(title_img);
        SalesDetails.mRecyclerView.setHeaderContainer(item1);
    }
}
