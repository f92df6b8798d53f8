/*
 * RecyclerView adapter that turns a list of DayTaskEntity.DataBean items into item_day_task rows,
 * one per item. onCreateViewHolder always builds a MyViewHolder, which finds its views once.
 * onBindViewHolder hands it a position, and setData fills the row from that item. Every row is
 * labelled as an owner, with fixed icons. Tapping the row's mc area opens OwnerDetails with the
 * item's id and uid.
 */
package com.example.administrator.jiafaner.Me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.DayTaskEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.ArrayList;

import org.xutils.x;

public class TaskAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's changes show up once the adapter is notified.
     */
    private ArrayList<DayTaskEntity.DataBean> list;
    private LayoutInflater inflater;

    public TaskAdapter(Context context, ArrayList<DayTaskEntity.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_day_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds, because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds its child views once in the constructor. setData rebinds them whenever the holder is
     * reused for another position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus head;//头像
        RelativeLayout ys_rl;
        RelativeLayout mc;
        TextView name;//姓名
        TextView sf;//身份
        TextView tv1;//面积
        TextView tv2;//类型
        TextView tv3;//城市
        private final TextView tv4;//风格
        TextView xinxi;//信息
        TextView time;
        ImageView lx;
        ImageView leven;
        ImageView rz;
        ImageView money_iv;
        ImageView city_iv;
        ImageView exper_iv;
        private final ImageView style_iv;
        /**
         * The item currently bound to this holder, replaced on each setData. The click listener
         * reads it when tapped, so a reused holder opens the item it was last bound to.
         */
        private DayTaskEntity.DataBean bean;


        public MyViewHolder(View itemView) {
            super(itemView);

            head = (ImageViewPlus) itemView.findViewById(R.id.xx_head);
            ys_rl = (RelativeLayout) itemView.findViewById(R.id.ys_rl);
            mc = (RelativeLayout) itemView.findViewById(R.id.mc);
            name = (TextView) itemView.findViewById(R.id.xx_name);
            sf = (TextView) itemView.findViewById(R.id.xx_sf);
            tv1 = (TextView) itemView.findViewById(R.id.xx_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.xx_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.xx_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.xx_tv4);
            xinxi = (TextView) itemView.findViewById(R.id.xx_type);
            time = (TextView) itemView.findViewById(R.id.xx_time);
            lx = (ImageView) itemView.findViewById(R.id.xx_type_iv);
            leven = (ImageView) itemView.findViewById(R.id.all_xx_leven);
            rz = (ImageView) itemView.findViewById(R.id.all_xx_rz);
            money_iv = (ImageView) itemView.findViewById(R.id.money_iv);
            city_iv = (ImageView) itemView.findViewById(R.id.city_iv);
            exper_iv = (ImageView) itemView.findViewById(R.id.exper_iv);
            style_iv = (ImageView) itemView.findViewById(R.id.style_iv);

        }

        private void setData(int position) {
            bean = list.get(position);

            // Visibility and icons are set on every bind, so a reused holder always starts from
            // the same state.
            sf.setText("业 主");
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            money_iv.setVisibility(View.VISIBLE);
            city_iv.setVisibility(View.VISIBLE);
            exper_iv.setVisibility(View.VISIBLE);
            money_iv.setImageResource(R.mipmap.mianji);
            city_iv.setImageResource(R.mipmap.sheji);
            exper_iv.setImageResource(R.mipmap.city);
            style_iv.setImageResource(R.mipmap.style);

            name.setText(bean.getName());
            // The value is joined with "m²", so 120 is shown as "120m²".
            tv1.setText(bean.getMianji() + "m²");
            tv2.setText(bean.getTasktype());
            tv3.setText(bean.getCity());

            tv4.setText(bean.getStyle());
            // Every row is set to image level 1.
            leven.setImageLevel(1);

            // Example: num 5 is shown as "已有5人沟通过".
            xinxi.setText("已有" + bean.getNum() + "人沟通过");
            // The avatar URL is Contants.imgUrl followed by the item's head picture path, loaded
            // into head by xUtils.
            x.image().bind(head, Contants.imgUrl + bean.getHeadpic());

            // A new listener is set on each bind and replaces the one from the previous binding.
            mc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OwnerDetails.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("uid", bean.getUid());
                    context.startActivity(intent);

                }
            });


        }


    }
}
