/* Stand-in for the LRecyclerView library's LRecyclerView (com.github.jdsjlzx, not served by any
 * registry): a RecyclerView that calls its refresh listener when pulled down at the top (or forced)
 * and its load-more listener when it comes to rest at the end, until refreshComplete. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        /** Gets the distances scrolled since the list was built. */
        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private final int mTriggerDistance;
    private boolean mPullRefreshEnabled = true, mLoadMoreEnabled = true, mLoadingMore;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private LScrollListener mLScrollListener;
    private float mDownY;
    private int mScrolledX, mScrolledY;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    /** Scrolls to the top and refreshes. */
    public void forceToRefresh() {
        scrollToPosition(0);
        mScrolledX = mScrolledY = 0;
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /** Ends a refresh or load: the next rest at the end loads more again. */
    public void refreshComplete() {
        mLoadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mPullRefreshEnabled
                && e.getY() - mDownY > mTriggerDistance && !canScrollVertically(-1)) {
            forceToRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledX += dx;
        mScrolledY += dy;
        if (mLScrollListener != null) {
            if (dy > 0) {
                mLScrollListener.onScrollUp();
            } else if (dy < 0) {
                mLScrollListener.onScrollDown();
            }
            mLScrollListener.onScrolled(mScrolledX, mScrolledY);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mLoadingMore && mOnLoadMoreListener != null
                && !canScrollVertically(1) && canScrollVertically(-1)) {
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
