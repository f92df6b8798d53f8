/*
 * Binds each FaXianOwnerEntity.DataBean.ListBean to a faxian_stylist_item row. Each row shows the
 * name, head picture, money, area, city and task type, up to three sample pictures, and up to four
 * tags split from sjyq. Views are found once when a row is inflated and cached in a ViewHoder kept
 * as the row's tag. getView then rewrites every slot whose content varies between entries,
 * including pictures, the sex icon and tag visibility, so a recycled row shows only the current
 * entry.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.FaXianOwnerEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;

import java.util.List;

import org.xutils.x;

public class StylistAdapter extends MyBaseAdapter {
    /**
     * Same list that is given to the base adapter; getView reads it by position, so it must hold
     * ListBean items.
     */
    private List<FaXianOwnerEntity.DataBean.ListBean> mDatas;
    private Context mContext;

    /**
     * Leaves mDatas and mContext null, so getView would throw if an adapter were built this way.
     */
    private StylistAdapter(List datas) {
        super(datas);
    }

    public StylistAdapter(List datas,Context context) {
        super(datas);
        this.mDatas=datas;
        this.mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        ViewHoder hoder;
        if (convertView==null){
         hoder=new ViewHoder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.faxian_stylist_item,paren,false);
            hoder.name= (TextView) convertView.findViewById(R.id.faxian_item_name);
            hoder.head= (ImageView) convertView.findViewById(R.id.faxian_item_touxiang);
            hoder.text1= (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text1);
            hoder.text2= (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text2);
            hoder.text3= (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text3);
            hoder.text4= (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text4);
            // TruncateAt.valueOf("END") yields TruncateAt.END; together with setSingleLine, a long
            // task type ends in an ellipsis on one line.
            hoder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            hoder.text4.setSingleLine(true);

            hoder.img1= (ImageView) convertView.findViewById(R.id.faxian_item_image1);
            hoder.img2= (ImageView) convertView.findViewById(R.id.faxian_item_image2);
            hoder.img3= (ImageView) convertView.findViewById(R.id.faxian_item_image3);
            hoder.bq1= (TextView) convertView.findViewById(R.id.faxian_item_style1);
            hoder.bq2= (TextView) convertView.findViewById(R.id.faxian_item_style2);
            hoder.bq3= (TextView) convertView.findViewById(R.id.faxian_item_style3);
            hoder.bq4= (TextView) convertView.findViewById(R.id.faxian_item_style4);
            hoder.updataImg1= (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img2);
            // These three icons are the same for every row, so they are set once at inflate rather
            // than on each bind.
            hoder.updataImg1.setImageResource(R.mipmap.mianji);
            hoder.updataImg2= (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img3);
            hoder.updataImg2.setImageResource(R.mipmap.city);
            hoder.updataImg3= (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img4);
            hoder.updataImg3.setImageResource(R.mipmap.sheji);
            hoder.faxian_item_sex= (ImageView) convertView.findViewById(R.id.faxian_item_sex);
            convertView.setTag(hoder);
        }else {
            hoder=(ViewHoder) convertView.getTag();
        }
        // A value other than "男" or "女" shows no sex icon.
        String sex = mDatas.get(position).getSex();
        if ("男".equals(sex)){
            hoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
        }else if("女".equals(sex)){
            hoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
        }else {
            hoder.faxian_item_sex.setImageDrawable(null);
        }
        hoder.name.setText(mDatas.get(position).getName());
        x.image().bind(hoder.head, Contants.imgUrl+mDatas.get(position).getHeadpic());
        // Money gets a 元 suffix after DH.getString, and the area gets an m² suffix.
        hoder.text1.setText(DH.getString(mDatas.get(position).getMoney())+"元");
        hoder.text2.setText(mDatas.get(position).getMianji()+"m²");
        hoder.text3.setText(mDatas.get(position).getCity());
        hoder.text4.setText(mDatas.get(position).getTasktype());
        // Unused picture slots get the bg_pic placeholder so a recycled row shows no old pictures.
        // A list longer than three shows its first three pictures. A
        // null list throws.
        int size=mDatas.get(position).getSimg().size();
        if (size>=3){
            x.image().bind(hoder.img1,Contants.imgUrl+mDatas.get(position).getSimg().get(0).getSimg());
            x.image().bind(hoder.img2,Contants.imgUrl+mDatas.get(position).getSimg().get(1).getSimg());
            x.image().bind(hoder.img3,Contants.imgUrl+mDatas.get(position).getSimg().get(2).getSimg());
        }else if (size==2){
            x.image().bind(hoder.img1,Contants.imgUrl+mDatas.get(position).getSimg().get(0).getSimg());
            x.image().bind(hoder.img2,Contants.imgUrl+mDatas.get(position).getSimg().get(1).getSimg());
            hoder.img3.setImageResource(R.drawable.bg_pic);
        }else if (size==1){
            x.image().bind(hoder.img1,Contants.imgUrl+mDatas.get(position).getSimg().get(0).getSimg());
            hoder.img2.setImageResource(R.drawable.bg_pic);
            hoder.img3.setImageResource(R.drawable.bg_pic);
        }else if (size==0){
            hoder.img1.setImageResource(R.drawable.bg_pic);
            hoder.img2.setImageResource(R.drawable.bg_pic);
            hoder.img3.setImageResource(R.drawable.bg_pic);
        }
        // A null sjyq throws here. For example, "a,b,c,d,e" splits into five items and takes the
        // last branch, which shows only the first four.
        String[] split = mDatas.get(position).getSjyq().split(",");
        int length = split.length;
        // recycled rows may have hidden labels, so shown ones are made visible again
        if (length<=1){
            // split returns an empty array only for a string made of nothing but commas, and then
            // bq1 is cleared; an empty sjyq gives one empty item, which also leaves bq1 blank.
            hoder.bq1.setText(length==1?split[0]:"");
            hoder.bq2.setVisibility(View.GONE);
            hoder.bq3.setVisibility(View.GONE);
            hoder.bq4.setVisibility(View.GONE);
        }else if (length==2){
            hoder.bq1.setText(split[0]);
            hoder.bq2.setText(split[1]);
            hoder.bq2.setVisibility(View.VISIBLE);
            hoder.bq3.setVisibility(View.GONE);
            hoder.bq4.setVisibility(View.GONE);
        }else if (length==3){
            hoder.bq1.setText(split[0]);
            hoder.bq2.setText(split[1]);
            hoder.bq3.setText(split[2]);
            hoder.bq2.setVisibility(View.VISIBLE);
            hoder.bq3.setVisibility(View.VISIBLE);
            hoder.bq4.setVisibility(View.GONE);
        }else {
            hoder.bq1.setText(split[0]);
            hoder.bq2.setText(split[1]);
            hoder.bq3.setText(split[2]);
            hoder.bq4.setText(split[3]);
            hoder.bq2.setVisibility(View.VISIBLE);
            hoder.bq3.setVisibility(View.VISIBLE);
            hoder.bq4.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's views, looked up once at inflate and stored as the view tag, so later binds
     * skip findViewById.
     */
    public class ViewHoder{
        ImageView head;
        TextView name;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView updataImg1;
        ImageView updataImg2;
        ImageView updataImg3;
        ImageView faxian_item_sex;
        TextView  bq1;
        TextView  bq2;
        TextView  bq3;
        TextView  bq4;
    }
}
