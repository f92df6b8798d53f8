/*
 * Holds one row's image, container and text. Its constructor also hands the image and container to
 * the static OrderDetails.mRecyclerView as its zoom view and header container, so that field must
 * be set before the adapter creates this holder.
 */
package com.example.administrator.jiafaner.sales.salesorder.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;

public class OrderViewHolder1 extends RecyclerView.ViewHolder {

    public ImageView img;
    public RelativeLayout item;
    public TextView tv;

    public OrderViewHolder1(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.img);
        item = (RelativeLayout) itemView.findViewById(R.id.rl);
        tv = (TextView) itemView.findViewById(R.id.tv);

        OrderDetails.mRecyclerView.setZoomView(img);
        OrderDetails.mRecyclerView.setHeaderContainer(item);

    }
}
