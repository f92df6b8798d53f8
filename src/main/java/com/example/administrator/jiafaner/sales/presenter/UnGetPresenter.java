/*
 * Presents a paged list of orders with status 4 to UnGetFrg. When the first page is empty, it
 * shows either an empty state or, in one case, a list of similar items. Requests go to
 * SALESORDERLIST when the application's getSf() is "2" and to MyGoodListOrder otherwise, and the
 * same test decides how an empty first page is shown. start, refresh and loadMore send the same
 * uid, mcode, st and p parameters through loadData, whose callback appends pages to dataList and
 * lowers currentPage when a load-more fails. loadDetail and loadLikeDetail open screens by
 * position in the lists kept here.
 */
package com.example.administrator.jiafaner.sales.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.AllOrderBean;
import com.example.administrator.jiafaner.sales.model.EmptyOrderBean;
import com.example.administrator.jiafaner.sales.model.OnNetDataListener;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;
import com.example.administrator.jiafaner.sales.view.UnGetFrg;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.RequestNetDataWrapper;
import com.example.administrator.jiafaner.utils.StringConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnGetPresenter implements SalesListContract.Present {
    private RequestNetDataWrapper mRequestNetDataWrapper;
    private UnGetFrg unGetFrg;
    private MyApplication mMyApplication ;
    /**
     * Holds the orders from every page since the last refresh; showResult is always given the
     * whole list.
     */
    private List<AllOrderBean.DataBean> dataList;
    /**
     * Kept from the last first-page 203 reply when getSf() is not "2"; loadLikeDetail reads
     * positions from its data.
     */
    private EmptyOrderBean emptyOrderBean;

    /**
     * Page sent as "p". loadMore raises it before sending, and a failure lowers it again while
     * isFirst is false.
     */
    private int currentPage = 1;
    /**
     * False after loadMore and true again after refresh. It decides whether a 203 means "no orders
     * at all" or "no more pages".
     */
    private boolean isFirst = true;

    public UnGetPresenter(UnGetFrg unGetFrg) {
        this.mMyApplication = MyApplication.getApplication();
        this.unGetFrg = unGetFrg;
        initParam();
        initEvent();
    }

    private void initEvent() {

    }

    private void initParam() {
        mRequestNetDataWrapper = new RequestNetDataWrapper();
        dataList = new ArrayList<>();
    }

    /**
     * Requests url with map and routes the reply by its "code" string to showResult, showEmpty,
     * showFinish or showError on the fragment.
     */
    @Override
    public void loadData(String url, Map<String, String> map) {
        mRequestNetDataWrapper.getRequest(url, map, new OnNetDataListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("code");
                    // "406" and any unlisted code make no view call. A JSONException is printed
                    // and shown as an error.
                    switch (jsonObject.getString("code")) {//200 数据获取成功，203 已无更多数据
                        case "200":
                            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                            AllOrderBean allOrderBean = gson.fromJson(result, AllOrderBean.class);
                            // Pages are appended, so page 2 is shown below page 1 in one list.
                            dataList.addAll(allOrderBean.getData());
                            unGetFrg.showResult(dataList);
                            break;
                        case "203":
                            // On the first page a 203 means there are no orders; on a later page
                            // it only means the list is finished.
                            if(isFirst){
                                // When getSf() is "2" the fragment gets an empty list, so no
                                // similar items appear.
                                if(mMyApplication.getSf().equals("2")){
                                    unGetFrg.showEmpty(new ArrayList<EmptyOrderBean.DataBean>());
                                }else {
                                    Gson emptyGson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                                    // Otherwise the same reply is parsed again as EmptyOrderBean
                                    // and kept for loadLikeDetail. dataList is shown first and,
                                    // after a refresh, is empty.
                                    emptyOrderBean = emptyGson.fromJson(result, EmptyOrderBean.class);
                                    unGetFrg.showResult(dataList);
                                    unGetFrg.showEmpty(emptyOrderBean.getData());
                                }
                            }else {
                                unGetFrg.showFinish();
                            }
                            break;
                        case "406":
                            // A refused load-more gives its page back: 3 returns to 2, so the next
                            // loadMore asks for 3 again. The fragment is not told.
                            if (!isFirst) currentPage--;
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isFirst) currentPage--;
                    unGetFrg.showError();
                }
            }

            @Override
            public void requestFail() {
                // Network failure: roll back a load-more page as above and show the error view.
                if (!isFirst) currentPage--;
                unGetFrg.showError();
            }
        });
    }

    @Override
    public void refresh() {
        isFirst = true;
        // Clearing and resetting before the request means the reply's page 1 is appended to an
        // empty list.
        dataList.clear();
        currentPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        // st is 4 in every request this presenter builds (start, refresh and loadMore).
        map.put("st", String.format("%d", 4));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    @Override
    public void loadMore() {
        // Raised before the parameters are built so that "p" carries the next page.
        currentPage++;
        isFirst = false ;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 4));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    /**
     * position indexes dataList. That order's orderid is passed to OrderDetails in a Bundle under
     * "id".
     */
    @Override
    public void loadDetail(int position) {//点击item查看订单详情
        Intent intent = new Intent(unGetFrg.getActivity(), OrderDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", dataList.get(position).getOrderid());
        intent.putExtras(bundle);
        unGetFrg.startActivity(intent);
    }

    /**
     * Needs emptyOrderBean from an earlier first-page 203 reply when getSf() is not "2". position
     * indexes its data, and the item's uid and id go to SalesDetails.
     */
    public void loadLikeDetail(int position) {//空数据时点击相似商品查看销品详情
        Intent intent = new Intent(unGetFrg.getActivity(), SalesDetails.class);
        intent.putExtra("uid", emptyOrderBean.getData().get(position).getUid());
        intent.putExtra("id", emptyOrderBean.getData().get(position).getId());
        unGetFrg.getActivity().startActivity(intent);
    }

    /**
     * Shows the loading view, then requests currentPage as it stands without clearing dataList; on
     * a new presenter this is page 1.
     */
    @Override
    public void start() {
        unGetFrg.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 4));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }
}
