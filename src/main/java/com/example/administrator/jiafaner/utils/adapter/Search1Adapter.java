/*
 * Builds list rows from a second kind of search-result entry, reusing the faxian_stylist_item
 * layout. Rows show price, city, experience and the first job type in the four info lines, and
 * tags come from the advantage field. getView inflates and caches child views in a ViewHoder tag
 * only when no recycled view is given, then rebinds every field on each call. Images are loaded
 * through the xUtils loader with Contants.imgUrl prefixed, and empty thumbnail slots get the
 * bg_pic placeholder.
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
import com.example.administrator.jiafaner.entity.Search1Entity;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import java.util.List;

import org.xutils.x;

public class Search1Adapter extends MyBaseAdapter {

    /**
     * The same list object passed to the base class, cast to the entry type without a check and
     * indexed by position in getView.
     */
    private List<Search1Entity.DataBean> mDatas;
    private Context mContext;

    /**
     * Only hands the list to the base class; mDatas and mContext remain unassigned with this
     * constructor.
     */
    private Search1Adapter(List data) {
        super(data);
    }

    public Search1Adapter(List data, Context mContext) {
        super(data);
        this.mDatas = data;
        this.mContext = mContext;
    }

    @Override
    public View getView(int i, View view, ViewGroup paren) {

        ViewHoder viewHoder;



        // Inflates and looks up children only for a new row; recycled rows reuse the holder from
        // the tag.
        if (view == null) {

            viewHoder = new ViewHoder();

            view = LayoutInflater.from(mContext).inflate(R.layout.faxian_stylist_item, paren, false);


            viewHoder.name = (TextView) view.findViewById(R.id.faxian_item_name);//姓名
            viewHoder.head = (ImageView) view.findViewById(R.id.faxian_item_touxiang);//头像


            viewHoder.text1 = (TextView) view.findViewById(R.id.faxian_item_xinxi_text1);//钱数
            viewHoder.text2 = (TextView) view.findViewById(R.id.faxian_item_xinxi_text2);//城市
            viewHoder.text3 = (TextView) view.findViewById(R.id.faxian_item_xinxi_text3);//工作经验
            viewHoder.text4 = (TextView) view.findViewById(R.id.faxian_item_xinxi_text4);//工作类型

            // Only the fourth info icon is looked up here, and it is set on every bind below
            // rather than once.
            viewHoder.jobtype_iv = (ImageView) view.findViewById(R.id.faxian_item_xinxi_img4);//设计师

            viewHoder.img1 = (ImageView) view.findViewById(R.id.faxian_item_image1);//第一张图片
            viewHoder.img2 = (ImageView) view.findViewById(R.id.faxian_item_image2);//第二张图片
            viewHoder.img3 = (ImageView) view.findViewById(R.id.faxian_item_image3);//第三张图片

            viewHoder.bq1 = (TextView) view.findViewById(R.id.faxian_item_style1);//标签1
            viewHoder.bq2 = (TextView) view.findViewById(R.id.faxian_item_style2);//标签2
            viewHoder.bq3 = (TextView) view.findViewById(R.id.faxian_item_style3);//标签3
            viewHoder.bq4 = (TextView) view.findViewById(R.id.faxian_item_style4);//标签4


            viewHoder.faxian_item_sex=(ImageView) view.findViewById(R.id.faxian_item_sex);//性别


            view.setTag(viewHoder);


        } else {

            // Assumes every recycled view was produced by this method and so carries a ViewHoder
            // tag.
            viewHoder = (ViewHoder) view.getTag();
        }

        //性别
        String sex = mDatas.get(i).getSex();
        // Calling equals on the literal keeps a null sex from throwing. Any other value clears the
        // icon.
        if("男".equals(sex)){
            viewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
        }else
        if("女".equals(sex)){
            viewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
        }else{
            viewHoder.faxian_item_sex.setImageDrawable(null);
        }


        //名字
        viewHoder.name.setText(mDatas.get(i).getName());


        //头像
        x.image().bind(viewHoder.head, Contants.imgUrl + mDatas.get(i).getHeadpic());

        //钱数
        viewHoder.text1.setText(mDatas.get(i).getPrice());
        //城市
        viewHoder.text2.setText(mDatas.get(i).getCity());
        //工作经验
        viewHoder.text3.setText(mDatas.get(i).getExper());
        //工作类型
        viewHoder.jobtype_iv.setImageResource(R.mipmap.sheji);
        // Only the first comma-separated job type is shown; for example, "A,B" displays "A".
        String[] split_jobtype = mDatas.get(i).getJobtype().split(",");
        viewHoder.text4.setText(split_jobtype[0]);
        // Applied on every bind, but because these settings stay on the TextView, the effect
        // matches setting them once at inflation.
        viewHoder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        viewHoder.text4.setSingleLine(true);

        //图片
        int size = mDatas.get(i).getSimg().size();
        // Each slot is either bound or reset to bg_pic, so recycled rows drop old pictures. For
        // example, size 1 binds the first slot and resets the other two.
        if (size >= 3) {
            x.image().bind(viewHoder.img1, Contants.imgUrl + mDatas.get(i).getSimg().get(0).getSimg());
            x.image().bind(viewHoder.img2, Contants.imgUrl + mDatas.get(i).getSimg().get(1).getSimg());
            x.image().bind(viewHoder.img3, Contants.imgUrl + mDatas.get(i).getSimg().get(2).getSimg());
        } else if (size == 2) {
            x.image().bind(viewHoder.img1, Contants.imgUrl + mDatas.get(i).getSimg().get(0).getSimg());
            x.image().bind(viewHoder.img2, Contants.imgUrl + mDatas.get(i).getSimg().get(1).getSimg());
            viewHoder.img3.setImageResource(R.drawable.bg_pic);

        } else if (size == 1) {
            x.image().bind(viewHoder.img1, Contants.imgUrl + mDatas.get(i).getSimg().get(0).getSimg());
            viewHoder.img2.setImageResource(R.drawable.bg_pic);
            viewHoder.img3.setImageResource(R.drawable.bg_pic);
        } else if (size == 0) {
            viewHoder.img1.setImageResource(R.drawable.bg_pic);
            viewHoder.img2.setImageResource(R.drawable.bg_pic);
            viewHoder.img3.setImageResource(R.drawable.bg_pic);
        }





        //标签

        String data = mDatas.get(i).getAdvantage();
        // split drops trailing empties, so "a,," yields 1 piece, "," yields 0, and "" yields a
        // single empty piece.
        String[] split1 = data.split(",");
        //复用的条目可能隐藏过标签,先恢复显示
        viewHoder.bq2.setVisibility(View.VISIBLE);
        viewHoder.bq3.setVisibility(View.VISIBLE);
        viewHoder.bq4.setVisibility(View.VISIBLE);
        //判断有几个标签
        int length = split1.length;
        // Handles both 0 and 1 pieces. bq1 is only emptied, never hidden, while bq2 to bq4 are
        // hidden once there are fewer tags than slots.
        if(length<=1){
            viewHoder.bq1.setText(length==1?split1[0]:"");
            viewHoder.bq2.setVisibility(View.GONE);
            viewHoder.bq3.setVisibility(View.GONE);
            viewHoder.bq4.setVisibility(View.GONE);
        }else if(length==2){
            viewHoder.bq1.setText(split1[0]);
            viewHoder.bq2.setText(split1[1]);
            viewHoder.bq3.setVisibility(View.GONE);
            viewHoder.bq4.setVisibility(View.GONE);
        }else if(length ==3){
            viewHoder.bq1.setText(split1[0]);
            viewHoder.bq2.setText(split1[1]);
            viewHoder.bq3.setText(split1[2]);
            viewHoder.bq4.setVisibility(View.GONE);
        }
        else{
            // With four or more pieces only the first four are shown.
            viewHoder.bq1.setText(split1[0]);
            viewHoder.bq2.setText(split1[1]);
            viewHoder.bq3.setText(split1[2]);
            viewHoder.bq4.setText(split1[3]);
        }


        return view;
    }


    /**
     * Holds one row's child views so recycled rows skip the lookups, including jobtype_iv, which
     * the other search adapter's holder lacks.
     */
    public class ViewHoder {
        ImageView faxian_item_sex;

        TextView name;
        ImageView head;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;

        ImageView jobtype_iv;

        ImageView img1;
        ImageView img2;
        ImageView img3;


        TextView bq1;
        TextView bq2;
        TextView bq3;
        TextView bq4;
    }


}
