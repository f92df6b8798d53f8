/*
 * Builds each row of a designer listing from FaXianStylistEntity list items: name, avatar, price,
 * city, experience, first job type, a sex icon, up to three sample images and up to four tag
 * labels. getView inflates faxian_stylist_item only when no recycled row is given and caches its
 * views in a ViewHoder tag. Because a recycled row still carries the previous item's content,
 * every binding step sets or resets each view it touches. Remote images go through the xUtils
 * loader, with Contants.imgUrl as the URL prefix.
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
import com.example.administrator.jiafaner.entity.FaXianStylistEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;

import java.util.List;

import org.xutils.x;

public class OwnerAdapter extends MyBaseAdapter {
    private Context mContext;
    /**
     * Item list read by position in getView; the same reference is also handed to the base class
     * constructor.
     */
    private List<FaXianStylistEntity.DataBean.ListBean> mDatas;

    private OwnerAdapter(List datas) {
        super(datas);
    }

    public OwnerAdapter(List datas, Context context) {
        super(datas);
        this.mDatas = datas;
        this.mContext = context;
    }

    public class ViewHoder {
        ImageView head, img1, img2, img3, jobtype_iv, faxian_item_sex;
        TextView name, text1, text2, text3, text4, bq1, bq2, bq3, bq4;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.faxian_stylist_item, paren, false);
            holder.name = convertView.findViewById(R.id.faxian_item_name);
            holder.head = convertView.findViewById(R.id.faxian_item_touxiang);
            holder.text1 = convertView.findViewById(R.id.faxian_item_xinxi_text1);
            holder.text2 = convertView.findViewById(R.id.faxian_item_xinxi_text2);
            holder.text3 = convertView.findViewById(R.id.faxian_item_xinxi_text3);
            holder.text4 = convertView.findViewById(R.id.faxian_item_xinxi_text4);
            holder.jobtype_iv = convertView.findViewById(R.id.faxian_item_xinxi_img4);

            holder.img1 = convertView.findViewById(R.id.faxian_item_image1);
            holder.img2 = convertView.findViewById(R.id.faxian_item_image2);
            holder.img3 = convertView.findViewById(R.id.faxian_item_image3);

            holder.bq1 = convertView.findViewById(R.id.faxian_item_style1);
            holder.bq2 = convertView.findViewById(R.id.faxian_item_style2);
            holder.bq3 = convertView.findViewById(R.id.faxian_item_style3);
            holder.bq4 = convertView.findViewById(R.id.faxian_item_style4);
            holder.faxian_item_sex = convertView.findViewById(R.id.faxian_item_sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }

        String sex = mDatas.get(position).getSex();
        // Only the exact strings "男" and "女" set the sex icon; any other value shows none.
        if ("男".equals(sex)) {
            holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
        } else if ("女".equals(sex)) {
            holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
        } else {
            holder.faxian_item_sex.setImageDrawable(null);
        }

        holder.name.setText(mDatas.get(position).getName());
        // x.image().bind loads the URL built from Contants.imgUrl plus the item's relative headpic
        // path into the avatar view.
        x.image().bind(holder.head, Contants.imgUrl + mDatas.get(position).getHeadpic());
        holder.text1.setText(DH.getString(mDatas.get(position).getPrice()));
        holder.text2.setText(mDatas.get(position).getCity());
        holder.text3.setText(mDatas.get(position).getExper());

        holder.jobtype_iv.setImageResource(R.mipmap.sheji);
        // Only the first comma-separated job type is shown; for example "a,b" displays "a". The
        // split requires getJobtype to return a non-null string.
        String[] split_jobtype = mDatas.get(position).getJobtype().split(",");
        holder.text4.setText(split_jobtype[0]);
        // valueOf("END") resolves to TextUtils.TruncateAt.END, so together with single-line mode a
        // long job type is cut with an ellipsis at its end.
        holder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        holder.text4.setSingleLine(true);

        // Up to three sample images are bound in order, and each slot without an image gets the
        // bg_pic placeholder so a recycled row does not keep an earlier item's picture. With five
        // images only the first three appear.
        int size = mDatas.get(position).getSimg().size();
        if (size >= 3) {
            x.image().bind(holder.img1, Contants.imgUrl + mDatas.get(position).getSimg().get(0).getSimg());
            x.image().bind(holder.img2, Contants.imgUrl + mDatas.get(position).getSimg().get(1).getSimg());
            x.image().bind(holder.img3, Contants.imgUrl + mDatas.get(position).getSimg().get(2).getSimg());
        } else if (size == 2) {
            x.image().bind(holder.img1, Contants.imgUrl + mDatas.get(position).getSimg().get(0).getSimg());
            x.image().bind(holder.img2, Contants.imgUrl + mDatas.get(position).getSimg().get(1).getSimg());
            holder.img3.setImageResource(R.drawable.bg_pic);
        } else if (size == 1) {
            x.image().bind(holder.img1, Contants.imgUrl + mDatas.get(position).getSimg().get(0).getSimg());
            holder.img2.setImageResource(R.drawable.bg_pic);
            holder.img3.setImageResource(R.drawable.bg_pic);
        } else if (size == 0) {
            holder.img1.setImageResource(R.drawable.bg_pic);
            holder.img2.setImageResource(R.drawable.bg_pic);
            holder.img3.setImageResource(R.drawable.bg_pic);
        }


        // Tags come from the comma-separated advantage string. String.split drops trailing empty
        // strings, so "" yields one empty tag while "," yields zero tags.
        String[] split = mDatas.get(position).getAdvantage().split(",");
        int length = split.length;
        // Visibility is reset to VISIBLE first because a recycled row may have hidden these labels
        // for a shorter tag list.
        holder.bq2.setVisibility(View.VISIBLE);
        holder.bq3.setVisibility(View.VISIBLE);
        holder.bq4.setVisibility(View.VISIBLE);
        // Zero or one tag: bq1 holds the tag or an empty string, and the other three labels are
        // hidden; bq1 itself is left visible.
        if (length <= 1) {
            holder.bq1.setText(length == 1 ? split[0] : "");
            holder.bq2.setVisibility(View.GONE);
            holder.bq3.setVisibility(View.GONE);
            holder.bq4.setVisibility(View.GONE);
        } else if (length == 2) {
            holder.bq1.setText(split[0]);
            holder.bq2.setText(split[1]);
            holder.bq3.setVisibility(View.GONE);
            holder.bq4.setVisibility(View.GONE);
        } else if (length == 3) {
            holder.bq1.setText(split[0]);
            holder.bq2.setText(split[1]);
            holder.bq3.setText(split[2]);
            holder.bq4.setVisibility(View.GONE);
        } else {
            holder.bq1.setText(split[0]);
            holder.bq2.setText(split[1]);
            holder.bq3.setText(split[2]);
            holder.bq4.setText(split[3]);
        }
        return convertView;
    }
}
