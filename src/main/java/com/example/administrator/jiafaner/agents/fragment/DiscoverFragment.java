/*
 * Builds a discovery screen with a title bar, two tab headers and a two-page ViewPager, plus a
 * cursor image that slides under the tabs. The left title button opens TongZhi. onCreateView runs
 * initView first, because the other setup steps use the views it looks up. InitImageView sets
 * offset and bmpW before InitNewViewPager creates the page listener, whose field one is computed
 * from them when the listener is constructed. Page 0 is faxianTouriStstylist, tied to the shejishi
 * header, and page 1 is faxianTouriOwner, tied to yezhu.
 */
package com.example.administrator.jiafaner.agents.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.TongZhi;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.faxianTouriOwner;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.faxianTouriStstylist;
import com.example.administrator.jiafaner.utils.adapter.FragAdapter;

import java.util.ArrayList;

public class DiscoverFragment extends Fragment {
    private ViewPager      viewPager;
    private ImageView      imageView,yz_iv,sjs_iv;
    private FrameLayout    nutourist_fragment;
    private RelativeLayout title_rl,yezhu,shejishi;
    private LinearLayout   tourist_fragment;
    private TextView       title_left,title_center,title_right,title_right_left,yz_tv,sjs_tv;
    private MyApplication  mApp;
    private ArrayList<Fragment> newfragmentList;
    /**
     * Left margin of the cursor inside a quarter of the screen width, in pixels; set in
     * InitImageView.
     */
    private int offset = 0;
    /**
     * Page the cursor was last moved to, used as the start point of the next slide.
     */
    private int currIndex = 0;
    /**
     * Width in pixels of the R.mipmap.a bitmap, treated as the cursor width.
     */
    private int bmpW;

    public static DiscoverFragment getInstance(){
        DiscoverFragment discoverFragment = new DiscoverFragment();
        return discoverFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faxian_fragment, container, false);
        initView(view);
        setView();
        InitNewTextView(view);
        InitImageView(view);
        // Must follow InitImageView, since the listener created here reads offset and bmpW once,
        // at construction.
        InitNewViewPager();
        setTieleListener();
        return view;
    }

    private void setTieleListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TongZhi.class);
                // Forwards the application's sf value under the key "sf".
                intent.putExtra("sf",mApp.getSf());
                startActivity(intent);
            }
        });
    }

    private void InitNewViewPager() {
        newfragmentList = new ArrayList<>();
        Fragment fxfragment2 = new faxianTouriOwner();
        Fragment fxfragment1 = new faxianTouriStstylist();
        // Insertion order fixes the page indices: 0 is faxianTouriStstylist and 1 is
        // faxianTouriOwner. The header click listeners rely on these indices.
        newfragmentList.add(fxfragment1);
        newfragmentList.add(fxfragment2);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragAdapter(getChildFragmentManager(),newfragmentList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListenerz());
    }

    private void InitImageView(View view) {
        imageView = (ImageView) view.findViewById(R.id.cursor0);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.a).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // With integer division, a screen width of 1080 and bmpW of 60 give (270 - 60) / 2 = 105;
        // if bmpW exceeds a quarter of the screen width, offset becomes negative.
        offset = (screenW/ 4 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);
    }

    private void InitNewTextView(View view) {
        yezhu = (RelativeLayout) view.findViewById(R.id.youke_yezhu);
        shejishi = (RelativeLayout) view.findViewById(R.id.youke_shejishi);
        // These indices must match the page order set in InitNewViewPager: yezhu goes to page 1
        // and shejishi to page 0.
        yezhu.setOnClickListener(new MyOnClickListener(1));
        shejishi.setOnClickListener(new MyOnClickListener(0));
        yz_tv = (TextView) view.findViewById(R.id.tvyzyk);
        yz_iv = (ImageView) view.findViewById(R.id.ivyzyk);
        sjs_tv = (TextView) view.findViewById(R.id.tvsjsyk);
        sjs_iv = (ImageView) view.findViewById(R.id.ivsjsyk);
    }

    //设置标题
    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        // Clears the text so that only the tongzhi background drawable shows.
        title_left.setText("");
        title_left.setBackgroundResource(R.drawable.tongzhi);
        title_center.setText("发现");
        title_right.setVisibility(View.GONE);
    }

    private void initView(View view) {
        tourist_fragment = (LinearLayout) view.findViewById(R.id.tourist_fragment);
        nutourist_fragment = (FrameLayout) view.findViewById(R.id.nutourist_fragment);
        nutourist_fragment.setVisibility(View.GONE);
        title_rl = (RelativeLayout)view.findViewById(R.id.title_rl);
        title_left = (TextView)view.findViewById(R.id.title_left);
        title_center = (TextView)view.findViewById(R.id.title_center);
        title_right = (TextView)view.findViewById(R.id.title_right);
        title_right_left = (TextView)view.findViewById(R.id.title_right_left);
        viewPager = (ViewPager) view.findViewById(R.id.vp_major);
        mApp = MyApplication.getApplication();
    }

    private class MyOnPageChangeListenerz implements ViewPager.OnPageChangeListener { //页面改变监听器
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager reports the page at the left edge here. While swiping from page 0 to page
            // 1, the headers keep page 0's colors until page 1 fully settles, while a swipe back
            // to page 0 switches them at once.
            switch (position) {//根据position选择当前的item
                case 0:
                    yz_tv.setTextColor(Color.parseColor("#888888"));
                    sjs_tv.setTextColor(Color.parseColor("#97C638"));
                    yz_iv.setImageResource(R.drawable.yk_yz);
                    sjs_iv.setImageResource(R.drawable.yk_sjs_1);
                    break;
                case 1:
                    yz_tv.setTextColor(Color.parseColor("#97C638"));
                    sjs_tv.setTextColor(Color.parseColor("#888888"));
                    yz_iv.setImageResource(R.drawable.yk_yz_1);
                    sjs_iv.setImageResource(R.drawable.yk_sjs);
                    break;

            }

        }
        /**
         * Distance between two cursor positions. With offset 105 and bmpW 60 it is 525 + 120 =
         * 645.
         */
        int one = offset * 5 + bmpW * 2;
        @Override
        public void onPageSelected(int position) {
            // Slides the cursor from the old page's position to the new one; going from page 0 to
            // page 1 moves it from 0 to 645 pixels. currIndex is updated only after the start
            // point has been read.
            Animation animation = new TranslateAnimation(one*currIndex, one*position, 0, 0);
            currIndex = position;
            // A TranslateAnimation does not move the view's layout, so fillAfter is what keeps the
            // cursor at its end position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Selecting a different page fires onPageSelected, which slides the cursor.
            viewPager.setCurrentItem(index);
        }
    }


}
