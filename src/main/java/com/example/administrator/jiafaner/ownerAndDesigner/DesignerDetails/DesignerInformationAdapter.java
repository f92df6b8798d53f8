/*
 * Builds the scrolling detail list for one designer inside a RecyclerView. The list holds two tag
 * rows, a star-rating row, a titled block of cases with image banners, and a titled block of
 * comments. getItemCount and getItemViewType both work out the row layout from the sizes of mlist
 * and mlist_pl and from the shared mAnli_Size flag. onBindViewHolder turns a position back into a
 * list index with the same offsets, so all three must change together. When there are more than
 * three cases, only three are listed until the icon on the last visible case flips mAnli_Size and
 * calls notifyDataSetChanged, after which RecyclerView asks for count, types and bindings again.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails;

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
import com.example.administrator.jiafaner.entity.SJSDetailsEntity;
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

public class DesignerInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BGABanner.Adapter {
    /**
     * Row kinds; RecyclerView receives each constant's ordinal as the view type, so reordering the
     * constants changes the numbers that onCreateViewHolder and getItemViewType compare.
     */
    public enum ITEM_TYPE {
        ITEM1,//亮点与风格标签
        ITEM2,//评分
        ITEM3,//标题
        ITEM4,//案例
        ITEM5,//评论详情
        ITEM6;
    }

    /**
     * The activity serves as the inflater context, the Glide context for comment pictures and the
     * context that starts ImagePagerActivity.
     */
    private FragmentActivity mContext;
    /**
     * Tag texts for row 0; each string becomes one TextView in that row's flow layout.
     */
    private String[] mLd;
    /**
     * Tag texts for row 1, handled the same way as mLd.
     */
    private String[] mFg;
    /**
     * Three score strings read by pF at indexes 0, 1 and 2; each one is matched against "1" to
     * "5".
     */
    private String[] mPf;
    private boolean ld_one=false;
    private boolean fg_one=false;
    private boolean pl_one=false;//评论
    /**
     * Read by getItemCount, getItemViewType, onBindViewHolder and zkOrSqAll; it changes the layout
     * only when there are more than three cases.
     */
    private boolean mAnli_Size=false;//案例详情点击展开
    private boolean more_pl=true;
    /**
     * Case entries; the entry at index i is shown at position i + 4.
     */
    private List<SJSDetailsEntity> mlist;
    /**
     * Comment entries, shown after the cases and a second title row.
     */
    private List<PingLunBean> mlist_pl;

    /**
     * The lists are kept by reference rather than copied, so a caller that changes them must
     * notify the adapter before the list is redrawn.
     */
    public DesignerInformationAdapter(FragmentActivity activity, String[] ld, String[] fg, String[] pf, List<SJSDetailsEntity> list, List<PingLunBean> list_pl) {
        mContext = activity;
        mLd = ld;
        mFg = fg;
        mPf = pf;
        mlist=list;
        mlist_pl=list_pl;
    }

    /**
     * Called by BGABanner for each page once this adapter is set on a banner; model is one of the
     * full URLs passed to setData. Glide is given the application context, so the load follows the
     * application's lifecycle rather than the activity's.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        Glide.with(mContext.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) view);
    }

    public void setMore_pl(boolean more_pl) {
        this.more_pl = more_pl;
    }

    /**
     * Inflates one of five layouts by view type; any other type, such as the -1 that
     * getItemViewType can return, yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType ==ITEM_TYPE.ITEM1.ordinal() ? new MyViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.designer_information_item1, parent, false)) :
                (viewType == ITEM_TYPE.ITEM2.ordinal() ? new MyViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.designer_information_item2, parent, false)) :
                        (viewType == ITEM_TYPE.ITEM3.ordinal() ? new MyViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.designer_information_item3, parent, false)) :
                                (viewType == ITEM_TYPE.ITEM4.ordinal() ? new MyViewHolder4(LayoutInflater.from(mContext).inflate(R.layout.designer_information_item4, parent, false)) :
                                        (viewType == ITEM_TYPE.ITEM5.ordinal() ? new MyViewHolder5(LayoutInflater.from(mContext).inflate(R.layout.designer_information_item5, parent,false)):null))));
    }

    /**
     * Dispatches on the holder class rather than on the view type, and converts each position to a
     * list index with the same offsets getItemViewType uses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder1) {
            ldAndFg(holder, position);
        } else if (holder instanceof MyViewHolder2) {
            pF(holder, mPf);
        }else if(holder instanceof MyViewHolder3){
            // Title rows appear at position 3 for the cases and after the cases for the comments,
            // so any title position other than 3 is the comment title.
            if (position==3) {
                // An empty case list still keeps position 3 as a title row, so the row is hidden
                // with INVISIBLE, which keeps its space, instead of being removed.
                if (mlist.size()==0) {
                    ((MyViewHolder3) holder).title_rl.setVisibility(View.INVISIBLE);
                }else {
                    ((MyViewHolder3) holder).textView.setText("案例详情");
                }
            }else {
                // The comment title is hidden the same way when there are no comments.
                if (mlist_pl.size()==0) {
                    ((MyViewHolder3) holder).title_rl.setVisibility(View.INVISIBLE);
                }else {
                    ((MyViewHolder3) holder).textView.setText("查看评论");
                }
            }
        }else if (holder instanceof MyViewHolder4){
            ((MyViewHolder4) holder).addr.setText(mlist.get((position-4)).getTitle());
            ((MyViewHolder4) holder).money.setText(DH.getString(mlist.get((position-4)).getMoney()));
            ((MyViewHolder4) holder).mianji.setText(mlist.get((position-4)).getMianji()+"m²");
            ((MyViewHolder4) holder).huxing.setText(mlist.get((position-4)).getHuxing());
            ((MyViewHolder4) holder).style.setText(mlist.get((position-4)).getStyle());
            // Server paths become full URLs by prefixing Contants.imgUrl; the same list feeds both
            // the banner and the full-screen viewer.
            final List<String> limg_path = new ArrayList<>();
            for (int i = 0; i < mlist.get((position-4)).getLimg().size(); i++) {
                limg_path.add(Contants.imgUrl+mlist.get((position-4)).getLimg().get(i));
            }

            // Inside the listener, the position parameter is the banner page index and shadows the
            // row position, so the case index is captured here as a final local.
            final int casePosition = position - 4;
            ((MyViewHolder4) holder).banner.setAdapter(DesignerInformationAdapter.this);
            ((MyViewHolder4) holder).banner.setData(limg_path,null);
            ((MyViewHolder4) holder).banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                    // Opens the viewer with every image of this case, starting at the tapped page,
                    // and passes along the case's getAd value.
                    Intent intent_l = new Intent(mContext, ImagePagerActivity.class);
                    // The cast holds because limg_path was created as an ArrayList.
                    intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) limg_path);
                    intent_l.putExtra("image_index",position);
                    intent_l.putExtra("ad",mlist.get(casePosition).getAd());
                    mContext.startActivity(intent_l);
                }
            });
            // Runs on every bind so the toggle icon matches the current expand state for this
            // position.
            zkOrSqAll(holder, position);
        }else if (holder instanceof MyViewHolder5){
            if (mlist.size()>3&&!mAnli_Size) {//如果有案例，且案例没有展开
                // With more than three collapsed cases, the comments start at position 8 (two tag
                // rows, the rating row, the case title, three cases and the comment title), so
                // position 8 maps to comment 0.
                x.image().bind(((MyViewHolder5) holder).pl_head, Contants.imgUrl+ mlist_pl.get((position-8)).getHead());
                ((MyViewHolder5) holder).name.setText(mlist_pl.get((position-8)).getName());
                ((MyViewHolder5) holder).city.setText(mlist_pl.get(position-8).getCity());
                ((MyViewHolder5) holder).type.setText(mlist_pl.get(position-8).getType());
                ((MyViewHolder5) holder).mianji.setText(mlist_pl.get(position-8).getMianji());
                ((MyViewHolder5) holder).time.setText(TimeStamp2Date(mlist_pl.get(position-8).getTime(),"yyyy-MM-dd"));
                ((MyViewHolder5) holder).xiangqing.setText(mlist_pl.get(position-8).getXingxi());
                // A zero image count hides the whole picture strip; otherwise each of the three
                // slots is filled or cleared on its own.
                if (mlist_pl.get(position-8).getPlimgnum()==0) {
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.GONE);
                }else {
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.VISIBLE);
                    // A blank path clears the slot, so a recycled holder does not keep the
                    // previous comment's picture.
                    if (!"".equals(mlist_pl.get(position-8).getImg1())) {
                        x.image().bind(((MyViewHolder5) holder).pl_img1, Contants.imgUrl+mlist_pl.get(position-8).getImg1());
                    }else {
                        ((MyViewHolder5) holder).pl_img1.setImageDrawable(null);
                    }
                    if (!"".equals(mlist_pl.get(position-8).getImg2())) {
                        x.image().bind(((MyViewHolder5) holder).pl_img2, Contants.imgUrl+mlist_pl.get(position-8).getImg2());
                    }else {
                        ((MyViewHolder5) holder).pl_img2.setImageDrawable(null);
                    }
                    if (!"".equals(mlist_pl.get(position-8).getImg3())) {
                        x.image().bind(((MyViewHolder5) holder).pl_img3, Contants.imgUrl+mlist_pl.get(position-8).getImg3());
                    }else {
                        ((MyViewHolder5) holder).pl_img3.setImageDrawable(null);
                    }
                }
            }else {//案例不超过3个，或案例已展开
                // Here the comments start at mlist.size() + 5. With 2 cases, position 7 is comment
                // 0; with 5 expanded cases, position 10 is comment 0. This branch loads pictures
                // with Glide, while the collapsed branch uses xUtils.
                x.image().bind(((MyViewHolder5) holder).pl_head, Contants.imgUrl+ mlist_pl.get((position-(mlist.size()+5))).getHead());
                ((MyViewHolder5) holder).name.setText(mlist_pl.get((position-(mlist.size()+5))).getName());
                ((MyViewHolder5) holder).city.setText(mlist_pl.get(position-(mlist.size()+5)).getCity());
                ((MyViewHolder5) holder).type.setText(mlist_pl.get(position-(mlist.size()+5)).getType());
                ((MyViewHolder5) holder).mianji.setText(mlist_pl.get(position-(mlist.size()+5)).getMianji());
                ((MyViewHolder5) holder).time.setText(TimeStamp2Date(mlist_pl.get(position-(mlist.size()+5)).getTime(),"yyyy-MM-dd"));
                ((MyViewHolder5) holder).xiangqing.setText(mlist_pl.get(position-(mlist.size()+5)).getXingxi());
                // Same picture rules as in the collapsed branch.
                if (mlist_pl.get(position-(mlist.size()+5)).getPlimgnum()==0) {
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.GONE);
                }else {
                    ((MyViewHolder5) holder).pl_ll.setVisibility(View.VISIBLE);
                    if (!"".equals(mlist_pl.get(position-(mlist.size()+5)).getImg1())) {
                        Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+5)).getImg1()).into(((MyViewHolder5) holder).pl_img1);
                    }else {
                        ((MyViewHolder5) holder).pl_img1.setImageDrawable(null);
                    }
                    if (!"".equals(mlist_pl.get(position-(mlist.size()+5)).getImg2())) {
                        Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+5)).getImg2()).into(((MyViewHolder5) holder).pl_img2);
                    }else {
                        ((MyViewHolder5) holder).pl_img2.setImageDrawable(null);
                    }
                    if (!"".equals(mlist_pl.get(position-(mlist.size()+5)).getImg3())) {
                        Glide.with(mContext).load(Contants.imgUrl+mlist_pl.get(position-(mlist.size()+5)).getImg3()).into(((MyViewHolder5) holder).pl_img3);
                    }else {
                        ((MyViewHolder5) holder).pl_img3.setImageDrawable(null);
                    }
                }
            }
        }
    }


    /**
     * Counts the fixed rows plus the visible cases and comments. Five collapsed cases with 2
     * comments give 2 + 8 = 10; five expanded cases with 2 comments give 5 + 5 + 2 = 12; two cases
     * with no comments give 2 + 4 = 6.
     */
    @Override
    public int getItemCount() {
        if (mlist.size()!=0) {
            if (mlist_pl.size()==0) {
                // With no comments the comment title row is left out. A count of 7 stops after the
                // third case at position 6, and mlist.size() + 4 stops after the last case.
                return mlist.size()>3 && !mAnli_Size ? 7 :mlist.size()+4;
            }else {
                return mlist.size()>3 && !mAnli_Size ? mlist_pl.size()+8 : mlist.size()+5+mlist_pl.size();
            }
        }else {
            // With no cases only the two tag rows and the ratings row are shown, plus the two
            // title rows and the comments when there are comments.
            return mlist_pl.size()==0 ? 3 : mlist_pl.size()+5;
        }
    }

    /**
     * Maps positions to rows: 0 and 1 are tags, 2 is the ratings, 3 is the case title, then come
     * the cases, a comment title and the comments. The ranges below must stay in step with
     * getItemCount and with the offsets in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return ITEM_TYPE.ITEM1.ordinal();
        } else if (position == 2) {
            return ITEM_TYPE.ITEM2.ordinal();
        } else if (position == 3) {
            return ITEM_TYPE.ITEM3.ordinal();
        } else if (mlist.size()>3){
            // Collapsed: the cases occupy positions 4 to 6 however many exist, so the comment
            // title is fixed at 7.
            if (mlist.size()>3 && !mAnli_Size) {//大于3且不展开。
                if (position > 3 && position < 7) {
                    return ITEM_TYPE.ITEM4.ordinal();
                }else if (position==7){
                    return ITEM_TYPE.ITEM3.ordinal();
                }else if (position > 7 && position < mlist_pl.size()+8) {
                    return ITEM_TYPE.ITEM5.ordinal();
                } else if (position==mlist_pl.size()+8){
                    return ITEM_TYPE.ITEM6.ordinal();
                }
            }else if (mlist.size()>3 && mAnli_Size) {//大于3且展开。
                if (position > 3 && position < mlist.size()+4) {
                    return ITEM_TYPE.ITEM4.ordinal();
                } else if (position==mlist.size()+4){
                    return ITEM_TYPE.ITEM3.ordinal();
                } else if (position > mlist.size()+4 && position < mlist.size()+5+mlist_pl.size()) {
                    return ITEM_TYPE.ITEM5.ordinal();
                } else if (position==mlist.size()+5+mlist_pl.size()){
                    return ITEM_TYPE.ITEM6.ordinal();
                }
            }
        }else if (mlist.size()<=3){//不大于3
            if (position > 3 && position < mlist.size()+4) {
                return ITEM_TYPE.ITEM4.ordinal();
            } else if (position==mlist.size()+4){
                return ITEM_TYPE.ITEM3.ordinal();
            } else if (position > mlist.size()+4 && position < mlist.size()+5+mlist_pl.size()) {
                return ITEM_TYPE.ITEM5.ordinal();
            }else if (position==(mlist.size()+5+mlist_pl.size())){
                return ITEM_TYPE.ITEM6.ordinal();
            }
        }
        // Returned for any position outside the ranges above; onCreateViewHolder yields null for
        // it.
        return -1;
    }

    /**
     * Holder for both tag rows: a title and the flow layout that receives one TextView per tag.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        TextView textView_type;
        MyFlowLayout mFlowLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            textView_type = (TextView) itemView.findViewById(R.id.type_title);
            mFlowLayout = (MyFlowLayout) itemView.findViewById(R.id.flowlayout);
        }
    }

    /**
     * Three rows of five star images, filled by pF from the three score strings in order.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView fwta1, fwta2, fwta3, fwta4, fwta5, zyjs1, zyjs2, zyjs3, zyjs4, zyjs5, zzxg1, zzxg2, zzxg3, zzxg4, zzxg5;

        public MyViewHolder2(View itemView) {
            super(itemView);
            fwta1 = (ImageView) itemView.findViewById(R.id.fwtd_pf_iv1);
            fwta2 = (ImageView) itemView.findViewById(R.id.fwtd_pf_iv2);
            fwta3 = (ImageView) itemView.findViewById(R.id.fwtd_pf_iv3);
            fwta4 = (ImageView) itemView.findViewById(R.id.fwtd_pf_iv4);
            fwta5 = (ImageView) itemView.findViewById(R.id.fwtd_pf_iv5);
            zyjs1 = (ImageView) itemView.findViewById(R.id.zyjs_pf_iv1);
            zyjs2 = (ImageView) itemView.findViewById(R.id.zyjs_pf_iv2);
            zyjs3 = (ImageView) itemView.findViewById(R.id.zyjs_pf_iv3);
            zyjs4 = (ImageView) itemView.findViewById(R.id.zyjs_pf_iv4);
            zyjs5 = (ImageView) itemView.findViewById(R.id.zyjs_pf_iv5);
            zzxg1 = (ImageView) itemView.findViewById(R.id.zzxg_pf_iv1);
            zzxg2 = (ImageView) itemView.findViewById(R.id.zzxg_pf_iv2);
            zzxg3 = (ImageView) itemView.findViewById(R.id.zzxg_pf_iv3);
            zzxg4 = (ImageView) itemView.findViewById(R.id.zzxg_pf_iv4);
            zzxg5 = (ImageView) itemView.findViewById(R.id.zzxg_pf_iv5);
        }
    }

    /**
     * Shared by both title rows; title_rl is the part hidden when its section is empty.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout title_rl;

        public MyViewHolder3(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.type_title);
            title_rl = (RelativeLayout) itemView.findViewById(R.id.title_rl);
        }
    }

    /**
     * One case row: the text fields, the image banner and the expand/collapse icon zk_or_sq.
     */
    class MyViewHolder4 extends RecyclerView.ViewHolder {
        private ImageView zk_or_sq;
        private TextView addr,money,mianji,huxing,style;
        private BGABanner banner;
        public MyViewHolder4(View itemView) {
            super(itemView);
            zk_or_sq = (ImageView) itemView.findViewById(R.id.zk_or_sq);
            addr = (TextView) itemView.findViewById(R.id.addr);
            money = (TextView) itemView.findViewById(R.id.money);
            mianji = (TextView) itemView.findViewById(R.id.mianji);
            huxing = (TextView) itemView.findViewById(R.id.huxing);
            style = (TextView) itemView.findViewById(R.id.style);
            banner = (BGABanner) itemView.findViewById(R.id.bgabanner);
        }
    }

    /**
     * One comment row: the avatar, the text fields and a strip pl_ll of up to three pictures.
     */
    class MyViewHolder5 extends RecyclerView.ViewHolder {
        private ImageViewPlus pl_head;
        private TextView name,city,type,mianji,time,xiangqing;
        private ImageView pl_img1,pl_img2,pl_img3;
        private LinearLayout pl_ll;
        public MyViewHolder5(View itemView) {
            super(itemView);
            pl_head = (ImageViewPlus) itemView.findViewById(R.id.pl_head);
            name = (TextView) itemView.findViewById(R.id.pl_name);
            city = (TextView) itemView.findViewById(R.id.pl_city);
            type = (TextView) itemView.findViewById(R.id.pl_type);
            mianji = (TextView) itemView.findViewById(R.id.pl_mianji);
            time = (TextView) itemView.findViewById(R.id.pl_time);
            xiangqing = (TextView) itemView.findViewById(R.id.pl_xq);
            pl_img1 = (ImageView) itemView.findViewById(R.id.pl_img1);
            pl_img2 = (ImageView) itemView.findViewById(R.id.pl_img2);
            pl_img3 = (ImageView) itemView.findViewById(R.id.pl_img3);
            pl_ll = (LinearLayout) itemView.findViewById(R.id.pl_ll);
        }
    }

    /**
     * Rebuilds the tag row from mLd for position 0 or from mFg for position 1; any other position
     * does nothing.
     */
    private void ldAndFg(RecyclerView.ViewHolder holder,int position) {
        if (position==0) {
            // Old tags are removed first, so binding this row again, on any holder, never appends
            // a second set of TextViews to the flow layout.
            ((MyViewHolder1)holder).mFlowLayout.removeAllViews();
            // Because the flag is cleared just before it is tested, the block runs on every bind
            // of this row.
            ld_one = false;
            if (!ld_one) {
                ((MyViewHolder1)holder).textView_type.setText("我的亮点");
                ViewGroup.LayoutParams layoutParams1 = ((MyViewHolder1)holder).mFlowLayout.getLayoutParams();
                // Fewer than five tags get a layout 120 pixels high, and five or more get 200.
                // LayoutParams heights are in pixels, so the visible size depends on screen
                // density.
                if (mLd.length < 5) {
                    layoutParams1.height = 120;
                } else {
                    layoutParams1.height = 200;
                }
                ((MyViewHolder1)holder).mFlowLayout.setLayoutParams(layoutParams1);
                for (int i = 0; i < mLd.length; i++) {
                    // Each tag gets its own params with 20-pixel left and top margins, which space
                    // the tags inside the flow layout.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    margin.leftMargin = 20;
                    margin.topMargin = 20;
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(Color.rgb(107, 107, 107));
                    // setTextSize(float) takes scaled pixels, so 12 follows the user's font-size
                    // setting.
                    textView.setTextSize(12);
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.biaoqian_hui));
                    textView.setText(mLd[i]);
                    ((MyViewHolder1)holder).mFlowLayout.addView(textView, margin);
                }
                ld_one = true;
            }
        }else if (position==1) {
            // Same rule as the highlight row.
            ((MyViewHolder1)holder).mFlowLayout.removeAllViews();
            fg_one = false;
            if (!fg_one) {
                ((MyViewHolder1)holder).textView_type.setText("擅长风格");
                ViewGroup.LayoutParams layoutParams1 = ((MyViewHolder1)holder).mFlowLayout.getLayoutParams();
                if (mFg.length < 5) {
                    layoutParams1.height = 120;
                } else {
                    layoutParams1.height = 200;
                }
                ((MyViewHolder1)holder).mFlowLayout.setLayoutParams(layoutParams1);
                for (int i = 0; i < mFg.length; i++) {
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    margin.leftMargin = 20;
                    margin.topMargin = 20;
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(Color.rgb(107, 107, 107));
                    textView.setTextSize(12);
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.biaoqian_hui));
                    textView.setText(mFg[i]);
                    ((MyViewHolder1)holder).mFlowLayout.addView(textView, margin);
                }
                fg_one= true;
            }
        }
    }

    /**
     * Fills stars for three scores: mpf[0] fills the first row, mpf[1] the second and mpf[2] the
     * third. A value of "3" sets the first three stars to xingxing_shi; any other value, such as
     * "0" or "4.5", sets none, and stars that are not set keep their current image. The array
     * needs at least three entries, and a null entry throws NullPointerException in the switch.
     */
    private void pF(RecyclerView.ViewHolder holder, String[] mpf) {
        switch (mpf[0]){
            case "1":
                ((MyViewHolder2)holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2)holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2)holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2)holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2)holder).fwta1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).fwta5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }

        switch (mpf[1]){
            case "1":
                ((MyViewHolder2)holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2)holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2)holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2)holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2)holder).zyjs1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zyjs5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }

        switch (mpf[2]){
            case "1":
                ((MyViewHolder2)holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "2":
                ((MyViewHolder2)holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "3":
                ((MyViewHolder2)holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "4":
                ((MyViewHolder2)holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg4.setImageResource(R.mipmap.xingxing_shi);
                break;
            case "5":
                ((MyViewHolder2)holder).zzxg1.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg2.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg3.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg4.setImageResource(R.mipmap.xingxing_shi);
                ((MyViewHolder2)holder).zzxg5.setImageResource(R.mipmap.xingxing_shi);
                break;
        }
    }

    /**
     * Hides the icon first, so a recycled holder never keeps it on another case row. It then shows
     * the expand or collapse icon on the last visible case row when there are more than three
     * cases.
     */
    private void zkOrSqAll(final RecyclerView.ViewHolder holder, final int position) {
        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);
        if (mlist.size()>3) {
            // Collapsed, position 6 is the third and last listed case. Tapping it sets mAnli_Size,
            // and the count grows from 7 or mlist_pl.size() + 8 to the full size.
            if (position==6&&!mAnli_Size) {
                ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.VISIBLE);
                ((MyViewHolder4) holder).zk_or_sq.setImageResource(R.mipmap.zhankai_all);
                ((MyViewHolder4) holder).zk_or_sq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAnli_Size=true;
                        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);
                        // Needed because the item count and each position's view type change
                        // together; without it RecyclerView would keep the old layout.
                        notifyDataSetChanged();
                    }
                });
            }else if (position==(mlist.size()+4-1)&&mAnli_Size) {
                ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.VISIBLE);
                ((MyViewHolder4) holder).zk_or_sq.setImageResource(R.mipmap.sqqb_red);
                ((MyViewHolder4) holder).zk_or_sq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanded, the icon sits on the last case at mlist.size() + 3 (position 8
                        // with 5 cases), and tapping it collapses the list back to three cases.
                        mAnli_Size=false;
                        ((MyViewHolder4) holder).zk_or_sq.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Converts a timestamp in seconds, given as a decimal string, to text in the given pattern
     * using the device's default time zone. For example, "86400" becomes 86,400,000 ms, which is
     * "1970-01-02" in UTC. A null or non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    public String TimeStamp2Date(String timestampString, String formats){
        // Multiplying by 1000 turns seconds into the milliseconds that Date expects.
        Long timestamp = Long.parseLong(timestampString)*1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
