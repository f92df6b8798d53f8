/*
 * Drives a paged order list shown in an AllOrderFrg, always sending st 0. It picks the endpoint by
 * the application's sf value: SALESORDERLIST when sf equals "2", MyGoodListOrder otherwise. start,
 * refresh and loadMore build uid, mcode, st and p and pass them to loadData, whose listener reads
 * the reply code and updates the view. Orders from every page accumulate in dataList. currentPage
 * and isFirst track the requested page so rollBackPage can undo a failed loadMore.
 */
package com.example.administrator.jiafaner.sales.presenter;

import android.content.Intent;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.AllOrderBean;
import com.example.administrator.jiafaner.sales.model.EmptyOrderBean;
import com.example.administrator.jiafaner.sales.model.OnNetDataListener;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.sales.salesorder.OrderDetails;
import com.example.administrator.jiafaner.sales.view.AllOrderFrg;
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

public class AllOrderPresenter implements SalesListContract.Present {
    private AllOrderFrg allOrderFrg;
    private List<AllOrderBean.DataBean> dataList;
    private RequestNetDataWrapper mRequestNetDataWrapper;
    private int currentPage = 1;
    private boolean isFirst = true;
    private MyApplication mMyApplication;

    /**
     * Filled only by a first-page 203 reply when sf is not "2"; loadLikeDetail reads its entries.
     */
    private EmptyOrderBean emptyOrderBean;

    public AllOrderPresenter(AllOrderFrg allOrderFrg) {
        this.allOrderFrg = allOrderFrg;
        initParam();
    }

    private void initParam() {
        mRequestNetDataWrapper = new RequestNetDataWrapper();
        mMyApplication = MyApplication.getApplication();
        dataList = new ArrayList<>();
    }

    /**
     * Undoes loadMore's increment after a 406, a parse error or a network failure, so the next
     * loadMore asks for the same page. For example, a failed page 3 leaves currentPage at 2.
     * Nothing changes on a first-page request or at page 1.
     */
    private void rollBackPage() {
        if (!isFirst && currentPage > 1) {
            currentPage--;
        }
    }


    @Override
    public void loadData(String url, Map<String, String> map) {
        mRequestNetDataWrapper.getRequest(url, map, new OnNetDataListener() {
            @Override
            public void requestSuccess(String response) {
                AllOrderBean allOrderBean;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("code");

                    // Codes other than 200, 406 and 203 match no case and leave the view
                    // unchanged.
                    switch (jsonObject.getString("code")) {
                        case "200":
                            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                            allOrderBean = gson.fromJson(response, AllOrderBean.class);
                            // Pages are appended, so loadMore grows the list. refresh clears
                            // dataList first, so page 1 starts a new list.
                            dataList.addAll(allOrderBean.getData());
                            allOrderFrg.showResult(dataList);
                            break;
                        case "406":
                            rollBackPage();
                            break;
                        case "203":
                            // A 203 on the first page means there are no orders. When sf is not
                            // "2", the reply's entries are parsed and shown as the empty state.
                            // When sf is "2", the empty state gets a new empty list and
                            // emptyOrderBean is left as it was. A 203 after loadMore means no
                            // further pages.
                            if (isFirst) {
                                if (!mMyApplication.getSf().equals("2")) {
                                    Gson gson1 = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                                    emptyOrderBean = gson1.fromJson(response, EmptyOrderBean.class);
                                    allOrderFrg.showResult(dataList);
                                    allOrderFrg.showEmpty(emptyOrderBean.getData());
                                } else {
                                    allOrderFrg.showEmpty(new ArrayList());
                                }
                            } else {
                                allOrderFrg.showFinish();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no code is logged and reported as an error.
                    e.printStackTrace();
                    rollBackPage();
                    allOrderFrg.showError();
                }
            }

            @Override
            public void requestFail() {
                rollBackPage();
                allOrderFrg.showError();
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting list, flag and page before requesting makes the reply count as a fresh first
        // page instead of being appended to old orders.
        dataList.clear();
        isFirst = true;
        currentPage = 1;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 0));
        map.put("p", String.format("%d", currentPage));
        // The same sf check appears in loadMore and start, so for a given sf all three requests go
        // to the same endpoint.
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        } else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    @Override
    public void loadMore() {
        // currentPage is raised before the request; rollBackPage lowers it if this page fails.
        currentPage++;
        isFirst = false;
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 0));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        } else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }

    @Override
    public void loadDetail(int position) {
        Intent intent8 = new Intent(allOrderFrg.getActivity(),
                OrderDetails.class);
        // position must index dataList; the chosen order's id is passed under the key id.
        intent8.putExtra("id", dataList.get(position).getOrderid());
        allOrderFrg.getActivity().startActivity(intent8);
    }

    //跳转至商品详情
    public void loadLikeDetail(int position) {
        // Needs a prior first-page 203 reply with sf not "2", since only that path fills
        // emptyOrderBean; position indexes its entries.
        Intent intent = new Intent(
                allOrderFrg.getActivity(),
                SalesDetails.class);
        intent.putExtra("uid", emptyOrderBean.getData().get(position).getUid());
        intent.putExtra("id", emptyOrderBean.getData().get(position).getId());
        allOrderFrg.getActivity().startActivity(intent);
    }

    @Override
    public void start() {
        // start does not reset dataList, currentPage or isFirst, so it fetches the current page
        // and appends to what is already loaded.
        allOrderFrg.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", mMyApplication.getUid());
        map.put("mcode", mMyApplication.getMcode());
        map.put("st", String.format("%d", 0));
        map.put("p", String.format("%d", currentPage));
        if (mMyApplication.getSf().equals("2")) {
            loadData(Contants.SALESORDERLIST, map);
        } else {
            loadData(Contants.MyGoodListOrder, map);
        }
    }
}
