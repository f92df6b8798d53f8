/*
 * Feeds a list screen that mixes two kinds of rows, chosen for each item by its mark value: a
 * question card (author, role, reward and up to four answerer avatars) and an ad row holding a
 * ViewPager of prebuilt pages. Each row is bound from one HuDongQuestionBean, and for ad rows
 * several of its string fields carry comma-separated values that are split and read in parallel by
 * index. Rows are recycled through tag holders, so every bind has to set again each visibility it
 * depends on. Tapping an ad page opens ShowAdActivity with that page's id and uid plus the current
 * user's uid from the application object. The class also serves as a BGABanner image filler
 * through fillBannerItem.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class HudongSecondAdapter extends BaseAdapter implements BGABanner.Adapter {
    private List<HuDongQuestionBean> dataList;
    private List<View> viewList;
    private Context context;
    private View view1;
    /**
     * Application singleton, read only inside click handlers to put the current user's uid into
     * the "mid" extra.
     */
    private MyApplication mApp = MyApplication.getApplication();
    /**
     * Keeps the caller's list as given, with no copy and no check, so a null list fails at the
     * first getCount call.
     */
    public HudongSecondAdapter(Context context, List<HuDongQuestionBean> dataList) {

        this.context=context;
        this.dataList=dataList;
        viewList = new ArrayList<View>();



    }

    /**
     * Swaps in a new list reference and asks the attached list view to redraw. The adapter then
     * reads that list directly, so rows show whatever it holds at the next getView.
     */
    public void upDateDate(List<HuDongQuestionBean> dataList)
    {
        this.dataList=dataList;
       notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One bean becomes one row of either kind, so ad rows and question rows are counted alike.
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
        return Integer.parseInt(dataList.get(position).getMark());
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set below; the other one stays null.
        ViewHolder1 viewHolder1=null;
        ViewHolder2 viewHolder2=null;

       // Computed once so that inflation, holder lookup and binding all follow the same branch.
       int type=getItemViewType(position);

        // A fresh row inflates its layout and caches its child views in a holder stored as the
        // tag. The list view only hands back a convertView of the same view type, so the casts in
        // the else branch get the matching holder class.
        if (convertView==null){
           switch (type)
           {
               case 0:
                   viewHolder1=new ViewHolder1();
                   convertView = LayoutInflater.from(context).inflate(R.layout.hudong_first_layout,parent,false);
                   viewHolder1.title= (TextView) convertView.findViewById(R.id.titleInHudongFirstFrg);
                   viewHolder1.date= (TextView) convertView.findViewById(R.id.timeNumInHudongFirstFrg);
                   viewHolder1.cNumber= (TextView) convertView.findViewById(R.id.cNumInHudongFirstFrg);
                   viewHolder1.vNumver= (TextView) convertView.findViewById(R.id.watchNumInHudongFirstFrg);
                   viewHolder1.golds= (TextView) convertView.findViewById(R.id.goldsNumInHudongFirstFrg);
                   viewHolder1.authorHeadPic= (ImageViewPlus) convertView.findViewById(R.id.authorHeadPic); //作者头像
                   viewHolder1.questionContent= (TextView) convertView.findViewById(R.id.questionContent);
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
                   viewHolder1.identity= (TextView) convertView.findViewById(R.id.identity);
                   viewHolder1.goldIcon= (ImageView) convertView.findViewById(R.id.goldIcon);
                   viewHolder1. best_answer= (ImageView) convertView.findViewById(R.id.best_answer);
                   viewHolder1.isCheckedForHot= (ImageView) convertView.findViewById(R.id.isCheckedForHot);
                   viewHolder1.v1= (ImageView) convertView.findViewById(R.id.v1);
                   viewHolder1.v2= (ImageView) convertView.findViewById(R.id.v2);
                   viewHolder1.v3= (ImageView) convertView.findViewById(R.id.v3);
                   viewHolder1.v4= (ImageView) convertView.findViewById(R.id.v4);
                   convertView.setTag(viewHolder1);
                   break;
               case 1:
                   viewHolder2=new ViewHolder2();
                   // The ad row caches only its ViewPager, because its pages are rebuilt on every
                   // bind below.
                   convertView = LayoutInflater.from(context).inflate(R.layout.bga_banner, parent, false);

                        viewHolder2.mViewPager= (ViewPager) convertView.findViewById(R.id.viewPagerInAdapter);

                    convertView.setTag(viewHolder2);
                   break;
           }


        }else {
            switch (type)
            {
                case 0:
                    viewHolder1= (ViewHolder1) convertView.getTag();
                    break;
                case 1:
                    viewHolder2= (ViewHolder2) convertView.getTag();
                    break;
            }

        }

        if (getCount()>=0)
        {
            switch (type)
            {
                case 0:
                    viewHolder1.title .setText( dataList.get(position).getTitle());
                    viewHolder1.date .setText( dataList.get(position).getDate());
                    viewHolder1.cNumber .setText( dataList.get(position).getMnum());
                    viewHolder1.vNumver .setText( dataList.get(position).getVnum());

                    viewHolder1.authorName.setText( dataList.get(position).getAuthorName());

                    // The role label is made visible first because a recycled row may have hidden
                    // it. The sortid codes "0" to "4" and "9" each select a label, and any other
                    // code hides it again.
                    viewHolder1.identity.setVisibility(View.VISIBLE);
                    if(dataList.get(position).getSortid().equals("0"))
                    {
                        viewHolder1.identity.setText("设计师");
                    }
                    else if(dataList.get(position).getSortid().equals("2"))
                    {
                        viewHolder1.identity.setText("商家");
                    }
                    else if(dataList.get(position).getSortid().equals("4"))
                    {
                        viewHolder1.identity.setText("施工队");
                    }
                    else if(dataList.get(position).getSortid().equals("1"))
                    {
                        viewHolder1.identity.setText("业主");
                    }
                    else if(dataList.get(position).getSortid().equals("3"))
                    {
                        viewHolder1.identity.setText("代理商");
                    }
                    else if(dataList.get(position).getSortid().equals("9"))
                    {
                        viewHolder1.identity.setText("游客");
                    }
                    else
                    {
                        viewHolder1.identity.setVisibility(View.GONE);
                    }
                    // Idcard "1" shows the badge and any other value hides it, so a recycled row
                    // never keeps a stale badge.
                    if(dataList.get(position).getIdcard().equals("1"))
                    {
                        viewHolder1.isCheckedForHot.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder1.isCheckedForHot.setVisibility(View.GONE);
                    }
                    // There are three reward states. A non-empty name means a best answer exists,
                    // so the best-answer icon replaces the coin and amount. Golds "0" hides the
                    // whole icon row. Any other golds value shows the coin and the amount. The
                    // middle branch leaves the child visibilities as they were and relies on the
                    // hidden parent to hide them.
                    if (!TextUtils.isEmpty(dataList.get(position).getName())) {
                        viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                        viewHolder1.goldIcon.setVisibility(View.GONE);
                        viewHolder1. best_answer.setVisibility(View.VISIBLE);
                        viewHolder1. best_answer.setBackgroundResource(R.drawable.best_answer);
                        viewHolder1. goldIcon.setBackgroundResource(R.drawable.best_answer);
                        viewHolder1.moneyNumber.setVisibility(View.GONE);

                    } else if (dataList.get(position).getGolds().equals("0")) {
                        viewHolder1. goldIcon.setBackgroundResource(R.drawable.answer_coin);
                        viewHolder1.iconLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder1.iconLayout.setVisibility(View.VISIBLE);
                        viewHolder1. goldIcon.setVisibility(View.VISIBLE);
                        viewHolder1. goldIcon.setBackgroundResource(R.drawable.answer_coin);
                        viewHolder1. best_answer.setVisibility(View.GONE);
                        viewHolder1.moneyNumber.setVisibility(View.VISIBLE);
                        viewHolder1.moneyNumber.setText( dataList.get(position).getGolds());
                    }

                    // The author avatar path is relative, so it is prefixed with Contants.imgUrl
                    // and then cropped to a circle.
                    Glide
                            .with(context)
                            .load(Contants.imgUrl+ dataList.get(position).getHeadPic())
                            .transform(new GlideCircleTransform(context))
                            .into(viewHolder1.authorHeadPic);        //作者头像

                    // This layout always shows the question text and keeps the best-answer avatar,
                    // name and text hidden, whatever a recycled row showed before.
                    viewHolder1.questionContent.setVisibility(View.VISIBLE);
                    viewHolder1.bestAnswerHeadPic.setVisibility(View.GONE);
                    viewHolder1.name.setVisibility(View.GONE);
                   viewHolder1.bestAnswerContent.setVisibility(View.GONE);
                    viewHolder1.questionContent.setText( dataList.get(position).getContent());


                    // Clears all four answer slots and their badges first, because the loop below
                    // only turns slots on. For example, if a row last bound to an item with three
                    // answerers is now bound to one with a single answerer, slots two and three
                    // would otherwise still show.
                    resetHeadStatus(viewHolder1);


                    //显示答题人头像
                    if (!TextUtils.isEmpty(dataList.get(position).getAnswerHeadPic())) {
                        // answerHeadPic and isV are parallel comma-separated lists, so isV needs
                        // an entry for each avatar shown. Only the first four avatars get a slot;
                        // later ones fall through the switch. For example, "a.jpg,b.jpg" with
                        // "1,0" shows two avatars, puts the verified badge on the first only, and
                        // leaves slots three and four invisible.
                        String[] headPics = dataList.get(position).getAnswerHeadPic().split(",");
                        String[] isV = dataList.get(position).getIsV().split(",");
                        for (int m = 0; m < headPics.length; m++) {
                            switch (m)
                            {
                                case 0:
                                    if(isV[0].equals("1"))
                                    {
                                        viewHolder1.v1.setVisibility(View.VISIBLE);
                                    }
                                    viewHolder1.answer1.setVisibility(View.VISIBLE);
                                    // Answerer avatars are loaded as given, without the
                                    // Contants.imgUrl prefix used for the author avatar.
                                    Glide.with(context)
                                            .load(headPics[m])
                                            .transform(new GlideCircleTransform(context))
                                            .into(viewHolder1.answer1);
                                    break;
                                case 1:
                                    if(isV[1].equals("1"))
                                    {
                                        viewHolder1.v2.setVisibility(View.VISIBLE);
                                    }
                                    viewHolder1.answer2.setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(headPics[m])
                                            .transform(new GlideCircleTransform(context))
                                            .into(viewHolder1.answer2);
                                    break;
                                case 2:
                                    if(isV[2].equals("1"))
                                    {
                                        viewHolder1.v3.setVisibility(View.VISIBLE);
                                    }
                                    viewHolder1.answer3.setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(headPics[m])
                                            .transform(new GlideCircleTransform(context))
                                            .into(viewHolder1.answer3);
                                    break;
                                case 3:
                                    if(isV[3].equals("1"))
                                    {
                                        viewHolder1.v4.setVisibility(View.VISIBLE);
                                    }
                                    viewHolder1.answer4.setVisibility(View.VISIBLE);
                                    Glide.with(context)
                                            .load(headPics[m])
                                            .transform(new GlideCircleTransform(context))
                                            .into(viewHolder1.answer4);
                                    break;
                            }

                        }
                    }



                    break;

                case 1:

                    // Each ad field is a comma-separated list read by the same index. imgs sets
                    // the page count, so every other field must have at least as many entries. For
                    // example, indeximg "p.jpg,q.jpg" with id "7,8" yields two pages, and the
                    // second page carries id "8".
                    String[] imgs=dataList.get(position).getIndeximg().split(",");
                    String[] ids=dataList.get(position).getId().split(",");
                    String[] uids=dataList.get(position).getUid().split(",");
                    String[] title =dataList.get(position).getTitle().split(",");
                    String[] companyName =dataList.get(position).getCompanyName().split(",");
                    String[] date =dataList.get(position).getDate().split(",");
                    String[] logo =dataList.get(position).getLogo().split(",");

                    // list_l holds the page images, list_ll the ids and list_lll the uids, all in
                    // page order, so one page position indexes all three.
                    final List<String> list_l=new ArrayList<>();
                    final List<String> list_ll=new ArrayList<>();
                    final List<String> list_lll=new ArrayList<>();
                    // Each bind builds its own page list, and only the pager below reads it when it
                    // instantiates pages.
                    final List<View> viewList = new ArrayList<View>();
                    for (int i = 0; i < imgs.length; i++) {
                        // Inflated without a parent because the pager attaches the page later, not
                        // the list row.
                        view1 = LayoutInflater.from(context).inflate(R.layout.item_layout_ad, null);
                        TextView mTitle=(TextView) view1.findViewById(R.id.adTitle);
                        TextView mCompany=(TextView) view1.findViewById(R.id.company);
                        TextView mDate=(TextView) view1.findViewById(R.id.date);
                        ImageView  mAdImg=(ImageView) view1.findViewById(R.id.indexIcon);
                        ImageView  mAdCompanyLogo=(ImageView) view1.findViewById(R.id.logo);

                        list_l.add(imgs[i]);
                        list_ll.add(ids[i]);
                        list_lll.add(uids[i]);
                        mTitle.setText(title[i]);
                        mCompany.setText(companyName[i]);
                        // The raw date entry is turned into a yyyy-MM-dd string by
                        // DensityUtil.TimeStamp2Date.
                        mDate.setText( DensityUtil.TimeStamp2Date(date[i], "yyyy-MM-dd"));

                        // The page image is loaded as given, while the company logo below gets the
                        // Contants.imgUrl prefix and a circular crop.
                        Glide.with(context).load(list_l.get(i)).into(mAdImg);
                        Glide
                                .with(context)
                                .load(Contants.imgUrl+logo[i])
                                .transform(new GlideCircleTransform(context))
                                .into(mAdCompanyLogo);
                        viewList.add(view1);
                    }

                    // A new PagerAdapter is set on every bind, so a recycled ad row drops the
                    // previous item's pages and shows only this bind's viewList.
                    viewHolder2.mViewPager.setAdapter(new PagerAdapter() {

                        @Override
                        public int getCount() {
                            return imgs.length;
                        }

                        @Override
                        public boolean isViewFromObject(View arg0, Object arg1) {
                            // instantiateItem returns the page view itself as its key, so an
                            // identity comparison is enough.
                            return arg0 == arg1;
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container,
                                                      int position) {
                            // Pages are prebuilt, so instantiation only attaches the stored view.
                            // The matching destroyItem detaches it, which lets the same view be
                            // added again when the user swipes back.
                            container.addView(viewList.get(position));
                            // The listener is set each time the page is attached. Here position is
                            // the page index, not the list row, and it selects the uid and id for
                            // the extras.
                            viewList.get(position).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    Intent intent=new Intent(context,ShowAdActivity.class);
                                    Bundle bundle=new Bundle();
                                    // "mid" is the current user's uid from the application, while
                                    // "uid" and "id" come from the tapped page's entries.
                                    bundle.putString("mid", mApp.getUid());
                                    bundle.putString("uid",list_lll.get(position) );
                                    bundle.putString("id", list_ll.get(position));


                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            return viewList.get(position);
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position,
                                                Object object) {
                            // Detaches the page without discarding it, since viewList keeps it for
                            // the next instantiateItem.
                            container.removeView(viewList.get(position));
                        }
                    });
                    break;
            }

        }



        return convertView;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the four avatar slots and their badges keep their space
     * in the layout while empty.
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
     * Holder for ad rows; getView fills only mViewPager.
     */
    public class ViewHolder2 {
        private BGABanner bgaBanner;
        private ViewPager mViewPager;
    }




    /**
     * Holder for question rows; getView fills its views once per inflated row and reads them again
     * on every bind.
     */
    public class ViewHolder1{
        private TextView title;
        private TextView golds;
        private ImageView img;
        private TextView date;
        private TextView cNumber;
        private TextView vNumver;
        private TextView name;
        private TextView authorName;
        private ImageViewPlus authorHeadPic;
        private TextView questionContent;

        private TextView bestAnswerContent;
        private TextView identity;

        private LinearLayout iconLayout;
        private ImageViewPlus answer1;
        private ImageViewPlus answer2;
        private ImageViewPlus answer3;
        private ImageViewPlus answer4;


        /**
         * v1 to v4 are badges paired one to one with answer1 to answer4, shown when the matching
         * isV entry is "1".
         */
        private ImageView v1;
        private ImageView v2;
        private ImageView v3;
        private ImageView v4;


        private ImageViewPlus bestAnswerHeadPic;
        private TextView moneyNumber;
        private ImageView goldIcon;
        private ImageView best_answer;
        private ImageView isCheckedForHot;
    }

    private void loadData(BGABanner banner,String adId,String touristId,String adUid) {
        final String[]id=adId.split(",");
        final String[]uid=touristId.split(",");
        final String[]uid1=adUid.split(",");
        final List<String> list_l=new ArrayList<>();
        final List<String> list_ll=new ArrayList<>();
        final List<String> list_lll=new ArrayList<>();
        for (int i = 0; i < id.length; i++) {
            list_l.add(id[i]);
            list_ll.add(uid[i]);
            list_lll.add(uid1[i]);
        }

        // Registers this adapter as the banner's filler, so fillBannerItem receives each entry of
        // list_l as its model.
        banner.setAdapter(this);
        banner.setData(list_l,null);

        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {

                Intent intent=new Intent(context,ShowAdActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("mid", mApp.getUid());
                bundle.putString("uid",list_lll.get(position) );
                bundle.putString("id", list_ll.get(position));
                Log.e("aaa", "ccc");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * BGABanner calls this for each item. The model is loaded straight into the item view, which
     * must be an ImageView, and the placeholder shows until the image arrives.
     */
    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {

        Glide.with(context).load(model).placeholder(R.mipmap.jiafanerzi).into((ImageView) view);
    }
}
