/*
 * Shows a pull-to-refresh list of sales entries driven by a SalesListPresent presenter, with a
 * status view that switches between loading and content. onCreate runs initViews, which creates
 * the list reference and presenter, then initEvent, which attaches listeners, then init, which
 * starts the presenter; the later two depend on what initViews creates. Pulling down calls refresh
 * and pulling up calls loadMore. The presenter reports back through showLoading and showResult,
 * which builds the adapter once and reuses it afterwards.
 */
package com.example.administrator.jiafaner.sales.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.sales.adapter.AdapterInSalesList;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.OnListViewItemListener;
import com.example.administrator.jiafaner.sales.presenter.SalesListPresent;
import com.example.administrator.jiafaner.view.TopSelfLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SalesListActivity extends BaseActivity implements TopSelfLayout.onTopLayoutListener,
        SalesListContract.View {

    @BindView(R.id.topLayoutInSalesList)
    TopSelfLayout mTopLayoutInSalesList;
    @BindView(R.id.multipleStatusViewInSalesList)
    MultipleStatusView mMultipleStatusViewInSalesList;
    public SalesListPresent mSalesListPresent;
    public PullToRefreshListView mPullToRefreshListView;
    /**
     * 适配器
     */
    private AdapterInSalesList mAdapterInSalesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews reads the bound status view, so the @BindView fields must be filled before
        // this point.
        initViews();
        initEvent();
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter only exists after the first showResult; cancelling its timer stops it from
        // running once the activity is gone.
        if (mAdapterInSalesList != null) {
            mAdapterInSalesList.getTimer().cancel();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sales_list;
    }

    private void init() {
        mSalesListPresent.start();
        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void initEvent() {
        mTopLayoutInSalesList.setOnTopLayoutListener(this);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSalesListPresent.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSalesListPresent.loadMore();
            }
        });




    }

    @Override
    public void leftClick() {
        finish();

    }

    @Override
    public void rightClick() {

    }

    @Override
    public void showLoading() {
        mMultipleStatusViewInSalesList.showLoading();
        // The cast requires the loading layout's image to hold an AnimationDrawable, which does
        // not play until start is called.
        ImageView loading_retry_view = (ImageView) mMultipleStatusViewInSalesList.findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) loading_retry_view.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void showResult(List salesList) {
        // The first result creates the adapter and routes item clicks to the presenter by
        // position.
        if (mAdapterInSalesList == null) {
            mAdapterInSalesList = new AdapterInSalesList(this, salesList);
            mAdapterInSalesList.setOnListViewItemListener(new OnListViewItemListener() {
                @Override
                public void listViewItemListener(View view, int pos) {
                    mSalesListPresent.loadDetail(pos);

                }
            });

            mPullToRefreshListView.setAdapter(mAdapterInSalesList);
        } else {

            // Later results reuse the existing adapter rather than setting a new one.
            mAdapterInSalesList.updateData(salesList);
        }


        mMultipleStatusViewInSalesList.showContent();
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty(List Empty) {

    }

    @Override
    public void setPresent(SalesListContract.Present present) {

    }

    @Override
    public void initViews() {
        // The list is looked up inside the status view because it sits within that view's content.
        mPullToRefreshListView = (PullToRefreshListView) mMultipleStatusViewInSalesList.findViewById(R.id.listInSalesList);
        mSalesListPresent = new SalesListPresent(this);

    }
}
