/*
 * Pages a ViewPager through a fixed list of prebuilt views. The page object is the view itself, so
 * instantiateItem adds the list entry to the container and returns it, and destroyItem takes it
 * out again.
 */
package com.example.administrator.jiafaner.Me;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 攻略页面的适配器：每页是一张已经做好的图片视图
 */
public class AdapterInGL extends PagerAdapter {

    private List<View> mViews;

    public AdapterInGL(Context context, List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Plain identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove a page before that page can
        // be added here again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
