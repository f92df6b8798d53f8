/*
 * Fills a list that mixes two row kinds, chosen by each item's numeric mark: question rows and
 * rows holding a swipeable strip of ads. getView inflates or reuses a row, with a view-holder per
 * kind kept in the row's tag, then binds it from the item at that position. Question rows reset
 * every optional widget on each bind before showing what the item has, because rows are recycled.
 * Ad rows split comma-joined fields into parallel arrays, where index i of each array describes
 * page i. Tapping an ad page starts ShowAdActivity with the ids of that page. loadData and
 * fillBannerItem feed a BGABanner instead, through the BGABanner.Adapter interface.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class HudongThirdAdapter extends BaseAdapter implements BGABanner.Adapter {
    private Context context;
    /**
     * Application singleton; its getUid() becomes the "mid" extra of every ad click.
     */
    private MyApplication mApp=MyApplication.getApplication();
    /**
     * Holds the ad page inflated most recently; the banner loop overwrites it on each page.
     */
    private View view1;
    private List<HuDongQuestionBean> dataList;
    private List<View> viewList;
    public HudongThirdAdapter(Context context,List<HuDongQuestionBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.viewList = new ArrayList<>();
    }
    /**
     * Swaps in a new list reference rather than copying it, then asks the list to rebind all
     * visible rows.
     */
    public void upDateDate(List<HuDongQuestionBean> dataList){
        this.dataList=dataList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A mark of "0" selects the question layout and "1" selects the ad layout. A mark that is not
     * an integer makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int getItemViewType(int position) {
            return Integer.parseInt(dataList.get(position).getMark());
    }

    /**
     * The list widget requires every value from getItemViewType to lie in 0..1 so that recycled
     * rows keep their kind.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row type is set; the other stays null and is never read
        // for that row.
        ViewHolder1 viewHolder1 = null;
        ViewHolder2 viewHolder2 = null;
        int type = getItemViewType(position);
        // A recycled convertView always has the same type as this position, so its tag can be cast
        // to the matching holder.
        if (convertView==null) {
            switch (type) {
                case 0:
                    viewHolder1 = new ViewHolder1();
                    convertView = LayoutInflater.from(context).inflate(R.layout.hudong_third_layout, parent, false);
                    viewHolder1.title = (TextView) convertView.findViewById(R.id.titleInHudongFirstFrg);
                    viewHolder1.date = (TextView) convertView.findViewById(R.id.timeNumInHudongFirstFrg);
                    viewHolder1.cNumber = (TextView) convertView.findViewById(R.id.cNumInHudongFirstFrg);
                    viewHolder1.vNumver = (TextView) convertView.findViewById(R.id.watchNumInHudongFirstFrg);
                    viewHolder1.golds = (TextView) convertView.findViewById(R.id.goldsNumInHudongFirstFrg);
                    viewHolder1.authorHeadPic = (ImageViewPlus) convertView.findViewById(R.id.authorHeadPic);
                    viewHolder1.questionContent = (TextView) convertView.findViewById(R.id.questionContent);
                    viewHolder1.answer1 = (ImageViewPlus) convertView.findViewById(R.id.answer1);
                    viewHolder1.answer2 = (ImageViewPlus) convertView.findViewById(R.id.answer2);
                    viewHolder1.answer3 = (ImageViewPlus) convertView.findViewById(R.id.answer3);
                    viewHolder1.answer4 = (ImageViewPlus) convertView.findViewById(R.id.answer4);
                    viewHolder1.bestAnswerHeadPic = (ImageViewPlus) convertView.findViewById(R.id.bestAnswerHeadPic);
                    viewHolder1.name = (TextView) convertView.findViewById(R.id.bestAnswerName);
                    viewHolder1.bestAnswerContent = (TextView) convertView.findViewById(R.id.bestAnswerContent);
                    viewHolder1.iconLayout = (LinearLayout) convertView.findViewById(R.id.iconLayout);
                    viewHolder1.authorName = (TextView) convertView.findViewById(R.id.authorName);
                    viewHolder1.moneyNumber = (TextView) convertView.findViewById(R.id.moneyNumber);
                    viewHolder1.identity = (TextView) convertView.findViewById(R.id.identity);
                    viewHolder1.goldIcon = (ImageView) convertView.findViewById(R.id.goldIcon);
                    viewHolder1.best_answer = (ImageView) convertView.findViewById(R.id.best_answer);
                    viewHolder1.isCheckedForHot = (ImageView) convertView.findViewById(R.id.isCheckedForHot);
                    viewHolder1.questionIcon=(ImageView) convertView.findViewById(R.id.questionIcon);
                    viewHolder1.questionTitle=(TextView) convertView.findViewById(R.id.questionTitle);
                    viewHolder1.line=(TextView) convertView.findViewById(R.id.line);
                    viewHolder1.last=(RelativeLayout) convertView.findViewById(R.id.last);
                    convertView.setTag(viewHolder1);
                    break;
                case 1:
                    viewHolder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(context).inflate(R.layout.bga_banner, parent, false);
                    viewHolder2.mViewPager = (ViewPager) convertView.findViewById(R.id.viewPagerInAdapter);
                    convertView.setTag(viewHolder2);
                    break;
                default:
                    break;
            }
        }else {
        switch (type){
            case 0:
                viewHolder1 = (ViewHolder1) convertView.getTag();
                break;
            case 1:
                viewHolder2 = (ViewHolder2) convertView.getTag();
                break;
            default:
                break;
        }
            }

        if(getCount()>=0) {
            // banner rows have no ViewHolder1
            if (viewHolder1 != null) {
                // The divider and the trailing block are hidden on every question row each time it
                // is bound.
                viewHolder1.line.setVisibility(View.GONE);
                viewHolder1.last.setVisibility(View.GONE);
            }
            final String[] imgs, ids, uids, titles, comPanys, dates, logos;
            switch (type) {
                case 1:
                    // Each field is a comma-joined list, and entry i of every array belongs to
                    // page i, so indeximg "a.jpg,b.jpg" gives two pages. Any array shorter than
                    // imgs throws ArrayIndexOutOfBoundsException in the loop. String.split drops
                    // trailing empty entries.
                    imgs = dataList.get(position).getIndeximg().split(",");
                    ids = dataList.get(position).getId().split(",");
                    uids = dataList.get(position).getUid().split(",");
                    titles = dataList.get(position).getTitle().split(",");
                    comPanys = dataList.get(position).getCompanyName().split(",");
                    dates = dataList.get(position).getDate().split(",");
                    logos = dataList.get(position).getLogo().split(",");
                    // list_l holds image URLs, list_ll holds ad ids and list_lll holds uids. The
                    // click handler reads the last two by page index.
                    final List<String> list_l = new ArrayList<>();
                    final List<String> list_ll = new ArrayList<>();
                    final List<String> list_lll = new ArrayList<>();
                    // viewList is a new list for each banner bind, and instantiateItem reads it
                    // at page time, so pages always come from this row's bind.
                    final List<View> viewList = new ArrayList<>();
                    for (int i = 0; i < imgs.length; i++) {
                        // Inflated with no parent, so the pager becomes the parent of the page
                        // when instantiateItem adds it.
                        view1 = LayoutInflater.from(context).inflate(R.layout.item_layout_ad, null);
                        TextView title = (TextView) view1.findViewById(R.id.adTitle);
                        TextView comPany = (TextView) view1.findViewById(R.id.company);
                        TextView date = (TextView) view1.findViewById(R.id.date);
                        ImageView indexIcon = (ImageView) view1.findViewById(R.id.indexIcon);
                        ImageView logo = (ImageView) view1.findViewById(R.id.logo);

                        list_l.add(imgs[i]);
                        list_ll.add(ids[i]);
                        list_lll.add(uids[i]);
                        title.setText(titles[i]);
                        comPany.setText(comPanys[i]);
                        date.setText(DensityUtil.TimeStamp2Date(dates[i], "yyyy-MM-dd"));
                        // Index images load from the URL as given. Logos are prefixed with
                        // Contants.imgUrl and cropped to a circle.
                        Glide.with(context).load(list_l.get(i)).into(indexIcon);
                        Glide.with(context).load(Contants.imgUrl + logos[i]).transform(new GlideCircleTransform(context)).into(logo);
                        viewList.add(view1);
                    }

                    // A new PagerAdapter is set on every bind, so a recycled ad row drops the
                    // pages of its earlier item.
                    viewHolder2.mViewPager.setAdapter(new PagerAdapter() {
                        @Override
                        public int getCount() {
                            // The page count follows imgs.length, which matches the size of
                            // viewList built above.
                            return imgs.length;
                        }

                        @Override
                        public boolean isViewFromObject(View view, Object object) {
                            return view == object;
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, final int position) {
                            container.addView(viewList.get(position));
                            // The click listener is set again each time a page is instantiated. It
                            // opens the ad screen with the current user's uid as "mid" and the
                            // page's uid and id.
                            viewList.get(position).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ShowAdActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mid", mApp.getUid());
                                    bundle.putString("uid", list_lll.get(position));
                                    bundle.putString("id", list_ll.get(position));
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            return viewList.get(position);
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            // Only detaches the view. It stays in viewList, so swiping back to the
                            // page re-adds the same view.
                            container.removeView(viewList.get(position));
                        }
                    });
                    break;
                case 0:
                    // The title widget shows getAcontent() and questionTitle shows getTitle().
                    viewHolder1.title.setText(dataList.get(position).getAcontent());
                    viewHolder1.date.setText(dataList.get(position).getDate());
                    viewHolder1.cNumber.setText(dataList.get(position).getMnum());
                    viewHolder1.vNumver.setText(dataList.get(position).getVnum());
                    viewHolder1.authorName.setText(dataList.get(position).getAuthorName());
                    viewHolder1.questionTitle.setText(dataList.get(position).getTitle());
                    // An empty simg first clears any Glide request still pending on the recycled
                    // ImageView and removes its drawable, so the question-mark background is not
                    // covered by an earlier row's image.
                    if (TextUtils.isEmpty(dataList.get(position).getSimg())) {
                        Glide.clear(viewHolder1.questionIcon);
                        viewHolder1.questionIcon.setImageDrawable(null);
                        viewHolder1.questionIcon.setBackgroundResource(R.drawable.question_mark_icon);
                    } else {
                        Glide.with(context).load(Contants.imgUrl + dataList.get(position).getSimg()).into(viewHolder1.questionIcon);
                    }
                    // Visibility is made visible first, because a recycled row may have had the
                    // label hidden.
                    viewHolder1.identity.setVisibility(View.VISIBLE);
                    // The sortid codes 0, 1, 2, 3, 4 and 9 each map to a role label, and any other
                    // code hides the label. A null sortid throws NullPointerException.
                    if (dataList.get(position).getSortid().equals("0")) {
                        viewHolder1.identity.setText("设计师");
                    } else if (dataList.get(position).getSortid().equals("2")) {
                        viewHolder1.identity.setText("商家");
                    } else if (dataList.get(position).getSortid().equals("4")) {
                        viewHolder1.identity.setText("施工队");
                    } else if (dataList.get(position).getSortid().equals("1")) {
                        viewHolder1.identity.setText("业主");
                    } else if (dataList.get(position).getSortid().equals("3")) {
                        viewHolder1.identity.setText("代理商");
                    } else if (dataList.get(position).getSortid().equals("9")) {
                        viewHolder1.identity.setText("游客");
                    } else {
                        viewHolder1.identity.setVisibility(View.GONE);
                    }

                    // An idcard of exactly "1" shows the badge; any other value hides it.
                    if (dataList.get(position).getIdcard().equals("1")) {
                        viewHolder1.isCheckedForHot.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder1.isCheckedForHot.setVisibility(View.GONE);
                    }

                    // A non-empty name means the question has a best answer. The icon area then
                    // shows the best-answer mark and hides both the coin and the amount.
                    if (!TextUtils.isEmpty(dataList.get(position).getName())) {//有最佳回答
                        viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                        viewHolder1.goldIcon.setVisibility(View.GONE);
                        viewHolder1.best_answer.setVisibility(View.VISIBLE);
                        viewHolder1.best_answer.setBackgroundResource(R.drawable.best_answer);
                        viewHolder1.goldIcon.setBackgroundResource(R.drawable.best_answer);
                        viewHolder1.moneyNumber.setVisibility(View.GONE);
                    } else {//无最佳回答展示悬赏金币;金币=0，都不显示
                        // With no best answer, golds "0" hides the whole icon area. Any other
                        // value shows the coin and prints that value as the reward.
                        viewHolder1.goldIcon.setBackgroundResource(R.drawable.answer_coin);
                        if (dataList.get(position).getGolds().equals("0")) {
                            viewHolder1.iconLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                            viewHolder1.goldIcon.setVisibility(View.VISIBLE);
                            viewHolder1.best_answer.setVisibility(View.GONE);
                            viewHolder1.moneyNumber.setVisibility(View.VISIBLE);
                            viewHolder1.moneyNumber.setText(dataList.get(position).getGolds());
                        }
                    }
                    // The author's avatar is prefixed with Contants.imgUrl and cropped to a
                    // circle.
                    Glide.with(context).load(Contants.imgUrl + dataList.get(position).getHeadPic())
                            .transform(new GlideCircleTransform(context)).into(viewHolder1.authorHeadPic);
                    // On this list the question text is always shown and the best-answer preview
                    // widgets are always hidden.
                    viewHolder1.questionContent.setVisibility(View.VISIBLE);
                    viewHolder1.bestAnswerHeadPic.setVisibility(View.GONE);
                    viewHolder1.name.setVisibility(View.GONE);
                    viewHolder1.bestAnswerContent.setVisibility(View.GONE);
                    viewHolder1.questionContent.setText(dataList.get(position).getContent());
                    // All four answer avatars must be reset before the loop, or a recycled row
                    // would keep avatars from an earlier item.
                    resetHeadStatus(viewHolder1);
                    if (!TextUtils.isEmpty(dataList.get(position).getAnswerHeadPic())) {
                        // Up to four comma-separated avatar URLs fill answer1..answer4 in order,
                        // and entries past the fourth are ignored. For example, "u1.png,u2.png"
                        // shows answer1 and answer2 while answer3 and answer4 stay invisible.
                        // These URLs load without the imgUrl prefix.
                        String[] headPics = dataList.get(position).getAnswerHeadPic().split(",");
                        for (int m = 0; m < headPics.length; m++) {
                            switch (m) {
                                case 0:
                                    viewHolder1.answer1.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(headPics[m])
                                            .transform(new GlideCircleTransform(context)).into(viewHolder1.answer1);
                                    break;
                                case 1:
                                    viewHolder1.answer2.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(headPics[m])
                                            .transform(new GlideCircleTransform(context)).into(viewHolder1.answer2);
                                    break;
                                case 2:
                                    viewHolder1.answer3.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(headPics[m])
                                            .transform(new GlideCircleTransform(context)).into(viewHolder1.answer3);
                                    break;
                                case 3:
                                    viewHolder1.answer4.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(headPics[m])
                                            .transform(new GlideCircleTransform(context)).into(viewHolder1.answer4);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    break;

                default:
                    break;
            }
        }
        return convertView;
    }
    /**
     * Uses INVISIBLE rather than GONE, so the four avatar slots keep their space in the layout.
     */
    private void resetHeadStatus(ViewHolder1 viewHolder1) {
        viewHolder1.answer1.setVisibility(View.INVISIBLE);
        viewHolder1.answer2.setVisibility(View.INVISIBLE);
        viewHolder1.answer3.setVisibility(View.INVISIBLE);
        viewHolder1.answer4.setVisibility(View.INVISIBLE);
    }
    /**
     * Sets up a BGABanner from the three comma-joined strings, which are parallel in the same way
     * as the ad-row fields. This adapter renders each slide through fillBannerItem, and a tap
     * opens the ad screen for that slide's uid and id.
     */
    private void loadData(BGABanner banner,String indeximg,String id,String uid) {
        final String[] imgs = indeximg.split(",");
        final String[] ids = id.split(",");
        final String[] uids = uid.split(",");
        final List<String> list_l = new ArrayList<>();
        final List<String> list_ll = new ArrayList<>();
        final List<String> list_lll = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            list_l.add(imgs[i]);
            list_ll.add(ids[i]);
            list_lll.add(uids[i]);
        }
        banner.setAdapter(HudongThirdAdapter.this);
        // Only the image URLs become banner models. Ids and uids stay in the final lists that the
        // click listener captures.
        banner.setData(list_l, null);
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Intent intent=new Intent(context, ShowAdActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("mid",mApp.getUid());
                bundle.putString("uid",list_lll.get(position));
                bundle.putString("id",list_ll.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        Glide.with(context)
                .load(model)
                .placeholder(R.mipmap.jiafanerzi)
                .into((ImageView) itemView);
    }
    /**
     * Holds the cached widgets of a question row. img is never looked up in getView.
     */
    public class ViewHolder1 {
        private TextView title, date, cNumber, vNumver, golds,authorName,moneyNumber,identity,questionTitle, questionContent, bestAnswerContent;
        private LinearLayout iconLayout;
        private ImageViewPlus authorHeadPic, answer1, answer2, answer3, answer4, bestAnswerHeadPic;
        private TextView name, line;
        private ImageView img, best_answer,goldIcon, isCheckedForHot,questionIcon;
        private RelativeLayout last;
    }

    /**
     * Holds the ViewPager of an ad row. bgaBanner is never assigned in getView.
     */
    public class ViewHolder2 {
        private ViewPager mViewPager;
        private BGABanner bgaBanner;
    }
}
