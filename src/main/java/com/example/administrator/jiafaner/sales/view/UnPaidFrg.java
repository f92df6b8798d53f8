/*
 * Shows a pull-to-refresh list of orders for one sales tab, built lazily when the fragment first
 * becomes visible. AccountPaidPresenter is given this fragment and drives it through the
 * SalesListContract.View methods below. Pull-down and a broadcast with the REFRESH action both
 * call refresh, and pull-up calls loadMore. Taps on a list row or a grid cell go back to the
 * presenter with their position. In showEmpty a grid inside a footer view is shown and pulling is
 * switched off until showResult runs again.
 */
package com.example.administrator.jiafaner.sales.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.adapter.AdapterInAllOrder;
import com.example.administrator.jiafaner.sales.adapter.GridAdapterInMainTrade;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.OnGridViewItemListener;
import com.example.administrator.jiafaner.sales.model.OnListViewItemListener;
import com.example.administrator.jiafaner.sales.presenter.AccountPaidPresenter;
import com.example.administrator.jiafaner.view.FitScrollViewGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

//待付款Fragment
public class UnPaidFrg extends LazyFragment implements SalesListContract.View {

    /**
     * Broadcast action this fragment listens for; a broadcast carrying it makes the presenter
     * refresh.
     */
    public static final String REFRESH = "com.gafaer.refresh.unPaid";
    private MultipleStatusView mMultipleStatusView;
    private AccountPaidPresenter mAccountPaidPresenter;
    private PullToRefreshListView mPullToRefreshListView;
    private AdapterInAllOrder mAdapterInAccountPaidFrg;
    private GridAdapterInMainTrade mGridAdapterInMainTrade;
    /**
     * Inflated once with no parent so the same view can be added to and removed from the list as a
     * footer many times; it holds the grid filled by showEmpty.
     */
    private View bottomView;
    private GridView mGridView;
    /**
     * Registered in initViews and unregistered in onDestroyViewLazy, so it only fires while the
     * view exists; it uses mAccountPaidPresenter, which initViews creates before registering.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mAccountPaidPresenter.refresh();
        }
    };


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_account_paid_frg);
        // initViews must run first, because init and initEvent use the presenter and list view it
        // sets up.
        initViews();
        init();
        initEvent();
    }

    private void initEvent() {
        // OnRefreshListener2 reports the two pull directions separately; both can fire only while
        // the mode is BOTH.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mAccountPaidPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mAccountPaidPresenter.loadMore();
            }
        });
    }

    private void init() {
        mAccountPaidPresenter.start();
        // If start has not produced a result yet, the adapter is still null here; showResult binds
        // the list itself when it first builds the adapter.
        mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * The presenter is created in initViews with this fragment, so the argument is not kept.
     */
    @Override
    public void setPresent(SalesListContract.Present present) {

    }

    @Override
    public void initViews() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusViewInAccountPaid);
        mAccountPaidPresenter = new AccountPaidPresenter(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListViewInMainTrade);
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_layout, null);
        mGridView = (FitScrollViewGridView) bottomView.findViewById(R.id.gridViewInAccountPaid1);
        IntentFilter intentFilter = new IntentFilter(REFRESH);
        // Registered on the activity, so onDestroyViewLazy must unregister on that same activity.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void showLoading() {
        mMultipleStatusView.showLoading();
        ImageView loading_retry_view = (ImageView) mMultipleStatusView.findViewById(R.id.loading_retry_view);
        // The retry image must hold an AnimationDrawable or this cast throws; start is needed
        // because a frame animation does not begin by itself.
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_retry_view.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showResult(List data) {
        // The first result builds the adapter and sends row taps to loadDetail with the row
        // position; later results only pass the new list to updateData.
        if (mAdapterInAccountPaidFrg == null) {
            mAdapterInAccountPaidFrg = new AdapterInAllOrder(getActivity(), data);
            mAdapterInAccountPaidFrg.setOnListViewItemListener(new OnListViewItemListener() {
                @Override
                public void listViewItemListener(View v, int position) {
                    mAccountPaidPresenter.loadDetail(position);
                }
            });
            mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        } else {
            mAdapterInAccountPaidFrg.updateData(data);
        }
        // Undoes showEmpty by dropping the footer and turning both pull directions back on;
        // removing a footer that is not attached does nothing.
        mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showContent();
    }

    /**
     * Leaves the adapter, footer and mode as they are, and only shows a toast and stops the pull
     * indicator.
     */
    public void showFinish() {
        Toast.makeText(getActivity(),"暂无更多数据",Toast.LENGTH_SHORT).show();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showError() {
        // Stops the pull indicator before switching to the error screen so the header does not
        // keep spinning.
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showError();
    }

    @Override
    public void showEmpty(List data) {
        // A new grid adapter is built on every call; cell taps go to loadLikeDetail with the cell
        // position.
        mGridAdapterInMainTrade = new GridAdapterInMainTrade(getActivity(), data);
        mGridAdapterInMainTrade.setOnGridViewItemListener(new OnGridViewItemListener() {
            @Override
            public void GridViewItemListener(View view, int position) {
                mAccountPaidPresenter.loadLikeDetail(position);
            }
        });
        mGridView.setAdapter(mGridAdapterInMainTrade);
        // Removing before adding stops a repeated showEmpty from attaching the same footer twice.
        mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
        mPullToRefreshListView.getRefreshableView().addFooterView(bottomView);
        mMultipleStatusView.showContent();
        // Pulling stays off until showResult or init sets BOTH.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the registration in initViews, one registration per created view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
