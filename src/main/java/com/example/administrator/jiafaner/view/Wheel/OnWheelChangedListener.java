/*
 * Implementers must supply both overloads; WheelView.setCurrentItem calls the first with the old
 * and new indexes.
 */
package com.example.administrator.jiafaner.view.Wheel;

/**
 * 滚轮选中项变化的回调: 普通滚轮给出新旧下标, 日期滚轮给出新旧值。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(DateView date, int oldValue, int newValue);
}
