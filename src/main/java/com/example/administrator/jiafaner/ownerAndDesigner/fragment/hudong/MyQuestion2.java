/*
 * Shows a paged list of question entries inside a lazily created fragment. After the layout is
 * set, the first page is posted to the question-list endpoint, and on a 200 code each returned
 * item is flattened into a HuDongQuestionBean and appended to one shared list that the adapter
 * displays. Pulling up from the bottom requests further pages through a page counter and appends
 * them to the same list. Tapping a row opens HuatiDetail with that row's id. The first load moves
 * a MultipleStatusView between loading, empty, error and content, while later pages only end the
 * pull gesture or toast; a 406 code from either request passes the activity and
 * MajorActivity.majorActivity to ExitUtils.exit.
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
import com.example.administrator.jiafaner.utils.adapter.HudongThirdAdapter;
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
 * Implements the item click listener itself, so initEvent can register this fragment as the
 * handler for row taps.
 */
public class MyQuestion2 extends LazyFragment implements AdapterView.OnItemClickListener {
    private MultipleStatusView multipleStatusView;
    private ImageView empty_retry_view;
    /**
     * Read once when the fragment is built; its uid and mcode go into every request and into the
     * bundle sent to the detail screen.
     */
    private MyApplication myApplication = MyApplication.getApplication();
    private PullToRefreshListView listViewFirst;
    /**
     * Shared backing list: created in init, handed to the adapter, appended to by both request
     * callbacks and indexed by onItemClick, so list positions minus one map into it.
     */
    private List<HuDongQuestionBean> dataList;
    private HudongThirdAdapter hudongThirdAdapter;
    private Gson gson = new Gson();
    /**
     * Number of the last page requested after the first load; getNetData always asks for page 1 on
     * its own, so the first pull asks for page 2, the next for 3, and so on.
     */
    private int currentPage = 1;
    private LinearLayout emptyLayout;

    @Override
    @Nullable
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.my_question_layout_main1);
        // The order matters: init looks up the views and creates the list and adapter that the
        // callbacks and listeners use, and the request is asynchronous, so doMain's showLoading
        // runs before any callback can switch to content, empty or error.
        init();
        getNetData();
        initEvent();
        doMain();
    }

    private void initEvent() {
        // Refreshing only happens from the bottom edge (doMain sets PULL_FROM_END), so every pull
        // loads the next page rather than reloading the first.
        listViewFirst.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                getRefreshData();
            }
        });
        listViewFirst.setOnItemClickListener(this);
    }

    private void getRefreshData() {
        // The counter advances before the request and is lowered again only on error, so the next
        // pull asks for the page after this one, or retries this one after a failure.
        currentPage++;
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        // Same parameters as getNetData apart from the page number; px is 3 in both requests.
        requestParams.addParameter("px", 3);
        requestParams.addParameter("p", currentPage);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // First pass reads only the code: 406 exits through ExitUtils with MajorActivity's
                // instance in the list, and 203 releases the pull indicator and shows a short
                // toast. The body is parsed a second time below whatever the code was.
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if (code.equals("406")) {
                        List<Activity> list = new ArrayList<>();
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(MyQuestion2.this.getActivity(), list);
                    } else if (code.equals("203")) {
                        listViewFirst.onRefreshComplete();
                        Toast.makeText(myApplication, "\u52a0\u8f7d\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response is parsed again to reach the data array; if either lookup throws,
                // the exception is only printed and the variables keep what was assigned before.
                JSONObject jsonObject = null;
                JSONArray jsonArray = null;
                try {
                    jsonObject = new JSONObject(s);
                    jsonArray = jsonObject.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Only a 200 code appends rows; each item is routed by whether its anscontent
                    // value, turned into a string, is empty.
                    if (jsonObject.getString("code").equals("200")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            Object anscontent = jsonObject1.get("anscontent");
                            // Non-empty anscontent: the whole item is mapped through Gson into a
                            // ListBean and its getters are copied across, answers included as a
                            // typed list.
                            if (!TextUtils.isEmpty(anscontent.toString())) {
                                HudongFirst.DataBean.ListBean datas = gson.fromJson(jsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(datas.getId());
                                huDongQuestionBean.setUid(datas.getUid());
                                huDongQuestionBean.setAuthorName(datas.getName());
                                huDongQuestionBean.setSortid(datas.getSortid());
                                huDongQuestionBean.setIdcard(datas.getIdcard());
                                huDongQuestionBean.setTitle(datas.getTitle());
                                huDongQuestionBean.setDate(datas.getDate());
                                huDongQuestionBean.setMnum(datas.getMnum());
                                huDongQuestionBean.setVnum(datas.getVnum());
                                huDongQuestionBean.setSimg(datas.getSimg());
                                huDongQuestionBean.setGolds(datas.getGolds());
                                huDongQuestionBean.setHeadPic(datas.getHeadpic());
                                huDongQuestionBean.setContent(datas.getContent());
                                huDongQuestionBean.setAcontent(datas.getAcontent());
                                // Answer head pictures and idcard values each get a trailing
                                // comma, so two answers with head pictures a and b and idcards x
                                // and y give imgUrl+"a," + imgUrl+"b," and "x,y,"; with no answers
                                // both fields are left unset on the bean.
                                if (datas.getAnswers().size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    for (int j = 0; j < datas.getAnswers().size(); j++) {
                                        stringBuilder.append(Contants.imgUrl + datas.getAnswers().get(j).getHeadpic() + ",");
                                        stringBuilder2.append(datas.getAnswers().get(j).getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(stringBuilder2.toString());
                                }
                                // Every row gets mark "0", on both branches and in both requests.
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);
                            } else {
                                // Empty anscontent: the fields are read one by one with
                                // JSONObject.getString, which throws JSONException on a missing
                                // key and sends control to the catch at the end, and only the
                                // answers are mapped through Gson.
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(jsonObject1.getString("id"));
                                huDongQuestionBean.setUid(jsonObject1.getString("uid"));
                                huDongQuestionBean.setAuthorName(jsonObject1.getString("name"));
                                huDongQuestionBean.setAcontent(jsonObject1.getString("acontent"));
                                huDongQuestionBean.setSortid(jsonObject1.getString("sortid"));
                                huDongQuestionBean.setIdcard(jsonObject1.getString("idcard"));
                                huDongQuestionBean.setTitle(jsonObject1.getString("title"));
                                huDongQuestionBean.setDate(jsonObject1.getString("date"));
                                huDongQuestionBean.setMnum(jsonObject1.getString("mnum"));
                                huDongQuestionBean.setVnum(jsonObject1.getString("vnum"));
                                huDongQuestionBean.setSimg(jsonObject1.getString("simg"));
                                huDongQuestionBean.setGolds(jsonObject1.getString("golds"));
                                huDongQuestionBean.setHeadPic(jsonObject1.getString("headpic"));
                                huDongQuestionBean.setContent(jsonObject1.getString("content"));
                                if (jsonObject1.getJSONArray("answers").length() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    // The answers array is looked up again on each pass, and each
                                    // element is turned back into a string and mapped into an
                                    // AnswersBean.
                                    for (int j = 0; j < jsonObject1.getJSONArray("answers").length(); j++) {
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(jsonObject1.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl + data_l.getHeadpic() + ",");
                                        stringBuilder2.append(data_l.getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(stringBuilder2.toString());
                                }
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);
                            }
                        }
                        // The adapter is given the same list the rows were appended to, then the
                        // pull indicator is released so the user can pull again.
                        hudongThirdAdapter.upDateDate(dataList);
                        listViewFirst.onRefreshComplete();
                    } else if (!jsonObject.getString("code").equals("203")) {
                        listViewFirst.onRefreshComplete();
                        Toast.makeText(getApplicationContext(), "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network failure ends the pull and shows the same toast as an unexpected code.
                currentPage--;
                listViewFirst.onRefreshComplete();
                Toast.makeText(getApplicationContext(), "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
            }

            // Cancellation and completion need no work here; every outcome is handled in onSuccess
            // or onError.
            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void doMain() {
        multipleStatusView.showLoading();
        // The list shows emptyLayout on its own whenever the adapter has no rows.
        listViewFirst.setEmptyView(emptyLayout);
        // Pull gesture from the bottom only, matching the append-only paging in getRefreshData.
        listViewFirst.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The adapter set here already wraps dataList, so rows appended later appear once
        // upDateDate is called.
        listViewFirst.setAdapter(hudongThirdAdapter);
        listViewFirst.setFocusable(false);
    }

    /**
     * Loads page 1 and reports the result through multipleStatusView; called from onCreateViewLazy
     * and again from the retry button after a failure.
     */
    private void getNetData() {
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        requestParams.addParameter("px", 3);
        // Page 1 is written in directly and does not read or change currentPage.
        requestParams.addParameter("p", 1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // First pass on the code: 406 exits as in getRefreshData, and 203 shows the empty
                // state, after which the retry image inside it is looked up and its drawable cast
                // to AnimationDrawable and started, so that view's drawable has to be an
                // AnimationDrawable.
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    if (code.equals("406")) {
                        List<Activity> list = new ArrayList<>();
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(MyQuestion2.this.getActivity(), list);
                    } else if (code.equals("203")) {
                        multipleStatusView.showEmpty();
                        empty_retry_view = (ImageView) findViewById(R.id.empty_retry_view);
                        AnimationDrawable animationDrawable = (AnimationDrawable) empty_retry_view.getDrawable();
                        animationDrawable.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Second parse for the data array; as in getRefreshData, a thrown JSONException is
                // only printed.
                JSONObject jsonObject = null;
                JSONArray jsonArray = null;
                try {
                    jsonObject = new JSONObject(s);
                    jsonArray = jsonObject.getJSONArray("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Same per-item mapping as getRefreshData; the difference is that success here
                    // switches multipleStatusView to content instead of ending a pull.
                    if (jsonObject.getString("code").equals("200")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            Object anscontent = jsonObject1.get("anscontent");
                            // The anscontent check picks Gson mapping of the whole item or
                            // key-by-key reads, exactly as in the paging request.
                            if (!TextUtils.isEmpty(anscontent.toString())) {
                                HudongFirst.DataBean.ListBean datas = gson.fromJson(jsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(datas.getId());
                                huDongQuestionBean.setUid(datas.getUid());
                                huDongQuestionBean.setAuthorName(datas.getName());
                                huDongQuestionBean.setSortid(datas.getSortid());
                                huDongQuestionBean.setIdcard(datas.getIdcard());
                                huDongQuestionBean.setTitle(datas.getTitle());
                                huDongQuestionBean.setDate(datas.getDate());
                                huDongQuestionBean.setMnum(datas.getMnum());
                                huDongQuestionBean.setVnum(datas.getVnum());
                                huDongQuestionBean.setSimg(datas.getSimg());
                                huDongQuestionBean.setGolds(datas.getGolds());
                                huDongQuestionBean.setHeadPic(datas.getHeadpic());
                                huDongQuestionBean.setAcontent(datas.getAcontent());
                                huDongQuestionBean.setContent(datas.getContent());
                                // Joins answer head pictures and idcards with a trailing comma
                                // after each, as in getRefreshData.
                                if (datas.getAnswers().size() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    for (int j = 0; j < datas.getAnswers().size(); j++) {
                                        stringBuilder.append(Contants.imgUrl + datas.getAnswers().get(j).getHeadpic() + ",");
                                        stringBuilder2.append(datas.getAnswers().get(j).getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(stringBuilder2.toString());
                                }
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);
                            } else {
                                // Key-by-key branch; getString throws on any missing key and sends
                                // control to the catch below.
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(jsonObject1.getString("id"));
                                huDongQuestionBean.setUid(jsonObject1.getString("uid"));
                                huDongQuestionBean.setAcontent(jsonObject1.getString("acontent"));
                                huDongQuestionBean.setAuthorName(jsonObject1.getString("name"));
                                huDongQuestionBean.setSortid(jsonObject1.getString("sortid"));
                                huDongQuestionBean.setIdcard(jsonObject1.getString("idcard"));
                                huDongQuestionBean.setTitle(jsonObject1.getString("title"));
                                huDongQuestionBean.setDate(jsonObject1.getString("date"));
                                huDongQuestionBean.setMnum(jsonObject1.getString("mnum"));
                                huDongQuestionBean.setVnum(jsonObject1.getString("vnum"));
                                huDongQuestionBean.setSimg(jsonObject1.getString("simg"));
                                huDongQuestionBean.setGolds(jsonObject1.getString("golds"));
                                huDongQuestionBean.setHeadPic(jsonObject1.getString("headpic"));
                                huDongQuestionBean.setContent(jsonObject1.getString("content"));
                                if (jsonObject1.getJSONArray("answers").length() != 0) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder2 = new StringBuilder();
                                    for (int j = 0; j < jsonObject1.getJSONArray("answers").length(); j++) {
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(jsonObject1.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl + data_l.getHeadpic() + ",");
                                        stringBuilder2.append(data_l.getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(stringBuilder2.toString());
                                }
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);
                            }
                        }
                        // showContent replaces the loading view set in doMain; with a code other
                        // than 200, 203 or 406 nothing here changes the status view.
                        hudongThirdAdapter.upDateDate(dataList);
                        multipleStatusView.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                multipleStatusView.showError();
                // Retry clears dataList before reloading so page 1 is not appended twice, shows
                // loading again and reruns this method, which sets a fresh listener if it fails
                // again.
                multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dataList.clear();
                        multipleStatusView.showLoading();
                        getNetData();
                    }
                });
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void init() {
        // These lookups need the layout that onCreateViewLazy sets just before init runs.
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        listViewFirst = (PullToRefreshListView) findViewById(R.id.listViewInMyQuestion);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        dataList = new ArrayList<>();
        // The adapter wraps the same list the callbacks append to, so init must run before any
        // request is sent.
        hudongThirdAdapter = new HudongThirdAdapter(getActivity(), dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both ids from the application and the chosen row's id go to the detail screen.
        Intent intent = new Intent(getActivity(), HuatiDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", myApplication.getUid());
        bundle.putString("mcode", myApplication.getMcode());
        // the pull-to-refresh header takes position 0
        bundle.putString("id", dataList.get(i - 1).getId());
        intent.putExtras(bundle);
        // The bundle is both attached as extras and passed as the options argument of
        // startActivity.
        startActivity(intent, bundle);
    }
}
