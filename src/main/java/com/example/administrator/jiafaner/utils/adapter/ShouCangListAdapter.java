/*
 * Binds each ShouCangEntity.DataBean entry to a shoucang_item row and reacts to taps on it. The
 * mode string given at construction ("sc" or "gt") picks the row's color theme and what a tap
 * does: "sc" opens a detail screen through setScOnclick, and "gt" starts a RongIM private chat
 * with the entry's uid. Each entry's sid picks the role label, the icons and which fields fill the
 * shared text slots. Rows are recycled through a ViewHoder stored as the view's tag, so getView
 * sets theme, texts and visibility again on every bind.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.ShouCangEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import io.rong.imkit.RongIM;

import java.util.List;

import org.xutils.x;

public class ShouCangListAdapter extends MyBaseAdapter {
    /**
     * Same list that is handed to the base adapter; getView and setScOnclick read it by position,
     * so it must hold ShouCangEntity.DataBean items.
     */
    private  List<ShouCangEntity.DataBean> mDatas;
    private  Context mContext;
    /**
     * Mode flag: "sc" gives the yellow theme and opens detail screens on tap, "gt" gives the blue
     * theme and a private chat; any other value sets neither a theme nor a tap action.
     */
    private String mPd;
    /**
     * Rebuilt on every tap in setScOnclick, so it only ever holds the last intent started.
     */
    private Intent intent;
    /**
     * Read only in setScOnclick, to pass the current user's uid as "mid" when a merchant row is
     * opened.
     */
    private   MyApplication mApp=MyApplication.getApplication();

    /**
     * Leaves mDatas, mContext and mPd null, so getView would throw if an adapter were built this
     * way.
     */
    private ShouCangListAdapter(List datas) {
        super(datas);
    }

    /**
     * The raw datas list is stored unchecked as mDatas; context inflates rows and starts
     * activities, and pd becomes mPd.
     */
    public ShouCangListAdapter(List datas, Context context,String pd) {
        super(datas);
        this.mDatas=datas;
        this.mContext=context;
        this.mPd=pd;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        ViewHoder hoder;
        if (convertView==null){
            hoder=new ViewHoder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.shoucang_item,paren,false);
            hoder.headImg= (ImageViewPlus) convertView.findViewById(R.id.sc_item_head);
            hoder.name= (TextView) convertView.findViewById(R.id.sc_item_name_tv);
            hoder.sf= (TextView) convertView.findViewById(R.id.sc_item_sf_tv);
            hoder.time= (TextView) convertView.findViewById(R.id.sc_item_time_tv);
            hoder.money= (TextView) convertView.findViewById(R.id.sc_item_money_tv);
            hoder.mianji= (TextView) convertView.findViewById(R.id.sc_item_mianji_tv);
            hoder.sheji= (TextView) convertView.findViewById(R.id.sc_item_sheji_tv);
            // sheji and its icon img3 start hidden; the owner branch shows sheji again, but no
            // branch shows img3.
            hoder.sheji.setVisibility(View.GONE);
            hoder.city= (TextView) convertView.findViewById(R.id.sc_item_city_tv);
            hoder.yaoqiu= (TextView) convertView.findViewById(R.id.sc_item_yaoqiu_tv);
            hoder.img1= (ImageView) convertView.findViewById(R.id.money_iv);
            hoder.img2= (ImageView) convertView.findViewById(R.id.mianji_iv);
            hoder.img3= (ImageView) convertView.findViewById(R.id.sheji_iv);
            hoder.img3.setVisibility(View.GONE);
            hoder.img4= (ImageView) convertView.findViewById(R.id.city_iv);
            hoder.type_iv= (ImageView) convertView.findViewById(R.id.type_iv);
            hoder.ys_rl= (RelativeLayout) convertView.findViewById(R.id.ys_rl);
            hoder.click_rl= (RelativeLayout) convertView.findViewById(R.id.click_rl);
            hoder.head_rz= (ImageView) convertView.findViewById(R.id.all_xx_rz);
            convertView.setTag(hoder);
        }else {
            hoder= (ViewHoder) convertView.getTag();
        }
        // Theme resources are set on every bind, because a recycled row keeps whatever background
        // and type icon it had before.
        if ("sc".equals(mPd)){
            hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
            hoder.type_iv.setImageResource(R.drawable.xx_sc);
            hoder.click_rl.setBackgroundResource(R.drawable.sbw_yellow);
        }else if ("gt".equals(mPd)){
            hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
            hoder.type_iv.setImageResource(R.drawable.xx_cj);
            hoder.click_rl.setBackgroundResource(R.drawable.sbw_blue);
        }
        // The head picture URL is Contants.imgUrl followed by the entry's headpic path.
        x.image().bind(hoder.headImg, Contants.imgUrl+mDatas.get(position).getHeadpic());
        hoder.name.setText(mDatas.get(position).getName());
        hoder.time.setText(mDatas.get(position).getDate());
        // The sid decides the role: "1" owner, "4" construction team, "2" merchant, "0" designer,
        // matching the labels set below and the cases in setScOnclick. getSid must not be null,
        // since equals is called on it.
        if (mDatas.get(position).getSid().equals("1")){
            hoder.img4.setVisibility(View.VISIBLE);
            hoder.sheji.setVisibility(View.VISIBLE);
            hoder.city.setVisibility(View.VISIBLE);
            hoder.img1.setImageResource(R.mipmap.mianji);
            hoder.img2.setImageResource(R.mipmap.sheji);
            hoder.img4.setImageResource(R.mipmap.city);
            // For owners the slot named money shows the area with an m² suffix, and the slot named
            // mianji shows the task type.
            hoder.money.setText(mDatas.get(position).getMianji()+"m²");
            hoder.mianji.setText(mDatas.get(position).getTasktype());
            hoder.city.setText(mDatas.get(position).getCity());
            if (TextUtils.isEmpty(mDatas.get(position).getSjyq())){
                hoder.yaoqiu.setText("");
            }else {
            // Each requirement gets a three-character " 丨 " prefix, and substring(3) drops the
            // first one: "a,b" becomes " 丨 a 丨 b" and then "a 丨 b".
            String[] split1 = mDatas.get(position).getSjyq().split(",");
                StringBuffer strbuf=new StringBuffer();
            for (int i=0;i<split1.length;i++){
                strbuf.append(" 丨 "+split1[i]);
            }
            String str=strbuf+"";
            hoder.yaoqiu.setText(strbuf.substring(3,str.length()));
            }
            hoder.sf.setText("业 主");
        }else if (mDatas.get(position).getSid().equals("4")){
            hoder.img4.setVisibility(View.VISIBLE);
            hoder.sheji.setVisibility(View.VISIBLE);
            hoder.city.setVisibility(View.VISIBLE);
            hoder.sf.setText("施工队");
            hoder.img1.setImageResource(R.mipmap.money);
            hoder.img2.setImageResource(R.mipmap.exper);
            hoder.img4.setImageResource(R.mipmap.city);
            // Shows a per-square-meter price range built from getLprice and getRprice through
            // DH.getString.
            hoder.money.setText(DH.getString(mDatas.get(position).getLprice())+" - "+DH.getString(mDatas.get(position).getRprice())+"/m²");
            hoder.mianji.setText(mDatas.get(position).getPeriod());
            hoder.city.setText(mDatas.get(position).getCity());
            // Same join as for owners; an empty ctypes string splits into one empty item, which
            // gives " 丨 " and then an empty text, while a null one throws.
            String[] split0 = mDatas.get(position).getCtypes().split(",");
            StringBuffer strbuf=new StringBuffer();
            for (int i=0;i<split0.length;i++){
                strbuf.append(" 丨 "+split0[i]);
            }
            String str=strbuf+"";
            hoder.yaoqiu.setText(str.substring(3,str.length()));
            hoder.sheji.setVisibility(View.GONE);
            hoder.img3.setVisibility(View.GONE);
            hoder.img2.setImageResource(R.mipmap.exper);
        }else if (mDatas.get(position).getSid().equals("2")) {
            // Merchants reuse the slots for the company name, getJyfw and the address, and hide
            // the city row and its icon.
            hoder.money.setText(mDatas.get(position).getCompanyname());
            hoder.mianji.setText(mDatas.get(position).getJyfw());
            hoder.yaoqiu.setText(mDatas.get(position).getAddr());
            hoder.img4.setVisibility(View.GONE);
            hoder.sheji.setVisibility(View.GONE);
            hoder.city.setVisibility(View.GONE);
            hoder.img1.setImageResource(R.drawable.gs);
            hoder.img2.setImageResource(R.drawable.jyfw);
            hoder.sf.setText("商 家");
        }else if (mDatas.get(position).getSid().equals("0")){
            hoder.img4.setVisibility(View.VISIBLE);
            hoder.sheji.setVisibility(View.VISIBLE);
            hoder.city.setVisibility(View.VISIBLE);
            hoder.sf.setText("设计师");
            hoder.img1.setImageResource(R.mipmap.money);
            hoder.img2.setImageResource(R.mipmap.exper);
            hoder.img4.setImageResource(R.mipmap.city);
            hoder.money.setText(DH.getString(mDatas.get(position).getPrice()));
            hoder.mianji.setText(mDatas.get(position).getExper());
            hoder.city.setText(mDatas.get(position).getCity());
            // Joined the same way as ctypes for construction teams, with the same empty and null
            // behavior.
            String[] split0 = mDatas.get(position).getJobtype().split(",");
            StringBuffer strbuf=new StringBuffer();
            for (int i=0;i<split0.length;i++){
                strbuf.append(" 丨 "+split0[i]);
            }
            String str=strbuf+"";
            hoder.yaoqiu.setText(str.substring(3,str.length()));
            hoder.sheji.setVisibility(View.GONE);
            hoder.img3.setVisibility(View.GONE);
            hoder.img2.setImageResource(R.mipmap.exper);
        }
        // A new listener is set on every bind, so a recycled row taps through to its current
        // position rather than the position it was inflated for.
        hoder.click_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("sc".equals(mPd)){
                    setScOnclick(position);

                }else if ("gt".equals(mPd)){
                // The chat starts only when RongIM returns an instance; otherwise the tap does
                // nothing.
                if (RongIM.getInstance()!=null){
                    RongIM.getInstance().startPrivateChat(mContext,mDatas.get(position).getUid(),"0");
                }
                }
            }
        });
        // The badge shows only for idcard "1". Null or any other value hides it, and a null does
        // not throw here because equals is called on the literal.
        String idcard = mDatas.get(position).getIdcard();
        if ("1".equals(idcard)){
        hoder.head_rz.setVisibility(View.VISIBLE);
        }else {
            hoder.head_rz.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Opens the detail screen that matches the entry's sid and passes its id and uid; a sid
     * outside the four cases starts nothing.
     */
    private void setScOnclick(int position) {
        String id1 = mDatas.get(position).getId();
        String uid = mDatas.get(position).getUid();
        String sid = mDatas.get(position).getSid();
        // A null sid throws here, because a switch on a String dereferences it.
        switch (sid){
            case "0"://设计师
                intent = new Intent(mContext, DesignerDetails.class);
                intent.putExtra("id", id1);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
                break;
            case "1"://业主
                intent = new Intent(mContext, OwnerDetails.class);
                intent.putExtra("id", id1);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
                break;
            case "2"://企业
                // Merchant rows send uid plus the current user's uid as "mid" in a Bundle, and
                // send no id.
                intent = new Intent(mContext, ShowAdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("mid", mApp.getUid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case "4"://施工队
                intent = new Intent(mContext, SGDDetails.class);
                intent.putExtra("id", id1);
                intent.putExtra("uid", uid);
                mContext.startActivity(intent);
                break;

        }
    }

    /**
     * Holds the row's views, looked up once at inflate and stored as the view tag, so later binds
     * skip findViewById.
     */
    public class ViewHoder {
        ImageViewPlus headImg;
        TextView name;
        TextView sf;
        TextView time;
        TextView money;
        TextView mianji;
        TextView sheji;
        TextView city;
        TextView yaoqiu;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView type_iv;
        ImageView head_rz;
        RelativeLayout ys_rl;
        RelativeLayout click_rl;

    }
}
