/*
 * Shows a feedback screen with a tab header above a ViewPager. Tapping a tab label selects a page,
 * and a header strip slides between tab positions as the page changes. onCreate binds the views,
 * sizes the strip to half the screen width and computes the slide step as a quarter of the screen
 * width. It then builds the pager, whose change listener reads that step, animates the strip and
 * recolours the labels. The shared currIndex holds the last selected page, so each animation
 * starts where the previous one ended.
 */
package com.example.administrator.jiafaner.Me.yijian;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.adapter.FragAdapter;

import java.util.ArrayList;

public class NewYiJianFanKui extends AppCompatActivity {


    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList;
    private int offset = 0;
    /**
     * Last selected page index; onPageSelected animates from it and then overwrites it with the
     * new index.
     */
    private int currIndex = 0;
    private int bmpW ;
    private View hd_xia ;
    private LinearLayout ht_ll ;
    private float hd_xia_width = 0 ;
    private TextView wdyj_tv,cjwt_tv ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_yi_jian_fan_kui);
        initView() ;
        setHDWhith() ;
        // Must run before InitNewViewPager, because the listener copies offset into its step when
        // it is constructed; with a zero offset the strip would never move.
        InitImageView() ;
        InitNewViewPager() ;
    }
    private void initView() {
        ht_ll = (LinearLayout)findViewById(R.id.ht_ll);
        viewPager = (ViewPager) findViewById(R.id.yjfk_viewpage);
        wdyj_tv = (TextView)findViewById(R.id.wdyj_tv);
        cjwt_tv = (TextView)findViewById(R.id.cjwt_tv);
        hd_xia = findViewById(R.id.hd_xia);
    }
    private void setHDWhith() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.a).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;

        ViewGroup.LayoutParams params = ht_ll.getLayoutParams();
        // The strip spans half the screen, e.g. 540 px on a 1080 px wide display.
        params.width = screenW / 2 ;
        ht_ll.setLayoutParams(params);
    }

    /**
     * 计算滑动条的偏移量（屏幕宽度的1/4）
     */
    private void InitImageView() {
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.a).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率宽度
        // On a 1080 px display offset is 270, the distance the strip travels per page index.
        offset = (screenW / 4);// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset * 2, 0);

    }
    /**
     * 初始化ViewPage页
     */
    private void InitNewViewPager() {
        fragmentList = new ArrayList<Fragment>();
        Fragment fxfragment1 = new WDYJFragment();
        fragmentList.add(fxfragment1);
        // Pages come from fragmentList in order, so index 0 is the WDYJFragment page that the
        // first tab label selects.
        viewPager.setAdapter(new FragAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListenerz());
    }

    /**
     * Routes clicks by view id: back closes the screen, the two labels switch pager pages, and the
     * submit entry opens OkYJFK.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.wdyj_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.cjwt_tv:
                viewPager.setCurrentItem(1);

                break;
            case R.id.ok_fk:
                startActivity(new Intent(NewYiJianFanKui.this,OkYJFK.class));
                break;
        }
    }

    /**
     * page滑动监听事件，滑动时移动的动画设置
     *
     */
    private class MyOnPageChangeListenerz implements ViewPager.OnPageChangeListener {
        /**
         * Captured once when the listener is created, so later changes to offset do not reach it.
         */
        int one = offset * 1;
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageSelected(int arg0) {// 页面选择响应函数
            // Moves from the old page's position to the new one; with a step of 270, going from
            // page 0 to page 1 slides the strip from 0 to 270 px, relative to its laid-out
            // position.
            Animation animation = new TranslateAnimation(
                    one *currIndex, one * arg0, 0, 0);//平移动画
            currIndex = arg0;

            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(400);// 动画持续时间
            ht_ll.startAnimation(animation);
            // The selected label gets the highlight colour and the other label gets the grey one;
            // any other index leaves both colours unchanged.
            switch (currIndex){
                case 0:
                    wdyj_tv.setTextColor(Color.parseColor("#E97270"));
                    cjwt_tv.setTextColor(Color.parseColor("#6B6B6B"));

                    break;
                case 1:
                    cjwt_tv.setTextColor(Color.parseColor("#E97270"));
                    wdyj_tv.setTextColor(Color.parseColor("#6B6B6B"));

                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }
}
