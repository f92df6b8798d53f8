/*
 * A RecyclerView adapter for withdrawal records that builds each row in code, with status and time
 * stacked on the left and the amount on the right. onCreateViewHolder assigns resource ids to the
 * TextViews before wrapping the row in ViewHolderInGetCashItem. onBindViewHolder fills the holder
 * from the bean at each position.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.GetCashListBean;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ViewHolderInGetCashItem;

import java.util.List;

/**
 * 提现记录：状态、申请时间、金额。
 */
public class AdapterInGetCashList extends RecyclerView.Adapter<ViewHolderInGetCashItem> {

    private Context mContext;
    private List<GetCashListBean.DataBean> mDataList;

    public AdapterInGetCashList(Context context, List<GetCashListBean.DataBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * Replaces the list reference and redraws every row without diffing.
     */
    public void updateData(List<GetCashListBean.DataBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderInGetCashItem onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = DensityUtil.dip2px(mContext, 15);
        LinearLayout row = new LinearLayout(mContext);
        // Each row is full width, with height wrapping its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout left = new LinearLayout(mContext);
        left.setOrientation(LinearLayout.VERTICAL);
        left.addView(text(R.id.stateInGetCashItem, 15, Color.BLACK));
        left.addView(text(R.id.dateInGetCashItem, 12, Color.GRAY));
        // Zero width with weight 1 lets the left column take all the space the amount does not
        // need, which pushes the amount to the right edge.
        row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(text(R.id.numberInTiXianItem, 16, Color.BLACK));
        return new ViewHolderInGetCashItem(row);
    }

    private TextView text(int id, int sp, int color) {
        TextView textView = new TextView(mContext);
        textView.setId(id);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        return textView;
    }

    @Override
    public void onBindViewHolder(ViewHolderInGetCashItem holder, int position) {
        GetCashListBean.DataBean bean = mDataList.get(position);
        String state;
        // Status "1" shows success, "2" shows failure, and any other value, e.g. "0", shows as in
        // progress.
        switch (bean.getStatus()) {
            case "1":
                state = "提现成功";
                break;
            case "2":
                state = "提现失败";
                break;
            default:
                state = "提现中";
                break;
        }
        holder.stateInGetCashItem.setText(state);
        // The time field and this pattern are passed to DensityUtil.TimeStamp2Date.
        holder.dateInGetCashItem.setText(DensityUtil.TimeStamp2Date(bean.getTime(), "yyyy-MM-dd HH:mm:ss"));
        // The amount arrives as a string and is parsed to float before formatting; a non-numeric
        // amount throws NumberFormatException while the row binds.
        holder.numberInTiXianItem.setText("¥ " + DH.formatTosepara(Float.parseFloat(bean.getAmount())));
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the constructor or updateData supplied last.
        return mDataList.size();
    }
}
