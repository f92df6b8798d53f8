/*
 * Shows a trade history in which each entry's mark string picks its row: "0" is a month header and
 * "1" is a trade record. One footer row follows the list. The count is the list size plus one when
 * the list is not empty, and the last position is always the footer, whatever the marks are.
 * updateData and judgeEnd replace the data and the end-of-list flag in the same way as in the
 * seller adapter.
 */
package com.example.administrator.jiafaner.agents.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.ViewHolder.ViewHolderInMore;
import com.example.administrator.jiafaner.agents.ViewHolder.ViewHolderInTrade1;
import com.example.administrator.jiafaner.agents.ViewHolder.ViewHolderInTrade2;
import com.example.administrator.jiafaner.agents.entity.Trade;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.List;

public class AdapterInTrade extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Trade> dataList;
    private boolean isEnd;

    public AdapterInTrade(Context context, List<Trade> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void updateData(List<Trade> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 判断是否到底了
     *
     * @param judge
     */
    public void judgeEnd(boolean judge) {
        this.isEnd = judge;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: marks "0","1","1" give a count of 4 and types 0, 1, 1, 2. mark must be an
        // integer string, or Integer.parseInt throws NumberFormatException.
        return position + 1 == getItemCount() ? 2 : Integer.parseInt(dataList.get(position).getMark());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0, 1 and 2 get a layout here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View monthView = LayoutInflater.from(context).inflate(R.layout.month_layout, parent, false);
                holder = new ViewHolderInTrade1(monthView);
                break;
            case 1:
                View tradeView = LayoutInflater.from(context).inflate(R.layout.trade_layout_frg, parent, false);
                holder = new ViewHolderInTrade2(tradeView);
                break;
            case 2:
                View moreView = LayoutInflater.from(context).inflate(R.layout.view_more, parent, false);
                holder = new ViewHolderInMore(moreView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // Month header rows use only the entry's month text.
            case 0:
                ((ViewHolderInTrade1) holder).monthShow.setText(dataList.get(position).getMonth());
                break;
            // A trade row fills weeks, days, title and company straight from the entry's strings.
            case 1:
                ((ViewHolderInTrade2) holder).weeks.setText(dataList.get(position).getWeeks());
                ((ViewHolderInTrade2) holder).days.setText(dataList.get(position).getDays());
                ((ViewHolderInTrade2) holder).title.setText(dataList.get(position).getTitle());
                ((ViewHolderInTrade2) holder).companyName.setText(dataList.get(position).getCompanyname());
                ((ViewHolderInTrade2) holder).costsNumber.setText("" + Integer.parseInt(dataList.get(position).getCosts()) / 10);
                ((ViewHolderInTrade2) holder).costs.setText("+ " + dataList.get(position).getCosts() + ".00");
                // The logo URL is Contants.imgUrl followed by the entry's logo, drawn round
                // through GlideCircleTransform.
                Glide.with(context).load(Contants.imgUrl + dataList.get(position).getLogo()).transform(new GlideCircleTransform(context)).into(((ViewHolderInTrade2) holder).headPic);
                break;
            case 2:
                // The footer shows the end-of-list text with the spinner hidden once
                // judgeEnd(true) has been called. Until then it shows the spinner with a loading
                // text.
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
        // Example: 4 entries give 5 items. An empty list gives 0, so no footer appears.
        return dataList.size() == 0 ? 0 : dataList.size() + 1;
    }
}
