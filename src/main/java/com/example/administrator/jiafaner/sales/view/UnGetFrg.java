/*
 * Lazily loaded fragment that lists orders through an UnGetPresenter with pull-to-refresh, a
 * status view, and a footer grid of other items shown when the list is empty. onCreateViewLazy
 * sets the layout, then initViews creates the presenter, views, footer and broadcast registration,
 * init starts the presenter, and initEvent attaches the pull listeners. The presenter answers
 * through showLoading, showResult, showEmpty, showError and showFinish. A broadcast with the
 * REFRESH action also reloads the list; the receiver is registered in initViews and unregistered
 * in onDestroyViewLazy.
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
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.adapter.AdapterInAllOrder;
import com.example.administrator.jiafaner.sales.adapter.GridAdapterInMainTrade;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.OnGridViewItemListener;
import com.example.administrator.jiafaner.sales.model.OnListViewItemListener;
import com.example.administrator.jiafaner.sales.presenter.UnGetPresenter;
import com.example.administrator.jiafaner.view.FitScrollViewGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

public class UnGetFrg extends LazyFragment implements SalesListContract.View {

    /**
     * Null until the first showResult creates it.
     */
    private AdapterInAllOrder mAdapterInAccountPaidFrg;
    private MultipleStatusView mMultipleStatusView;
    private PullToRefreshListView mPullToRefreshListView;
    private UnGetPresenter mUnGetPresenter;
    private GridView mGridView;
    private GridAdapterInMainTrade mGridAdapterInMainTrade;
    /**
     * Footer that carries the grid; showEmpty adds it in its grid branch and showResult removes
     * it.
     */
    private View bottomView;
    /**
     * Its getSf value decides which branch showEmpty takes.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * Sending a broadcast with this action makes the fragment reload from the presenter.
     */
    public static final String REFRESH = "com.gafaer.refresh.unget";


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_account_paid_frg);
        // init and initEvent use the presenter and list view created here, so this must run first.
        initViews();
        init();
        initEvent();

    }


    private void initEvent() {

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mUnGetPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mUnGetPresenter.loadMore();
            }
        });
    }

    private void init() {
        mUnGetPresenter.start();
        // The adapter is still null here unless start already delivered a result through
        // showResult.
        mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    @Override
    public void showLoading() {
        mMultipleStatusView.showLoading();
        ImageView loading_retry_view = (ImageView) mMultipleStatusView.findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_retry_view.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showResult(List accountPaidList) {
        // The first result creates the adapter and sends item clicks to loadDetail by position.
        if (mAdapterInAccountPaidFrg == null) {
            mAdapterInAccountPaidFrg = new AdapterInAllOrder(getActivity(), accountPaidList);
            mAdapterInAccountPaidFrg.setOnListViewItemListener(new OnListViewItemListener() {
                @Override
                public void listViewItemListener(View view, int pos) {
                    mUnGetPresenter.loadDetail(pos);
                }
            });
            mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        } else {
            mAdapterInAccountPaidFrg.updateData(accountPaidList);
        }
        // Drops the footer grid left by an earlier empty result; the list is unchanged if no
        // footer is attached.
        mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
        // Pulling is turned back on here because showEmpty disables it.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Ends the pull animation that started the refresh or load.
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showContent();
    }

    /**
     * Used when no further page exists; it stops the pull animation but leaves the list and mode
     * as they are.
     */
    public void showFinish() {
        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showError() {
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showError();
    }

    @Override
    public void showEmpty(List MainTradeList) {
        // When getSf returns "2", only the status view's empty state is shown; any other value
        // shows the grid footer with the content.
        if (mMyApplication.getSf().equals("2")) {
            mMultipleStatusView.showEmpty();
            // The empty layout's image must hold an AnimationDrawable, which is started by hand.
            ImageView view = (ImageView) findViewById(R.id.empty_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
            animationDrawable.start();
        } else {
            // Each empty result builds a new grid adapter, whose item clicks go to loadLikeDetail
            // by position.
            mGridAdapterInMainTrade = new GridAdapterInMainTrade(getActivity(), MainTradeList);
            mGridAdapterInMainTrade.setOnGridViewItemListener(new OnGridViewItemListener() {
                @Override
                public void GridViewItemListener(View view, int pos) {
                    mUnGetPresenter.loadLikeDetail(pos);
                }
            });
            mGridView.setAdapter(mGridAdapterInMainTrade);
            // Removing before adding keeps exactly one copy of the footer, even after repeated
            // empty results.
            mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
            mPullToRefreshListView.getRefreshableView().addFooterView(bottomView);
            mMultipleStatusView.showContent();


        }
        // Pulling is disabled in both branches. After an empty result, only the REFRESH broadcast
        // can reload the list; showResult turns pulling on again.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setPresent(SalesListContract.Present present) {

    }

    @Override
    public void initViews() {
        mUnGetPresenter = new UnGetPresenter(this);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusViewInAccountPaid);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListViewInMainTrade);
        // The footer is inflated once and reused for every empty result.
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_layout, null);
        mGridView = (FitScrollViewGridView) bottomView.findViewById(R.id.gridViewInAccountPaid1);
        IntentFilter intentFilter = new IntentFilter(REFRESH);
        // Registered on the hosting activity, so the matching unregister in onDestroyViewLazy must
        // use the same activity and receiver.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Created with the fragment instance, before initViews registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mUnGetPresenter.refresh();
        }
    };

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Balances the registration made in initViews; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }


}
