/*
 * Holds the first row's views: a status label, plus an image and a header layout that the
 * constructor registers with the static SalesPayOk.mRecyclerView as the pull-to-zoom image and
 * header container. That static field must therefore be set before this holder is created.
 */
package com.example.administrator.jiafaner.sales.salesPurchaseDetails.PayOkItem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.salesPurchaseDetails.SalesPayOk;

public class PayOkItem1 extends RecyclerView.ViewHolder {
    public ImageView img;
    public RelativeLayout rl;
    public TextView pay_zt;
    public PayOkItem1(View itemView) {
        super(itemView);
        img=(ImageView) itemView.findViewById(R.id.img);
        rl=(RelativeLayout) itemView.findViewById(R.id.rl);
        pay_zt=(TextView)itemView.findViewById(R.id.pay_zt);
        //把放大图片和头部容器绑定到列表
        SalesPayOk.mRecyclerView.setZoomView(img);
        SalesPayOk.mRecyclerView.setHeaderContainer(rl);
    }
}
