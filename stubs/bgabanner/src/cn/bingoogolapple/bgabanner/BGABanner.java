/* Stand-in for the BGABanner library's BGABanner (cn.bingoogolapple, not served by any registry):
 * a ViewPager of pages; setData(models, tips) makes one ImageView page per model that the Adapter
 * fills, setData(views) shows the given views. A page click reports its 0-based position. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages in mViews with one model each, null when set through setData(views), and the
 * Adapter fills only the pages that have a model; the pages never turn by themselves and no page
 * indicator is drawn, unlike the library's banner, which can auto-play and shows indicator points.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    public interface OnItemClickListener {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    private final List<Object> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        fillPages();
    }

    /** One ImageView page per model; tips are not shown. */
    public void setData(List<?> models, List<String> tips) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }
        setPages(views, models);
    }

    public void setData(List<View> views) {
        setPages(views, null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void setPages(List<View> views, List<?> models) {
        mViews.clear();
        mViews.addAll(views);
        mModels.clear();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            mModels.add(models == null ? null : models.get(i));
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBannerItemClick(BGABanner.this, v, mModels.get(position), position);
                    }
                }
            });
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        fillPages();
    }

    private void fillPages() {
        for (int i = 0; mAdapter != null && i < mViews.size(); i++) {
            if (mModels.get(i) != null) {
                mAdapter.fillBannerItem(this, mViews.get(i), mModels.get(i), i);
            }
        }
    }
}
