/* Stand-in for the Android-PullToRefresh library's PullToRefreshBase (handmark fork, not served by
 * any registry): a vertical box of header hint, refreshable view and footer hint. Dragging the
 * refreshable view past its start or end (as the Mode allows) and letting go calls the refresh
 * listener; onRefreshComplete hides the hint again. XML children go into the refreshable view. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String PULL_START = "下拉刷新", PULL_END = "上拉加载更多", RELEASE = "松开刷新";

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout, mFooterLayout;
    private final int mTouchSlop, mTriggerDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    /** The hint being pulled out, or null when no pull is going on. */
    private LoadingLayout mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to refresh is a fixed 60 dp here. The library instead triggers once the
        // pull passes the size of the loading layout's content.
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // It was built from this view's XML attributes for its list or scroll settings; the
        // box keeps the id, visibility, background and padding for itself.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableView.setBackground(null);
        mRefreshableView.setPadding(0, 0, 0, 0);
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** XML children belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Here the header hint alone is returned, and ILoadingLayout has no methods, so nothing can be
     * set through it. The library's proxy covers both the header and the footer layouts.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mHeaderLayout;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Both hints are reset on every call here, even when no refresh is going on. The library
     * resets only while it is refreshing.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.show(null, 0);
        mFooterLayout.show(null, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPulling == null) {
            startPull(ev.getY() - mDownY);
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                return mMode != Mode.DISABLED && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == null) {
                    startPull(dy);
                }
                if (mPulling != null) {
                    int distance = (int) Math.abs(dy / 2);
                    mPulling.show(distance >= mTriggerDistance ? RELEASE
                            : mPulling == mHeaderLayout ? PULL_START : PULL_END, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout pulled = mPulling;
                mPulling = null;
                if (pulled != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy / 2) >= mTriggerDistance) {
                        refresh(pulled == mHeaderLayout);
                    } else {
                        pulled.show(null, 0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts pulling the hint of the edge the drag moves away from, if the view rests at that edge. */
    private void startPull(float dy) {
        // While refreshing, a new pull is only refused here. Touches still reach the refreshable
        // view, so it can scroll. With the library's default settings, the box intercepts all
        // touches during a refresh.
        if (mRefreshing) {
            return;
        }
        if (dy > mTouchSlop && mMode.allowsStart() && !mRefreshableView.canScrollVertically(-1)) {
            mPulling = mHeaderLayout;
        } else if (dy < -mTouchSlop && mMode.allowsEnd() && !mRefreshableView.canScrollVertically(1)) {
            mPulling = mFooterLayout;
        }
    }

    private void refresh(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeaderLayout : mFooterLayout).show(fromStart ? "正在刷新..." : "正在加载...", mTriggerDistance);
        if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** The pull hint: a text row whose height follows the pull. */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void show(String text, int height) {
            if (text != null) {
                setText(text);
            }
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
