/*
 * A lazily created fragment that lists finished orders from FinishPresenter in a pull-to-refresh
 * list, inside a MultipleStatusView that switches between loading, content, error and empty
 * states. onCreateViewLazy sets the layout and then runs three steps. initViews builds the
 * presenter and views and registers a receiver. initEvent maps pull down to refresh and pull up to
 * loadMore. init starts the presenter and sets the adapter and mode. The presenter answers through
 * the show methods. A broadcast with action REFRESH triggers a refresh until onDestroyViewLazy
 * unregisters the receiver.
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
import com.example.administrator.jiafaner.sales.presenter.FinishPresenter;
import com.example.administrator.jiafaner.view.FitScrollViewGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

public class FinishFrg extends LazyFragment implements SalesListContract.View {

    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Stays null until the first showResult creates it. After that, later results pass through its
     * updateData.
     */
    private AdapterInAllOrder mAdapterInAccountPaidFrg;

    private FinishPresenter mFinishPresenter;

    private MultipleStatusView mMultipleStatusView;

    /**
     * A broadcast with this action makes the fragment reload. It is matched by the IntentFilter
     * built in initViews.
     */
    public static final String REFRESH = "com.gafaer.refresh.finish";

    /**
     * Read in showEmpty to choose between the animated empty state and the footer grid.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();

    /**
     * A footer inflated once and reused. showEmpty adds it in its grid branch, and showResult
     * removes it.
     */
    private View bottomView;

    private GridView mGridView;

    private GridAdapterInMainTrade mGridAdapterInMainTrade;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {

        // setContentView must come before initViews looks up views, and initViews must create the
        // presenter that initEvent and init both use.
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_account_paid_frg);

        initViews();

        initEvent();

        init();

    }

    private void init() {

        mFinishPresenter.start();

        // Hands the list whatever the adapter field holds at this moment. showResult sets the
        // adapter again when it creates one.
        mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);

        // Enables pull down to refresh and pull up to load more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initEvent() {

        // OnRefreshListener2 gives a separate callback for each pull direction. Each fires only
        // when the current mode allows that direction.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                mFinishPresenter.refresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mFinishPresenter.loadMore();

            }
        });

    }

    /**
     * Left empty because initViews creates the presenter itself.
     */
    @Override
    public void setPresent(SalesListContract.Present present) {

    }

    @Override
    public void initViews() {

        // initEvent, init, the item listeners and the receiver all use this presenter, so it must
        // exist before any of them run.
        mFinishPresenter = new FinishPresenter(this);

        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusViewInAccountPaid);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListViewInMainTrade);

        // Inflated with a null parent, so its root layout params take effect only once it is added
        // as a list footer.
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_layout, null);

        mGridView = (FitScrollViewGridView) bottomView.findViewById(R.id.gridViewInAccountPaid1);

        IntentFilter intentFilter = new IntentFilter(REFRESH);

        // Registered on the activity and paired with unregisterReceiver in onDestroyViewLazy, so
        // each view creation registers once and each view destruction unregisters once.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    public void showLoading() {

        mMultipleStatusView.showLoading();

        // The loading image holds an AnimationDrawable, which does not run until start is called.
        // Any other drawable type makes this cast throw ClassCastException.
        ImageView loadingImageView = (ImageView) mMultipleStatusView.findViewById(R.id.loading_retry_view);

        AnimationDrawable loadingAnimationDrawable = (AnimationDrawable) loadingImageView.getDrawable();

        loadingAnimationDrawable.start();

    }

    @Override
    public void showResult(List list) {

        // The first result creates the adapter, attaches the item listener and sets it on the
        // list. Later results go through updateData, so the same adapter and listener stay in
        // place.
        if (mAdapterInAccountPaidFrg == null) {

            mAdapterInAccountPaidFrg = new AdapterInAllOrder(getActivity(), list);

            mAdapterInAccountPaidFrg.setOnListViewItemListener(new OnListViewItemListener() {
                @Override
                public void listViewItemListener(View view, final int position) {

                    // The tapped position is passed to the presenter as given.
                    mFinishPresenter.loadDetail(position);

                }
            });

            mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);

        } else {

            mAdapterInAccountPaidFrg.updateData(list);

        }

        // removeFooterView does nothing when the footer is absent, so this line serves whether or
        // not showEmpty added the grid earlier.
        mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);

        // Turns both pull directions back on after showEmpty set DISABLED.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Ends any running pull indicator, whether this result came from start, refresh or
        // loadMore.
        mPullToRefreshListView.onRefreshComplete();

        mMultipleStatusView.showContent();

    }

    /**
     * The presenter calls this when there is nothing more to load. It shows a short toast and
     * stops the pull indicator, leaving the list and mode unchanged.
     */
    public void showFinish() {

        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();

        mPullToRefreshListView.onRefreshComplete();

    }

    @Override
    public void showError() {

        // Stops the pull indicator first so a failed refresh does not keep spinning behind the
        // error state.
        mPullToRefreshListView.onRefreshComplete();

        mMultipleStatusView.showError();

    }

    /**
     * When getSf() is "2", shows the animated empty state. Otherwise the list fills the footer
     * grid, and taps go to loadLikeDetail. Both branches turn pull gestures off; init() and
     * showResult set BOTH.
     */
    @Override
    public void showEmpty(List list) {

        // equals is called on getSf's result, so a null value there throws NullPointerException.
        if (mMyApplication.getSf().equals("2")) {

            mMultipleStatusView.showEmpty();

            ImageView emptyImageView = (ImageView) findViewById(R.id.empty_retry_view);

            AnimationDrawable emptyAnimationDrawable = (AnimationDrawable) emptyImageView.getDrawable();

            emptyAnimationDrawable.start();

        } else {

            mGridAdapterInMainTrade = new GridAdapterInMainTrade(getActivity(), list);

            mGridAdapterInMainTrade.setOnGridViewItemListener(new OnGridViewItemListener() {
                @Override
                public void GridViewItemListener(View view, int position) {

                    // The tapped grid position is passed to the presenter as given.
                    mFinishPresenter.loadLikeDetail(position);

                }
            });

            mGridView.setAdapter(mGridAdapterInMainTrade);

            // Removing before adding keeps a single copy of the footer when showEmpty runs more
            // than once.
            mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);

            mPullToRefreshListView.getRefreshableView().addFooterView(bottomView);

            mMultipleStatusView.showContent();

        }

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }

    /**
     * A broadcast matching REFRESH reloads through the presenter, the same path as a pull down.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mFinishPresenter.refresh();

        }
    };

    @Override
    protected void onDestroyViewLazy() {

        super.onDestroyViewLazy();

        // Undoes the registration made in initViews, so the activity no longer holds this receiver
        // after the view is destroyed.
        getActivity().unregisterReceiver(mBroadcastReceiver);

    }
}
