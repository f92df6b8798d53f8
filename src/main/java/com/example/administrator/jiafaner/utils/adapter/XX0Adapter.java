/*
 * Fills rows of the xiaoxi_list_item layout from a list of XXYZEntity.DataBean records. Each
 * record describes an action (new, favourite, view, per the typeid note below) by a sender whose
 * identity is given by sid. getView reuses row views through a ViewHoder tag. It then chooses the
 * role label, three detail lines, icons and colours, first by the identity code from
 * MyApplication.getSf() and then by the record's sid and typeid. Records with id "0" become a
 * no-content placeholder, and the click handler later checks for it. A tap on the row's mc layout
 * opens a screen chosen by sid, passing the record's id and uid.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.XXYZEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.IdentityOne;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.List;

import org.xutils.x;

/**
 * getView and the holder class are all this subclass adds; the list itself is handed to
 * MyBaseAdapter through super.
 */
public class XX0Adapter extends MyBaseAdapter {
    /**
     * Typed reference to the list given to the constructor. Both binding and the click handlers
     * read it by position, and the handlers read it at tap time, so the list must still hold that
     * position when a row is tapped.
     */
    private List<XXYZEntity.DataBean> mDatas;
    /**
     * Used both to inflate rows and as the receiver of every startActivity call in the click
     * handler; no intent built here adds launch flags.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by the click handlers of all rows. The designer, merchant and construction-team
     * branches assign a fresh Intent to it before each start, while the owner and placeholder
     * paths use local intents.
     */
    private Intent intent;
    /**
     * Not set in the constructor but on the inflate path of getView. Every bind reads getSf() from
     * it and merchant taps read getUid(), so at least one row must be inflated before any of these
     * uses.
     */
    private MyApplication mApp;

    /**
     * The raw List goes to the base class and is also kept as mDatas with an unchecked assignment.
     * If it holds anything other than XXYZEntity.DataBean, the first element read in getView fails
     * with ClassCastException.
     */
    public XX0Adapter(List datas, Context context, Activity activity) {
        super(datas);
        mDatas = datas;
        mContext = context;
        mActivity = activity;
    }

    /**
     * Binds the record at position into a new or recycled row. Because convertView may still show
     * another record, each identity branch sets the visibility of the detail views it relies on.
     * The click listener is replaced on every call. position and hoder are final because the
     * anonymous listener captures them.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHoder hoder;
        // A null convertView means no view is available for reuse, so a row is inflated and its
        // children are looked up once. Recycled rows skip this block and take the cached holder
        // from the tag.
        if (convertView == null) {
            hoder = new ViewHoder();
            // attachToRoot is false because the list adds the returned view to parent itself;
            // parent is still passed so the layout's own layout params are honoured.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xiaoxi_list_item, parent, false);
            // Only this branch assigns mApp. A recycled convertView relies on the value left by an
            // earlier inflation.
            mApp = MyApplication.getApplication();
            hoder.head = (ImageViewPlus) convertView.findViewById(R.id.xx_head);
            hoder.ys_rl = (RelativeLayout) convertView.findViewById(R.id.ys_rl);
            hoder.mc = (RelativeLayout) convertView.findViewById(R.id.mc);
            hoder.name = (TextView) convertView.findViewById(R.id.xx_name);
            hoder.sf = (TextView) convertView.findViewById(R.id.xx_sf);
            hoder.tv1 = (TextView) convertView.findViewById(R.id.xx_tv1);
            hoder.tv2 = (TextView) convertView.findViewById(R.id.xx_tv2);
            hoder.tv3 = (TextView) convertView.findViewById(R.id.xx_tv3);
            hoder.xinxi = (TextView) convertView.findViewById(R.id.xx_type);
            hoder.time = (TextView) convertView.findViewById(R.id.xx_time);
            hoder.lx = (ImageView) convertView.findViewById(R.id.xx_type_iv);
            hoder.leven = (ImageView) convertView.findViewById(R.id.all_xx_leven);
            hoder.rz = (ImageView) convertView.findViewById(R.id.all_xx_rz);
            hoder.money_iv = (ImageView) convertView.findViewById(R.id.money_iv);
            hoder.city_iv = (ImageView) convertView.findViewById(R.id.city_iv);
            hoder.exper_iv = (ImageView) convertView.findViewById(R.id.exper_iv);

            // Storing the holder on the view lets the else branch recover the same child
            // references whenever the list hands this view back for a different position.
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }
        //等级的渲染,默认v1
        switch ("1") {
            case "1":
                hoder.leven.setImageResource(R.mipmap.new_all_leven1);
                break;
            case "2":
                hoder.leven.setImageResource(R.mipmap.new_all_leven2);
                break;
            case "3":
                hoder.leven.setImageResource(R.mipmap.new_all_leven3);
                break;
            case "4":
                hoder.leven.setImageResource(R.mipmap.new_all_leven4);
                break;
            case "5":
                hoder.leven.setImageResource(R.mipmap.new_all_leven5);
                break;
        }
        //认证标识：仅为 1 时显示
        String idcard = mDatas.get(position).getIdcard();
        switch (idcard) {
            case "0":
                hoder.rz.setVisibility(View.GONE);
                break;
            case "1":
                hoder.rz.setVisibility(View.VISIBLE);
                break;
            case "2":
                hoder.rz.setVisibility(View.GONE);
                break;
            case "3":
                hoder.rz.setVisibility(View.GONE);
                break;
        }
        ///  0设计师，1业主，2商家，4施工队；typeid 0新建 1收藏 2查看
        x.image().bind(hoder.head, Contants.imgUrl + mDatas.get(position).getHeadpic());
        hoder.name.setText(mDatas.get(position).getName());
        // 根据身份进行渲染
        Log.d("xx", "uid----->" + mApp.getSf());
        // Outer switch on the identity code from mApp.getSf(), with branches for "4", "0", "1" and
        // "2". Any other code leaves the role label, detail lines, icons and colours as the
        // recycled view had them. Inside each branch, sid picks the sender layout and typeid picks
        // the action text, icon and colour pair.
        switch (mApp.getSf()) {
            case "4":
                Log.d("xx", "sid----->" + mDatas.get(position).getSid());
                // Under code "4" all four sender identities are handled. Each covers typeid "0" to
                // "2" except the merchant case, which has only "1" and "2".
                switch (mDatas.get(position).getSid()) {//该消息的用户身份
                    case "0":
                        hoder.sf.setText("设计师");
                        // The designer layout turns on all three lines and all three icons,
                        // undoing the GONE that a merchant or placeholder record may have left on
                        // a recycled row.
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getPrice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getExper());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        // typeid picks one presentation that recurs in every branch. "0" uses
                        // xx_cj with the blue tongzhi and sbw backgrounds, "1" uses xx_sc with
                        // yellow, and "2" uses xx_ck with green. Only the action text varies
                        // between identities, and an unlisted typeid leaves the recycled values.
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Owner senders use the same six visibility resets as designers, but different
                    // icons and fields.
                    case "1":
                        hoder.sf.setText("业 主");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        // The three icons switch to mianji, sheji and city, so a recycled designer
                        // row's images are replaced, not reused.
                        hoder.money_iv.setImageResource(R.mipmap.mianji);
                        hoder.city_iv.setImageResource(R.mipmap.sheji);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        // Area is shown with no formatting, only "m²" appended: "120" becomes
                        // "120m²", and a null area shows "nullm²" through Java string
                        // concatenation.
                        hoder.tv1.setText(mDatas.get(position).getMianji() + "m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getTasktype());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                // For owner senders, typeid "0" reads "published a new task"
                                // instead of the "created a new homepage" text used for designers
                                // and construction teams.
                                hoder.xinxi.setText("发布了新任务");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    case "2":
                        // Merchant rows show two lines. tv2, money_iv and city_iv are turned on,
                        // and tv3 and exper_iv are hidden further down. tv1's visibility is not
                        // set in this branch.
                        hoder.sf.setText("商 家");
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        // tv1 carries the company name here instead of a price.
                        hoder.tv1.setText(mDatas.get(position).getCompanyname());
                        // An empty or null jyfw shows an empty string. Otherwise, both the ASCII
                        // comma and the Chinese enumeration comma become " | ", so "a,b、c" is
                        // displayed as "a | b | c".
                        hoder.tv2.setText((TextUtils.isEmpty(mDatas.get(position).getJyfw())) ? "" : mDatas.get(position).getJyfw().replace(",", " | ").replace("、", " | "));
                        hoder.tv3.setVisibility(View.GONE);
                        hoder.money_iv.setImageResource(R.drawable.gs);
                        hoder.city_iv.setImageResource(R.drawable.jyfw);
                        hoder.exper_iv.setVisibility(View.GONE);
                        // Merchant senders have no typeid "0" case. Only favourite and view
                        // records set the action text, icon and colours.
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Construction-team senders turn on all six detail views like designers, but
                    // tv1 shows a price range.
                    case "4":
                        hoder.sf.setText("施工队");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        // The DH.getString results for lprice and rprice are joined by " - " and
                        // followed by "/m²", so "100" and "200" give "100 - 200/m²".
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getLprice()) + " - " + DH.getString(mDatas.get(position).getRprice()) + "/m\u00B2");
                        // tv2 shows the period field as delivered. tv3 shows the city, as for
                        // designers and owners.
                        hoder.tv2.setText(mDatas.get(position).getPeriod());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                }
                break;
            // Code "0" uses the same sid cases, fields, icons and action texts as code "4".
            case "0":
                Log.d("xx", "sid----->" + mDatas.get(position).getSid());
                // Like the "4" branch, this logs sid before switching on it. A null sid throws
                // here, just as it would in the switch.
                switch (mDatas.get(position).getSid()) {//该消息的用户身份
                    case "0":
                        hoder.sf.setText("设计师");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getPrice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getExper());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Owner senders under code "0" get the same area, task type and city lines and
                    // the same "published a new task" wording.
                    case "1":
                        hoder.sf.setText("业 主");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.money_iv.setImageResource(R.mipmap.mianji);
                        hoder.city_iv.setImageResource(R.mipmap.sheji);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        hoder.tv1.setText(mDatas.get(position).getMianji() + "m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getTasktype());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("发布了新任务");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    case "2":
                        // Merchant senders again hide tv3 and exper_iv and show company name and
                        // business scope.
                        hoder.sf.setText("商 家");
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(mDatas.get(position).getCompanyname());
                        hoder.tv2.setText((TextUtils.isEmpty(mDatas.get(position).getJyfw())) ? mDatas.get(position).getJyfw() : mDatas.get(position).getJyfw().replace(",", " | ").replace("、", " | "));
                        hoder.tv3.setVisibility(View.GONE);
                        hoder.money_iv.setImageResource(R.drawable.gs);
                        hoder.city_iv.setImageResource(R.drawable.jyfw);
                        hoder.exper_iv.setVisibility(View.GONE);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Construction-team senders get the same price-range line built from lprice
                    // and rprice.
                    case "4":
                        hoder.sf.setText("施工队");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getLprice()) + " - " + DH.getString(mDatas.get(position).getRprice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getPeriod());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                }
                break;
            // Code "1" has no sid "1" case, so owner senders leave the role fields untouched. Its
            // favourite and view texts say "your task" (您的任务) where the other codes say "your
            // homepage" (您的主页).
            case "1":
                switch (mDatas.get(position).getSid()) {//该消息的用户身份
                    case "0"://设计师向业主发的消息
                        hoder.sf.setText("设计师");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        // Designer senders under code "1" show the same price, experience and city
                        // lines as under the other codes.
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getPrice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getExper());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        // Only the action texts change in this branch. The icons and colour pairs
                        // for each typeid match the other branches.
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Merchant senders here have only favourite and view cases, with the task
                    // wording.
                    case "2":
                        hoder.sf.setText("商 家");
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(mDatas.get(position).getCompanyname());
                        hoder.tv2.setText((TextUtils.isEmpty(mDatas.get(position).getJyfw())) ? "" : mDatas.get(position).getJyfw().replace(",", " | ").replace("、", " | "));
                        hoder.tv3.setVisibility(View.GONE);
                        hoder.money_iv.setImageResource(R.drawable.gs);
                        hoder.city_iv.setImageResource(R.drawable.jyfw);
                        hoder.exper_iv.setVisibility(View.GONE);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Construction-team senders keep "created a new homepage" for typeid "0" but
                    // use the task wording for "1" and "2".
                    case "4":
                        hoder.sf.setText("施工队");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getLprice()) + " - " + DH.getString(mDatas.get(position).getRprice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getPeriod());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的任务");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                }
                break;
            // Code "2" handles all four sender identities. Designer and owner senders have only
            // typeid "1" and "2" cases, while construction-team senders keep all three.
            case "2":
                switch (mDatas.get(position).getSid()) {//该消息的用户身份
                    case "0":
                        hoder.sf.setText("设计师");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getPrice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getExper());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        // With no "0" case, a designer record with typeid "0" leaves xinxi, lx and
                        // both backgrounds as they were on the recycled view.
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    case "1":
                        hoder.sf.setText("业 主");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.money_iv.setImageResource(R.mipmap.mianji);
                        hoder.city_iv.setImageResource(R.mipmap.sheji);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        hoder.tv1.setText(mDatas.get(position).getMianji() + "m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getTasktype());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        // The owner action switch here has the same two cases as the designer one
                        // above, with homepage wording.
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Merchant rows under code "2" show the same two-line layout, with the
                    // empty-to-"" handling of jyfw.
                    case "2":
                        hoder.sf.setText("商 家");
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(mDatas.get(position).getCompanyname());
                        hoder.tv2.setText((TextUtils.isEmpty(mDatas.get(position).getJyfw())) ? "" : mDatas.get(position).getJyfw().replace(",", " | ").replace("、", " | "));
                        hoder.tv3.setVisibility(View.GONE);
                        hoder.money_iv.setImageResource(R.drawable.gs);
                        hoder.city_iv.setImageResource(R.drawable.jyfw);
                        hoder.exper_iv.setVisibility(View.GONE);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                    // Construction-team senders are the only sender type under code "2" with a
                    // typeid "0" case.
                    case "4":
                        hoder.sf.setText("施工队");
                        hoder.tv1.setVisibility(View.VISIBLE);
                        hoder.tv2.setVisibility(View.VISIBLE);
                        hoder.tv3.setVisibility(View.VISIBLE);
                        hoder.money_iv.setVisibility(View.VISIBLE);
                        hoder.city_iv.setVisibility(View.VISIBLE);
                        hoder.exper_iv.setVisibility(View.VISIBLE);
                        hoder.tv1.setText(DH.getString(mDatas.get(position).getLprice()) + " - " + DH.getString(mDatas.get(position).getRprice()) + "/m\u00B2");
                        hoder.tv2.setText(mDatas.get(position).getPeriod());
                        hoder.tv3.setText(mDatas.get(position).getCity());
                        hoder.money_iv.setImageResource(R.mipmap.money);
                        hoder.city_iv.setImageResource(R.mipmap.exper);
                        hoder.exper_iv.setImageResource(R.mipmap.city);
                        switch (mDatas.get(position).getTypeid()) {//操作类型
                            case "0":
                                hoder.xinxi.setText("创建了新主页");
                                hoder.lx.setImageResource(R.drawable.xx_cj);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_bule);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_blue);
                                break;
                            case "1":
                                hoder.xinxi.setText("收藏了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_sc);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_yellow);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_yellow);
                                break;
                            case "2":
                                hoder.xinxi.setText("查看了您的主页");
                                hoder.lx.setImageResource(R.drawable.xx_ck);
                                hoder.ys_rl.setBackgroundResource(R.drawable.tongzhi_green);
                                hoder.mc.setBackgroundResource(R.drawable.sbw_green);
                                break;
                        }
                        break;
                }
                break;
        }
        // The date string is displayed exactly as the record holds it; nothing here parses or
        // reformats it.
        hoder.time.setText(mDatas.get(position).getDate());
        // getV() must be non-null or equals throws. Only "1" sets mc to full opacity. Nothing in
        // this method lowers it, so other values keep the alpha mc already had from the layout or
        // an earlier record.
        if (mDatas.get(position).getV().equals("1")) {
            hoder.mc.setAlpha(1);
        }
        // This runs after the identity branches, so it overrides them. For id "0", every icon and
        // the second and third lines are hidden, and tv1 shows "暂无内容" (no content yet). The role
        // label, name, action text and colours chosen above remain.
        if (mDatas.get(position).getId().equals("0")) {
            hoder.money_iv.setVisibility(View.GONE);
            hoder.city_iv.setVisibility(View.GONE);
            hoder.exper_iv.setVisibility(View.GONE);
            hoder.tv2.setVisibility(View.GONE);
            hoder.tv3.setVisibility(View.GONE);
            hoder.tv1.setText("暂无内容");
        }
        // A new listener is set on each bind, replacing the one from this view's previous
        // position. It reads mDatas when tapped, not at bind time.
        hoder.mc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder is recognised by tv1's displayed text, which the id "0" step
                // above writes. It opens IdentityOne with the sender's uid under the key "suid".
                if (hoder.tv1.getText().toString().equals("暂无内容")) {
                    Intent intent1 = new Intent(mContext, IdentityOne.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("suid", mDatas.get(position).getUid());
                    intent1.putExtras(bundle1);
                    mContext.startActivity(intent1);
                } else {
                    // id and uid are read once per tap and passed as extras. sid picks the target
                    // screen, and an sid other than "0", "1", "2" or "4" starts nothing.
                    final String id = mDatas.get(position).getId();
                    final String uid = mDatas.get(position).getUid();
                    String sid = mDatas.get(position).getSid();
                    Log.d("result", mDatas.get(position).getId());
                    switch (sid) {//根据发送者的身份 跳转页面
                        case "0"://设计师
                            // Designer senders open DesignerDetails with the extras "id" and
                            // "uid".
                            intent = new Intent(mContext, DesignerDetails.class);
                            intent.putExtra("id", id);
                            intent.putExtra("uid", uid);
                            mContext.startActivity(intent);
                            break;
                        case "1"://业主
                            // An owner record with id "0" goes to IdentityOne under "suid", like
                            // the placeholder path. Any other id opens OwnerDetails with "id" and
                            // "uid".
                            if (id.equals("0")) {
                                Intent intent1 = new Intent(mContext, IdentityOne.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("suid", uid);
                                intent1.putExtras(bundle1);
                                mContext.startActivity(intent1);
                            } else {
                                Intent ownerIntent = new Intent(mContext, OwnerDetails.class);
                                ownerIntent.putExtra("id", id);
                                ownerIntent.putExtra("uid", uid);
                                mContext.startActivity(ownerIntent);
                            }
                            break;
                        case "2"://商家
                            // Merchant taps open ShowAdActivity with the sender's uid under "uid"
                            // and mApp.getUid() under "mid". The record's id is not passed.
                            intent = new Intent(mContext, ShowAdActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("uid", uid);
                            bundle.putString("mid", mApp.getUid());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        case "4"://施工队
                            // Construction-team senders open SGDDetails with the same "id" and
                            // "uid" keys as designers.
                            intent = new Intent(mContext, SGDDetails.class);
                            intent.putExtra("id", id);
                            intent.putExtra("uid", uid);
                            mContext.startActivity(intent);
                            break;

                    }
                }
            }
        });

        // The returned view carries the holder tag. When convertView was recycled, it is the same
        // instance the list passed in.
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated. Its fields are
     * package-private and filled directly by getView. ys_rl and mc take the colour backgrounds and
     * lx the action icon. money_iv, city_iv and exper_iv get different images for each sender
     * identity.
     */
    public class ViewHoder {
        ImageViewPlus head;
        TextView name, sf, tv1, tv2, tv3, xinxi, time;
        ImageView lx, leven, rz, money_iv, city_iv, exper_iv;
        RelativeLayout ys_rl, mc;
    }


}
