/*
 * Holds the views of one data row, looked up once by id in the constructor so that StopAdapter can
 * fill them directly on each bind.
 */
package com.example.administrator.jiafaner.agents.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInStop extends RecyclerView.ViewHolder {

    public ImageView headPic;
    /**
     * These fields are public and set only here; StopAdapter writes the logo, texts and visibility
     * into them each time a row is bound.
     */
    public TextView  name, companyName, date, closeStr, closeTime;

    public ViewHolderInStop(View itemView) {
        super(itemView);

        headPic     = (ImageView) itemView.findViewById(R.id.headPicInStopFrg);
        companyName = (TextView)  itemView.findViewById(R.id.company);
        name        = (TextView)  itemView.findViewById(R.id.name);
        date        = (TextView)  itemView.findViewById(R.id.dateInStopFrg);
        closeStr    = (TextView)  itemView.findViewById(R.id.closeStr);
        closeTime   = (TextView)  itemView.findViewById(R.id.closeTime);
    }
}
