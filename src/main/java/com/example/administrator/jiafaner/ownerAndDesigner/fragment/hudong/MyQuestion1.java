/*
 * Shows a paged list of question entries fetched by HTTP POST, where each page is converted into
 * HuDongQuestionBean objects and appended to one list that the adapter reads from.
 * onCreateViewLazy binds the views and the list, requests page 1, wires the listeners, then puts
 * the view into its loading state and attaches the adapter. Pulling from the bottom calls
 * getRefreshData, which asks for currentPage + 1 and appends the results; a failed request moves
 * the page counter back. Both loaders read the same response codes: "406" exits through ExitUtils,
 * "203" means there is nothing (more) to show, and "200" carries the data array. Tapping a row
 * opens HuatiDetail with that entry's id.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.entity.HudongFirst;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.HudongSecondAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *  我的问题
 */

public class MyQuestion1 extends LazyFragment implements AdapterView.OnItemClickListener {

    /**
     * Application singleton, taken in the constructor, that supplies the uid and mcode sent with
     * every request and with the detail screen's extras.
     */
    private MyApplication myApplication;

    private MultipleStatusView multipleStatusView;

    private PullToRefreshListView listViewFirst;
    private LinearLayout emptyLayout;
    private ImageView empty_retry_view;

    /**
     * Built in init around dataList itself, so appending to dataList and calling upDateDate is how
     * new rows reach the screen.
     */
    private HudongSecondAdapter hudongSecondAdapter;

    /**
     * The one list shared by the adapter and onItemClick; both loaders only append to it, so row
     * order is arrival order across pages.
     */
    private List<HuDongQuestionBean> dataList;
    private Gson gson = new Gson();

    /**
     * Number of the last page appended; getRefreshData raises it before requesting and lowers it
     * again on any failed or non-"200" answer, so the next pull asks for the same page.
     */
    private int currentPage = 1;

    public MyQuestion1() {
        myApplication = MyApplication.getApplication();
    }

    /**
     * Order matters: init must create dataList and the adapter before any callback can append, and
     * getNetData is sent first, but its callback only runs after this method returns, so doMain's
     * showLoading comes before the content, empty or error state.
     */
    @Nullable
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.my_question_layout_main1);
        init();
        getNetData();
        initEvent();
        doMain();
    }

    /**
     * Sets up the three user triggers: a pull loads the next page, a row tap opens details, and
     * the status view's retry button shows loading again and requests page 1 anew.
     */
    private void initEvent() {
        listViewFirst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getRefreshData();
            }
        });
        listViewFirst.setOnItemClickListener(this);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                getNetData();
            }
        });
    }



    /**
     * Loads the next page and appends it; the page number is raised first and rolled back on
     * error. Example: after page 1, a pull sends p=2; if the server answers "203", the refresh
     * spinner stops with the "加载完毕" toast, the data array read may fail but the object exists, and
     * the non-"200" branch returns currentPage to 1.
     */
    private void getRefreshData() {
        currentPage++;
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        // px is sent as 2 here and in getNetData, so both requests ask for the same listing and
        // pages line up.
        requestParams.addParameter("px", 2);
        requestParams.addParameter("p", currentPage);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // First pass only handles the session and end-of-list codes; parsing goes on
                // afterwards, so the code check is repeated in the later block.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String code = jsonObject.getString("code");
                    if (code.equals("406")) {
                        final List<Activity> activityList = new ArrayList<>();
                        // The exit call receives a list holding just the static MajorActivity
                        // instance.
                        activityList.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(), activityList);
                    } else if (code.equals("203")) {
                        listViewFirst.onRefreshComplete();
                        Toast.makeText(myApplication, "加载完毕", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                org.json.JSONObject jsonObject1 = null;
                JSONArray jsonArray = null;
                // The data array is read separately so that a response without "data" (such as a
                // "203" reply) is not an error as long as the JSON object itself parsed.
                try {
                    jsonObject1 = new JSONObject(result);
                    jsonArray = jsonObject1.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only an unparseable body gives up here: the page is rolled back and the
                    // spinner stopped, since nothing later would do either.
                    if (jsonObject1 == null) {
                        currentPage--;
                        listViewFirst.onRefreshComplete();
                        return;
                    }
                }
                try {
                    if (jsonObject1.getString("code").equals("200")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = new JSONObject(jsonArray.get(i).toString());
                            // An item whose anscontent is non-empty is mapped whole through Gson;
                            // otherwise each field is read by name with getString, and each answer
                            // is converted on its own. Both branches fill the same bean fields.
                            Object o = data.get("anscontent");
                            if (!TextUtils.isEmpty(o.toString())) {
                                HudongFirst.DataBean.ListBean data_l = gson.fromJson(jsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(data_l.getId());
                                bean.setUid(data_l.getUid());
                                bean.setAuthorName(data_l.getName());
                                bean.setSortid(data_l.getSortid());
                                bean.setIdcard(data_l.getIdcard());
                                bean.setTitle(data_l.getTitle());
                                bean.setDate(data_l.getDate());
                                bean.setMnum(data_l.getMnum());
                                bean.setVnum(data_l.getVnum());
                                bean.setSimg(data_l.getSimg());
                                bean.setGolds(data_l.getGolds());
                                bean.setHeadPic(data_l.getHeadpic());
                                bean.setContent(data_l.getContent());
                                // Answer avatars and idcards are flattened into strings with a
                                // comma after every entry. For example, two answers with headpics
                                // "a.png" and "b.png" and idcards "1" and "0" give
                                // imgUrl+"a.png,"+imgUrl+"b.png," and "1,0,". With no answers both
                                // fields are left unset.
                                if (data_l.getAnswers().size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder1 = new StringBuilder();
                                    for (int j = 0; j < data_l.getAnswers().size(); j++) {
                                        stringBuilder.append(Contants.imgUrl + data_l.getAnswers().get(j).getHeadpic() + ",");
                                        stringBuilder1.append(data_l.getAnswers().get(j).getIdcard() + ",");
                                    }
                                    bean.setAnswerHeadPic(stringBuilder.toString());
                                    bean.setIsV(stringBuilder1.toString());
                                }
                                // Every bean built by this screen gets mark "0", in both branches
                                // and in both loaders.
                                bean.setMark("0");
                                dataList.add(bean);
                            } else {
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(data.getString("id"));
                                bean.setUid(data.getString("uid"));
                                bean.setAuthorName(data.getString("name"));
                                bean.setSortid(data.getString("sortid"));
                                bean.setIdcard(data.getString("idcard"));
                                bean.setTitle(data.getString("title"));
                                bean.setDate(data.getString("date"));
                                bean.setMnum(data.getString("mnum"));
                                bean.setVnum(data.getString("vnum"));
                                bean.setSimg(data.getString("simg"));
                                bean.setGolds(data.getString("golds"));
                                bean.setHeadPic(data.getString("headpic"));
                                bean.setContent(data.getString("content"));
                                // getString and getJSONArray throw on a missing key, and the outer
                                // catch then skips the rest of the page, including the adapter
                                // update and onRefreshComplete.
                                if (data.getJSONArray("answers").length() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder1 = new StringBuilder();
                                    for (int j = 0; j < data.getJSONArray("answers").length(); j++) {
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(data.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl + data_l.getHeadpic() + ",");
                                        stringBuilder1.append(data_l.getIdcard() + ",");
                                    }
                                    bean.setAnswerHeadPic(stringBuilder.toString());
                                    bean.setIsV(stringBuilder1.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                            }
                        }
                        // The adapter is updated once, after the whole page is appended, and only
                        // then is the pull spinner released.
                        hudongSecondAdapter.upDateDate(dataList);
                        listViewFirst.onRefreshComplete();
                    } else {
                        // A "203" reply has already stopped the spinner and shown its own toast in
                        // the first pass, so here it only gets the page rollback; any other code
                        // also stops the spinner and shows "暂无更多数据".
                        currentPage--;
                        if (!jsonObject1.getString("code").equals("203")) {
                            listViewFirst.onRefreshComplete();
                            Toast.makeText(getApplicationContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure is treated like an empty page: the counter is rolled back so
                // the same page is asked for on the next pull.
                currentPage--;
                listViewFirst.onRefreshComplete();
                Toast.makeText(getApplicationContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the loading state and sets the list to refresh only when pulled from its end, so the
     * only refresh gesture is "load more" at the bottom; the adapter is attached here, after init
     * has built it.
     */
    private void doMain() {
        multipleStatusView.showLoading();
        listViewFirst.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listViewFirst.setAdapter(hudongSecondAdapter);
        listViewFirst.setFocusable(false);
    }

    /**
     * Requests page 1 and drives the status view: "203" shows the empty state, a "200" with data
     * shows the content, and an unparseable body or a transport error shows the error state.
     * currentPage is not touched here, so a retry keeps whatever page count already exists.
     */
    private void getNetData() {
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        requestParams.addParameter("px", 2);
        requestParams.addParameter("p", 1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String code = jsonObject.getString("code");
                    if (code.equals("406")) {
                        final List<Activity> activityList = new ArrayList<>();
                        activityList.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(), activityList);
                    } else if (code.equals("203")) {
                        // The empty state's image is looked up only after showEmpty, and its
                        // drawable is cast to AnimationDrawable and started, so that view must
                        // hold an animation-list drawable.
                        multipleStatusView.showEmpty();
                        empty_retry_view = (ImageView) findViewById(R.id.empty_retry_view);
                        AnimationDrawable animationDrawable = (AnimationDrawable) empty_retry_view.getDrawable();
                        animationDrawable.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                JSONArray jsonArray = null;
                try {
                    jsonObject = new JSONObject(result);
                    jsonArray = jsonObject.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the body itself is not JSON there is no code to act on, so the error
                    // view with its retry button is shown and parsing stops.
                    if (jsonObject == null) {
                        multipleStatusView.showError();
                        return;
                    }
                }
                try {
                    // Any code other than "200" leaves the view in whatever state the first pass
                    // set: empty for "203", or still loading for codes that pass did not handle.
                    if (jsonObject.getString("code").equals("200")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = new JSONObject(jsonArray.get(i).toString());
                            Object o = data.get("anscontent");
                            // Same two mapping paths as in getRefreshData: Gson for items with a
                            // non-empty anscontent, field-by-field reads for the rest.
                            if (!TextUtils.isEmpty(o.toString())) {
                                HudongFirst.DataBean.ListBean data_l = gson.fromJson(jsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(data_l.getId());
                                bean.setUid(data_l.getUid());
                                bean.setAuthorName(data_l.getName());
                                bean.setSortid(data_l.getSortid());
                                bean.setIdcard(data_l.getIdcard());
                                bean.setTitle(data_l.getTitle());
                                bean.setDate(data_l.getDate());
                                bean.setMnum(data_l.getMnum());
                                bean.setVnum(data_l.getVnum());
                                bean.setSimg(data_l.getSimg());
                                bean.setGolds(data_l.getGolds());
                                bean.setHeadPic(data_l.getHeadpic());
                                bean.setContent(data_l.getContent());
                                // Comma after each entry, so two answers give "url1,url2," for
                                // avatars and "1,0," style idcards; with zero answers the fields
                                // stay unset.
                                if (data_l.getAnswers().size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder1 = new StringBuilder();
                                    for (int j = 0; j < data_l.getAnswers().size(); j++) {
                                        stringBuilder.append(Contants.imgUrl + data_l.getAnswers().get(j).getHeadpic() + ",");
                                        stringBuilder1.append(data_l.getAnswers().get(j).getIdcard() + ",");
                                    }
                                    bean.setAnswerHeadPic(stringBuilder.toString());
                                    bean.setIsV(stringBuilder1.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                            } else {
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(data.getString("id"));
                                bean.setUid(data.getString("uid"));
                                bean.setAuthorName(data.getString("name"));
                                bean.setSortid(data.getString("sortid"));
                                bean.setIdcard(data.getString("idcard"));
                                bean.setTitle(data.getString("title"));
                                bean.setDate(data.getString("date"));
                                bean.setMnum(data.getString("mnum"));
                                bean.setVnum(data.getString("vnum"));
                                bean.setSimg(data.getString("simg"));
                                bean.setGolds(data.getString("golds"));
                                bean.setHeadPic(data.getString("headpic"));
                                bean.setContent(data.getString("content"));
                                if (data.getJSONArray("answers").length() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder1 = new StringBuilder();
                                    for (int j = 0; j < data.getJSONArray("answers").length(); j++) {
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(data.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl + data_l.getHeadpic() + ",");
                                        stringBuilder1.append(data_l.getIdcard() + ",");
                                    }
                                    bean.setAnswerHeadPic(stringBuilder.toString());
                                    bean.setIsV(stringBuilder1.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                            }
                        }
                        // The content view is shown only after the whole page is in the adapter;
                        // an exception in any item skips both calls and the loading view stays up.
                        hudongSecondAdapter.upDateDate(dataList);
                        multipleStatusView.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure shows the error view, whose retry listener from initEvent
                // requests page 1 again.
                multipleStatusView.showError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Binds the status view and list from the layout set in onCreateViewLazy, and creates dataList
     * before the adapter so both refer to the same list.
     */
    private void init() {
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        listViewFirst = (PullToRefreshListView) findViewById(R.id.listViewInMyQuestion);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        dataList = new ArrayList<>();
        hudongSecondAdapter = new HudongSecondAdapter(getActivity(), dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item click forwards the current user's uid and mcode along with the tapped entry's
        // id.
        Intent intent = new Intent(getActivity(), HuatiDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", myApplication.getUid());
        bundle.putString("mcode", myApplication.getMcode());
        // The list reports positions with one leading row before the data, so position 1 is
        // dataList index 0; this offset assumes that row is there.
        bundle.putString("id", dataList.get(position - 1).getId());
        intent.putExtras(bundle);
        startActivity(intent, bundle);
    }

}
