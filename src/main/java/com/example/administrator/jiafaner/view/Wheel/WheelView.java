/*
 * Shows the adapter's items as a vertical wheel, with the current item centred between two lines
 * and neighbours fading with distance. Dragging adds to mOffset, and each half row of travel moves
 * mCurrentItem by one through setCurrentItem, which notifies the listeners. A tap without movement
 * selects the row tapped. With no adapter or no items, touches are not handled.
 */
package com.example.administrator.jiafaner.view.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 选中项画在中间两条线之间, 上下拖动换项, 点上下的项直接选中它。
 */
public class WheelView extends View {

    /**
     * Listeners are called in the order added and can't be removed.
     */
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private final int mTouchSlop;
    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private float mOffset; // 拖动中未换项的位移, 向下为正
    private float mDownY, mLastY;
    private boolean mMoved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // One row is 40dp; the default height is this times mVisibleItems.
        mItemHeight = (int) (40 * density);
        // Movement past this slop marks the gesture as a drag, so UP won't be read as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Text size uses scaledDensity, so it follows the user's font scale like sp.
        mTextPaint.setTextSize(17 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.rgb(221, 221, 221));
        mLinePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        int count = itemsCount();
        // Keeps the selection inside the new item count; an empty adapter gives 0. Listeners are
        // not told of this change.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // With no items the clamp gives max(0, -1) = 0.
        index = Math.max(0, Math.min(itemsCount() - 1, index));
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        // Iterates over a copy, so a listener that adds listeners during the callback doesn't
        // break the loop.
        for (OnWheelChangedListener l : new ArrayList<>(mListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        // The width is the widest item text plus one row height of margin.
        for (int i = 0; i < itemsCount(); i++) {
            width = Math.max(width, mTextPaint.measureText(mAdapter.getItemText(i)));
        }
        setMeasuredDimension(resolveSize((int) width + mItemHeight, widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on y; ascent -16 and descent 4 give
        // +6.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One more than half the visible count, so a row sliding in at the edge during a drag is
        // still drawn; 5 visible gives rows -3..3.
        int range = mVisibleItems / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= itemsCount()) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            // Distance runs from 0 at the centre to 1 at range rows away, so alpha falls from 255
            // to 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (range * mItemHeight));
            // setColor also resets alpha, so setAlpha must come after it.
            mTextPaint.setColor(i == 0 ? Color.rgb(51, 51, 51) : Color.rgb(153, 153, 153));
            mTextPaint.setAlpha((int) (255 * (1 - 0.7f * distance)));
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f, y + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the touch go to views below.
        if (itemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking vertical drags away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, mMoved stays true until the next DOWN.
                if (Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                mOffset += y - mLastY;
                mLastY = y;
                // 位移超过半项就换一项, 内容随手指走
                while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
                    // With 80px rows, an offset of 50 passes 40, becomes -30, and the item above
                    // is selected; dragging down shows earlier items.
                    mOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mOffset < -mItemHeight / 2f && mCurrentItem < itemsCount() - 1) {
                    mOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                // At the first or last item the loops stop, so this cap limits the overscroll to
                // half a row.
                mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // A tap selects by rows from the centre: height 400, rows 80, y 300 gives
                    // round(1.25) = 1, the next item; setCurrentItem clamps at the ends.
                    setCurrentItem(mCurrentItem + Math.round((y - getHeight() / 2f) / mItemHeight));
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // UP falls through to here, so both UP and CANCEL snap the wheel back onto the
                // selected row.
                mOffset = 0;
                invalidate();
                break;
        }
        // Every event is consumed while items exist, so a DOWN is followed by its MOVE and UP.
        return true;
    }
}
