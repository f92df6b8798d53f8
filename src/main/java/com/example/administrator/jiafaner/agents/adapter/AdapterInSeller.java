/*
 * Shows a paged list of sellers followed by one footer row. The item count is the list size plus
 * one: the last position is view type 1 (footer) and every earlier one is type 0 (seller). An
 * empty list shows nothing, not even the footer. The owner replaces the data through updateData
 * and marks the last page through judgeEnd, which the footer reads when it is next bound.
 */
package com.example.administrator.jiafaner.agents.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.ViewHolder.ViewHolderInMore;
import com.example.administrator.jiafaner.agents.ViewHolder.ViewHolderOfSeller;
import com.example.administrator.jiafaner.agents.entity.Seller;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.List;

public class AdapterInSeller extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Seller> dataList;
    /**
     * Starts false, so the footer shows the loading state until judgeEnd(true) is called.
     */
    private boolean isEnd;

    public AdapterInSeller(Context context, List<Seller> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void updateData(List<Seller> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 判断是否到底了
     *
     * @param judge
     */
    public void judgeEnd(boolean judge) {
        // Does not notify the list. The footer text changes only on its next bind, for example
        // after updateData.
        this.isEnd = judge;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 sellers the count is 4, so positions 0 to 2 return 0 and position 3 returns 1.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 are ever produced by getItemViewType, and each gets its own layout.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View sellerView = LayoutInflater.from(context).inflate(R.layout.seller_frg_layout, parent, false);
                holder = new ViewHolderOfSeller(sellerView);
                break;
            case 1:
                View moreView = LayoutInflater.from(context).inflate(R.layout.view_more, parent, false);
                holder = new ViewHolderInMore(moreView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // The avatar URL is Contants.imgUrl followed by the seller's headpic, and Glide
                // draws it through GlideCircleTransform.
                Glide.with(context).load(Contants.imgUrl + dataList.get(position).getHeadpic()).transform(new GlideCircleTransform(context)).into(((ViewHolderOfSeller) holder).headPic);
                ((ViewHolderOfSeller) holder).name.setText(dataList.get(position).getName());
                ((ViewHolderOfSeller) holder).mnum.setText(dataList.get(position).getMnum());
                ((ViewHolderOfSeller) holder).fnum.setText(dataList.get(position).getFnum());
                // A null or empty company name hides the field. VISIBLE is set again in the other
                // branch because a recycled row may still be hidden.
                if (TextUtils.isEmpty(dataList.get(position).getCompanyname())) {
                    ((ViewHolderOfSeller) holder).companyName.setVisibility(View.GONE);

                } else {
                    ((ViewHolderOfSeller) holder).companyName.setVisibility(View.VISIBLE);
                    ((ViewHolderOfSeller) holder).companyName.setText(dataList.get(position).getCompanyname());
                }
                // An empty date shows the unknown label. Otherwise the stored value goes through
                // DensityUtil.TimeStamp2Date with the pattern yyyy-MM-dd  HH:mm:ss.
                if (TextUtils.isEmpty(dataList.get(position).getDate())) {
                    ((ViewHolderOfSeller) holder).date.setText("注册时间:  未知");
                } else {
                    ((ViewHolderOfSeller) holder).date.setText("注册时间:  " + DensityUtil.TimeStamp2Date(dataList.get(position).getDate(), "yyyy-MM-dd  HH:mm:ss"));
                }
                break;
            case 1:
                // At the end, the footer hides the spinner and says the list has reached the
                // bottom. Otherwise it shows the spinner with a loading text.
                if (isEnd) {
                    ((ViewHolderInMore) holder).mProgressBar.setVisibility(View.GONE);
                    ((ViewHolderInMore) holder).mTextView.setText("已经到底了");
                } else {
                    ((ViewHolderInMore) holder).mProgressBar.setVisibility(View.VISIBLE);
                    ((ViewHolderInMore) holder).mTextView.setText("更多加载中……");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Non-empty lists get one extra slot for the footer; for example, 5 sellers give 6 items.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }
}
