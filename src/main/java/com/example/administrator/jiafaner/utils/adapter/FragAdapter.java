/*
 * A ViewPager adapter that returns the given Fragments by position, holding the caller's list
 * itself.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 按顺序显示给定的 Fragment。
 */
public class FragAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public FragAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
