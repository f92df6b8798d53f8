/*
 * Binds received-order rows into a RecyclerView by inflating get_order_item and filling each
 * ViewHolderInGetOrder from the GetOrderEntity.DataBean at that position. The fields are the
 * avatar, name, title and task type, a sex icon, the amount, the formatted time and the order id.
 * The list is read on every bind, and updateData swaps it and redraws all rows.
 */
package com.example.administrator.jiafaner.Me.orders.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.administrator.jiafaner.Me.orders.Entity.GetOrderEntity;
import com.example.administrator.jiafaner.Me.orders.viewholder.ViewHolderInGetOrder;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.List;

/**
 * 接受的获取订单的适配器
 */
public class AdapterInGetOrderFrg extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference and replaced whole by updateData, so it must not be null when getItemCount
     * or onBindViewHolder runs.
     */
    private List<GetOrderEntity.DataBean> dataList;

    public AdapterInGetOrderFrg(Context context, List<GetOrderEntity.DataBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    /**
     * Keeps the caller's list and calls notifyDataSetChanged, so every visible row is rebound
     * rather than animated per item.
     */
    public void updateData(List<GetOrderEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.get_order_item, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolderInGetOrder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The avatar URL is Contants.imgUrl followed by headpic, loaded through Glide with
        // GlideCircleTransform so the image is cropped to a circle.
        Glide.with(mContext).load(Contants.imgUrl + dataList.get(position).getHeadpic()).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(((ViewHolderInGetOrder) holder).headIcon);
        ((ViewHolderInGetOrder) holder).name.setText(dataList.get(position).getName());
        ((ViewHolderInGetOrder) holder).type.setText(dataList.get(position).getTitle() + " - " + dataList.get(position).getTasktype());
        // Only the exact string "男" selects headxb_nan; any other value, including an empty
        // string, shows headxb_nv, and a null sex would throw.
        if (dataList.get(position).getSex().equals("男")) {
            ((ViewHolderInGetOrder) holder).judgeSex.setBackgroundResource(R.mipmap.headxb_nan);
        } else {
            ((ViewHolderInGetOrder) holder).judgeSex.setBackgroundResource(R.mipmap.headxb_nv);
        }
        // "0.00" is shown as it stands; any other amount goes through Float.parseFloat and
        // DH.formatTosepara, so a non-numeric amount throws NumberFormatException during binding.
        if (dataList.get(position).getAllmount().equals("0.00")) {
            ((ViewHolderInGetOrder) holder).money.setText("¥ " + dataList.get(position).getAllmount());
        } else {
            ((ViewHolderInGetOrder) holder).money.setText("¥ " + DH.formatTosepara(Float.parseFloat(dataList.get(position).getAllmount())));
        }

        ((ViewHolderInGetOrder) holder).date.setText(DensityUtil.TimeStamp2Date(dataList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
        ((ViewHolderInGetOrder) holder).number.setText(dataList.get(position).getOrderid());
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list size.
        return dataList.size();
    }
}
