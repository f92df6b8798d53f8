/*
 * Caches the views of one list row for RecyclerView binding. The image, date, title, content, red
 * mark text and content layout are looked up once from the row view and exposed as public fields
 * for an adapter to fill.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

public class ViewHolder1InXiaoXi extends RecyclerView.ViewHolder {
    public ImageViewPlus imageViewPlus;
    public TextView date;
    public TextView titleInXiaoxi,contentInXiaoxi,redMarkInXiaoxi;
    public Button btnDelete;
    public LinearLayout content_layout;
    public ViewHolder1InXiaoXi(View itemView) {
        super(itemView);
        // Each lookup assumes the row layout holds a view with that id and of the cast type; a
        // view of another type makes the cast throw ClassCastException.
        imageViewPlus= (ImageViewPlus) itemView.findViewById(R.id.imageViewPlus);
        date= (TextView) itemView.findViewById(R.id.date);
        titleInXiaoxi= (TextView) itemView.findViewById(R.id.titleInXiaoxi);
        contentInXiaoxi= (TextView) itemView.findViewById(R.id.contentInXiaoxi);
        redMarkInXiaoxi= (TextView) itemView.findViewById(R.id.redMarkInXiaoxi);
        content_layout = (LinearLayout)itemView.findViewById(R.id.content_layout);
    }
}
