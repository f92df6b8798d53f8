/*
 * Shows a list of image addresses as pages of a ViewPager. Each page is a fresh ImageView loaded
 * by Glide, and tapping it closes the screen. The start page comes from getIndex clamped to the
 * list, and a "2/5" style indicator follows page changes. getUrls is a protected hook, so a
 * subclass can supply the list some other way.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图，左右滑动切换，单击关闭。
 * extras: "image_urls" 图片地址列表；"image_index" 打开时的位置，int，或滑块的 key 字符串（"a2"、"2"），
 * 取其中的数字；"ad" 图片下方的说明文字，"0" 或没有时不显示。
 */
public class ImagePagerActivity extends AppCompatActivity {

    private List<String> mUrls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_layout);
        mUrls = getUrls();
        // A missing extra becomes an empty list, so getCount and the clamping below never see
        // null.
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndicator = (TextView) findViewById(R.id.indicatorInImage);
        ViewPager pager = (ViewPager) findViewById(R.id.pagerInImage);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity comparison
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePagerActivity.this);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePagerActivity.this).load(mUrls.get(position)).placeholder(R.drawable.bg_pic).fitCenter().into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Keeps the start page in range. With 5 images, index 9 becomes 4. With no images,
        // min(index, -1) is -1 and max brings it back to 0.
        int index = Math.max(0, Math.min(getIndex(), mUrls.size() - 1));
        pager.setCurrentItem(index);
        // Called directly so the indicator is set even when no page change is dispatched, as for a
        // start index of 0.
        showIndicator(index);

        String ad = getIntent().getStringExtra("ad");
        // Shown only for non-empty text other than "0"; otherwise the view keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(ad) && !ad.equals("0")) {
            TextView adTv = (TextView) findViewById(R.id.adInImage);
            adTv.setText(ad);
            adTv.setVisibility(View.VISIBLE);
        }
    }

    /** 要显示的图片地址 */
    protected List<String> getUrls() {
        return getIntent().getStringArrayListExtra("image_urls");
    }

    private int getIndex() {
        // Read as a plain Object so both an int and a String extra can be accepted.
        Object index = getIntent().getExtras() == null ? null : getIntent().getExtras().get("image_index");
        if (index instanceof Integer) {
            return (Integer) index;
        }
        if (index instanceof String) {
            // Drops every non-digit: "a2" gives 2 and "12b3" gives 123. A string with no digits
            // falls through to 0.
            String digits = ((String) index).replaceAll("\\D", "");
            if (!digits.isEmpty()) {
                return Integer.parseInt(digits);
            }
        }
        return 0;
    }

    private void showIndicator(int position) {
        // A single image, or none, shows no counter; otherwise position 1 of 5 reads "2/5".
        mIndicator.setText(mUrls.size() > 1 ? (position + 1) + "/" + mUrls.size() : "");
    }
}
