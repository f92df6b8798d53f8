/*
 * Builds a bottom-tab screen from a swipeable pager and a fixed tab indicator, with the tab labels
 * read from a string array resource into title. onCreate first links the indicator and pager
 * through IndicatorViewPager and the inner adapter, then sets how tab text colors change on
 * selection. The adapter gets each page's fragment from the activity's getFragmentForPage and
 * builds each tab view as a label with an icon above it. The page count equals the length of the
 * title array, but only positions 0 to 3 have a fragment and an icon.
 */
package com.example.administrator.jiafaner.construction_team.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.example.administrator.jiafaner.Me.fragment.MyFragment;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.HuDongFragment;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.XiaoXiFragment;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

public class ConstructionMainActivity extends BaseActivity {

    /**
     * Filled from the layout by ConstructionMainActivity_ViewBinding, which throws if either id is
     * missing or has another view type.
     */
    @BindView(R.id.viewPagerInConstruction)
    SViewPager viewPagerInConstruction;
    @BindView(R.id.indicatorInConstruction)
    FixedIndicatorView indicatorInConstruction;
    /**
     * Tab labels; the array length also sets how many pages and tabs the adapter reports.
     */
    @BindArray(R.array.main_bottom_title)
    String[] title;
    /**
     * Links the indicator with the pager, so a tab tap changes the page and a swipe moves the
     * selected tab; created in initParam.
     */
    private IndicatorViewPager mIndicatorViewPager;

    /**
     * The layout returned here must contain viewPagerInConstruction and indicatorInConstruction,
     * because the binding looks both up as required views.
     */
    @Override
    public int getContentViewId() {
        return R.layout.construction_main_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam attaches the adapter and init only styles tab text, and both read the bound
        // view fields.
        initParam();
        init();
    }


    /**
     * The first color passed to setColor is for the selected tab and the second, from the
     * text_color_qian resource, is for the others.
     */
    private void init() {
        //设置tab切换时候选中选项卡文字字体、颜色的改变
        indicatorInConstruction.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.parseColor("#97C638"), getResources().getColor(R.color.text_color_qian)));
    }


    private void initParam() {
        mIndicatorViewPager = new IndicatorViewPager(indicatorInConstruction, viewPagerInConstruction);
        // The adapter is built on the activity's support FragmentManager, which holds the page
        // fragments.
        mIndicatorViewPager.setAdapter(new AdapterInConstruction(getSupportFragmentManager()));
    }

    /** The page of each tab; MajorActivity hosts other fragments in the same tabs. */
    protected Fragment getFragmentForPage(int position) {//fragment显示页面
        Fragment fragment = null;
        // Each call creates a new fragment instance. Positions 0 and 2 get separate XiaoXiFragment
        // instances, and any position outside 0 to 3 returns null.
        switch (position) {
            case 0:
                XiaoXiFragment xiaoXiFrg = new XiaoXiFragment();
                fragment = xiaoXiFrg;
                break;
            case 1:
                HuDongFragment huDongFrg = new HuDongFragment();
                fragment = huDongFrg;

                break;
            case 2:
                XiaoXiFragment xiaoXiFrg2 = new XiaoXiFragment();
                fragment = xiaoXiFrg2;
                break;

            case 3:
                MyFragment myFrg = new MyFragment();
                fragment = myFrg;
                break;

        }
        return fragment;
    }

    /**
     * Inner, not static, so it can read the activity's title array and call its
     * getFragmentForPage.
     */
    public class AdapterInConstruction extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public AdapterInConstruction(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {//多少个页面切换
            // For example, a four-entry title array gives four tabs and asks for pages 0 to 3.
            return title.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {//设置导航栏页 title 选中状态用
            // A recycled view is reused as is. Otherwise tab_main is inflated, and the cast
            // requires that layout's root to be a TextView.
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(ConstructionMainActivity.this).inflate(R.layout.tab_main, container, false);
            }
            // Since getCount is title.length, position is already below the array length and the
            // modulo leaves it unchanged, e.g. 3 % 4 = 3.
            textView.setText(title[position % title.length]);
            // Each case puts a selector drawable above the text. The 75 by 75 bounds are required
            // because setCompoundDrawables draws with the bounds as set, and a drawable without
            // bounds has an empty area. A position above 3 shows only its label.
            switch (position) {
                case 0:
                    Drawable drawAble = getResources().getDrawable(R.drawable.construction_faxian_selector);
                    drawAble.setBounds(0, 0, 75, 75);
                    textView.setCompoundDrawables(null, drawAble, null, null);
                    break;
                case 1:
                    Drawable drawAble2 = getResources().getDrawable(R.drawable.construction_hudong_selector);
                    drawAble2.setBounds(0, 0, 75, 75);
                    textView.setCompoundDrawables(null, drawAble2, null, null);
                    break;
                case 2:
                    Drawable drawAble3 = getResources().getDrawable(R.drawable.construction_xiaoxi_selector);
                    drawAble3.setBounds(0, 0, 75, 75);
                    textView.setCompoundDrawables(null, drawAble3, null, null);
                    break;
                case 3:
                    Drawable drawAble4 = getResources().getDrawable(R.drawable.construction_wode_selector);
                    drawAble4.setBounds(0, 0, 75, 75);
                    textView.setCompoundDrawables(null, drawAble4, null, null);
                    break;
            }
            return textView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // Delegates to the outer protected method, so a subclass that overrides it changes the
            // pages without touching the adapter.
            return ConstructionMainActivity.this.getFragmentForPage(position);
        }

    }

}
