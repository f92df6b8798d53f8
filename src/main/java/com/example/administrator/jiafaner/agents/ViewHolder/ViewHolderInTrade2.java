/*
 * Caches the views of one trade row: week and day labels, a round logo image, the title, the
 * company name and two amount texts. AdapterInTrade fills these for type 1 items, putting the raw
 * cost into costs and the cost divided by ten into costsNumber.
 */
package com.example.administrator.jiafaner.agents.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInTrade2 extends RecyclerView.ViewHolder {

    public TextView weeks,days,title,companyName,costsNumber,costs;
    public ImageView headPic;

    public ViewHolderInTrade2(View itemView) {
        super(itemView);
        weeks= (TextView) itemView.findViewById(R.id.weeksInTradeFrg);
        days= (TextView) itemView.findViewById(R.id.daysInTradeFrg);
        headPic= (ImageView) itemView.findViewById(R.id.headPicInTradeFrg);
        title= (TextView) itemView.findViewById(R.id.titleInTradeFragment);
        companyName= (TextView) itemView.findViewById(R.id.companyNameInTradeFragment);
        costsNumber= (TextView) itemView.findViewById(R.id.comNumberInTradeFrg);
        costs= (TextView) itemView.findViewById(R.id.costsInTradeFrg);
    }
}
