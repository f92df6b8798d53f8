/*
 * Feeds a ListView with three kinds of rows. Row 0 is an image banner, row 9 and every sixteenth
 * row after it is a horizontal recommendation strip, and every other row shows one stylist.
 * getCount, getItem, getItemViewType and getView all use the same position arithmetic: a stylist's
 * index is position - 1 before row 9 and position - 2 - (position - 9) / 16 after it. Whether the
 * banner shows depends on open (set by setOpen) and the application's getSf value, and the strips
 * come from the groups passed to setHList; both are read each time a row is bound. The adapter
 * also acts as the banner's item adapter, so fillBannerItem loads each banner page.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.example.administrator.jiafaner.entity.StylistEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.view.MyRecyclerView;

import java.util.List;

import org.xutils.x;

public class TouriStylistAdapter extends BaseAdapter implements BGABanner.Adapter {
    private Context mContext;
    /**
     * View type codes. getViewTypeCount reports 3, so getItemViewType must return values below 3,
     * which TYPE_1 to TYPE_3 do.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;
    final int TYPE_4 = 3;
    /**
     * Reassigned from mContext whenever a new row view has to be inflated.
     */
    private LayoutInflater inflater;
    /**
     * Application object whose getSf() value, when it is "2", hides the banner.
     */
    private MyApplication mApp;
    /**
     * Stylists in display order. This is the caller's list itself, so its size drives getCount.
     */
    private List<StylistEntity.DataBean.ListBean> mData;
    /**
     * Banner image models, handed to the banner on every head-row bind and returned by getItem(0).
     */
    private List<String> mGG;
    /**
     * The banner shows only when this equals "true"; null, the initial value, hides it.
     */
    private String open;
    /**
     * Recommendation groups, one per strip row in order. It is null until setHList is called, and
     * while it is null every strip is hidden.
     */
    private List<List<BuesBean>> tjlist;

    /**
     * The raw list is stored without a check as stylist entries, so its elements must be
     * StylistEntity.DataBean.ListBean or binding fails with a ClassCastException.
     */
    public TouriStylistAdapter(List mData, Context context, List<String> mGG) {
        this.mContext = context;
        this.mData = mData;
        this.mGG = mGG;
        this.mApp = (MyApplication) context.getApplicationContext();
    }

    /**
     * Example: 5 stylists give 6 rows. 8 stylists give 8 + 0 + 2 = 10 rows: the banner, stylists
     * at 1 to 8 and a strip at 9. 23 stylists give 23 + 1 + 2 = 26 rows, with strips at 9 and 25.
     */
    @Override
    public int getCount() {
        // The extra row is the banner. Recommendation rows are counted for every slot the
        // stylists reach, whether or not a group has been set for it.
        if (mData.size() < 8) {
            return mData.size() + 1;
        } else {
            // One recommendation row at 9, then one more for every further 15 stylists.
            return mData.size() + (mData.size() - 8) / 15 + 2;

        }
    }

    /**
     * Returns the banner list for row 0, the recommendation group for a strip row, and otherwise
     * the stylist that the row shows.
     */
    @Override
    public Object getItem(int position) {

        if (position == 0) {
            return mGG;
        }
        // The modulo test already covers position 9. Positions 1 to 8 give negative remainders in
        // Java, so they never match.
        if (position == 9 || (position - 9) % 16 == 0) {
            return tjlist.get((position - 9) / 16);
        } else {
            if (position < 9) {

                return mData.get(position - 1);
            } else {
                // Skips the banner row, the first strip and one more strip per completed 16-row
                // block. Position 10 gives index 8 (the ninth stylist), and position 26 gives 26 -
                // 2 - 1 = 23.
                return mData.get(position - 2 - ((position - 9) / 16));
            }
        }


    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * The ListView recycles banner, stylist and strip views in separate pools, so a view is only
     * ever reused for a row of its own type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Uses the same slot test as getItem, so a row's type matches the kind of item getItem returns
     * for it.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_1;
        } else {
            if ((position - 9) % 16 == 0) {
                return TYPE_3;
            }
            return TYPE_2;
        }

    }

    /**
     * Takes effect the next time the banner row is bound; this method does not refresh the list.
     */
    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * Each group fills the recommendation row at its slot; rows without a group hide their block.
     */
    public void setHList(List<List<BuesBean>> mlist) {
        // Keeps the caller's list itself. Group i goes to the strip at position 9 + 16 * i.
        tjlist = mlist;

    }

    /**
     * Holder stored in the tag of a banner row.
     */
    public class ViewHoderHead {
        BGABanner bgaBanner;
    }

    /**
     * Holder for a stylist row's views, which are looked up once when the row is inflated.
     */
    public class ViewHoder {
        LinearLayout stylist_item;
        // 设计师的名字
        TextView name;
        // 设计师的头像
        ImageView head, faxian_item_sex, head_rz;
        // 设计师的价格，所在城市，工作经验，招聘职位
        TextView text1, text2, text3, text4;
        // 设计风格下面的三张图片
        ImageView img1, img2, img3, jobtype_iv;
        // 设计师的标签
        TextView bq1, bq2, bq3, bq4;
    }

    /**
     * Holder for a recommendation strip: the horizontal list and the container that is hidden when
     * there is no group for the row.
     */
    public class ViewTuiJian {
        MyRecyclerView hListView;
        LinearLayout tj_ll;
    }

    /**
     * Gets a view for the row's type, either freshly inflated or recycled, then binds it from the
     * current data. The binding runs on every call, so a recycled view is refilled for its new
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoderHead holderhead = null;
        ViewHoder holder = null;
        ViewTuiJian holdertj = null;
        // The view type decides which holder class a recycled view carries in its tag.
        int type = getItemViewType(position);
        // Inflation happens only when the ListView passes no view to recycle. The new holder goes
        // into the view's tag so later calls can skip the findViewById lookups.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            switch (type) {
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.faxian_head_layout, parent, false);
                    holderhead = new ViewHoderHead();
                    holderhead.bgaBanner = (BGABanner) convertView
                            .findViewById(R.id.faxian_head);
                    convertView.setTag(holderhead);
                    // Visibility set here is only the initial state. The bind step below sets it
                    // again from open and sf on every call.
                    if (mApp.getSf().equals("2")) {
                        holderhead.bgaBanner.setVisibility(View.GONE);
                    } else {
                        if (!"true".equals(open)) {
                            holderhead.bgaBanner.setVisibility(View.GONE);
                        }
                    }
                    break;

                case TYPE_2:
                    convertView = inflater.inflate(R.layout.faxian_stylist_item,
                            parent, false);
                    holder = new ViewHoder();
                    holder.name = (TextView) convertView
                            .findViewById(R.id.faxian_item_name);
                    holder.head = (ImageView) convertView
                            .findViewById(R.id.faxian_item_touxiang);
                    holder.text1 = (TextView) convertView
                            .findViewById(R.id.faxian_item_xinxi_text1);
                    holder.text2 = (TextView) convertView
                            .findViewById(R.id.faxian_item_xinxi_text2);
                    holder.text3 = (TextView) convertView
                            .findViewById(R.id.faxian_item_xinxi_text3);
                    holder.text4 = (TextView) convertView
                            .findViewById(R.id.faxian_item_xinxi_text4);
                    holder.jobtype_iv = (ImageView) convertView.findViewById(R.id.faxian_item_xinxi_img4);
                    holder.img1 = (ImageView) convertView
                            .findViewById(R.id.faxian_item_image1);
                    holder.img2 = (ImageView) convertView
                            .findViewById(R.id.faxian_item_image2);
                    holder.img3 = (ImageView) convertView
                            .findViewById(R.id.faxian_item_image3);
                    holder.bq1 = (TextView) convertView.findViewById(R.id.faxian_item_style1);
                    holder.bq2 = (TextView) convertView.findViewById(R.id.faxian_item_style2);
                    holder.bq3 = (TextView) convertView.findViewById(R.id.faxian_item_style3);
                    holder.bq4 = (TextView) convertView.findViewById(R.id.faxian_item_style4);
                    holder.faxian_item_sex = (ImageView) convertView.findViewById(R.id.faxian_item_sex);
                    holder.head_rz = (ImageView) convertView.findViewById(R.id.head_rz);
                    holder.stylist_item = (LinearLayout) convertView.findViewById(R.id.stylist_item);
                    convertView.setTag(holder);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(R.layout.faxian_tuijian_layout, parent, false);
                    holdertj = new ViewTuiJian();
                    holdertj.hListView = (MyRecyclerView) convertView.findViewById(R.id.hListView);
                    holdertj.tj_ll = (LinearLayout) convertView.findViewById(R.id.tj_ll);
                    convertView.setTag(holdertj);
                    // An empty recommendation list hides the whole block. This is only the
                    // initial state; the bind step below sets it again.
                    if (tjlist == null || tjlist.size() == 0) {
                        holdertj.tj_ll.setVisibility(View.GONE);
                    }
                    break;


            }
        } else {
            // A recycled view of this type carries the holder that was set when it was inflated,
            // so the cast matches the type.
            switch (type) {
                case TYPE_1:
                    holderhead = (ViewHoderHead) convertView.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHoder) convertView.getTag();
                    break;
                case TYPE_3:
                    holdertj = (ViewTuiJian) convertView.getTag();
                    break;


            }
        }
        switch (type) {
            case TYPE_1:
                // The banner shows only when open is exactly "true" and sf is anything but "2";
                // open "false" or sf "2" hides it. Comparing from the literal side means a null
                // open or sf does not throw here.
                if ("true".equals(open) && !"2".equals(mApp.getSf())) {
                    holderhead.bgaBanner.setVisibility(View.VISIBLE);
                } else {
                    holderhead.bgaBanner.setVisibility(View.GONE);
                }
                // The adapter fills the banner pages itself through fillBannerItem, and each entry
                // of mGG becomes one page's model.
                holderhead.bgaBanner.setAdapter(this);
                holderhead.bgaBanner.setData(mGG, null);
                // Tapping any banner page opens the sales list; the clicked model and index are
                // not used.
                holderhead.bgaBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, View view, Object model, int position1) {
                        mContext.startActivity(new Intent(mContext, SalesListActivity.class));
                    }
                });
                break;
            case TYPE_2:
                // The only stylist rows below 10 are positions 1 to 8, because row 9 is a strip,
                // so the index here is simply position - 1.
                if (position < 10) {
                    String s = mData.get(position - 1).getSex();
                    // Only these two values set the sex icon; any other value leaves the icon as
                    // it was.
                    if ("男".equals(s)) {
                        holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
                    } else if ("女".equals(s)) {
                        holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
                    }
                    holder.name.setText(mData.get(position - 1).getName());
                    // The avatar URL is the image base URL followed by the stored headpic path.
                    x.image().bind(holder.head, Contants.imgUrl + mData.get(position - 1).getHeadpic());
                    holder.text1.setText(DH.getString(mData.get(position - 1).getPrice()));
                    holder.text2.setText(mData.get(position - 1).getCity());
                    holder.text3.setText(mData.get(position - 1).getExper());
                    //招聘职位 start
                    StylistEntity.DataBean.ListBean bean1 = mData.get(position - 1);
                    holder.jobtype_iv.setImageResource(R.mipmap.sheji);
                    String jobtype = bean1.getJobtype();
                    // Only the first comma-separated job type is shown, so "A,B" shows "A", on one
                    // line ellipsized at the end.
                    String[] split_jobtype = jobtype.split(",");
                    holder.text4.setText(split_jobtype[0]);
                    //设置TextView最多一行
                    holder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    holder.text4.setSingleLine(true);
                    //招聘职位 end
                    int size = mData.get(position - 1).getSimg().size();
                    // Style images fill img1 to img3 in order. A slot this stylist has no image
                    // for gets a load of an empty string, which replaces any earlier request on
                    // that view. A list with more than three images matches none of these
                    // branches.
                    if (size == 3) {
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(1).getSimg()).into(holder.img2);
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(2).getSimg()).into(holder.img3);
                    } else if (size == 2) {
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(1).getSimg()).into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);
                    } else if (size == 1) {
                        Glide.with(mContext).load(Contants.imgUrl + mData.get(position - 1).getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load("").into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);
                    } else if (size == 0) {
                        Glide.with(mContext).load("").into(holder.img1);
                        Glide.with(mContext).load("").into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);

                    }

                    String style = mData.get(position - 1).getAdvantage();
                    // Tags come from a comma-separated string and at most four are shown. For
                    // example, "a,b" fills bq1 and bq2 and hides bq3 and bq4, and any entries past
                    // the fourth are dropped. bq1 is never hidden.
                    String[] split = style.split(",");
                    int length = split.length;
                    // 复用的条目可能隐藏过标签，先恢复显示
                    holder.bq2.setVisibility(View.VISIBLE);
                    holder.bq3.setVisibility(View.VISIBLE);
                    holder.bq4.setVisibility(View.VISIBLE);
                    if (length == 1) {
                        holder.bq1.setText(split[0]);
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
                    } else if (length > 3) {
                        holder.bq1.setText(split[0]);
                        holder.bq2.setText(split[1]);
                        holder.bq3.setText(split[2]);
                        holder.bq4.setText(split[3]);
                    }
                    String idcard = mData.get(position - 1).getIdcard();
                    // The verification badge shows only when idcard is "1".
                    if ("1".equals(idcard)) {
                        holder.head_rz.setVisibility(View.VISIBLE);
                    } else {
                        holder.head_rz.setVisibility(View.GONE);
                    }

                    // The handler looks the stylist up again at click time by this row's final
                    // position, then passes that stylist's id and uid to the details screen.
                    holder.stylist_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DesignerDetails.class);
                            intent.putExtra("id",mData.get(position-1).getId());
                            intent.putExtra("uid",mData.get(position-1).getUid());
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    // Past row 9 the index skips the banner and every strip above this row.
                    // Position 30, for example, gives 30 - 2 - 1 = 27.
                    final StylistEntity.DataBean.ListBean bean = mData.get(position - 2 - ((position - 9) / 16));
                    if ("男".equals(bean.getSex())) {
                        holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nan);
                    } else if ("女".equals(bean.getSex())) {
                        holder.faxian_item_sex.setImageResource(R.mipmap.headxb_nv);
                    }
                    holder.name.setText(bean.getName());
                    x.image().bind(holder.head, Contants.imgUrl + bean.getHeadpic());
                    holder.text1.setText(DH.getString(bean.getPrice()));
                    holder.text2.setText(bean.getCity());
                    holder.text3.setText(bean.getExper());
                    //招聘职位 start
                    holder.jobtype_iv.setImageResource(R.mipmap.sheji);
                    String jobtype = bean.getJobtype();
                    String[] split_jobtype = jobtype.split(",");
                    holder.text4.setText(split_jobtype[0]);
                    //设置TextView最多一行
                    holder.text4.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    holder.text4.setSingleLine(true);
                    //招聘职位 end
                    int size = bean.getSimg().size();
                    if (size == 3) {
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(1).getSimg()).into(holder.img2);
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(2).getSimg()).into(holder.img3);
                    } else if (size == 2) {
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(1).getSimg()).into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);
                    } else if (size == 1) {
                        Glide.with(mContext).load(Contants.imgUrl + bean.getSimg().get(0).getSimg()).into(holder.img1);
                        Glide.with(mContext).load("").into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);
                    } else if (size == 0) {
                        Glide.with(mContext).load("").into(holder.img1);
                        Glide.with(mContext).load("").into(holder.img2);
                        Glide.with(mContext).load("").into(holder.img3);

                    }

                    String style = bean.getAdvantage();
                    String[] split = style.split(",");
                    int length = split.length;
                    // 复用的条目可能隐藏过标签，先恢复显示
                    holder.bq2.setVisibility(View.VISIBLE);
                    holder.bq3.setVisibility(View.VISIBLE);
                    holder.bq4.setVisibility(View.VISIBLE);
                    if (length == 1) {
                        holder.bq1.setText(split[0]);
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
                    } else if (length > 3) {
                        holder.bq1.setText(split[0]);
                        holder.bq2.setText(split[1]);
                        holder.bq3.setText(split[2]);
                        holder.bq4.setText(split[3]);
                    }
                    String idcard = bean.getIdcard();
                    if ("1".equals(idcard)) {
                        holder.head_rz.setVisibility(View.VISIBLE);
                    } else {
                        holder.head_rz.setVisibility(View.GONE);
                    }
                    // Unlike the rows before 9, this handler captures the bean chosen at bind
                    // time.
                    holder.stylist_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, DesignerDetails.class);
                            intent.putExtra("id",bean.getId());
                            intent.putExtra("uid",bean.getUid());
                            mContext.startActivity(intent);
                        }
                    });

                }
                break;

            case TYPE_3:
                // The group index is (position - 9) / 16, so row 25 uses group 1. A row with no
                // matching group, or any strip before setHList is called, collapses its block.
                if (tjlist != null && (position - 9) / 16 < tjlist.size()) {
                    holdertj.tj_ll.setVisibility(View.VISIBLE);
                    // A new adapter and a new horizontal layout manager are set on every bind, so
                    // a recycled strip shows only this row's group.
                    holdertj.hListView.setAdapter(new HorizontalListViewAdapter(mContext, tjlist.get((position - 9) / 16)));
                    holdertj.hListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                } else {
                    holdertj.tj_ll.setVisibility(View.GONE);
                }


                break;

        }

        return convertView;
    }

    /**
     * The banner calls this for each page, and the model is one mGG entry. Glide gets the
     * application context, so the load follows the application's lifecycle rather than an
     * activity's. The placeholder shows until the image arrives, and the image is center-cropped
     * into the page's ImageView.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        Glide.with(mContext.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) view);
    }

}
