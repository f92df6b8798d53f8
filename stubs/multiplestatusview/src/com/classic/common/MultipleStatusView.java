/* Stand-in for the MultipleStatusView library's MultipleStatusView (com.classic.common, not served
 * by any registry): a FrameLayout whose XML children are the content; each show* call swaps in one
 * of the loading, empty, error or no-network views (res/layout/msv_*), inflated on first use. */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends FrameLayout {
    /** Status views by layout id. */
    private final SparseArray<View> mStatusViews = new SparseArray<>();
    /** Content children hidden while a status view shows. */
    private final List<View> mHiddenContent = new ArrayList<>();
    /** Called when the error or no-network view is tapped. */
    private OnClickListener mRetryListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(statusView(R.layout.msv_loading));
    }

    public void showEmpty() {
        show(statusView(R.layout.msv_empty));
    }

    public void showError() {
        show(statusView(R.layout.msv_error));
        statusView(R.layout.msv_error).setOnClickListener(mRetryListener);
    }

    public void showNoNetwork() {
        show(statusView(R.layout.msv_no_network));
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    private View statusView(int layoutId) {
        View view = mStatusViews.get(layoutId);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            mStatusViews.put(layoutId, view);
            addView(view);
        }
        return view;
    }

    /** Shows the given status view alone, or the content again when it is null. */
    private void show(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mStatusViews.indexOfValue(child) >= 0) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else if (statusView != null && child.getVisibility() != GONE) {
                child.setVisibility(GONE);
                mHiddenContent.add(child);
            }
        }
        if (statusView == null) {
            for (View view : mHiddenContent) {
                view.setVisibility(VISIBLE);
            }
            mHiddenContent.clear();
        }
    }
}
