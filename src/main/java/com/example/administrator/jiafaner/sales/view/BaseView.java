/*
 * A generic view contract that takes a presenter of type T through setPresent and builds its
 * widgets in initViews.
 */
package com.example.administrator.jiafaner.sales.view;

public interface BaseView<T> {

    void setPresent(T present);

    void initViews();

}
