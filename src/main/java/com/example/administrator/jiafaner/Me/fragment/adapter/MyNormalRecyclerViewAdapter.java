/*
 * Binds a list of label strings to grid cells in a RecyclerView and routes taps on each cell to
 * another activity. The constructor stores the labels and several string settings: a role code
 * (sf), three count strings, a home flag (myhome), and profile name, head and sex.
 * onBindViewHolder picks each cell's icon and text, and appends a count, capped at "99+", to a few
 * labels. The click listener passes the cell's displayed text to Click, which matches it by its
 * first two characters, its first three characters and its full text to choose a screen. Because
 * routing reads the shown text, the text set during binding decides where each tap goes.
 */
package com.example.administrator.jiafaner.Me.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.Me.AnliList0Activity;
import com.example.administrator.jiafaner.Me.AnliList2Activity;
import com.example.administrator.jiafaner.Me.AnliList4Activity;
import com.example.administrator.jiafaner.Me.GouTongActivity;
import com.example.administrator.jiafaner.Me.IdentityCheck;
import com.example.administrator.jiafaner.Me.ShouChangActivity;
import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.designerZY.PersonalHomePage;
import com.example.administrator.jiafaner.Me.fragment.NotFB;
import com.example.administrator.jiafaner.Me.orders.MyOrder;
import com.example.administrator.jiafaner.Me.orders.MyOrderY;
import com.example.administrator.jiafaner.Me.release.gszy.GSZY;
import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.Me.sgdZY.BJSGDHomePageActivity;
import com.example.administrator.jiafaner.Me.sgdZY.SGDHomePage;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.video.VideoList;
import com.example.administrator.jiafaner.sales.view.MainTradeOrder;

import java.util.List;

public class MyNormalRecyclerViewAdapter extends RecyclerView.Adapter<MyNormalRecyclerViewAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Activity mContext;
    private List<String> list;
    /**
     * Role code compared against "0", "1", "2" and "4" in binding and in clicks; it must be
     * non-null because equals is called on it.
     */
    private  String sf;
    /**
     * Count shown after the role-specific "案例" or "活动" label; it must parse as an int, or parseInt
     * throws when such a label is bound.
     */
    private String mal;
    /**
     * When equal to "0", most click routes show NotFB's prompt or an editing screen instead of a
     * list; any other value is sent to Task as the "id" extra.
     */
    private String myhome="";
    /**
     * Counts for "收藏过" and "沟通过", kept as strings and parsed only when those labels are bound.
     */
    private String mscg;
    private String mgtg;
    private String name_str;
    private String head_str;
    private String sex_str;

    /**
     * Stores the references as given; the list is not copied, so the adapter shows whatever the
     * caller's list holds.
     */
    public MyNormalRecyclerViewAdapter(Activity context, List<String> yy_list,String sfget,String al,String gtg,String scg,String home,String name,String head,String sex) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        list =  yy_list;
        sf=sfget;
        mal=al;
        mgtg=gtg;
        mscg=scg;
        myhome=home;
        name_str=name;
        head_str=head;
        sex_str=sex;

    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout; attachToRoot is false so that RecyclerView attaches
        // the row itself.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.my_down_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(final NormalTextViewHolder holder, int position) {
        // Clears both the image and the background because holders are recycled: some cases set an
        // image and others a background, and a stale one from a previous row would otherwise stay.
        holder.iv.setImageDrawable(null);
        holder.iv.setBackgroundResource(0);
        // The role-specific branches need both the role code and the trimmed label. A label such
        // as "案例" with sf "1" matches none of them and falls to the switch, which shows it with no
        // count and no icon. Counts above 99 are capped: mal "120" gives "案例99+", and mal "7"
        // gives "案例7".
        if(sf.equals("0")&&list.get(position).trim().equals("案例")){
            if(Integer.parseInt(mal)>99){
                holder.tv.setText(list.get(position) + "99+");
            }else{
                holder.tv.setText(list.get(position) + mal);
            }

            holder.iv.setBackgroundResource(R.drawable.jianli);

        }else  if(sf.equals("2")&&list.get(position).trim().equals("活动")){
            if(Integer.parseInt(mal)>99){
                holder.tv.setText(list.get(position) + "99+");
            }else{
                holder.tv.setText(list.get(position) + mal);
            }
            holder.iv.setBackgroundResource(R.drawable.jianli);
        }else if(sf.equals("4")&&list.get(position).trim().equals("案例")){
            if(Integer.parseInt(mal)>99){
                holder.tv.setText(list.get(position) + "99+");
            }else{
                holder.tv.setText(list.get(position) + mal);
            }
            holder.iv.setBackgroundResource(R.drawable.jianli);
        }else if(list.get(position).trim().equals("沟通过")){
            if(Integer.parseInt(mgtg)>99){
                holder.tv.setText(list.get(position) + "99+");
            }else{
                holder.tv.setText(list.get(position) + mgtg);
            }

            holder.iv.setBackgroundResource(R.drawable.goutong);
        }else if(list.get(position).trim().equals("收藏过")){
            if(Integer.parseInt(mscg)>99){
                holder.tv.setText(list.get(position) + "99+");
            }else{
                holder.tv.setText(list.get(position) + mscg);
            }

            holder.iv.setBackgroundResource(R.drawable.shoucang);
        }
        else
        {
            // These labels show trimmed and without a count; a label missing from the switch keeps
            // the cleared, empty icon.
            holder.tv.setText(list.get(position).trim());
            switch (list.get(position).trim())
            {
                case"我的主页":
                    if(sex_str.equals("男")){
                        holder.iv.setBackgroundResource(R.drawable.zhuye_nan);
                    }else  if(sex_str.equals("女")){
                        holder.iv.setBackgroundResource(R.drawable.zhuye);
                    }else{
                        holder.iv.setBackgroundResource(R.drawable.zhuye_nan);
                    }
                    break;
                case"我的视频":
                    holder.iv.setBackgroundResource(R.drawable.zhibo);
                    break;
                case "我的订单":
                    // Uses setImageResource rather than a background, which is why both are
                    // cleared at the top.
                    holder.iv.setImageResource(R.drawable.wodedingdan);
                    break;
                case "活动订单":
                    holder.iv.setImageResource(R.drawable.huodingdingdan);
                    break;

                case"身份认证":
                    holder.iv.setBackgroundResource(R.drawable.rz);
                    break;
                case"任务":
                    holder.iv.setBackgroundResource(R.drawable.jianli);
                    // Replaces the label text, so a tap on this cell reaches Click as "获取报价", not
                    // "任务".
                    holder.tv.setText("获取报价");
                    break;
                case"公司主页":
                    if(sex_str.equals("男")){
                        holder.iv.setBackgroundResource(R.drawable.zhuye_nan);
                    }else  if(sex_str.equals("女")){
                        holder.iv.setBackgroundResource(R.drawable.zhuye);
                    }else{
                        holder.iv.setBackgroundResource(R.drawable.zhuye_nan);
                    }
                    break;

            }

        }

        Log.d("substring",list.get(position));
        // The listener reads the TextView when the tap happens, so it acts on the text set by
        // binding, including any appended count and the "任务" replacement.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("substring","----->"+holder.tv.getText().toString().trim());
                Click(holder.tv.getText().toString().trim(),holder.tv);
            }
        });
    }
    /**
     * Checks the displayed text three ways in turn: by its two-character prefix, by its
     * three-character prefix and by its full text. Text shorter than three characters, other than
     * "获取报价", makes substring(0,3) throw.
     */
    private  void Click(String string,TextView tv){
        // "活动订单" is tested before the prefix check because its first two characters, "活动", would
        // otherwise open AnliList2Activity.
        if(string.equals("活动订单")){
            mContext.startActivity(new Intent(mContext,MainTradeOrder.class));
        }else{
            // Drops the appended count, so "案例12" gives "案例".
            String substring=string.substring(0,2);
            switch (substring) {
                case"案例":
                    if(myhome.equals("0")){
                        new NotFB().NotFaBu(mContext,tv);
                    }else {
                        // Role codes other than "0" and "4" open nothing here.
                        if (sf.equals("0")) {
                            mContext.startActivity(new Intent(mContext, AnliList0Activity.class));
                        } else if (sf.equals("4")) {
                            mContext.startActivity(new Intent(mContext, AnliList4Activity.class));
                        }
                    }

                    break;
                case"活动":
                    if(myhome.equals("0")){
                        new NotFB().NotFaBu(mContext,tv);
                    }else {
                        mContext.startActivity(new Intent(mContext, AnliList2Activity.class));
                    }

                    break;

            }
        }



        // "获取报价" skips this check; other text is cut to three characters, so "收藏过99+" gives "收藏过".
        if(!"获取报价".equals(string)){
            String substring2=string.substring(0,3);
            switch (substring2){

                case"收藏过":
                    if(myhome.equals("0")){
                        new NotFB().NotFaBu(mContext,tv);
                    }else {
                        mContext.startActivity(new Intent(mContext, ShouChangActivity.class));
                    }


                    break;
                case"沟通过":
                    if(myhome.equals("0")){
                        new NotFB().NotFaBu(mContext,tv);
                    }else {
                        mContext.startActivity(new Intent(mContext, GouTongActivity.class));
                    }


                    break;

            }
        }

        // Only text with no appended count can match this full-text switch.
        switch (string){
            case "我的订单":
                // Role "2" or any other unlisted value opens no order screen.
                if(sf.equals("0")||sf.equals("4")){
                    mContext.startActivity(new Intent(mContext, MyOrder.class));
                }else if(sf.equals("1")){
                    mContext.startActivity(new Intent(mContext, MyOrderY.class));
                }

                break;
            case"身份认证":
                mContext.startActivity(new Intent(mContext, IdentityCheck.class));
                break;
            case"获取报价":

                if(myhome.equals("0")){
                    if(sf.equals("1")){
                        mContext.startActivity(new Intent(mContext,Task.class));
                    }else {
                        new NotFB().NotFaBu(mContext,tv);
                    }
                }else {
                    Intent intent5=new Intent(mContext,Task.class);
                    // Here Task gets myhome as "id" and pd "!1".
                    intent5.putExtra("id",myhome);
                    intent5.putExtra("pd","!1");
                    mContext.startActivity(intent5);
                }
                break;

            case"公司主页":
                if(myhome.equals("0")){
                    Intent intent8=new Intent(mContext,GSZY.class);
                    intent8.putExtra("pd","1");
                    mContext.startActivity(intent8);
                }else {
                    Intent intent9=new Intent(mContext,GSZY.class);
                    intent9.putExtra("pd","!1");
                    mContext.startActivity(intent9);
                }
                break;
            case"我的主页":
                if(sf.equals("0")){
                    if(myhome.equals("0")){
                        Intent intent6=new Intent(mContext,BJMyHomePageActivity.class);
                        intent6.putExtra("bj","1");
                        mContext.startActivity(intent6);
                    }else {
                        Intent intent6=new Intent(mContext,PersonalHomePage.class);
                        intent6.putExtra("name",name_str);
                        intent6.putExtra("head",head_str);
                        intent6.putExtra("sex",sex_str);
                        mContext.startActivity(intent6);
                    }

                }else if(sf.equals("4")){
                    if(myhome.equals("0")){
                        mContext.startActivity(new Intent(mContext,BJSGDHomePageActivity.class));
                    }else {
                        Intent intent6=new Intent(mContext,SGDHomePage.class);
                        intent6.putExtra("name",name_str);
                        intent6.putExtra("head",head_str);
                        intent6.putExtra("sex",sex_str);
                        mContext.startActivity(intent6);
                    }
                }
                break;
            case"我的视频":
                if(myhome.equals("0")){
                    new NotFB().NotFaBu(mContext,tv);
                }else {
                    Intent intent7=new Intent(mContext, VideoList.class);
                    // The pd value "me" is put in a Bundle and attached with putExtras, not with
                    // putExtra.
                    Bundle bundle=new Bundle();
                    bundle.putString("pd","me");
                    intent7.putExtras(bundle);
                    mContext.startActivity(intent7);
                }
                break;
            default:
                break;
        }


    }
    @Override
    public int getItemCount() {
        // One cell per label string.
        return list.size();
    }

    /**
     * Looks up the three views by id once for each inflated row; rl is the view that receives the
     * click listener.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RelativeLayout rl;
        private ImageView iv;

        NormalTextViewHolder(View view) {
            super(view);
            iv=view.findViewById(R.id.item_grida_image);
            tv =  view.findViewById(R.id.item_grida_tv);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
