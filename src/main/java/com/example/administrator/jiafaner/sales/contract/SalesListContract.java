/*
 * Pairs a list view with its presenter. The view shows loading, results, an empty state or an
 * error. The presenter loads a URL with parameters, refreshes, loads more pages and opens detail
 * by position.
 */
package com.example.administrator.jiafaner.sales.contract;

import com.example.administrator.jiafaner.sales.presenter.BasePresent;
import com.example.administrator.jiafaner.sales.view.BaseView;

import java.util.List;
import java.util.Map;

public interface SalesListContract {
    interface View extends BaseView<Present> {
        void showError();

        void showEmpty(List data);

        void showResult(List data);

        void showLoading();
    }

    interface Present extends BasePresent {
        void loadData(String url, Map<String, String> map);

        void refresh();

        void loadMore();

        void loadDetail(int position);
    }
}
