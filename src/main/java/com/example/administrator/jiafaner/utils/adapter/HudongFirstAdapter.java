/*
 * Adapts a list of question beans for a ListView that mixes two row types, chosen by each bean's
 * mark: question cards and a swipeable carousel of ad pages. getView inflates and caches each
 * row's views in a holder, then binds per type. A carousel row's fields are comma-separated
 * strings split into parallel arrays, so index i of each array describes page i. Tapping a page
 * opens ShowAdActivity with the current user's uid and the page's uid and id. The class also
 * serves as a BGABanner adapter: loadData splits the same kind of lists for a banner and
 * fillBannerItem draws each banner image.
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

/**
 * One instance backs the whole list; the BGABanner.Adapter side is only reached through banner
 * wiring done in loadData.
 */
public class HudongFirstAdapter extends BaseAdapter implements BGABanner.Adapter {
    /**
     * Used for inflating rows, every Glide load and starting ShowAdActivity from page clicks.
     */
    private Context context;
    /**
     * Read by position on every getView call; getCount calls size() on it, so it has to be
     * non-null.
     */
    private List<HuDongQuestionBean>dataList;
    /**
     * Supplies the logged-in user's uid, sent as the "mid" extra on every ad click.
     */
    private MyApplication mApp = MyApplication.getApplication();
    private List<View>viewList;
    /*viewPager*/
    private View view1;

    /**
     * Keeps the caller's list reference instead of copying it, then notifyDataSetChanged makes the
     * ListView call getCount and getView again with the new data.
     */
    public void upDateDate(List<HuDongQuestionBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public HudongFirstAdapter(Context context, List<HuDongQuestionBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        viewList = new ArrayList<>();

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

    @Override
    public int getItemViewType(int position) {
      // The mark string is parsed as the view type, so it must be "0" (question) or "1"
      // (carousel); ListView requires a type in 0..getViewTypeCount()-1. A non-numeric mark throws
      // NumberFormatException.
      return Integer.parseInt(dataList.get(position).getMark());
    }

    @Override
    public int getViewTypeCount() {
        // Two types give ListView two recycling pools, so a recycled convertView always carries
        // the holder class that matches its type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type is set below; the other stays null and is never
        // touched.
        ViewHolder1 viewHolder1=null;
        ViewHolder2 viewHolder2= null;
          int type = getItemViewType(position);
        // A fresh row inflates its layout once and stores the view lookups in the tag so recycled
        // rows skip findViewById.
        if (convertView==null) {
            switch (type){
                case 0:
                    viewHolder1= new ViewHolder1();
                    // Passing parent with attachToRoot false gives the row correct layout params
                    // without adding it to the list.
                    convertView = LayoutInflater.from(context).inflate(R.layout.hudong_first_layout,parent,false);
                    viewHolder1.title= (TextView) convertView.findViewById(R.id.titleInHudongFirstFrg);
                    viewHolder1.date= (TextView) convertView.findViewById(R.id.timeNumInHudongFirstFrg);
                    viewHolder1.cNumber= (TextView) convertView.findViewById(R.id.cNumInHudongFirstFrg);
                    viewHolder1.vNumver= (TextView) convertView.findViewById(R.id.watchNumInHudongFirstFrg);
                    viewHolder1.golds= (TextView) convertView.findViewById(R.id.goldsNumInHudongFirstFrg);
                    viewHolder1.authorHeadPic= (ImageViewPlus) convertView.findViewById(R.id.authorHeadPic);
                    viewHolder1.questionContent= (TextView) convertView.findViewById(R.id.questionContent);
                    viewHolder1.identity= (TextView) convertView.findViewById(R.id.identity);
                    viewHolder1.answer1= (ImageViewPlus) convertView.findViewById(R.id.answer1);
                    viewHolder1.answer2= (ImageViewPlus) convertView.findViewById(R.id.answer2);
                    viewHolder1.answer3= (ImageViewPlus) convertView.findViewById(R.id.answer3);
                    viewHolder1.answer4= (ImageViewPlus) convertView.findViewById(R.id.answer4);
                    viewHolder1.bestAnswerHeadPic= (ImageViewPlus) convertView.findViewById(R.id.bestAnswerHeadPic);
                    viewHolder1.name= (TextView) convertView.findViewById(R.id.bestAnswerName);
                    viewHolder1.bestAnswerContent= (TextView) convertView.findViewById(R.id.bestAnswerContent);
                    viewHolder1.iconLayout= (LinearLayout) convertView.findViewById(R.id.iconLayout);
                    viewHolder1.authorName= (TextView) convertView.findViewById(R.id.authorName);
                    viewHolder1.moneyNumber= (TextView) convertView.findViewById(R.id.moneyNumber);
                    viewHolder1.goldIcon= (ImageView) convertView.findViewById(R.id.goldIcon);
                    viewHolder1.best_answer= (ImageView) convertView.findViewById(R.id.best_answer);
                    viewHolder1.isCheckedForHot= (ImageView) convertView.findViewById(R.id.isCheckedForHot);
                    viewHolder1.v1= (ImageView) convertView.findViewById(R.id.v1);
                    viewHolder1.v2= (ImageView) convertView.findViewById(R.id.v2);
                    viewHolder1.v3= (ImageView) convertView.findViewById(R.id.v3);
                    viewHolder1.v4= (ImageView) convertView.findViewById(R.id.v4);
                    convertView.setTag(viewHolder1);
                    break;
                case 1:
                    viewHolder2= new ViewHolder2();
                    convertView = LayoutInflater.from(context).inflate(R.layout.bga_banner,parent,false);
                    viewHolder2.mViewPager = (ViewPager) convertView.findViewById(R.id.viewPagerInAdapter);
                    convertView.setTag(viewHolder2);
                    break;
            }

        }else {
            // The cast is sound because ListView only hands back a convertView from the pool of
            // the same view type.
            switch (type){
                case 0:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    viewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type){
            case 0:
                viewHolder1.title.setText(dataList.get(position).getTitle());
                viewHolder1.date.setText(dataList.get(position).getDate());
                viewHolder1.cNumber.setText(dataList.get(position).getMnum());
                viewHolder1.vNumver.setText(dataList.get(position).getVnum());
                viewHolder1.authorName.setText(dataList.get(position).getAuthorName());
                // Shown first because a recycled row may have been hidden by the fallback branch
                // below.
                viewHolder1.identity.setVisibility(View.VISIBLE);
                // Role codes "0" to "4" and "9" map to six fixed labels; any other code, such as
                // "5", hides the identity view.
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

                // An idcard of "1" shows the hot marker; every other value hides it, resetting
                // recycled rows.
                if (dataList.get(position).getIdcard().equals("1")) {
                    viewHolder1.isCheckedForHot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder1.isCheckedForHot.setVisibility(View.GONE);
                }
                // A non-empty name means a best answer exists, so the badge replaces the coin and
                // amount. Otherwise golds decides: "0" hides the whole icon row, while e.g. "20"
                // shows the coin with "20" beside it.
                if (!TextUtils.isEmpty(dataList.get(position).getName())){
                    //显示最佳
                    viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                    viewHolder1.goldIcon.setVisibility(View.GONE);
                    viewHolder1.best_answer.setVisibility(View.VISIBLE);
                    viewHolder1.best_answer.setBackgroundResource(R.drawable.best_answer);
                    viewHolder1.moneyNumber.setVisibility(View.GONE);
                 }else {
                    // Set before the golds check, so the coin background is in place even when the
                    // icon row ends up hidden.
                    viewHolder1.goldIcon.setBackgroundResource(R.drawable.answer_coin);
                    if (dataList.get(position).getGolds().equals("0")){
                        viewHolder1.iconLayout.setVisibility(View.GONE);

                    }else {
                        viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                        viewHolder1.goldIcon.setVisibility(View.VISIBLE);
                        viewHolder1.best_answer.setVisibility(View.GONE);
                        viewHolder1.moneyNumber.setVisibility(View.VISIBLE);
                        viewHolder1.moneyNumber.setText(dataList.get(position).getGolds());
                    }
                }
                // The author's avatar path is relative and gets Contants.imgUrl prepended, then is
                // cropped to a circle.
                Glide.with(context).load(Contants.imgUrl+dataList.get(position).getHeadPic()).transform(new GlideCircleTransform(context)) .into(viewHolder1.authorHeadPic);
                viewHolder1.questionContent.setVisibility(View.VISIBLE);
                // The best-answer avatar, name and text are hidden on every bind, so they never
                // show in this list.
                viewHolder1.bestAnswerHeadPic.setVisibility(View.GONE);
                viewHolder1.name.setVisibility(View.GONE);
                viewHolder1.bestAnswerContent.setVisibility(View.GONE);
                viewHolder1.questionContent.setText(dataList.get(position).getContent());
                //复位各种显示与否的状态
                resetHeadStatus(viewHolder1);
                //显示答案
                if (!TextUtils.isEmpty(dataList.get(position).getAnswerHeadPic())) {
                    // answerHeadPic and isV are parallel comma lists; entry m of each describes
                    // the same answerer. Only indexes 0 to 3 have slots, so extra entries fall
                    // through the switch. Example: "a.png,b.png" with "1,0" shows answer1 with v1
                    // and answer2 without a mark, leaving slots 3 and 4 invisible.
                    String[] headPics = dataList.get(position).getAnswerHeadPic().split(",");
                    String[] isV = dataList.get(position).getIsV().split(",");
                    for (int m = 0; m < headPics.length; m++) {
                        switch (m) {
                            case 0:
                                if (isV[0].equals("1")) {
                                    viewHolder1.v1.setVisibility(View.VISIBLE);
                                }
                                viewHolder1.answer1.setVisibility(View.VISIBLE);
                                // Answer avatars load their URL exactly as given, with no imgUrl
                                // prefix, unlike the author's avatar.
                                Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer1);
                                break;
                            case 1:
                                if (isV[1].equals("1")) {
                                    viewHolder1.v2.setVisibility(View.VISIBLE);
                                }
                                viewHolder1.answer2.setVisibility(View.VISIBLE);
                                Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer2);
                                break;
                            case 2:
                                if (isV[2].equals("1")) {
                                    viewHolder1.v3.setVisibility(View.VISIBLE);
                                }
                                viewHolder1.answer3.setVisibility(View.VISIBLE);
                                Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer3);
                                break;
                            case 3:
                                if (isV[3].equals("1")) {
                                    viewHolder1.v4.setVisibility(View.VISIBLE);
                                }
                                viewHolder1.answer4.setVisibility(View.VISIBLE);
                                Glide.with(context).load(headPics[m]).transform(new GlideCircleTransform(context)).into(viewHolder1.answer4);
                                break;
                        }
                    }
                }
                break;
            case 1:
                // Every field of a carousel item is a comma list; the loop runs over imgs.length,
                // so ids, uids, titles, companies, dates and logos each need at least that many
                // entries or indexing throws.
                final String[] imgs = dataList.get(position).getIndeximg().split(",");
                final String[] ids = dataList.get(position).getId().split(",");
                final String[] uids = dataList.get(position).getUid().split(",");
                String[] titles = dataList.get(position).getTitle().split(",");
                String[] comPanys = dataList.get(position).getCompanyName().split(",");
                String[] dates = dataList.get(position).getDate().split(",");
                String[] logos = dataList.get(position).getLogo().split(",");
               // Image URLs, ids and uids per page, kept final so the click listeners created
               // later can read them by page position.
               final List<String>list_l = new ArrayList<>();
               final List<String>list_ll = new ArrayList<>();
               final List<String>list_lll = new ArrayList<>();
                // viewList here is a per-binding list that shadows the field. The pager adapter
                // below reads it when pages are created, so each binding serves its own pages.
                final List<View> viewList = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    // Inflated with no parent because the page is attached to the ViewPager later,
                    // in instantiateItem.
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
                    // Each date entry is a timestamp string turned into a yyyy-MM-dd display date
                    // by DensityUtil.
                    date.setText(DensityUtil.TimeStamp2Date(dates[i],"yyyy-MM-dd"));
                    Glide.with(context).load(list_l.get(i)).into(indexIcon);
                    // Unlike the page image, the logo path is relative and needs the imgUrl
                    // prefix.
                    Glide.with(context).load(Contants.imgUrl+(logos[i])).transform(new GlideCircleTransform(context)).into(logo);
                    viewList.add(view1);
                }
                // A new PagerAdapter is set on every bind, so a recycled carousel row always shows
                // the pages of its current item rather than those of its previous one.
                viewHolder2.mViewPager.setAdapter(new PagerAdapter() {

                                 @Override
                                 public int getCount() {
                                     // Equals the number of page views built above, since the loop
                                     // added one view per image.
                                     return imgs.length;
                                 }

                                 @Override
                                 public boolean isViewFromObject(View view, Object object) {
                                     // Each page's key object is its own View, as returned from
                                     // instantiateItem.
                                     return view == object;
                                 }

                                 @Override
                                 public Object instantiateItem(ViewGroup container, final int position) {

                                     // The page view is reused from the list; the listener is set
                                     // again each time, capturing this page's position to pick its
                                     // uid and id.
                                     container.addView(viewList.get(position));
                                     viewList.get(position).setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent i = new Intent(context, ShowAdActivity.class);
                                             Bundle bundle = new Bundle();
                                             // mid is the current user, uid the page's publisher
                                             // and id the page's ad, all read at click time.
                                             bundle.putString("mid", mApp.getUid());
                                             bundle.putString("uid", list_lll.get(position));
                                             bundle.putString("id", list_ll.get(position));
                                             i.putExtras(bundle);
                                             context.startActivity(i);
                                         }
                                     });
                                     return viewList.get(position);
                                 }

                                 @Override
                                 public void destroyItem(ViewGroup container, int position, Object object) {
                                     // Only detaches the view; it stays in the list so
                                     // instantiateItem can add the same view again when the user
                                     // swipes back.
                                     container.removeView(viewList.get(position));
                                 }
                             }
                );
                break;
        }

        return convertView;
    }

    /**
     * INVISIBLE rather than GONE keeps the four avatar slots taking space, so the row keeps the
     * same width however many answers are shown.
     */
    private void resetHeadStatus(ViewHolder1 viewHolder1) {
        viewHolder1.answer1.setVisibility(View.INVISIBLE);
        viewHolder1.answer2.setVisibility(View.INVISIBLE);
        viewHolder1.answer3.setVisibility(View.INVISIBLE);
        viewHolder1.answer4.setVisibility(View.INVISIBLE);
        viewHolder1.v1.setVisibility(View.INVISIBLE);
        viewHolder1.v2.setVisibility(View.INVISIBLE);
        viewHolder1.v3.setVisibility(View.INVISIBLE);
        viewHolder1.v4.setVisibility(View.INVISIBLE);

    }

    /**
     * Splits three parallel comma lists, makes this adapter draw the banner's images, and on tap
     * opens ShowAdActivity with the same extras the carousel pages send. imgs.length drives the
     * loop, so id and uid need at least as many entries.
     */
    private void loadData(final BGABanner banner,String indeximg,String id,String uid) {
        String[] imgs = indeximg.split(",");
        final String[] ids = id.split(",");
        final String[] uids = uid.split(",");
        List<String>list_l = new ArrayList<>();
        final List<String>list_ll = new ArrayList<>();
        final List<String>list_lll = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            list_l.add(imgs[i]);
            list_ll.add(ids[i]);
            list_lll.add(uids[i]);
        }
        banner.setAdapter(this);
        // Each image URL becomes the model that the banner later passes to fillBannerItem for its
        // page.
        banner.setData(list_l, null);
        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Banner position indexes the id and uid lists built above, matching the order of
                // the image URLs.
                Intent i = new Intent(context, ShowAdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mid",mApp.getUid());
                bundle.putString("uid",list_lll.get(position));
                bundle.putString("id",list_ll.get(position));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // The model is the URL string from loadData, and the page view is cast to ImageView; the
        // placeholder shows until the image arrives.
        Glide.with(context).load(model).placeholder(R.mipmap.jiafanerzi)
                .into((ImageView) view);
    }

    /**
     * Caches the view lookups of a question row; getView fills it once per inflated row and reads
     * it back from the tag on reuse.
     */
    public class ViewHolder1{
        private TextView title,identity,authorName,cNumber,vNumver,golds,date,name,questionContent,bestAnswerContent,moneyNumber;
        private ImageViewPlus answer1,answer2,answer3,answer4,bestAnswerHeadPic,authorHeadPic;
        private ImageView v1,v2,v3,v4,img,best_answer,isCheckedForHot,goldIcon;
        private LinearLayout iconLayout;
    }
    /**
     * Caches the carousel row's ViewPager so each bind can set a fresh adapter on it without
     * another lookup.
     */
    public class ViewHolder2{
        private ViewPager mViewPager;
        private BGABanner bgaBanner;
    }

}
