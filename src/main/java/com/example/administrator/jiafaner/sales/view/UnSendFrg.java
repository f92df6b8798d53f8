/*
 * Shows the pull-to-refresh order list for another sales tab, built the same way as the other list
 * fragment in this package but driven by UnSendPresenter and listening for its own REFRESH action.
 * initViews builds the presenter with this fragment, finds the views and registers the broadcast
 * receiver. init starts loading and turns on both pull directions, and initEvent maps pull-down to
 * refresh and pull-up to loadMore. showEmpty branches on the application-wide value from
 * MyApplication.getSf(): "2" shows the status view's empty screen, and any other value shows a
 * grid inside a list footer.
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
import com.example.administrator.jiafaner.sales.presenter.UnSendPresenter;
import com.example.administrator.jiafaner.view.FitScrollViewGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

//待发货Fragment
public class UnSendFrg extends LazyFragment implements SalesListContract.View {

    /**
     * A different action from the other tab's, so a broadcast refreshes only the fragment whose
     * action it carries.
     */
    public static final String REFRESH = "com.gafaer.refresh.unsend";
    private MultipleStatusView mMultipleStatusView;
    private UnSendPresenter mUnSendPresenter;
    private PullToRefreshListView mPullToRefreshListView;
    private AdapterInAllOrder mAdapterInAccountPaidFrg;

    /**
     * Taken when the fragment object is constructed; showEmpty calls getSf() on it at every empty
     * result instead of caching the value.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private View bottomView;
    private GridAdapterInMainTrade mGridAdapterInMainTrade;
    private GridView mGridView;
    /**
     * Refreshes through mUnSendPresenter, which initViews assigns before this receiver is
     * registered.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mUnSendPresenter.refresh();
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_account_paid_frg);
        // Order matters: initViews creates the presenter and finds the list that init and
        // initEvent then use.
        initViews();
        init();
        initEvent();
    }

    private void initEvent() {
        // These callbacks fire only while the mode allows pulling, and showEmpty sets it to
        // DISABLED.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mUnSendPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mUnSendPresenter.loadMore();
            }
        });
    }

    private void init() {
        mUnSendPresenter.start();
        // Until showResult has built the adapter this binds null; showResult then sets the adapter
        // on the list itself.
        mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Ignored because initViews builds its own presenter from this fragment.
     */
    @Override
    public void setPresent(SalesListContract.Present present) {

    }

    @Override
    public void initViews() {
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusViewInAccountPaid);
        mUnSendPresenter = new UnSendPresenter(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListViewInMainTrade);
        // Inflated once without a parent and reused as a footer each time showEmpty takes the grid
        // branch.
        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_layout, null);
        mGridView = (FitScrollViewGridView) bottomView.findViewById(R.id.gridViewInAccountPaid1);
        IntentFilter intentFilter = new IntentFilter(REFRESH);
        // Registered on the activity; onDestroyViewLazy unregisters on the same activity.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void showLoading() {
        mMultipleStatusView.showLoading();
        ImageView loading_retry_view = (ImageView) mMultipleStatusView.findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_retry_view.getDrawable();
        // The loading image must hold an AnimationDrawable or this cast throws; the animation
        // starts only when start is called.
        animationDrawable.start();
    }

    @Override
    public void showResult(List data) {
        // The first result creates the adapter and sends row taps to loadDetail by position; later
        // results go through updateData on the same adapter.
        if (mAdapterInAccountPaidFrg == null) {
            mAdapterInAccountPaidFrg = new AdapterInAllOrder(getActivity(), data);
            mAdapterInAccountPaidFrg.setOnListViewItemListener(new OnListViewItemListener() {
                @Override
                public void listViewItemListener(View v, int position) {
                    mUnSendPresenter.loadDetail(position);
                }
            });
            mPullToRefreshListView.setAdapter(mAdapterInAccountPaidFrg);
        } else {
            mAdapterInAccountPaidFrg.updateData(data);
        }
        // Clears what showEmpty set up: the grid footer is removed and both pull directions
        // return.
        mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showContent();
    }

    /**
     * Only a toast and the end of the pull animation; the list contents and mode stay unchanged.
     */
    public void showFinish() {
        Toast.makeText(getActivity(),"暂无更多数据",Toast.LENGTH_SHORT).show();
        mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showError() {
        // Ends the pull first so the refresh header does not stay visible behind the error screen.
        mPullToRefreshListView.onRefreshComplete();
        mMultipleStatusView.showError();
    }

    @Override
    public void showEmpty(List data) {
        // getSf() must not return null, since equals is called on it; with "2" no grid adapter is
        // built and no footer is added, and the status view's empty screen is shown instead.
        if (mMyApplication.getSf().equals("2")) {
            mMultipleStatusView.showEmpty();
            ImageView imageView = (ImageView)
                    findViewById(R.id.empty_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
        else {
            // A fresh grid adapter each time; cell taps go to loadLikeDetail with the cell
            // position.
            mGridAdapterInMainTrade = new GridAdapterInMainTrade(getActivity(), data);
            mGridAdapterInMainTrade.setOnGridViewItemListener(new OnGridViewItemListener() {
                @Override
                public void GridViewItemListener(View view, int position) {
                    mUnSendPresenter.loadLikeDetail(position);
                }
            });
            mGridView.setAdapter(mGridAdapterInMainTrade);
            // Remove before add so the footer is never attached twice when empty results repeat.
            mPullToRefreshListView.getRefreshableView().removeFooterView(bottomView);
            mPullToRefreshListView.getRefreshableView().addFooterView(bottomView);
            mMultipleStatusView.showContent();
        }
        // Applied in both branches, so an empty result turns pulling off until showResult turns it
        // on again.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Matches the single registration made in initViews for this view.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
