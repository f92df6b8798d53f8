/*
 * Caches the views of one seller row, looked up once per inflated view: avatar, company, name, two
 * counters and registration date. AdapterInSeller hides the company field when it is empty and
 * formats the date before showing it.
 */
package com.example.administrator.jiafaner.agents.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderOfSeller extends RecyclerView.ViewHolder {


    public ImageView headPic;
    public TextView companyName, name, mnum, fnum,date;

    public ViewHolderOfSeller(View itemView) {
        super(itemView);
        headPic = (ImageView) itemView.findViewById(R.id.headPicInSellerFrg);
        companyName = (TextView) itemView.findViewById(R.id.company);
        name = (TextView) itemView.findViewById(R.id.name);
        mnum = (TextView) itemView.findViewById(R.id.comNumber);
        fnum = (TextView) itemView.findViewById(R.id.viewNumber);
        date=(TextView)itemView.findViewById(R.id.dateInSellerFrg);

    }
}
