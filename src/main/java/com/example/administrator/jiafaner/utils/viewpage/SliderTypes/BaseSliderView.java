/*
 * Holds one slider page's image URL, description, scale type, click listener and extra Bundle,
 * each set through a chained setter that returns this. Subclasses build the page view in getView
 * and call bindImage to wire the click and start the image load. The settings must therefore be
 * made before SliderLayout asks for the view.
 */
package com.example.administrator.jiafaner.utils.viewpage.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的一页: 一张网络图片 (Glide 加载), 点击时回调, 可附带一个 Bundle。
 */
public abstract class BaseSliderView {

    public enum ScaleType {
        /** 拉伸铺满 */
        Fit(ImageView.ScaleType.FIT_XY);

        /**
         * The ImageView scale type that bindImage applies.
         */
        final ImageView.ScaleType mType;

        ScaleType(ImageView.ScaleType type) {
            mType = type;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private String mDescription;
    private String mUrl;
    /**
     * Fit unless changed.
     */
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mListener;
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public String getDescription() {
        return mDescription;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** 新建这一页的视图 */
    public abstract View getView();

    /** 给页面装上点击回调, 并把图片载入 image */
    protected void bindImage(View page, ImageView image) {
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the view exists still
                // works; with none set, clicks do nothing.
                if (mListener != null) {
                    mListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        image.setScaleType(mScaleType.mType);
        // Glide loads the URL into the given ImageView, using the context passed to the
        // constructor.
        Glide.with(mContext).load(mUrl).into(image);
    }
}
