/*
 * Presents a paged list of orders with status 3 to UnSendFrg. When there are no orders on the
 * first page, it shows an empty state, in one case with similar items. getSf() equal to "2"
 * selects SALESORDERLIST, and any other value selects MyGoodListOrder; the same test picks between
 * the two empty states. start, refresh and loadMore all send uid, mcode, st and p through
 * loadData, which appends each page to dataList and lowers currentPage again when a load-more
 * request fails. loadDetail and loadLikeDetail open detail screens by position in the lists held
 * here.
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
import com.example.administrator.jiafaner.sales.view.UnSendFrg;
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

public class UnSendPresenter implements SalesListContract.Present {
    private RequestNetDataWrapper mRequestNetDataWrapper;
    private UnSendFrg unSendFrg;
    private MyApplication mMyApplication ;
    /**
     * Holds every order page received since the last refresh; showResult is always passed this
     * whole list.
     */
    private List<AllOrderBean.DataBean> dataList;
    /**
     * Set only by a first-page 203 reply when getSf() is not "2"; loadLikeDetail indexes its data.
     */
    private EmptyOrderBean emptyOrderBean;

    /**
     * Page number sent as "p". loadMore raises it before sending, and a failure lowers it again
     * while isFirst is false.
     */
    private int currentPage = 1;
    /**
     * Turned false by loadMore and back to true by refresh. It tells an empty first page apart
     * from the end of a longer list.
     */
    private boolean isFirst = true;

    public UnSendPresenter(UnSendFrg unSendFrg) {
        this.mMyApplication = MyApplication.getApplication();
        this.unSendFrg = unSendFrg;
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
     * Requests url with map and, by the reply's "code" string, calls showResult, showEmpty,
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
                    // "406" and codes not listed update nothing. A JSONException is printed and
                    // shown as an error.
                    switch (jsonObject.getString("code")) {//200 数据获取成功，203 已无更多数据
                        case "200":
                            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                            AllOrderBean allOrderBean = gson.fromJson(result, AllOrderBean.class);
                            // Appending keeps earlier pages: after two pages of 10 orders each,
                            // the fragment shows 20.
                            dataList.addAll(allOrderBean.getData());
                            unSendFrg.showResult(dataList);
                            break;
                        case "203":
                            // A first-page 203 leads to an empty state; a later-page 203 only
                            // tells the fragment that loading has finished.
                            if(isFirst){
                                // When getSf() is "2", showEmpty receives a new empty list and no
                                // similar items are shown.
                                if(mMyApplication.getSf().equals("2")){
                                    unSendFrg.showEmpty(new ArrayList<EmptyOrderBean.DataBean>());
                                }else {
                                    Gson emptyGson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                                    // For other values the same reply is parsed again as
                                    // EmptyOrderBean and stored for loadLikeDetail. dataList,
                                    // empty after a refresh, is shown before the empty state.
                                    emptyOrderBean = emptyGson.fromJson(result, EmptyOrderBean.class);
                                    unSendFrg.showResult(dataList);
                                    unSendFrg.showEmpty(emptyOrderBean.getData());
                                }
                            }else {
                                unSendFrg.showFinish();
                            }
                            break;
                        case "406":
                            // A refused load-more returns its page number: 4 goes back to 3, so
                            // the next loadMore asks for 4 again. The fragment gets no call.
                            if (!isFirst) currentPage--;
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isFirst) currentPage--;
                    unSendFrg.showError();
                }
            }

            @Override
            public void requestFail() {
                // Network failure: undo a load-more page as above, then show the error view.
                if (!isFirst) currentPage--;
                unSendFrg.showError();
            }
        });
    }

    @Override
    public void refresh() {
        isFirst = true;
        // The list is cleared and the page reset before sending, so page 1 lands in an empty list.
        dataList.clear();
        currentPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        // st is 3 in every request this presenter builds.
        map.put("st", String.format("%d", 3));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    @Override
    public void loadMore() {
        // Raised first so the "p" parameter below carries the next page.
        currentPage++;
        isFirst = false ;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 3));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    /**
     * position indexes dataList. Its orderid goes to OrderDetails in a Bundle under "id".
     */
    @Override
    public void loadDetail(int position) {//点击item查看订单详情
        Intent intent = new Intent(unSendFrg.getActivity(), OrderDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", dataList.get(position).getOrderid());
        intent.putExtras(bundle);
        unSendFrg.startActivity(intent);
    }

    /**
     * Relies on emptyOrderBean from an earlier first-page 203 reply when getSf() is not "2".
     * position indexes its data, and uid and id are passed to SalesDetails.
     */
    public void loadLikeDetail(int position) {//空数据时点击相似商品查看销品详情
        Intent intent = new Intent(unSendFrg.getActivity(), SalesDetails.class);
        intent.putExtra("uid", emptyOrderBean.getData().get(position).getUid());
        intent.putExtra("id", emptyOrderBean.getData().get(position).getId());
        unSendFrg.getActivity().startActivity(intent);
    }

    /**
     * Shows the loading view and requests currentPage unchanged, without clearing dataList; a new
     * presenter starts at page 1.
     */
    @Override
    public void start() {
        unSendFrg.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 3));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        }else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }
}
