/*
 * Backs a ListView that shows one banner header row, then the entries in data, with a horizontal
 * recommendation row placed after the eighth entry and again after every fifteen entries beyond
 * that. getCount, getItem, getItemViewType and getView share one position scheme. Row 0 is the
 * header, rows 9, 25, 41 and so on are recommendation slots, and every other row maps back to a
 * data index by subtracting the header and the slots above it. The header's banner shows only when
 * setOpen was given "true" and the application's getSf() is not "2", and this adapter also fills
 * the banner pages from the strings in mGG. Recommendation rows read the inner lists given to
 * setHList, tapping an entry opens SGDDetails with its id and uid, and tapping a banner page opens
 * SalesListActivity.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.BuesBean;
import com.example.administrator.jiafaner.entity.TouriYZEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.example.administrator.jiafaner.view.MyRecyclerView;

import java.util.List;

//发现的适配器
public class TouriOwnerAdapter extends BaseAdapter implements BGABanner.Adapter {

    /**
     * Fetched again from mContext each time getView creates a new row view.
     */
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * One inner list per recommendation slot, indexed by (position - 9) / 16; it stays null until
     * setHList is called.
     */
    private List<List<BuesBean>> tjlist;
    /**
     * The constructor stores the list it is given, so getCount reads its current size on each call
     * and every bind reads its current entries.
     */
    private List<TouriYZEntity.DataBean.ListBeanX> data;
    /**
     * getViewTypeCount returns 3, so these codes must stay 0, 1 and 2 for ListView to recycle rows
     * by type.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_3 = 2;
    /**
     * Only the exact string "true" turns the banner on; null or any other value hides it.
     */
    private String open;
    /**
     * Banner page models, passed to BGABanner.setData and one at a time to fillBannerItem; getItem
     * also returns this list for row 0.
     */
    private List<String> mGG;
    /**
     * A getSf() value of "2" hides the banner whatever open holds.
     */
    private MyApplication mApp;

    //广告
    public TouriOwnerAdapter(List touriYZEntities, Context context, List<String> GG) {
        // The raw List is stored without a check, so its elements are only cast to ListBeanX when
        // a row reads them.
        this.data = touriYZEntities;
        this.mContext = context;
        mGG = GG;
        // Throws ClassCastException unless the application object is a MyApplication.
        mApp = ((MyApplication) context.getApplicationContext());
    }

    /**
     * Below 8 entries no slot is counted, so 7 entries give 8 rows and no recommendation row; 8
     * entries give 10 rows, with the slot at row 9 as the last one; 23 entries give 26 rows, with
     * slots at 9 and 25.
     */
    @Override
    public int getCount() {
        // One extra row is for the header, and one recommendation row for every slot the data
        // reaches (9, then every 16th), whether or not a list is set for it. Example: 20 data items
        // give 22 rows.
        return data.size() < 8 ? data.size() + 1 : data.size() + (data.size() - 8) / 15 + 2;
    }

    @Override
    public Object getItem(int position) {
        Object o;
        // Row 0 returns the banner list rather than a data entry.
        if (position == 0) {
            return mGG;
        }
        // Slot rows return tjlist's inner list at index (position - 9) / 16; row 25 gives index 1,
        // so setHList must already have supplied a list at least that long.
        if (position == 9 || (position - 9) % 16 == 0) {
            o = tjlist.get((position - 9) / 16);
        } else {
            // Rows 1 to 8 come before any slot, so only the header is subtracted.
            if (position < 9) {
                o = data.get(position - 1);
            } else {
                // Later rows also subtract the slots above them: the 2 covers the header and the
                // slot at row 9, and (position - 9) / 16 covers later slots, so row 30 gives 30 -
                // 2 - 1 = 27.
                o = data.get(position - 2 - (position - 9) / 16);
            }
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int p;
        if (position == 0) {
            p = TYPE_1;
        } else if ((position - 9) % 16 == 0) {
            p = TYPE_3;
        } else {
            p = TYPE_2;
        }
        return p;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Read when the header row binds, so a new value shows once row 0 is bound again.
     */
    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * Each inner list fills the recommendation row at its slot; rows without one hide their block.
     * The reference is kept, not copied, and it is read on every bind.
     */
    public void setHList(List<List<BuesBean>> mlist) {
        tjlist = mlist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches type is filled; the other two stay null for this call.
        ViewHoderHead headHoder = null;
        ViewHoder soundViewHoder = null;
        ViewTuiJian tuijian = null;
        int type = getItemViewType(position);
        // ListView hands back a recycled view only for a row of the same type, so the tag of a
        // reused view can be cast by type in the else branch.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.faxian_head_layout, parent, false);
                    headHoder = new ViewHoderHead();
                    headHoder.bgaBanner = (BGABanner) convertView.findViewById(R.id.faxian_head);
                    convertView.setTag(headHoder);
                    // Any visibility set here is overwritten by the bind step below, which applies
                    // the same two conditions.
                    if (mApp.getSf().equals("2")) {
                        headHoder.bgaBanner.setVisibility(View.GONE);
                        break;
                    }
                    Log.d("open", String.valueOf(open));
                    if (!("true".equals(open))) {
                        headHoder.bgaBanner.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_2:
                    convertView = inflater.inflate(R.layout.faxian_stylist_item, parent, false);
                    soundViewHoder = new ViewHoder();

                    soundViewHoder.name = (TextView) convertView.findViewById(R.id.faxian_item_name);  //姓名
                    soundViewHoder.head = (ImageView) convertView.findViewById(R.id.faxian_item_touxiang); //头像
                    soundViewHoder.text1 = (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text1); //范围
                    soundViewHoder.text2 = (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text2);
                    soundViewHoder.text3 = (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text3);
                    soundViewHoder.text4 = (TextView) convertView.findViewById(R.id.faxian_item_xinxi_text4); //组件
                    // TruncateAt.valueOf("END") resolves to TruncateAt.END, so with single-line
                    // mode long text is cut with an ellipsis at its end.
                    soundViewHoder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    soundViewHoder.text4.setSingleLine(true);

                    soundViewHoder.img1 = (ImageView) convertView.findViewById(R.id.faxian_item_image1);
                    soundViewHoder.img2 = (ImageView) convertView.findViewById(R.id.faxian_item_image2);
                    soundViewHoder.img3 = (ImageView) convertView.findViewById(R.id.faxian_item_image3);

                    soundViewHoder.bq1 = (TextView) convertView.findViewById(R.id.faxian_item_style1);
                    soundViewHoder.bq2 = (TextView) convertView.findViewById(R.id.faxian_item_style2);

                    soundViewHoder.bq3 = (TextView) convertView.findViewById(R.id.faxian_item_style3);
                    soundViewHoder.bq4 = (TextView) convertView.findViewById(R.id.faxian_item_style4);

                    soundViewHoder.updataImg1 = (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img2);
                    // These three icons are the same for every entry, so they are set once when
                    // the row is created rather than on every bind.
                    soundViewHoder.updataImg1.setImageResource(R.mipmap.city);
                    soundViewHoder.updataImg2 = (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img3);
                    soundViewHoder.updataImg2.setImageResource(R.mipmap.exper);
                    soundViewHoder.updataImg3 = (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img4);
                    soundViewHoder.updataImg3.setImageResource(R.mipmap.sheji);

                    soundViewHoder.faxian_item_sex = (ImageView) convertView.findViewById(R.id.faxian_item_sex);//性别

                    soundViewHoder.head_rz = (ImageView) convertView.findViewById(R.id.head_rz);
                    soundViewHoder.stylist_item = (LinearLayout) convertView.findViewById(R.id.stylist_item);

                    convertView.setTag(soundViewHoder);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.faxian_tuijian_layout, parent, false);
                    tuijian = new ViewTuiJian();
                    tuijian.hListView = (MyRecyclerView) convertView.findViewById(R.id.hListView);
                    tuijian.tj_ll = (LinearLayout) convertView.findViewById(R.id.tj_ll);
                    convertView.setTag(tuijian);
                    // An empty list hides the whole recommendation block. This is checked again
                    // on every bind.
                    if (tjlist == null || tjlist.size() == 0) {
                        tuijian.tj_ll.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // Each row type has its own holder class, so the tag cast must match the type the view
            // was created for.
            switch (type) {
                case TYPE_1:
                    headHoder = (ViewHoderHead) convertView.getTag();
                    break;
                case TYPE_2:
                    soundViewHoder = (ViewHoder) convertView.getTag();
                    break;
                case TYPE_3:
                    tuijian = (ViewTuiJian) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // Recomputed on every bind, because a recycled header may have been shown or
                // hidden under an earlier value of open.
                if ("true".equals(open) && !"2".equals(mApp.getSf())) {
                    headHoder.bgaBanner.setVisibility(View.VISIBLE);
                } else {
                    headHoder.bgaBanner.setVisibility(View.GONE);
                }
                // The banner fills its pages through this adapter's fillBannerItem; setData gets
                // mGG as the page models and null as its second argument.
                headHoder.bgaBanner.setAdapter(TouriOwnerAdapter.this);
                headHoder.bgaBanner.setData(mGG, null);
                // The click ignores model and position, so every banner page opens the same
                // SalesListActivity screen.
                headHoder.bgaBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                        //首页广告跳转
                        Intent intent = new Intent(mContext, SalesListActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case TYPE_2:
                // TYPE_2 rows below 10 can only be rows 1 to 8, because row 9 is always a slot, so
                // position - 1 is the data index.
                if (position < 10) { //推荐栏之前的条目
                    String sex = data.get(position - 1).getSex();
                    // Only "男" and "女" choose an icon; any other value leaves the icon already on
                    // the view.
                    if ("男".equals(sex)) {
                        soundViewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
                    } else if ("女".equals(sex)) {
                        soundViewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
                    }

                    soundViewHoder.name.setText(data.get(position - 1).getName()); //用户名

                    Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getHeadpic())//头像
                            .transform(new GlideCircleTransform(mContext)).into(soundViewHoder.head);

                    // Both bounds go through DH.getString before being joined with " - ".
                    soundViewHoder.text1.setText(DH.getString(data.get(position - 1).getLprice()) + " - " + DH.getString(data.get(position - 1).getRprice()));//范围
                    soundViewHoder.text2.setText(data.get(position - 1).getCity());
                    soundViewHoder.text3.setText(data.get(position - 1).getPeriod());
                    String str = data.get(position - 1).getCtypes();
                    // Only the first comma-separated part is shown; an empty ctypes splits into
                    // one empty string, so s[0] exists and is blank.
                    String[] s = str.split(",");
                    soundViewHoder.text4.setText(s[0]);//组件

                    //图片三张

                    int size = data.get(position - 1).getSimg().size();
                    // Each image view beyond the entry's picture count gets a Glide load of an
                    // empty string, which replaces the view's request from its earlier bind; with
                    // no pictures, all three get one.
                    if (size == 3) {
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(1).getSimg()).into(soundViewHoder.img2);
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(2).getSimg()).into(soundViewHoder.img3);
                    } else if (size == 2) {
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(1).getSimg()).into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    } else if (size == 1) {
                        Glide.with(mContext).load(Contants.imgUrl + data.get(position - 1).getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load("").into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    } else {
                        Glide.with(mContext).load("").into(soundViewHoder.img1);
                        Glide.with(mContext).load("").into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    }


                    //标签
                    String features = data.get(position - 1).getFeatures();
                    // An empty features string splits into one empty string, which takes the
                    // length-1 branch and shows a blank first tag.
                    String[] f = features.split(",");
                    // bq2 to bq4 are made visible first because a recycled view may have had them
                    // hidden by an earlier bind; the branches then hide the ones not needed, and
                    // bq1 is never hidden.
                    soundViewHoder.bq2.setVisibility(View.VISIBLE);
                    soundViewHoder.bq3.setVisibility(View.VISIBLE);
                    soundViewHoder.bq4.setVisibility(View.VISIBLE);

                    if (f.length == 1) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setVisibility(View.GONE);
                        soundViewHoder.bq3.setVisibility(View.GONE);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length == 2) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setVisibility(View.GONE);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length == 3) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setText(f[2]);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length > 3) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setText(f[2]);
                        soundViewHoder.bq4.setText(f[3]);
                    }

                    //认证图
                    String rz = data.get(position - 1).getIdcard();
                    // Only the exact string "1" shows the badge; null or anything else hides it.
                    if ("1".equals(rz)) {
                        soundViewHoder.head_rz.setVisibility(View.VISIBLE);
                    } else {
                        soundViewHoder.head_rz.setVisibility(View.GONE);
                    }


                    // The data index is looked up again when the click happens, so the intent is
                    // built from whatever data holds at that index then.
                    soundViewHoder.stylist_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SGDDetails.class);
                            intent.putExtra("id", data.get(position - 1).getId());
                            intent.putExtra("uid", data.get(position - 1).getUid());
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    // This is the same mapping getItem uses for rows past the first slot; row 26
                    // maps to 26 - 2 - 1 = 23.
                    String sex = data.get(position - 2 - (position - 9) / 16).getSex();
                    if ("男".equals(sex)) {
                        soundViewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
                    } else if ("女".equals(sex)) {
                        soundViewHoder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
                    }
                    // Captured as final so the click listener below opens the entry bound here.
                    final TouriYZEntity.DataBean.ListBeanX item = data.get(position - 2 - (position - 9) / 16);
                    soundViewHoder.name.setText(item.getName());//用户名
                    Glide.with(mContext).load(Contants.imgUrl + item.getHeadpic())//头像
                            .transform(new GlideCircleTransform(mContext)).into(soundViewHoder.head);

                    soundViewHoder.text1.setText(DH.getString(item.getLprice()) + " - " + DH.getString(item.getRprice()));//范围
                    soundViewHoder.text2.setText(item.getCity());
                    soundViewHoder.text3.setText(item.getPeriod());
                    String str = item.getCtypes();
                    String[] s = str.split(",");
                    soundViewHoder.text4.setText(s[0]);//组件

                    //图片三张

                    int size = item.getSimg().size();
                    if (size == 3) {
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(1).getSimg()).into(soundViewHoder.img2);
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(2).getSimg()).into(soundViewHoder.img3);
                    } else if (size == 2) {
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(1).getSimg()).into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    } else if (size == 1) {
                        Glide.with(mContext).load(Contants.imgUrl + item.getSimg().get(0).getSimg()).into(soundViewHoder.img1);
                        Glide.with(mContext).load("").into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    } else {
                        Glide.with(mContext).load("").into(soundViewHoder.img1);
                        Glide.with(mContext).load("").into(soundViewHoder.img2);
                        Glide.with(mContext).load("").into(soundViewHoder.img3);
                    }

                    //标签
                    String features = item.getFeatures();
                    String[] f = features.split(",");
                    soundViewHoder.bq2.setVisibility(View.VISIBLE);
                    soundViewHoder.bq3.setVisibility(View.VISIBLE);
                    soundViewHoder.bq4.setVisibility(View.VISIBLE);

                    if (f.length == 1) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setVisibility(View.GONE);
                        soundViewHoder.bq3.setVisibility(View.GONE);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length == 2) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setVisibility(View.GONE);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length == 3) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setText(f[2]);
                        soundViewHoder.bq4.setVisibility(View.GONE);
                    } else if (f.length > 3) {
                        soundViewHoder.bq1.setText(f[0]);
                        soundViewHoder.bq2.setText(f[1]);
                        soundViewHoder.bq3.setText(f[2]);
                        soundViewHoder.bq4.setText(f[3]);
                    }
                    //认证图
                    String rz = item.getIdcard();
                    if ("1".equals(rz)) {
                        soundViewHoder.head_rz.setVisibility(View.VISIBLE);
                    } else {
                        soundViewHoder.head_rz.setVisibility(View.GONE);
                    }


                    soundViewHoder.stylist_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, SGDDetails.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("uid", item.getUid());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case TYPE_3:
                // Row 25 is slot 1, so it shows only when tjlist holds at least two lists.
                if (tjlist != null && (position - 9) / 16 < tjlist.size()) {
                    tuijian.tj_ll.setVisibility(View.VISIBLE);
                    // A new HorizontalListViewAdapter and LinearLayoutManager are created on each
                    // bind, replacing what the recycled row showed before.
                    tuijian.hListView.setAdapter(new HorizontalListViewAdapter(mContext, tjlist.get((position - 9) / 16)));
                    tuijian.hListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                } else {
                    tuijian.tj_ll.setVisibility(View.GONE);
                }
                break;

        }

        return convertView;
    }

    /**
     * Holds the views of one entry row, found once when the row is created and reused across
     * binds: text1 to text3 get the price range, city and period, text4 gets the first ctypes
     * part, img1 to img3 get pictures, and bq1 to bq4 get feature tags.
     */
    public class ViewHoder {
        TextView name;
        ImageView head;
        TextView text1;
        TextView text2;//城市
        TextView text3;
        TextView text4;//组件
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView bq1;
        TextView bq2;
        TextView bq3;
        TextView bq4;

        /**
         * Each holds a fixed icon set when the row is created.
         */
        ImageView updataImg1;
        ImageView updataImg2;
        ImageView updataImg3;

        ImageView faxian_item_sex;

        ImageView head_rz;

        LinearLayout stylist_item;
    }

    /**
     * Holds the banner of the header row.
     */
    public class ViewHoderHead {
        BGABanner bgaBanner;
    }

    //推荐
    public class ViewTuiJian {

        /**
         * tj_ll is the block shown or hidden for each slot; hListView lays out that slot's inner
         * list horizontally.
         */
        LinearLayout tj_ll;
        MyRecyclerView hListView;
    }

    /**
     * Runs for each banner page with one model from mGG: Glide loads it through the application
     * context, shows bg_pic until the load completes and center-crops it, and the cast means each
     * page view must be an ImageView.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        Glide.with(mContext.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) itemView);
    }
}
