/*
 * Builds list rows from a list of search-result entries. Each row shows an avatar, a name, a sex
 * icon, four info lines, up to three thumbnails and up to four tags. getView inflates the
 * faxian_stylist_item layout only when no recycled view is passed in, and caches the row's child
 * views in a ViewHoder stored as the view's tag. On every call it rebinds all fields from the
 * entry at position i. Remote images go through the xUtils image loader with Contants.imgUrl
 * prefixed to the stored path, and empty thumbnail slots fall back to the local bg_pic
 * placeholder.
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
import com.example.administrator.jiafaner.entity.Search0Entity;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import java.util.List;

import org.xutils.x;

public class Search0Adapter extends MyBaseAdapter {

    /**
     * The same list object given to the base class, cast to the entry type without a check;
     * getView reads it directly by position.
     */
    private List<Search0Entity.DataBean> mDatas;
    private Context mContext;

    /**
     * Passes the list only to the base class; with this constructor mDatas and mContext are never
     * assigned.
     */
    private Search0Adapter(List data) {
        super(data);
    }
    /**
     * The context is used only to obtain the LayoutInflater for new rows.
     */
    public Search0Adapter(List data, Context mContext) {
        super(data);
        this.mDatas = data;
        this.mContext = mContext;
    }

    @Override

    public View getView(int i, View view, ViewGroup paren) {
        ViewHoder viewHoder;
        // A null view means there is nothing to recycle, so the row is inflated and its children
        // are looked up once; later calls reach them through the tag.
        if(view==null){

            viewHoder=new ViewHoder();

            // Passing the parent with attachToRoot false gives the row layout params from the
            // parent while leaving it to the list to add the view.
            view= LayoutInflater.from(mContext).inflate(R.layout.faxian_stylist_item,paren,false);


            viewHoder.name= (TextView) view.findViewById(R.id.faxian_item_name);//姓名
            viewHoder.head= (ImageView) view.findViewById(R.id.faxian_item_touxiang);//头像


            viewHoder.text1= (TextView) view.findViewById(R.id.faxian_item_xinxi_text1);//钱数
            viewHoder.text2= (TextView) view.findViewById(R.id.faxian_item_xinxi_text2);//面积
            viewHoder.text3= (TextView) view.findViewById(R.id.faxian_item_xinxi_text3);//城市
            viewHoder.text4= (TextView) view.findViewById(R.id.faxian_item_xinxi_text4);//工作类型
            // Ellipsis and single-line mode stay on the TextView, so setting them once at
            // inflation covers every later reuse of this row.
            viewHoder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            viewHoder.text4.setSingleLine(true);



            viewHoder.img1= (ImageView) view.findViewById(R.id.faxian_item_image1);//第一张图片
            viewHoder.img2= (ImageView) view.findViewById(R.id.faxian_item_image2);//第二张图片
            viewHoder.img3= (ImageView) view.findViewById(R.id.faxian_item_image3);//第三张图片

            viewHoder.bq1= (TextView) view.findViewById(R.id.faxian_item_style1);//标签1
            viewHoder.bq2= (TextView) view.findViewById(R.id.faxian_item_style2);//标签2
            viewHoder.bq3= (TextView) view.findViewById(R.id.faxian_item_style3);//标签3
            viewHoder.bq4= (TextView) view.findViewById(R.id.faxian_item_style4);//标签4

            // These three info icons are the same for every row, so they are set only when the row
            // is created and stay on recycled rows.
            viewHoder.updataImg1= (ImageView) view.findViewById(R.id.faxian_item_xinxi_img2);
            viewHoder.updataImg1.setImageResource(R.mipmap.mianji);
            viewHoder.updataImg2= (ImageView) view.findViewById(R.id.faxian_item_xinxi_img3);
            viewHoder.updataImg2.setImageResource(R.mipmap.city);
            viewHoder.updataImg3= (ImageView) view.findViewById(R.id.faxian_item_xinxi_img4);
            viewHoder.updataImg3.setImageResource(R.mipmap.sheji);

            viewHoder.faxian_item_sex=(ImageView) view.findViewById(R.id.faxian_item_sex);//性别

            // Storing the holder on the view is what lets the else branch skip the findViewById
            // lookups.
            view.setTag(viewHoder);

        }else{

            // Relies on every recycled view having come from this method and so carrying a
            // ViewHoder tag.
            viewHoder= (ViewHoder) view.getTag();
        }



        //头像
        x.image().bind(viewHoder.head, Contants.imgUrl + mDatas.get(i).getHeadpic());


        //姓名
        viewHoder.name.setText(mDatas.get(i).getName());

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


        //钱数
        viewHoder.text1.setText(mDatas.get(i).getMoney());
        //面积
        viewHoder.text2.setText(mDatas.get(i).getMianji() + "m²");
        //城市
        viewHoder.text3.setText(mDatas.get(i).getCity());

        //工作类型
        viewHoder.text4.setText(mDatas.get(i).getTasktype());


        //图片
        int size = mDatas.get(i).getSimg().size();
        // Every branch either binds each of the three slots or resets it to bg_pic, so a recycled
        // row never keeps another entry's picture. For example, size 2 binds the first two slots
        // and resets the third, and images past the third are ignored.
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
        } else if (size == 0 ) {
            viewHoder.img1.setImageResource(R.drawable.bg_pic);
            viewHoder.img2.setImageResource(R.drawable.bg_pic);
            viewHoder.img3.setImageResource(R.drawable.bg_pic);
        }


        //标签
        String data = mDatas.get(i).getSjyq();
        // String.split drops trailing empty pieces: "a,b," gives 2 tags, "," gives 0, and "" gives
        // one empty tag.
        String[] split1 = data.split(",");
        //复用的条目可能隐藏过标签,先恢复显示
        viewHoder.bq2.setVisibility(View.VISIBLE);
        viewHoder.bq3.setVisibility(View.VISIBLE);
        viewHoder.bq4.setVisibility(View.VISIBLE);
        //判断有几个标签
        int length = split1.length;
        // Covers both 0 and 1 pieces. bq1 is never hidden, only emptied, while bq2 to bq4 are
        // hidden one by one as the count drops.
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
            // Four or more pieces show only the first four; for example, "a,b,c,d,e" leaves "e"
            // undisplayed.
            viewHoder.bq1.setText(split1[0]);
            viewHoder.bq2.setText(split1[1]);
            viewHoder.bq3.setText(split1[2]);
            viewHoder.bq4.setText(split1[3]);
        }


        return view;
    }


    /**
     * Caches a row's child views so rebinding a recycled row needs no view lookups; as an inner
     * class, each instance also holds a reference to its adapter.
     */
    public class ViewHoder {
        ImageView faxian_item_sex;

        TextView name;
        ImageView head;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;



        ImageView img1;
        ImageView img2;
        ImageView img3;


        TextView bq1;
        TextView bq2;
        TextView bq3;
        TextView bq4;

        ImageView updataImg1;
        ImageView updataImg2;
        ImageView updataImg3;




    }


}
