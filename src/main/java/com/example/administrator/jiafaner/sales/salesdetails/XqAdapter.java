/*
 * Feeds a RecyclerView with a fixed-order screen: six header rows, one row per image URL in mlist,
 * a single ITEM8 row, then one row per LookOrLook entry. getItemViewType maps each position to an
 * ITEM_TYPE ordinal, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it from the strings and lists given to the constructor. The first row drives a banner through
 * fillBannerItem and a once-per-second countdown on a shared Timer. The second animates a progress
 * bar on a background thread, and the third keeps its TextView so setColorAndSize can update it
 * later. The Timer keeps running until cancelTime is called.
 */
package com.example.administrator.jiafaner.sales.salesdetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem1;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem2;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem3;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem4;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem5;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem6;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem7;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem8;
import com.example.administrator.jiafaner.sales.salesdetails.XqHeadItem.XqHeadItem9;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.view.ChooseStyles;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves two roles: RecyclerView adapter for the whole list, and BGABanner.Adapter for the banner
 * inside the ITEM1 row, which passes this same instance to setAdapter.
 */
public class XqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BGABanner.Adapter {

    /**
     * Only ordinal() values are used as view types, and getItemViewType and onCreateViewHolder
     * both compare against ordinal(), so the two stay consistent if constants are reordered.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3,
        ITEM4,
        ITEM5,
        ITEM6,
        ITEM7,
        ITEM8,
        ITEM9,
    }
    private String mOprice;
    private String mFprice;
    private String mSprice;
    private String mTprice;
    private String mUnit;
    private String mSales;
    private String mProvince;
    private String mCity;
    private String mStocks;
    private String mColors;
    private String mSizes;
    private String mSelecrimg;
    private String suid;
    private String tid;
    private MyApplication mApp;

    private List<String> mlist;
    private SalesDetails mContext;
    private List<LookOrLook> mlook_list;
    private List<String> mTitle_path;
    /**
     * Holds the single ITEM1 view once it has been inflated; its tag carries the XqHeadItem1
     * holder built for it.
     */
    private View Xq_View1=null;
    private String mTitle;
    private String mCon;
    private String mNprice;
    private String look_suid;
    private String look_tid;
    /**
     * One Timer serves every countdown task this adapter schedules; it is cancelled only by
     * cancelTime.
     */
    private Timer timer=new Timer();
    /**
     * The countdown task scheduled most recently, kept so the next ITEM1 bind can cancel it before
     * scheduling another.
     */
    private TimerTask countTask;
    /**
     * The progress animation thread started most recently, kept so showProgress can interrupt it
     * before starting a new one.
     */
    private Thread progressThread;
    private String stime;
    private String etime;
    /**
     * Set only when an ITEM3 row is bound; setColorAndSize writes to it, so that method needs
     * ITEM3 bound first or it throws NullPointerException.
     */
    private TextView colorAndSize_tv;

    /**
     * Stores the caller's list references directly, with no copy, so later changes to those lists
     * change getItemCount. The context's Application must be a MyApplication, or the cast below
     * throws ClassCastException.
     */
    public XqAdapter(SalesDetails context, List<String> list, List<LookOrLook> look_list, List<String> title_path,String title,String con,String nprice, String oprice,
                    String fprice, String sprice, String tprice,String unit, String sales,String province, String city, String stocks,String colors,String sizes,String SelecrimgStr,
                     String suid,String tid,String look_suid,String look_tid,String stime,String etime){
        this.mlist = list;
        this.mContext=context;
        this.mlook_list=look_list;
        this.mTitle_path=title_path;
        this.mTitle=title;
        this.mCon=con;
        this.mNprice=nprice;
        this.mOprice=oprice;
        this.mFprice=fprice;
        this.mSprice=sprice;
        this.mTprice=tprice;
        this.mUnit=unit;
        this.mSales=sales;
        this.mProvince=province;
        this.mCity=city;
        this.mStocks=stocks;
        this.mColors=colors;
        this.mSizes=sizes;
        this.mSelecrimg=SelecrimgStr;
        this.suid=suid;
        this.tid=tid;
        mApp= (MyApplication) mContext.getApplication();
        this.look_suid=look_suid;
        this.look_tid=look_tid;
        this.stime=stime;
        this.etime=etime;

    }
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // BGABanner calls this for each page; model is one element of mTitle_path passed through
        // setData. The view must be an ImageView, and bg_pic shows until Glide finishes loading.
        Glide.with(mContext.getApplicationContext()).load(model).placeholder(R.drawable.bg_pic).centerCrop().into((ImageView) view);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

            // The first ITEM1 request inflates the layout and stores the new holder in the view's
            // tag. Every later ITEM1 request returns that same stored holder instead of inflating
            // again.
            if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
                if(Xq_View1==null) {
                    Xq_View1=LayoutInflater.from(mContext).inflate(R.layout.xq_item1, parent, false);
                    holder = new XqHeadItem1(Xq_View1);
                    Xq_View1.setTag(holder);
                }else {
                     holder = (XqHeadItem1) Xq_View1.getTag();
                }

            } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
                holder = new XqHeadItem2(LayoutInflater.from(mContext).inflate(R.layout.xq_item2, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM3.ordinal()) {
                holder = new XqHeadItem3(LayoutInflater.from(mContext).inflate(R.layout.xq_item3, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM4.ordinal()) {
                holder = new XqHeadItem4(LayoutInflater.from(mContext).inflate(R.layout.xq_item4, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM5.ordinal()) {
                holder = new XqHeadItem5(LayoutInflater.from(mContext).inflate(R.layout.xq_item5, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM6.ordinal()) {
                holder = new XqHeadItem6(LayoutInflater.from(mContext).inflate(R.layout.xq_item6, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM7.ordinal()) {
                holder = new XqHeadItem7(LayoutInflater.from(mContext).inflate(R.layout.xq_item7, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM8.ordinal()) {
                holder = new XqHeadItem8(LayoutInflater.from(mContext).inflate(R.layout.xq_item8, parent, false));
            } else if (viewType == ITEM_TYPE.ITEM9.ordinal()) {
                holder = new XqHeadItem9(LayoutInflater.from(mContext).inflate(R.layout.xq_item9, parent, false));
            }

        // Stays null only for a viewType outside ITEM1–ITEM9, which getItemViewType never returns.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof XqHeadItem1) {
            // The banner is set up only when there are title images; with an empty list it is left
            // as inflated, but the countdown below still runs.
            if(mTitle_path.size()!=0){
                ((XqHeadItem1) holder).title_img.setAdapter(this);
                ((XqHeadItem1) holder).title_img.setData(mTitle_path, null);
                ((XqHeadItem1) holder).title_img.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                        Intent intent_l = new Intent(mContext, ImagePagerActivity.class);
                        // The cast requires mTitle_path to be an ArrayList, or it throws
                        // ClassCastException. The clicked banner position becomes the starting
                        // index in ImagePagerActivity.
                        intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) mTitle_path);
                        intent_l.putExtra("image_index", position);
                        mContext.startActivity(intent_l);
                    }
                });
            }
            // A one-element array holds the end time for the TimerTask, because captured locals
            // must be final. parseInt throws NumberFormatException if etime is not an integer
            // string.
            final int[] markyh={Integer.parseInt(etime)};
            // Every bind of ITEM1 cancels the previous task and adds a new one to the same Timer.
            // Each task fires at once and
            // then every 1000 ms. Once cancelTime has run, schedule throws IllegalStateException,
            // so no ITEM1 bind may happen after that.
            if(countTask!=null){
                countTask.cancel();
            }
            // countTask is assigned inside the call so the task being scheduled is the one the
            // next bind will cancel.
            timer.schedule(countTask=new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so view updates are posted
                    // to the UI thread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //这个地方实际上是用不同格式的时间戳相减获得
                            // Each tick shows the time from now until etime.
                            final String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
                            setCountdownText(((XqHeadItem1) holder).djs_tian_tv,((XqHeadItem1) holder).djs_shi_tv,((XqHeadItem1) holder).djs_fen_tv,((XqHeadItem1) holder).djs_miao_tv,
                                    DensityUtil.TimeConverter( DensityUtil.getTimeSpan(DensityUtil.TimeStamp2Date(markyh[0]+"","yyyy-MM-dd HH:mm:ss"), DensityUtil.TimeStamp2Date(nowTime, "yyyy-MM-dd HH:mm:ss"),4)));
                        }
                    });
                }
            },0,1000);
        }
        else if (holder instanceof XqHeadItem2) {
            ((XqHeadItem2) holder).jbxx_name.setText(mTitle);
            ((XqHeadItem2) holder).jbxx_money_xian.setText("￥"+mNprice);
            ((XqHeadItem2) holder).jbxx_money_yuan.setText("原价 ￥"+mOprice);

            // Equal province and city strings are shown once; otherwise they are joined with no
            // separator. Either value being null throws NullPointerException here.
            if(mProvince.equals(mCity)){
                ((XqHeadItem2) holder).jbxx_city.setText(mProvince);
            }else {
                ((XqHeadItem2) holder).jbxx_city.setText(mProvince+mCity);
            }
            ((XqHeadItem2) holder).money_1.setText(mFprice);
            ((XqHeadItem2) holder).money_2.setText(mSprice);
            ((XqHeadItem2) holder).money_3.setText(mTprice);
            ((XqHeadItem2) holder).money_4.setText(mSales);
            // The constant is placed first, so a null mUnit falls to the else branch instead of
            // throwing. For example, mUnit "件" gives the labels "元/件" and ">100件".
            if("平方".equals(mUnit)){
                ((XqHeadItem2) holder).dw1.setText("元/m²");
                ((XqHeadItem2) holder).dw2.setText("元/m²");
                ((XqHeadItem2) holder).dw3.setText("元/m²");
                ((XqHeadItem2) holder).jian1.setText(">100m²");
                ((XqHeadItem2) holder).jian2.setText(">200m²");
                ((XqHeadItem2) holder).jian3.setText(">300m²");
            }else {
                ((XqHeadItem2) holder).dw1.setText("元/"+mUnit);
                ((XqHeadItem2) holder).dw2.setText("元/"+mUnit);
                ((XqHeadItem2) holder).dw3.setText("元/"+mUnit);
                ((XqHeadItem2) holder).jian1.setText(">100"+mUnit);
                ((XqHeadItem2) holder).jian2.setText(">200"+mUnit);
                ((XqHeadItem2) holder).jian3.setText(">300"+mUnit);
            }
// The bar's target depends on which tier price equals the current price. For example, nprice "120"
// with fprice "150" and sprice "120" gives 66; no match gives 0. A null mNprice throws
// NullPointerException.
if(mNprice.equals(mFprice)){
    showProgress(((XqHeadItem2) holder),33);
}else if (mNprice.equals(mSprice)){
    showProgress(((XqHeadItem2) holder),66);
}else if (mNprice.equals(mTprice)){
    showProgress(((XqHeadItem2) holder),100);
}else{
    showProgress(((XqHeadItem2) holder),0);
}

        }
        else if (holder instanceof XqHeadItem3) {
            // Keeps this row's TextView so setColorAndSize can later show the chosen color, size
            // and amount.
            colorAndSize_tv =((XqHeadItem3) holder).size_color_tv;
            SelectColorSize(((XqHeadItem3) holder).select_rl);
        }
        else if (holder instanceof XqHeadItem4) {
            ((XqHeadItem4) holder).con.setText(mCon);

        }
        else if (holder instanceof XqHeadItem5) {

        }
        else if (holder instanceof XqHeadItem6) {

        }
        else if (holder instanceof XqHeadItem7) {
            // Image rows start at position 6, so position 6 reads mlist index 0. The bitmap is set
            // by hand and also used by the enlarge-on-click handler.
            Glide.with(mContext).load(mlist.get(position-6)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((XqHeadItem7) holder).pic.setImageBitmap(resource);
                    setImg(((XqHeadItem7) holder).pic,resource);
                }
            });
        }
        else if (holder instanceof XqHeadItem8) {

        }
        else if (holder instanceof XqHeadItem9) {
            // LookOrLook rows come after the six headers, the mlist rows and the ITEM8 row. With
            // three images, ITEM8 is position 9 and position 10 reads mlook_list index 0.
            Glide.with(mContext).load(mlook_list.get(position - 7 - mlist.size()).getHeadstr()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((XqHeadItem9) holder).look_head.setImageBitmap(resource);
                    setImg(((XqHeadItem9) holder).look_head,resource);
                }
            });
            ((XqHeadItem9) holder).title.setText(mlook_list.get(position - 7 - mlist.size()).getTitle());
            ((XqHeadItem9) holder).money.setText("￥" + mlook_list.get(position - 7 - mlist.size()).getMoney());
            ((XqHeadItem9) holder).num.setText(mlook_list.get(position - 7 - mlist.size()).getNum()+"人已入伙");
            LookRH(((XqHeadItem9) holder).look_rh);
            // position is captured when the row is bound, and the click opens another SalesDetails
            // screen for that entry's suid and tid.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SalesDetails.class);
                    intent.putExtra("uid", mlook_list.get(position - 7 - mlist.size()).getSuid());
                    intent.putExtra("id", mlook_list.get(position - 7 - mlist.size()).getTid());
                    mContext.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Six header rows plus one ITEM8 row make the constant 7. For example, 3 images and 2
        // entries give 12 rows.
        return mlist.size()+7+mlook_list.size();
    }

    @Override
    public int getItemViewType(int position) {
       // With mlist of size 3: positions 0–5 map to ITEM1–ITEM6, 6–8 to ITEM7, 9 to ITEM8, and 10
       // onward to ITEM9.
       return position == 0 ? ITEM_TYPE.ITEM1.ordinal() :position == 1 ? ITEM_TYPE.ITEM2.ordinal() :
                position == 2 ? ITEM_TYPE.ITEM3.ordinal() :position == 3 ? ITEM_TYPE.ITEM4.ordinal() :position == 4 ? ITEM_TYPE.ITEM5.ordinal()
              :position == 5 ? ITEM_TYPE.ITEM6.ordinal() :(position > 5&&position<mlist.size()+6) ? ITEM_TYPE.ITEM7.ordinal() :
               position == mlist.size()+6 ? ITEM_TYPE.ITEM8.ordinal() : ITEM_TYPE.ITEM9.ordinal();

    }
    /**
     * Fills the bar from 0 by one step every 20 ms until mCount reaches num. The last value set is
     * num−1, so 33 ends at 32 after about 660 ms, and 0 sets nothing.
     */
    private void showProgress(final XqHeadItem2 holder, final int num){
        // Stops the previous animation so two threads never step the bar at once.
        if(progressThread!=null){
            progressThread.interrupt();
        }
        // mCount is reset under the same lock the worker loop holds, so an old thread cannot step
        // the bar between the reset and its own interrupt check.
        synchronized (holder){
            holder. mCount=0;
        }
        // 设置ProgressBar的默认值0
        holder.jbxx_progressbar.setProgress(0);
        // 关闭ProgressBar的不确定模式
        holder.jbxx_progressbar.setIndeterminate(false);

        Thread thread =  new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    // 每隔20毫秒将进度条推进到mCount，直到达到num
                   synchronized (holder){
                       // The loop ends when it is interrupted or mCount reaches num. It checks
                       // inside the lock, so an interrupted old thread exits before touching the
                       // reset count.
                       if(Thread.currentThread().isInterrupted()||holder. mCount>=num){
                           return;
                       }
                       holder. jbxx_progressbar.setProgress(holder. mCount);
                       holder. mCount++;
                   }
                    // An interrupt that arrives while sleeping surfaces as InterruptedException
                    // and also ends the thread.
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        // 开始执行上面的线程（thread）
        progressThread=thread;
        thread.start();
    }
    private void SelectColorSize(final RelativeLayout select_color_size){
        select_color_size.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
              // When getSf returns "8" or "9", the click opens NewLogin instead of the chooser.
              // Putting the constants first keeps a null result from throwing.
              if("8".equals(mApp.getSf())||"9".equals(mApp.getSf())){
                  mContext.startActivity(new Intent(mContext, NewLogin.class));
              }else {
                  new ChooseStyles(mContext,select_color_size,mNprice,mStocks,mColors,mSizes,mSelecrimg,suid,tid,0);
              }

            }
        });
    }
    /**
     * mUnit "平方" prints m²; any other unit is appended as is. For example, color "A", size "B" and
     * num "3" with "平方" give "已选择 A B 3m²". A null mUnit throws here.
     */
    public void setColorAndSize(String color,String size,String num){
        if(mUnit.equals("平方")){
            colorAndSize_tv.setText("已选择 "+color+" "+size+" "+num+"m²");
        }else {
            colorAndSize_tv.setText("已选择 "+color+" "+size+" "+num+mUnit);
        }
    }
    /**
     * Each click hands the already-loaded bitmap, passed through BigHeadImg.fit, to BigHeadImg
     * under the "img" extra.
     */
    private void setImg(ImageView img, final Bitmap resource){
      img.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent=new Intent(mContext, BigHeadImg.class);
              intent.putExtra("img",BigHeadImg.fit(resource));
              mContext.startActivity(intent);
          }
      });
    }
    private void LookRH(TextView look_rh){
        look_rh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same getSf check as SelectColorSize: "8" or "9" opens NewLogin, and any
                // other value only shows a toast.
                if("8".equals(mApp.getSf())||"9".equals(mApp.getSf())){
                    mContext.startActivity(new Intent(mContext, NewLogin.class));
                }else {
                    Toast.makeText(mContext,"入伙",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    private void setCountdownText(TextView tTimetv,TextView sTimetv,TextView fTimetv,TextView mTimetv,String content){
        // The first four comma-separated parts go to the four views in argument order. Fewer than
        // four parts throws ArrayIndexOutOfBoundsException, and extra parts are ignored.
        String[] split = content.split(",");
        tTimetv.setText(split[0]);
        sTimetv.setText(split[1]);
        fTimetv.setText(split[2]);
        mTimetv.setText(split[3]);
    }
    /**
     * Cancels the Timer together with its scheduled countdown task, so the ITEM1 countdown stops
     * updating and this Timer cannot be used again.
     */
    public void cancelTime(){
        timer.cancel();
    }

}
