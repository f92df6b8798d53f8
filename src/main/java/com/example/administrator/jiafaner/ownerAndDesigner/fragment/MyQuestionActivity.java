/*
 * Shows a two-tab screen whose tabs and pages both come from the title array. An Indicator bar and
 * a ViewPager are joined by IndicatorViewPager, and MyAdapter supplies one tab label and one
 * fragment for each title entry. onCreate inflates the layout, then init styles the indicator and
 * sets the adapter, and only after that initEvent attaches the back button listener, because that
 * listener needs the view init looks up. The two page fragments are created on first request and
 * kept in activity fields, so the adapter hands back the same instance whenever a page is asked
 * for again.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.MyQuestion1;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.MyQuestion2;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class MyQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backInMyQuestion;
    private Indicator indicatorInMyQuestionFrg;
    private ViewPager viewPagerInMyQuestionFrg;
    private IndicatorViewPager indicatorViewPager;
    private MyQuestion1 myQuestion1;
    private MyQuestion2 myQuestion2;
    /**
     * Its length sets the tab count in getCount and each entry labels the tab at the same index,
     * so adding a title also needs a matching case in getFragmentForPage.
     */
    private String[] title = {"我的提问", "我的回答"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_question_layout);
        init();
        initEvent();
    }
    private void initEvent() {
        backInMyQuestion.setOnClickListener(this);
    }


    private void init() {
        backInMyQuestion = (ImageView) findViewById(R.id.backInMyQuestion);
        indicatorInMyQuestionFrg= (Indicator) findViewById(R.id.indicatorInMyQuestionFrg);
        viewPagerInMyQuestionFrg = (ViewPager) findViewById(R.id.viewPagerInMyQuestionFrg);
        // color bar under the selected tab
        indicatorInMyQuestionFrg.setScrollBar(new ColorBar(this, getResources().getColor(R.color.colorTheme), 3));
        // Tab text is drawn at size 15 when selected and 13 otherwise, with the theme color for
        // the selected tab; OnTransitionTextListener blends between these pairs while the pager
        // scrolls.
        float unSelectSize = 13;
        float selectSize = 15;

        int selectColor = getResources().getColor(R.color.colorTheme);
        int unSelectColor = getResources().getColor(R.color.zishiqicolor);
        indicatorInMyQuestionFrg.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));
        indicatorViewPager = new IndicatorViewPager(indicatorInMyQuestionFrg, viewPagerInMyQuestionFrg);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backInMyQuestion:
                finish();
                break;
        }
    }
    public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused as it is; only a fresh one is inflated from tab_top,
            // whose root must be a TextView for the cast below to work.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyQuestionActivity.this).inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(title[position % title.length]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            LazyFragment fragment = null;
            switch (position) {
                case 0:
                    // Each page is created once and then reused; any position other than 0 or 1
                    // falls through both cases and returns null.
                    if (myQuestion1 == null) {
                        myQuestion1 = new MyQuestion1();
                    }
                    fragment = myQuestion1;
                    break;
                case 1:
                    if (myQuestion2 == null) {
                        myQuestion2 = new MyQuestion2();
                    }
                    fragment = myQuestion2;
                    break;

            }
            return fragment;
        }
    }
}
