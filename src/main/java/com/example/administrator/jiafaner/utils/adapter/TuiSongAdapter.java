/*
 * Binds entity records to shoucang_item rows, and each record's sid decides which fields, icons
 * and role label the row shows. Rows are recycled through a holder kept in the view tag. Because
 * of that, each sid branch restores the visibility and icons that the other branches change, using
 * the two icons saved when the row was first inflated.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.ShouCangEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.List;

import org.xutils.x;

public class TuiSongAdapter extends MyBaseAdapter {

    private Context mContext;
    private List<ShouCangEntity.DataBean> mDatas;
    private TuiSongAdapter(List datas) {
        super(datas);
    }

    /**
     * Passes the list to the base class and also keeps it, cast to entity records, for getView.
     * The context is used to inflate rows.
     */
    public TuiSongAdapter(List datas,Context context) {
        super(datas);
        this.mDatas=datas;
        this.mContext=context;
    }

    /**
     * img1Default and img2Default hold the icons the layout was inflated with, so a row reused
     * after a merchant row can get them back.
     */
    public  class ViewHoder{
        ImageViewPlus headImg;
        TextView name,time,sf;
        TextView money;
        TextView mianji;
        TextView sheji;
        TextView city;
        TextView yaoqiu;
        ImageView img1,img2,img3,img4;
        RelativeLayout ys_rl;
        Drawable img1Default,img2Default;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder holder = null;
        if (convertView == null) {
            holder=new ViewHoder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.shoucang_item,parent,false);
            holder.headImg= (ImageViewPlus) convertView.findViewById(R.id.sc_item_head);
            holder.name= (TextView) convertView.findViewById(R.id.sc_item_name_tv);
            holder.sf= (TextView) convertView.findViewById(R.id.sc_item_sf_tv);
            holder.time= (TextView) convertView.findViewById(R.id.sc_item_time_tv);
            holder.money= (TextView) convertView.findViewById(R.id.sc_item_money_tv);
            holder.mianji= (TextView) convertView.findViewById(R.id.sc_item_mianji_tv);
            holder.sheji= (TextView) convertView.findViewById(R.id.sc_item_sheji_tv);
            holder.city= (TextView) convertView.findViewById(R.id.sc_item_city_tv);
            holder.yaoqiu= (TextView) convertView.findViewById(R.id.sc_item_yaoqiu_tv);
            holder.img1= (ImageView) convertView.findViewById(R.id.money_iv);
            holder.img2= (ImageView) convertView.findViewById(R.id.mianji_iv);
            holder.img3= (ImageView) convertView.findViewById(R.id.sheji_iv);
            holder.img4= (ImageView) convertView.findViewById(R.id.city_iv);
            holder.ys_rl= (RelativeLayout) convertView.findViewById(R.id.ys_rl);
            // These are captured once, before any branch has swapped the icons.
            holder.img1Default=holder.img1.getDrawable();
            holder.img2Default=holder.img2.getDrawable();
            convertView.setTag(holder);
        }else {
            holder= (ViewHoder) convertView.getTag();
        }

        // The background is set on every bind, whatever the record's sid.
        holder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
        x.image().bind(holder.headImg, Contants.imgUrl+mDatas.get(position).getHeadpic());
        holder.name.setText(mDatas.get(position).getName());
        holder.time.setText(mDatas.get(position).getDate());
        // getSid() must be non-null, because equals is called on it. A sid other than "0", "1" or
        // "2" updates only the avatar, name and time set above.
        if (mDatas.get(position).getSid().equals("1")) {
            // 如果是业主
            holder.money.setText(mDatas.get(position).getMoney());
            // Area gets a square-metre suffix, so "120" shows "120m²".
            holder.mianji.setText(mDatas.get(position).getMianji()+"m²");
            holder.sheji.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
            holder.city.setText(mDatas.get(position).getCity());
            holder.yaoqiu.setText(mDatas.get(position).getSjyq());
            // City and its icon are shown again here, because a merchant row recycled into this
            // view would have hidden them.
            holder.city.setVisibility(View.VISIBLE);
            holder.img4.setVisibility(View.VISIBLE);
            holder.img1.setImageDrawable(holder.img1Default);
            holder.img2.setImageDrawable(holder.img2Default);
            holder.sf.setText("业主");
        }else if (mDatas.get(position).getSid().equals("2")) {
            // 如果是商家
            holder.money.setText(mDatas.get(position).getCompanyname());
            holder.mianji.setText(mDatas.get(position).getJyfw());
            holder.yaoqiu.setText(mDatas.get(position).getAddr());
            holder.img3.setVisibility(View.GONE);
            holder.img4.setVisibility(View.GONE);
            holder.sheji.setVisibility(View.GONE);
            holder.city.setVisibility(View.GONE);
            // Merchant rows replace both icons; the other branches put img1, and for owners img2
            // as well, back to the saved defaults.
            holder.img1.setImageResource(R.mipmap.gs);
            holder.img2.setImageResource(R.mipmap.sjyq);
            holder.sf.setText("商家");
        }else if (mDatas.get(position).getSid().equals("0")) {
            // 如果是设计师
            holder.sf.setText("设计师");
            holder.money.setText(mDatas.get(position).getPrice());
            holder.mianji.setText(mDatas.get(position).getExper());
            holder.city.setText(mDatas.get(position).getCity());
            holder.yaoqiu.setText(mDatas.get(position).getJobtype());
            holder.sheji.setVisibility(View.GONE);
            holder.img3.setVisibility(View.GONE);
            // img2 gets the experience icon here, while img1 goes back to its inflated default.
            holder.img2.setImageResource(R.mipmap.exper);
            holder.img1.setImageDrawable(holder.img1Default);
            holder.city.setVisibility(View.VISIBLE);
            holder.img4.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

}
