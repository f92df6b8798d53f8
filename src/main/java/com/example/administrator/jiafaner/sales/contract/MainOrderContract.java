/*
 * Groups an empty package-private View and Presenter pair that adds nothing to BaseView and
 * BasePresent.
 */
package com.example.administrator.jiafaner.sales.contract;

import com.example.administrator.jiafaner.sales.presenter.BasePresent;
import com.example.administrator.jiafaner.sales.view.BaseView;

public class MainOrderContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresent {
    }
}
