/*
 * Binds quote rows into an item layout showing each entry's head picture, name, area, style, city
 * and date, and marks from the bj field whether a quote has been given. Tapping a row opens
 * DesignerNo5 with the entry's id and a mark that repeats that quoted state, so the list and the
 * next screen agree on it.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.baoJiaEntity;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo5;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.List;

import org.xutils.x;

public class BaoJiaAdapter extends MyBaseAdapter {
    /**
     * Same list object passed to the base class, read by position in getView.
     */
    private List<baoJiaEntity.DataBean> mDatas;
    private Context mContext;


    private BaoJiaAdapter(List datas) {
        super(datas);
    }

    public BaoJiaAdapter(List datas, Context context) {
        super(datas);
        this.mDatas = datas;

        this.mContext = context;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        final ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shoucang_item, paren, false);
            holder.headImg = (ImageViewPlus) convertView.findViewById(R.id.sc_item_head);
            holder.name = (TextView) convertView.findViewById(R.id.sc_item_name_tv);
            holder.sf = (TextView) convertView.findViewById(R.id.sc_item_sf_tv);
            holder.time = (TextView) convertView.findViewById(R.id.sc_item_time_tv);
            holder.money = (TextView) convertView.findViewById(R.id.sc_item_money_tv);
            holder.mianji = (TextView) convertView.findViewById(R.id.sc_item_mianji_tv);
            holder.sheji = (TextView) convertView.findViewById(R.id.sc_item_sheji_tv);
            holder.city = (TextView) convertView.findViewById(R.id.sc_item_city_tv);
            holder.yaoqiu = (TextView) convertView.findViewById(R.id.sc_item_yaoqiu_tv);
            holder.img1 = (ImageView) convertView.findViewById(R.id.money_iv);
            holder.img2 = (ImageView) convertView.findViewById(R.id.mianji_iv);
            holder.img3 = (ImageView) convertView.findViewById(R.id.sheji_iv);
            holder.img4 = (ImageView) convertView.findViewById(R.id.city_iv);
            holder.ys_rl = (RelativeLayout) convertView.findViewById(R.id.ys_rl);
            holder.click_rl = (RelativeLayout) convertView.findViewById(R.id.click_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }
        // Background and visibility are set on every bind rather than once at inflation. The sf
        // text, money text and first icon stay hidden while the style icon and text are shown, and
        // area gets a unit suffix, so "90" reads "90m²".
        holder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
        //图片
        x.image().bind(holder.headImg, Contants.imgUrl + mDatas.get(position).getHeadpic());

        //姓名
        holder.name.setText(mDatas.get(position).getName());
        holder.sf.setVisibility(View.GONE);
        //预算
        holder.money.setVisibility(View.GONE);
        //面积
        holder.mianji.setText(mDatas.get(position).getMianji() + "m²");
        //预算
        holder.img1.setVisibility(View.GONE);
        //设计
        holder.img3.setVisibility(View.VISIBLE);
        holder.sheji.setVisibility(View.VISIBLE);
        //设计
        holder.sheji.setText(mDatas.get(position).getStyle());
        //城市
        holder.city.setText(mDatas.get(position).getCity());

        //要求
        if (mDatas.get(position).getBj().equals("0")) {
            // Only the exact string "0" counts as not yet quoted and gets the red theme color; any
            // other value is treated as quoted, and a null bj throws here.
            holder.yaoqiu.setText("尚未报价");
            holder.yaoqiu.setTextColor(ContextCompat.getColor(mContext, R.color.colorThemeRed));
        } else {
            holder.yaoqiu.setTextColor(ContextCompat.getColor(mContext, R.color.colorTheme));
            holder.yaoqiu.setText("您已报价");
        }
        //时间
        holder.time.setText(mDatas.get(position).getDate());
        // The listener is replaced on each bind so position matches the row now shown.
        holder.click_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bj "0" sends mark "0" and any other value sends mark "1", along with the entry's
                // id; both branches start the same DesignerNo5 screen.
                if (mDatas.get(position).getBj().equals("0")){
                    mContext.startActivity(new Intent(mContext, DesignerNo5.class).putExtra("mark","0").putExtra("id",mDatas.get(position).getId()));
                }else {
                    mContext.startActivity(new Intent(mContext, DesignerNo5.class).putExtra("mark","1").putExtra("id",mDatas.get(position).getId()));
                }

            }
        });
        return convertView;
    }

    /**
     * Row views cached in the convertView tag so recycled rows skip findViewById.
     */
    public class ViewHoder {
        TextView name, sf, time, money, mianji, sheji, city, yaoqiu;
        ImageViewPlus headImg;
        ImageView img1, img2, img3, img4;
        RelativeLayout ys_rl, click_rl;
    }
}
