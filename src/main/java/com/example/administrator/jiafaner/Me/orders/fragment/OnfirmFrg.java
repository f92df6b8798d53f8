/*
 * Fragment that inflates its layout and puts its MultipleStatusView into the loading state.
 * Nothing in this class loads data or changes that state afterwards, so loading is all it shows.
 */
package com.example.administrator.jiafaner.Me.orders.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;

public class OnfirmFrg extends Fragment {

    private MultipleStatusView multipleStatusView;

    public OnfirmFrg() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onfirm_frg, container, false);
        // initParam must run first, because init calls showLoading on the view that initParam
        // looks up.
        initParam(view);
        init();
        return view;
    }

    private void init() {
        multipleStatusView.showLoading();
    }

    private void initParam(View view) {
        multipleStatusView = (MultipleStatusView) view.findViewById(R.id.multipleStatusView);
    }
}
