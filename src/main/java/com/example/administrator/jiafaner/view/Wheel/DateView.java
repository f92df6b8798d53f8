package com.example.administrator.jiafaner.view.Wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 年、月、日三个滚轮组成的日期选择器。日的个数随年月变化 (含闰年二月),
 * 日期以 yyyyMMdd 整数读出, 变化时通知 onChanged(DateView, 旧日期, 新日期)。
 */
public class DateView extends LinearLayout implements OnWheelChangedListener {

    private static final int FIRST_YEAR = 1900;
    private static final int YEARS = 201;
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private final WheelView mYear, mMonth, mDay;
    private int mDays = 31;
    private int mDate;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mYear = addWheel(numbers(FIRST_YEAR, YEARS));
        mMonth = addWheel(numbers(1, 12));
        mDay = addWheel(numbers(1, mDays));
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private WheelView addWheel(String[] items) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), items));
        wheel.addChangingListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static String[] numbers(int first, int count) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            items[i] = String.valueOf(first + i);
        }
        return items;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    /** 当前日期, 如 20240229 */
    public int getDate() {
        return mDate;
    }

    public void setDate(int year, int month, int day) {
        mYear.setCurrentItem(year - FIRST_YEAR);
        mMonth.setCurrentItem(month - 1);
        mDay.setCurrentItem(day - 1);
        onChanged(mDay, 0, 0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int year = FIRST_YEAR + mYear.getCurrentItem();
        int month = mMonth.getCurrentItem() + 1;
        if (wheel != mDay) {
            int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            if (days != mDays) {
                mDays = days;
                mDay.setViewAdapter(new ArrayWheelAdapter<>(getContext(), numbers(1, days)));
            }
        }
        int old = mDate;
        mDate = year * 10000 + month * 100 + mDay.getCurrentItem() + 1;
        if (old != mDate) {
            for (OnWheelChangedListener l : mListeners) {
                l.onChanged(this, old, mDate);
            }
        }
    }

    @Override
    public void onChanged(DateView date, int oldValue, int newValue) {
    }
}
