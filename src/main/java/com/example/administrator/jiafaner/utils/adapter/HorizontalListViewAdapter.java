/*
 * Feeds a RecyclerView with recommended company cards, binding each BuesBean's company name and
 * head picture and showing the v image only for entries whose idcard is "1". Tapping a card opens
 * ShowAdActivity, passing the application's uid as "mid" and the card's own uid as "uid".
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.BuesBean;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.List;

import org.xutils.x;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {
    private Context mContext;
    private List<BuesBean> tjlist;
    private MyApplication mApp;

    public HorizontalListViewAdapter(Context context, List<BuesBean> tjlist) {
        mApp=MyApplication.getApplication();
        this.mContext = context;
        this.tjlist = tjlist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.faxian_tuijian_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BuesBean bean = tjlist.get(position);
        holder.company_name_tv.setText(bean.getCompanyname());
        x.image().bind(holder.headImage, Contants.imgUrl + bean.getHeadpic());

        // Any idcard other than "1" uses INVISIBLE, so the view keeps its layout space. The else
        // branch is needed because holders are reused across positions and may still show a
        // previous card's state.
        if (bean.getIdcard().equals("1")){
            holder. v.setVisibility(View.VISIBLE);
        } else {
            holder.v.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns the position as the id, so ids shift whenever items are inserted or removed and do
     * not identify a bean.
     */
    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public int getItemCount() {
        return tjlist.size();
    }

    //ViewHolder 继承RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv, company_name_tv;
        ImageView v;
        ImageViewPlus headImage;
        TextView conpanyName;

        //构造Item布局
        public ViewHolder(View itemView) {
            // The holder is an inner class so its click listener can read tjlist, mContext and
            // mApp from the adapter.
            super(itemView);
            v = (ImageView) itemView.findViewById(R.id.v);
            v.setVisibility(View.INVISIBLE);
            tv = (TextView) itemView.findViewById(R.id.ckxq);
            company_name_tv = (TextView) itemView.findViewById(R.id.company_name_tv);
            headImage = (ImageViewPlus) itemView.findViewById(R.id.tj_head);
            //item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time instead of being captured at bind,
                    // so it follows later insertions or removals. NO_POSITION, returned for
                    // example while the item is being removed, ends the click without action.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BuesBean buesBean = tjlist.get(position);
                    Intent intent = new Intent(mContext, ShowAdActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", mApp.getUid());
                    bundle.putString("uid", buesBean.getUid());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
