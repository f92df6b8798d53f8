/*
 * Feeds a RecyclerView with a detail page of stacked rows: a highlights tag row, a three-part star
 * rating row, a header over the cases, one row per case with an image banner, then a header over
 * the comments and one row per comment. getItemCount, getItemViewType and onBindViewHolder each
 * work out that row layout from the sizes of the case and comment lists and from the expanded flag
 * mAnli_Size, so the three must change together. That flag is changed only by the expand and
 * collapse buttons on case rows, and each button then calls notifyDataSetChanged so that every row
 * is recomputed. The adapter also fills the banner pages, loading each image with Glide.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.SGDDetailsEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.MyFlowLayout;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.PingLunBean;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.x;

/**
 * The adapter keeps all of its row data in the constructor arguments and has one view holder class
 * per row kind. Its BGABanner.Adapter side is used by the case rows, which hand this adapter to
 * their banner before giving it data.
 */
public class SGDInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BGABanner.Adapter {
    /**
     * Used to inflate the row layouts, to build the highlight tag views, to start the image pager
     * and as the context for the Glide loads of comment pictures.
     */
    private FragmentActivity mContext;
    /**
     * mLd holds the highlight tag texts, one tag per entry. mPf holds the three star scores that
     * pF reads as strings "1" to "5", one per rating row, so it needs at least three entries.
     */
    private String[] mLd,mFg,mPf;
    private boolean fg_one=false;
    private boolean pl_one=false;
    /**
     * Cases are shown from row 3 on, so the case at index i sits at row i + 3.
     */
    private List<SGDDetailsEntity> mlist;
    /**
     * False while more than three cases are collapsed to the first three, and true after the
     * expand button is tapped. getItemCount, getItemViewType and onBindViewHolder all read it, so
     * it has to be the same across one layout pass.
     */
    private boolean mAnli_Size=false;
    /**
     * The comments, which come after the comment header. Their row offset depends on how many case
     * rows come before them.
     */
    private List<PingLunBean> mlist_pl;
    private boolean more_pl=true;
    /**
     * Stores the references as given. Both lists must be non-null, because every count and type
     * lookup calls size() on them.
     */
    public SGDInformationAdapter(FragmentActivity mContext,String[] mLd, String[] mFg,String[] pf,List<SGDDetailsEntity> list,
                                 List<PingLunBean> list_pl) {
        this.mContext = mContext;
        this.mLd=mLd;
        this.mFg=mFg;
        this.mPf=pf;
        this.mlist=list;
        this.mlist_pl=list_pl;
    }

    /**
     * The banner calls this for each page. model is one entry of the URL list that the case row
     * passes to setData, so Glide loads that URL, shows bg_pic until the image arrives and crops
     * it to fill the page. Using the application context ties the load to the app's lifetime
     * rather than to the activity's.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        Glide.with(mContext.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) itemView);
    }

    /**
     * 是否查看全部评论
     * @param more_pl
     */
    public void setMore_pl(boolean more_pl){
        this.more_pl=more_pl;
    }
    /**
     * Row kinds. Each constant's ordinal is its view type number, so reordering the constants
     * changes the numbers that onCreateViewHolder and getItemViewType compare. ITEM3 serves both
     * headers: the case header at row 2 and the comment header after the cases.
     */
    public  enum ITEM_TYPE{

        ITEM1,//我的亮点
        ITEM2,//评分
        ITEM3,//案例详情/查看评论
        ITEM4,//案例内容
        ITEM5,//评论内容
        ITEM6
    }
    /**
     * Maps each view type number back to its layout and holder class. The holder class chosen here
     * is what onBindViewHolder tests with instanceof to pick the binding code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new MyViewHolder1(LayoutInflater.from(mContext).inflate
                    (R.layout.designer_information_item1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new MyViewHolder2(LayoutInflater.from(mContext).inflate
                    (R.layout.designer_information_item2, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM3.ordinal()) {
            return new MyViewHolder3(LayoutInflater.from(mContext).inflate
                    (R.layout.designer_information_item3, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM4.ordinal()) {
            return new MyViewHolder4(LayoutInflater.from(mContext).inflate
                    (R.layout.designer_information_item4, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM5.ordinal()) {
            return new MyViewHolder5(LayoutInflater.from(mContext).inflate
                    (R.layout.designer_information_item5, parent, false));
        } else if(viewType == ITEM_TYPE.ITEM6.ordinal()){
            return null;
        }
        return null;
    }

    /**
     * Picks the binding by holder class, then turns the adapter position into a list index by
     * subtracting the rows that come before that list.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder1) {
            ldAndFg(holder, position);

        } else if (holder instanceof MyViewHolder2) {
             pF(holder,mPf);
        } else if (holder instanceof MyViewHolder3) {
            // getItemViewType fixes row 2 as an ITEM3 row, so position 2 is always the case
            // header. Any other ITEM3 row is the comment header.
            if(position==2){
               //如果是案例详情,一个案例都没有，标题栏不显示

                if(mlist.size()==0){
                    ((MyViewHolder3) holder). title_rl.setVisibility(View.INVISIBLE);
                }else{
                    ((MyViewHolder3) holder).textView.setText("案例详情");
                }
            }else{
               // 如果是查看评论，一个评论都没有，标题栏不显示
                if(mlist_pl.size()==0){
                    ((MyViewHolder3) holder). title_rl.setVisibility(View.INVISIBLE);
                }else{
                    ((MyViewHolder3) holder).textView.setText("查看评论");
                }

            }

        } else if (holder instanceof MyViewHolder4) {
            ((MyViewHolder4) holder).money.setText(DH.getString(mlist.get(position-3).getMoney()));
            ((MyViewHolder4) holder).mianji.setText(mlist.get(position-3).getMianji()+"m²");
            ((MyViewHolder4) holder).img3.setImageResource(R.mipmap.city_green);
            ((MyViewHolder4) holder).huxing.setText(mlist.get(position-3).getCity());
            ((MyViewHolder4) holder).img4.setImageResource(R.mipmap.sgdtype);
            ((MyViewHolder4) holder).style.setText(mlist.get(position-3).getPattern());

            //把九宫格图片路由放aray里面
            final List<String>limg_path=new ArrayList<>();
            // The case index is position - 3, because rows 0 to 2 come before the first case; for
            // example, row 4 shows mlist entry 1. Each image path is prefixed with
            // Contants.imgUrl, and the same URL list feeds both the banner and the pager.
            for(int i=0;i<mlist.get(position-3).getLimg().size();i++){
                limg_path.add(Contants.imgUrl+mlist.get(position-3).getLimg().get(i));
            }
            ((MyViewHolder4) holder).banner.setAdapter(this);
            ((MyViewHolder4) holder).banner.setData(limg_path,null);

            // 当前案例在mlist中的下标
            final int anliIndex = position - 3;
            //设置监听
            ((MyViewHolder4) holder).banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                // Here position is the index of the tapped banner page, and it shadows the row
                // position. The row's case index is kept in anliIndex for this reason.
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                    // Opens the pager on this case's whole image list, starting at the tapped
                    // page, and passes the case's ad value under the key "ad".
                    Intent intent_l = new Intent(mContext, ImagePagerActivity.class);
                    // The cast holds because limg_path was created as an ArrayList just above.
                    intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) limg_path);
                    intent_l.putExtra("image_index", position);
                    intent_l.putExtra("ad", mlist.get(anliIndex).getAd());
                    mContext.startActivity(intent_l);
                }
            });

            // Runs for every case row. It first hides the button, so a recycled holder shows it
            // only if this row is the one that should carry it.
            zkOrSqAll(holder,position);

        } else if (holder instanceof MyViewHolder5) {

            //案例超过三个且没有展开全部时，评论从第7项开始
            if(mlist.size()>3&&!mAnli_Size) {
                // With more than three cases collapsed, rows 0 to 2 are fixed, rows 3 to 5 hold
                // three cases and row 6 is the header, so comment i sits at row i + 7; for
                // example, row 9 shows comment 2. This test uses > 3 while getItemViewType uses >
                // 2, but with exactly three cases both give the same offset, since 3 + 4 = 7.
                x.image().bind(((MyViewHolder5) holder).pl_head,Contants.imgUrl+mlist_pl.get(position-7).getHead());
                ((MyViewHolder5) holder).name.setText(mlist_pl.get(position-7).getName());
                ((MyViewHolder5) holder).city.setText(mlist_pl.get(position - 7).getCity());
                ((MyViewHolder5) holder).type.setText(mlist_pl.get(position - 7).getType());
                ((MyViewHolder5) holder).mianji.setText(mlist_pl.get(position - 7).getMianji());
                ((MyViewHolder5) holder).time.setText(TimeStamp2Date(mlist_pl.get(position-7).getTime(),"yyyy-MM-dd"));
                ((MyViewHolder5) holder).xiangqing.setText(mlist_pl.get(position-7).getXingxi());
                // A comment whose picture count is zero hides the whole picture strip. Otherwise
                // each of the three slots is either loaded from its path or blanked, so a slot
                // with an empty path does not keep the picture from an earlier bind of this
                // holder.
                if (mlist_pl.get(position-7).getPlimgnum()==0) {
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.GONE);
                }else{
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.VISIBLE);
                    // An empty path means that slot has no picture. Slots are filled by their own
                    // field, so a comment with only img2 shows a blank first slot.
                    if(!"".equals(mlist_pl.get(position-7).getImg1())){
                        x.image().bind(((MyViewHolder5) holder).pl_img1,Contants.imgUrl+mlist_pl.get(position-7).getImg1());
                    } else {
                        ((MyViewHolder5) holder).pl_img1.setImageDrawable(null);
                    }
                    if(!"".equals(mlist_pl.get(position-7).getImg2())){
                        x.image().bind(((MyViewHolder5) holder).pl_img2,Contants.imgUrl+mlist_pl.get(position-7).getImg2());
                    } else {
                        ((MyViewHolder5) holder).pl_img2.setImageDrawable(null);
                    }
                    if(!"".equals(mlist_pl.get(position-7).getImg3())){
                        x.image().bind(((MyViewHolder5) holder).pl_img3,Contants.imgUrl+mlist_pl.get(position-7).getImg3());
                    } else {
                        ((MyViewHolder5) holder).pl_img3.setImageDrawable(null);
                    }
                }

            }else {

                    // Here every case is shown, either because there are three or fewer or because
                    // the list is expanded. Cases fill rows 3 to mlist.size() + 2 and the header
                    // sits at mlist.size() + 3, so comment i is at row i + mlist.size() + 4. For
                    // example, with 5 cases expanded, row 9 shows comment 0; with no cases, row 4
                    // shows comment 0.
                    x.image().bind(((MyViewHolder5) holder).pl_head,Contants.imgUrl+mlist_pl.get(position-(mlist.size()+4)).getHead());
                    ((MyViewHolder5) holder).name.setText(mlist_pl.get(position-(mlist.size()+4)).getName());
                    ((MyViewHolder5) holder).city.setText(mlist_pl.get(position-(mlist.size()+4)).getCity());
                    ((MyViewHolder5) holder).type.setText(mlist_pl.get(position-(mlist.size()+4)).getType());
                    ((MyViewHolder5) holder).mianji.setText(mlist_pl.get(position-(mlist.size()+4)).getMianji());
                    ((MyViewHolder5) holder).time.setText(TimeStamp2Date(mlist_pl.get(position-(mlist.size()+4)).getTime(),"yyyy-MM-dd"));
                    ((MyViewHolder5) holder).xiangqing.setText(mlist_pl.get(position-(mlist.size()+4)).getXingxi());
                    // Same picture-strip rule as in the collapsed branch: no pictures hides the
                    // strip, and otherwise each slot is loaded or blanked.
                    if (mlist_pl.get(position-(mlist.size()+4)).getPlimgnum()==0) {
                        ((MyViewHolder5) holder).pl_ll.setVisibility(View.GONE);
                    } else {
                        ((MyViewHolder5) holder).pl_ll.setVisibility(View.VISIBLE);
                        if(!"".equals(mlist_pl.get(position-(mlist.size()+4)).getImg1())){
                            // This branch loads comment pictures with Glide rather than xUtils.
                            // Glide.clear cancels any pending Glide request on the view before it
                            // is blanked, so a late result from an earlier bind does not land in
                            // an empty slot.
                            Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+4)).getImg1()).into(((MyViewHolder5) holder).pl_img1);
                        } else {
                            Glide.clear(((MyViewHolder5) holder).pl_img1);
                            ((MyViewHolder5) holder).pl_img1.setImageDrawable(null);
                        }
                        if(!"".equals(mlist_pl.get(position-(mlist.size()+4)).getImg2())){
                            Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+4)).getImg2()).into(((MyViewHolder5) holder).pl_img2);
                        } else {
                            Glide.clear(((MyViewHolder5) holder).pl_img2);
                            ((MyViewHolder5) holder).pl_img2.setImageDrawable(null);
                        }
                        if(!"".equals(mlist_pl.get(position-(mlist.size()+4)).getImg3())){
                            Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+4)).getImg3()).into(((MyViewHolder5) holder).pl_img3);
                        } else {
                            Glide.clear(((MyViewHolder5) holder).pl_img3);
                            ((MyViewHolder5) holder).pl_img3.setImageDrawable(null);
                        }
                    }
                }
            }

    }
    //getItemCount返回的是recyclerview的item总数
    @Override
    public int getItemCount() {
        // Row count for each layout. With no cases and no comments there are only the two top
        // rows. Otherwise the rows are highlights, ratings, the cases header and the shown cases,
        // then the comments header and the comments, which are counted only when there are
        // comments. Collapsed with more than three cases shows three cases. Example: 5 cases and 2
        // comments give 9 rows collapsed (3 + 3 + 1 + 2) and 11 expanded (5 + 4 + 2).
        return mlist.size()==0&&mlist_pl.size()==0?2:mlist_pl.size()==0?//如果评论数据为空
                (mlist.size()>3&&!mAnli_Size?6:mlist.size()+3)://案例数据>3且没有展开全部时返回6，否则返回3+案例数据
                (mlist.size()>3&&!mAnli_Size?mlist_pl.size()+7://案例数据超过三个且没有展开全部，评论数据不为空，返回的是7+评论数据
                        mlist.size()+4+mlist_pl.size());//否则返回的是案例数据+4+评论数据
    }
    /**
     * Gives each row its layout in one of three ways, chosen by case count and the expanded flag.
     * The ranges must match getItemCount and the index offsets used in onBindViewHolder, or rows
     * would be bound with the wrong holder or the wrong list entry.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return SGDInformationAdapter.ITEM_TYPE.ITEM1.ordinal();
        else if (position == 1)
            return SGDInformationAdapter.ITEM_TYPE.ITEM2.ordinal();
        else if (position == 2)
            return SGDInformationAdapter.ITEM_TYPE.ITEM3.ordinal();

        else if(mlist.size()<=2) {
            // With two cases or fewer, all of them are shown and none carries a button. For
            // example, 2 cases and 1 comment give cases at rows 3 and 4, the header at row 5 and
            // the comment at row 6. With no cases, row 3 is the comment header.
            if (position > 2 && position < mlist.size() + 3)
                return SGDInformationAdapter.ITEM_TYPE.ITEM4.ordinal();
            else if (position == mlist.size() + 3)
                return SGDInformationAdapter.ITEM_TYPE.ITEM3.ordinal();

            else if (position > mlist.size() + 3 && position < mlist.size() + 4 + mlist_pl.size())
                return SGDInformationAdapter.ITEM_TYPE.ITEM5.ordinal();

            else if (position == mlist.size() + 4 + mlist_pl.size())
                return SGDInformationAdapter.ITEM_TYPE.ITEM6.ordinal();
        }
        else if(mlist.size()>2&&!mAnli_Size){
            // Collapsed: rows 3 to 5 show cases whatever the case count, and the comment header is
            // fixed at row 6; with 8 cases, the comments still start at row 7.
            if (position > 2 && position < 6)
                return SGDInformationAdapter.ITEM_TYPE.ITEM4.ordinal();
            else if (position == 6 )
                return SGDInformationAdapter.ITEM_TYPE.ITEM3.ordinal();

            else if (position > 6 && position < mlist_pl.size() + 7)
                return SGDInformationAdapter.ITEM_TYPE.ITEM5.ordinal();

            else if (position == mlist_pl.size() + 7)
                return SGDInformationAdapter.ITEM_TYPE.ITEM6.ordinal();
            }

        else if(mlist.size()>2&&mAnli_Size){
            // Expanded, the layout matches the few-cases branch, with every case in rows 3 to
            // mlist.size() + 2.
            if (position > 2 && position < mlist.size()+3)
                return SGDInformationAdapter.ITEM_TYPE.ITEM4.ordinal();
            else if (position == mlist.size()+3 )
                return SGDInformationAdapter.ITEM_TYPE.ITEM3.ordinal();

            else if (position > mlist.size()+3 && position < mlist.size() + 4 + mlist_pl.size())
                return SGDInformationAdapter.ITEM_TYPE.ITEM5.ordinal();

            else if (position == mlist.size() + 4 + mlist_pl.size())
                return SGDInformationAdapter.ITEM_TYPE.ITEM6.ordinal();
        }
        // Any position not matched above yields -1, which equals no ordinal of ITEM_TYPE.
        return -1;
    }
    /**
     * 我的亮点显示
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder{
        TextView textView_type;
        /**
         * Tag container that ldAndFg fills with one TextView per highlight.
         */
        MyFlowLayout mFlowLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            textView_type=(TextView)itemView.findViewById(R.id.type_title);
            mFlowLayout = (MyFlowLayout)itemView.findViewById(R.id.flowlayout);
        }
    }
    /**
     * Acts only at position 0, where the highlights row always sits. The container height is a raw
     * pixel value: 120 for fewer than five tags and 200 for five or more, so 4 tags give 120 and 5
     * give 200.
     */
    private void ldAndFg(RecyclerView.ViewHolder holder, int position) {

        // Old tags are removed first, so binding position 0 again, on any holder, does not append
        // the tags twice.
        if (position ==0) {
            ((MyViewHolder1) holder).mFlowLayout.removeAllViews();
            ((MyViewHolder1) holder).textView_type.setText("我的亮点");
            ViewGroup.LayoutParams layoutParams = ((MyViewHolder1) holder).mFlowLayout.getLayoutParams();
            if (mLd.length < 5)
                layoutParams.height = 120;
            else
                layoutParams.height = 200;
            ((MyViewHolder1) holder).mFlowLayout.setLayoutParams(layoutParams);

            // Each bind builds a new grey tag TextView for every entry of mLd and adds it with
            // 20-pixel left and top margins. An empty mLd leaves the container empty at a height
            // of 120.
            for (int i = 0; i < mLd.length; i++) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lp.leftMargin = 20;
                lp.topMargin = 20;
                TextView view = new TextView(mContext);
                view.setTextColor(Color.rgb(107, 107, 107));
                view.setTextSize(12);
                view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.biaoqian_hui));
                view.setText(mLd[i]);
                ((MyViewHolder1) holder).mFlowLayout.addView(view, lp);
            }
        }

    }

    /**
     * 评分显示
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder{
        /**
         * Five star images per rating row, in the order of their id suffixes 1 to 5. pF fills the
         * first n images of each group.
         */
        ImageView fwta1,fwta2,fwta3,fwta4,fwta5;
        ImageView zyjs1,zyjs2,zyjs3,zyjs4,zyjs5;
        ImageView zzxg1,zzxg2,zzxg3,zzxg4,zzxg5;
        public MyViewHolder2(View itemView) {
            super(itemView);
            fwta1=(ImageView)itemView.findViewById(R.id.fwtd_pf_iv1);
            fwta2=(ImageView)itemView.findViewById(R.id.fwtd_pf_iv2);
            fwta3=(ImageView)itemView.findViewById(R.id.fwtd_pf_iv3);
            fwta4=(ImageView)itemView.findViewById(R.id.fwtd_pf_iv4);
            fwta5=(ImageView)itemView.findViewById(R.id.fwtd_pf_iv5);
            zyjs1=(ImageView)itemView.findViewById(R.id.zyjs_pf_iv1);
            zyjs2=(ImageView)itemView.findViewById(R.id.zyjs_pf_iv2);
            zyjs3=(ImageView)itemView.findViewById(R.id.zyjs_pf_iv3);
            zyjs4=(ImageView)itemView.findViewById(R.id.zyjs_pf_iv4);
            zyjs5=(ImageView)itemView.findViewById(R.id.zyjs_pf_iv5);
            zzxg1=(ImageView)itemView.findViewById(R.id.zzxg_pf_iv1);
            zzxg2=(ImageView)itemView.findViewById(R.id.zzxg_pf_iv2);
            zzxg3=(ImageView)itemView.findViewById(R.id.zzxg_pf_iv3);
            zzxg4=(ImageView)itemView.findViewById(R.id.zzxg_pf_iv4);
            zzxg5=(ImageView)itemView.findViewById(R.id.zzxg_pf_iv5);


        }
    }
    /**
     * Each of the three switches fills the first n stars of one rating row for a score string "1"
     * to "5"; for example, mpf[1] = "3" fills zyjs1 to zyjs3. Any other string, including "0",
     * changes no star, and the method only ever sets the filled star image.
     */
    private void pF(RecyclerView.ViewHolder holder, String[] mpf) {

        // Entry 0 drives the fwta star row, entry 1 the zyjs row and entry 2 the zzxg row.
        switch (mpf[0]){
            case "1":
                ((MyViewHolder2) holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2) holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2) holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2) holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2) holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).fwta5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }
        switch (mpf[1]){
            case "1":
                ((MyViewHolder2) holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2) holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2) holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2) holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2) holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zyjs5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }
        switch (mpf[2]){
            case "1":
                ((MyViewHolder2) holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2) holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2) holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2) holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2) holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2) holder).zzxg5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }
    }

    /**
     *案例详情或查看评论
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder{
        TextView textView;
        /**
         * The whole header bar, which onBindViewHolder hides when the list it heads is empty.
         */
        RelativeLayout title_rl;
        public MyViewHolder3(View itemView) {
            super(itemView);
            textView=(TextView)itemView.findViewById(R.id.type_title);
            title_rl=(RelativeLayout)itemView.findViewById(R.id.title_rl);
        }
    }

    /**
     * 案例内容显示
     */
    class MyViewHolder4 extends RecyclerView.ViewHolder{
        /**
         * Expand or collapse button. zkOrSqAll shows it on at most one case row at a time.
         */
        private ImageView zk_or_sq;
        private TextView addr;
        private TextView money;
        private TextView mianji;
        private TextView huxing;
        private TextView style;
        ImageView img3,img4;
        /**
         * Shows the case's images. Its pages are filled by this adapter's fillBannerItem from the
         * URL list set in onBindViewHolder.
         */
        private BGABanner banner;
        public MyViewHolder4(View itemView) {
            super(itemView);
             zk_or_sq=(ImageView)itemView.findViewById(R.id.zk_or_sq);
            addr=(TextView)itemView.findViewById(R.id.addr);
            money=(TextView)itemView.findViewById(R.id.money);
            mianji=(TextView)itemView.findViewById(R.id.mianji);
            huxing=(TextView)itemView.findViewById(R.id.huxing);
            style=(TextView)itemView.findViewById(R.id.style);
            banner=(BGABanner)itemView.findViewById(R.id.bgabanner);
            img3=(ImageView)itemView.findViewById(R.id.details_item_leixing_iv);
            img4=(ImageView)itemView.findViewById(R.id.details_item_fengge_iv);
        }
    }
    /**
     * With more than three cases and the list collapsed, the button shows on row 5, the last of
     * the three visible cases, as an expand control. When expanded, it shows on row mlist.size() +
     * 2, the last case, as a collapse control; with 6 cases that is row 8. On every other case
     * row, and whenever there are three cases or fewer, the button stays hidden.
     */
    private void zkOrSqAll(final RecyclerView.ViewHolder holder, int position) {

        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);
        //如果案例数>3
        if(mlist.size()>3) {
            //没有展开全部
            if (position == 5&&!mAnli_Size){
                ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.VISIBLE);
                ((MyViewHolder4) holder).zk_or_sq.setImageResource(R.mipmap.zhankai_all);
                ((MyViewHolder4) holder).zk_or_sq.setOnClickListener(new View.OnClickListener() {
                    // Setting the flag changes getItemCount and every row's type and list offset,
                    // so the whole list must be rebound. notifyDataSetChanged does that rather
                    // than a narrower range update.
                    @Override
                    public void onClick(View v) {
                        //实现展开全部,全局
                        mAnli_Size = true;
                        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);


                        notifyDataSetChanged();

                    }
                });
            }else if(position == mlist.size()+3-1&&mAnli_Size){
                ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.VISIBLE);
                ((MyViewHolder4) holder).zk_or_sq.setImageResource(R.mipmap.sqqb_red);
                ((MyViewHolder4) holder).zk_or_sq.setOnClickListener(new View.OnClickListener() {
                    // Collapsing goes back to three case rows, which moves the comment header to
                    // row 6 and the comments back to row 7 and on.
                    @Override
                    public void onClick(View v) {
                        //实现收起全部,全局
                        mAnli_Size = false;
                        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                });
            }
        }

    }
    /**
     * 评论详情
     */
    class MyViewHolder5 extends RecyclerView.ViewHolder{
        private ImageViewPlus pl_head;
        private TextView name;
        private TextView city;
        private TextView type;
        private TextView mianji;
        private TextView time;
        private TextView xiangqing;
        /**
         * Strip holding the three comment pictures. It is hidden for comments whose picture count
         * is zero.
         */
        private LinearLayout pl_ll;
        private ImageView pl_img1;
        private ImageView pl_img2;
        private ImageView pl_img3;

        public MyViewHolder5(View itemView) {
            super(itemView);
            pl_head=(ImageViewPlus)itemView.findViewById(R.id.pl_head);
            name=(TextView) itemView.findViewById(R.id.pl_name);
            city=(TextView) itemView.findViewById(R.id.pl_city);
            type=(TextView)itemView.findViewById(R.id.pl_type);
            mianji=(TextView)itemView.findViewById(R.id.pl_mianji);
            time=(TextView)itemView.findViewById(R.id.pl_time);
            xiangqing=(TextView)itemView.findViewById(R.id.pl_xq);
            pl_img1=(ImageView)itemView.findViewById(R.id.pl_img1);
            pl_img2=(ImageView)itemView.findViewById(R.id.pl_img2);
            pl_img3=(ImageView)itemView.findViewById(R.id.pl_img3);
            pl_ll=(LinearLayout)itemView.findViewById(R.id.pl_ll);
        }
     }

    /**
     * Treats the string as seconds since the epoch, converts it to milliseconds and formats it
     * with the given pattern in the device's default time zone and locale. For example, "60"
     * becomes 60000 ms, one minute past the epoch. Text that is not a number makes Long.parseLong
     * throw NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String formats) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }

}
