/*
 * Fills a RecyclerView with the rows of a StopBean list, plus one footer row after the last item
 * that shows either a loading spinner or an end-of-list message. getItemCount adds the footer only
 * when the list is non-empty, and getItemViewType marks the last position as type 1.
 * onCreateViewHolder and onBindViewHolder then choose the holder and the binding by that type.
 * Callers swap the list with upDateData and set the footer state with judgeEnd.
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
import com.example.administrator.jiafaner.agents.entity.StopBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.List;

public class StopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StopBean.DataBean.ListBean> listData;
    private Context context;
    /**
     * Footer state read when the footer is bound; it starts false, so the footer shows the loading
     * text until judgeEnd(true) is called.
     */
    private boolean isEnd;

    public StopAdapter(Context context, List<StopBean.DataBean.ListBean> listData) {
        this.context  = context;
        this.listData = listData;
    }

    /**
     * Keeps the passed list itself and rebinds every row, footer included, so a judgeEnd call made
     * before this takes effect here.
     */
    public void upDateData(List<StopBean.DataBean.ListBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * 判断是否加载到底部
     */
    public void judgeEnd(boolean isEnd) {
        // Does not notify the adapter, so the footer text changes only the next time the footer
        // row is bound.
        this.isEnd = isEnd;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items the count is 6, so position 5 (the last) is the footer and positions 0 to 4
        // are data rows.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 0 :
                View view = LayoutInflater.from(context).inflate(R.layout.stop_frg_layout, parent, false);
                holder    = new ViewHolderInStop(view);
                break;
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.view_more, parent, false);
                holder     = new ViewHolderInMore(view2);
                break;
            default:
                break;
        }

        // Stays null for any viewType other than 0 or 1, but getItemViewType returns only those
        // two values.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 0 is returned only for positions below listData.size(), so listData.get(position)
        // is in range in that branch.
        switch (getItemViewType(position)) {

            case 0 :
                Glide.with(context).load(Contants.imgUrl + listData.get(position).getLogo()).transform(new GlideCircleTransform(context)).into(((ViewHolderInStop)holder).headPic);

                // Both branches set visibility because holders are recycled and may carry the GONE
                // state from an earlier row.
                if (TextUtils.isEmpty(listData.get(position).getCompanyname())) {
                    ((ViewHolderInStop)holder).companyName.setVisibility(View.GONE);
                } else {
                    ((ViewHolderInStop)holder).companyName.setVisibility(View.VISIBLE);
                    ((ViewHolderInStop)holder).companyName.setText(listData.get(position).getCompanyname());
                }

                ((ViewHolderInStop)holder).name.setText(listData.get(position).getName());
                ((ViewHolderInStop)holder).date.setText("注册时间:  " + listData.get(position).getDate());
                ((ViewHolderInStop)holder).closeStr.setText(listData.get(position).getClosestr());
                ((ViewHolderInStop)holder).closeTime.setText(listData.get(position).getClosetime());
                break;

            case 1 :

                if (isEnd) {
                    ((ViewHolderInMore)holder).mProgressBar.setVisibility(View.GONE);
                    ((ViewHolderInMore)holder).mTextView.setText("已经到底了");
                } else {
                    ((ViewHolderInMore)holder).mProgressBar.setVisibility(View.VISIBLE);
                    ((ViewHolderInMore)holder).mTextView.setText("更多加载中……");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer; 3 items give 4 rows.
        return listData.size() == 0 ?  0 : listData.size() + 1;
    }
}
