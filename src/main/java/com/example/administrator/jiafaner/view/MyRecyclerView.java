/*
 * RecyclerView that claims a touch for itself from the start and hands it back to its parents only
 * when the drag turns out to be mostly vertical.
 */
package com.example.administrator.jiafaner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 列表行里的横向 RecyclerView: 横向拖动时不让外层列表抢走触摸。
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * Where the current touch started, in this view's coordinates.
     */
    private float mDownX, mDownY;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Keeps every ancestor from intercepting this touch until told otherwise.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖向为主的拖动交还给外层列表
                if (Math.abs(ev.getY() - mDownY) > Math.abs(ev.getX() - mDownX)) {
                    // A move of 10px sideways and 30px down releases the touch, after which the
                    // parent may intercept and this view receives a cancel.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes through RecyclerView's normal handling.
        return super.dispatchTouchEvent(ev);
    }
}
