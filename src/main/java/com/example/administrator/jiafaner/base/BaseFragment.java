/*
 * Splits fragment setup into two steps. onCreateView returns whatever initView builds, and once
 * the framework reports that the view was created, initData gets that same view to fill.
 */
package com.example.administrator.jiafaner.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子类在 initView 里创建视图，在 initData 里填充数据。
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If initView returns null the fragment has no view, and the framework then does not call
        // onViewCreated, so initData never runs.
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the base Fragment has handled the new view before subclass data
        // binding starts.
        initData(view, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData(View view, Bundle savedInstanceState);
}
