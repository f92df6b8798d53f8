/*
 * Main screen for the agents role: a pager with two tabs, discovery and mine, switched through a
 * fixed indicator bar. onCreate first wires the views and the adapter in initParam. Then init sets
 * the tab text colours and loads sf, uid and mcode from the local ContactInjfoDao into the
 * MyApplication object. The running instance is published in a static field, which onDestroy
 * clears; onDestroy also wipes the app cache.
 */
package com.example.administrator.jiafaner.agents.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.fragment.MineFragment;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.newfaxian.NewFaXianFragment;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.DataCleanManager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

public class AgentsMainActivity extends AppCompatActivity {
    private int icons[] = {R.drawable.selector_faxian_main, R.drawable.selector_wode_main};
    private String[] title = {"发现", "我的"};
    private IndicatorViewPager indicatorViewPager;
    private SViewPager viewPagerInAgentsMainActivity;
    private FixedIndicatorView indicatorInAgentsMainActivity;
    /**
     * Static handle to the live activity. It is set in onCreate and reset to null only when this
     * same instance is destroyed.
     */
    public static AgentsMainActivity agentsMainActivity;

    private MyApplication mApp;
    private ContactInjfoDao mDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agents_main_activity);
        agentsMainActivity = this;
        // initParam must run before init, because init uses indicatorInAgentsMainActivity, which
        // is only assigned in initParam. Swapping the two calls would throw a
        // NullPointerException.
        initParam();
        initEvent();
        init();
    }

    private void init() {
        // Sets the two colours the tab text moves between as the pager changes page: a fixed grey
        // and the text_color_qian resource.
        indicatorInAgentsMainActivity.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor("#73757D"), getResources().getColor(R.color.text_color_qian)));
        mApp = MyApplication.getApplication();
        // The DAO opened on this activity supplies sf, uid and mcode, each queried with the string
        // "true". The results are stored on the application object for later reads.
        mDao = new ContactInjfoDao(this);
        //获得sf
        mApp.setSf(mDao.alterSFDate("true"));
        //获得uid
        mApp.setUid(mDao.alterUidDate("true"));
        mApp.setMcode(mDao.alterMcodeDate("true"));
    }

    private void initEvent() {

    }

    private void initParam() {
        viewPagerInAgentsMainActivity = (SViewPager) findViewById(R.id.viewPagerInAgentsMainActivity);
        indicatorInAgentsMainActivity = (FixedIndicatorView) findViewById(R.id.indicatorInAgentsMainActivity);
        indicatorViewPager = new IndicatorViewPager(indicatorInAgentsMainActivity, viewPagerInAgentsMainActivity);
        // One adapter supplies both the tab views and the page fragments. Its page count comes
        // from the title array.
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy of this activity. On Android that includes being recreated after a
        // configuration change.
        DataCleanManager.clearAllCache(AgentsMainActivity.this);
        // The static field is cleared only if it still points to this instance. A newer instance
        // created before this one is destroyed therefore keeps its reference.
        if (agentsMainActivity == this) {
            agentsMainActivity = null;
        }
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Two titles give two tabs. Adding a title also needs matching cases in both switches
            // below, or getFragmentForPage returns null for the new position.
            return title.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a view the indicator passes back. Otherwise it inflates tab_main, whose root
            // must be a TextView because of the cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_main, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(title[position]);

            switch (position) {
                case 0:
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_faxian_main);
                    // Bounds from 1 to 75 on each axis make a 74 by 74 pixel icon.
                    // setCompoundDrawables draws with exactly these bounds.
                    drawable.setBounds(1, 1, 75, 75);
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 1:
                    Drawable drawable1 = getResources().getDrawable(R.drawable.selector_wode_main);
                    drawable1.setBounds(1, 1, 75, 75);
                    textView.setCompoundDrawables(null, drawable1, null, null);
                    break;
            }
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0:
                    // Both pages come from the fragments' own getInstance factories, and the mine
                    // page is given this activity.
                    fragment = NewFaXianFragment.getInstance();
                    break;
                case 1:
                    fragment = MineFragment.getInstance(AgentsMainActivity.this);
                    break;
            }
            return fragment;
        }
    }
}
