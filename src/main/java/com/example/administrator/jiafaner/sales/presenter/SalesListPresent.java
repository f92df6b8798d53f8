/*
 * Drives a paged list screen: it requests one page at a time, appends each page to one shared
 * list, and hands the whole list back to SalesListActivity. start loads the current page behind a
 * loading view, refresh goes back to page 1 with an empty list, and loadMore asks for the next
 * page. All three go through loadData. The page counter is raised before a load-more request and
 * lowered again when that request is refused or fails, so the next load-more retries the same
 * page.
 */
package com.example.administrator.jiafaner.sales.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.sales.contract.SalesListContract;
import com.example.administrator.jiafaner.sales.model.OnNetDataListener;
import com.example.administrator.jiafaner.sales.model.SalesListBean;
import com.example.administrator.jiafaner.sales.salesdetails.SalesDetails;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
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

public class SalesListPresent implements SalesListContract.Present {

    private SalesListActivity salesListActivity;
    private RequestNetDataWrapper mRequestNetDataWrapper;
    /**
     * Page sent as "p". loadMore raises it before sending, and failures lower it again only while
     * isFirst is false.
     */
    private int current = 1;
    /**
     * Holds every page received since the last refresh; showResult always gets this whole list,
     * not just the new page.
     */
    private List<SalesListBean.DataBean> dataList;

    /**
     * True for a first-page load (refresh sets it; start relies on its initial value). While true,
     * failures leave current alone and a 203 shows no toast.
     */
    public boolean isFirst = true;
    public boolean isMark = true;

    public SalesListPresent(SalesListActivity salesListActivity) {
        this.salesListActivity = salesListActivity;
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
     * Sends map as parameters to url; the listener below updates dataList and current and tells
     * the activity what happened.
     */
    @Override
    public void loadData(String url, Map<String, String> map) {
        mRequestNetDataWrapper.getRequest(url, map, new OnNetDataListener() {
            @Override
            public void requestSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String rc = jsonObject.getString("code");
                    // Maps the server code to a branch: "200" to 0, "203" to 1, "406" to 2. Any
                    // other code stays -1, matches no case and changes neither list nor page.
                    int codeBranch = -1;
                    switch (rc) {
                        case "200":
                            codeBranch = 0;
                            break;
                        case "203":
                            codeBranch = 1;
                            break;
                        case "406":
                            codeBranch = 2;
                            break;
                    }
                    switch (codeBranch) {
                        case 0:
                            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringConverter()).create();
                            SalesListBean salesListBean = gson.fromJson(result, SalesListBean.class);
                            // Appends rather than replaces: after pages 1 and 2 of 10 items each,
                            // the activity is shown 20 items.
                            dataList.addAll(salesListBean.getData());
                            salesListActivity.showResult(dataList);
                            break;
                        case 1://数据已取完
                            // A 203 on a later page only shows a toast, and current is not
                            // lowered, so after a 203 for page 3 the next loadMore asks for page
                            // 4.
                            if(!isFirst){
                                Toast.makeText(salesListActivity,"暂无更多数据",Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            if (!isFirst) {
                                // Undoes loadMore's increment: current 3 goes back to 2, so the
                                // next loadMore requests 3 again.
                                current--;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply is handled like a refused load-more.
                    if (!isFirst) {
                        current--;
                    }
                }
                // This runs whether or not the JSON parse threw, so the pull-to-refresh indicator
                // is released on every successful response. requestFail releases it too.
                salesListActivity.mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void requestFail() {
                // Network failure: the same rollback, then the indicator is released and the error
                // view shown.
                if (!isFirst) {
                    current--;
                }
                salesListActivity.mPullToRefreshListView.onRefreshComplete();
                salesListActivity.showError();
            }
        });
    }

    @Override
    public void refresh() {
        isMark = false ;
        isFirst = true;
        // Clearing the list together with resetting current keeps the appended items in step with
        // the page numbers.
        dataList.clear();
        current = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", MyApplication.getApplication().getUid());
        map.put("mcode", MyApplication.getApplication().getMcode());
        map.put("p", String.valueOf(current));
        loadData(Contants.GOODLIST, map);
    }

    @Override
    public void loadMore() {
        isMark = true ;
        isFirst = false;
        current++;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", MyApplication.getApplication().getUid());
        map.put("mcode", MyApplication.getApplication().getMcode());
        map.put("p", String.valueOf(current));
        loadData(Contants.GOODLIST, map);
    }

    /**
     * position indexes the accumulated dataList, so it must match what the view last showed; the
     * item's uid and id go to SalesDetails as extras.
     */
    @Override
    public void loadDetail(int position) {
        Intent intent = new Intent(salesListActivity, SalesDetails.class);
        intent.putExtra("uid", dataList.get(position).getUid());
        intent.putExtra("id", dataList.get(position).getId());
        salesListActivity.startActivity(intent);
    }

    /**
     * Unlike refresh, start neither clears dataList nor resets current, so it requests whatever
     * page current holds, which is 1 on a new presenter.
     */
    @Override
    public void start() {
        salesListActivity.showLoading();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", MyApplication.getApplication().getUid());
        map.put("mcode", MyApplication.getApplication().getMcode());
        map.put("p", String.valueOf(current));
        loadData(Contants.GOODLIST, map);
    }
}
