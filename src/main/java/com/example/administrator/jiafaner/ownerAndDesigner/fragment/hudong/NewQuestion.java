/*
 * Shows the paged list of latest questions, with one aggregated advertisement row after each
 * loaded page. onCreateViewLazy builds the list and adapter, loads page 1, hooks pull-to-refresh,
 * and registers a broadcast receiver. Each load posts uid, mcode, px and p to
 * Contants.QUESTION_LIST. It checks the "code" field, exiting on "406" and parsing only on "200",
 * then appends question rows (mark "0") and one ad row (mark "1") to the shared dataList and
 * pushes it to the adapter. currentPage is shared by the pull-up, pull-down and broadcast paths,
 * and the receiver lives from init until onDestroyView.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.entity.HudongFirst;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.HuDongFragment;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.HudongSecondAdapter;
import com.example.administrator.jiafaner.view.FitScrollViewListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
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
 * 互动-最新提问页面
 */

public class NewQuestion extends LazyFragment implements AdapterView.OnItemClickListener{
    /**
     * Found in init under the id listViewSecond; its click positions index straight into dataList
     * in onItemClick.
     */
    private FitScrollViewListView listViewFirst;
    /**
     * Created in init over dataList; every successful load passes dataList back through upDateDate
     * so the list redraws.
     */
    private HudongSecondAdapter hudongSecondAdapter;
    /**
     * Any broadcast with this action, received while the view exists, makes ReceiveChange clear
     * the list and reload page 1.
     */
    public static final String ACTION="com.jiafaner.receivechange";
    /**
     * The adapter's rows in display order. A question row has mark "0"; an ad row has mark "1" and
     * carries comma-joined ad fields. Page 1 with 10 questions yields 11 rows, and page 2 appends
     * 11 more.
     */
    private List<HuDongQuestionBean> dataList;
    private MyApplication myApplication;
    private Gson gson;
    /**
     * Used by getRefreshData to end the pull-up animation. It is set by getInstance or, when null,
     * taken from HuDongFragment in onCreateViewLazy.
     */
    private PullToRefreshScrollView scrollInHuDongFrg;
    /**
     * The last page number loaded. It starts at 1, is raised before each pull-up request and
     * lowered again when that request fails, and is reset to 1 by pull-down and by the broadcast
     * reload.
     */
    private int currentPage;
    /**
     * Kept so onDestroyView can unregister the same instance that init registered, and nulled
     * afterwards.
     */
    private ReceiveChange receiveChange;

    /**
     * Sets up the shared application object, the Gson parser and the starting page before any view
     * exists. The network callbacks later read all three.
     */
    public NewQuestion() {
        myApplication=MyApplication.getApplication();
        gson=new Gson();
        currentPage=1;
    }
    /**
     * getInstance sets scrollInHuDongFrg. The no-argument constructor leaves it null until
     * onCreateViewLazy takes it from HuDongFragment, and getRefreshData completes its refresh through it.
     */
    public static NewQuestion getInstance(PullToRefreshScrollView scrollInHuDongFrg){
        NewQuestion newQuestion=new NewQuestion();
        newQuestion.scrollInHuDongFrg=scrollInHuDongFrg;
        return newQuestion;
    }


    /**
     * The order matters. init must create dataList, the adapter and the receiver before
     * getNetData's callback appends to them. The refresh view must be known before a pull-up can
     * call getRefreshData. doMain attaches the adapter after the first request is posted, which
     * works because the response arrives asynchronously.
     */
    @Nullable
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        //创建视图
        setContentView(R.layout.new_question_layout);
        //初始化
        init();
        // Instances created through the no-argument constructor reach this point with a null
        // refresh view, so the one HuDongFragment exposes is used instead.
        if(scrollInHuDongFrg==null){
            scrollInHuDongFrg=HuDongFragment.getPullToRefreshScrollView();
        }
        //联网获取数据！！！
        getNetData();
        //事件
        initEvent();

        //主要逻辑
        doMain();

    }

    /**
     * 事件
     */

    private void initEvent() {
        // Clicks go to onItemClick, which opens the detail page for the row's id.
        listViewFirst.setOnItemClickListener(this);
        //设置监听
        HuDongFragment.getPullToRefreshScrollView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Reloads page 1 from scratch. Unlike getNetData, it parses the whole response with
            // Gson and copies fewer fields per question (no sortid, idcard, author name or
            // content). Its ad row holds only ids, uids and images.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新 重新联网刷新数据
                RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
                //传递参数
                requestParams.addParameter("uid", myApplication.getUid());
                requestParams.addParameter("mcode", myApplication.getMcode());
                requestParams.addParameter("px", 1);
                requestParams.addParameter("p", 1);
                // The params match getNetData's first-page request, so a pull-down fetches the
                // same first page again.
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String code=jsonObject.getString("code");
                            // "406" makes ExitUtils.exit close MajorActivity's activity. Execution
                            // still falls through to the Gson parse below, but code is then not
                            // "200", so no rows are added.
                            if(code.equals("406")){
                                List<Activity> activities=new ArrayList<Activity>();
                                activities.add(MajorActivity.majorActivity);
                                ExitUtils.exit(getActivity(),activities);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The whole body is mapped to HudongFirst in one step. dataList is cleared
                        // only when the code is "200", so a failed reload keeps the old rows.
                        HudongFirst hudongFirst = gson.fromJson(result, HudongFirst.class);
                        if (hudongFirst.getCode().equals("200")) {
                            //清空集合
                            dataList.clear();
                            // A pull-down restarts paging, so the next pull-up asks for p=2.
                            currentPage=1;
                           //给集合赋值
                            HudongFirst.DataBean dataBean = hudongFirst.getData();
                            // Each list entry becomes one question row. Values are copied field by
                            // field from the Gson bean.
                            for (int i = 0; i < dataBean.getList().size(); i++) {
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(dataBean.getList().get(i).getId());
                                huDongQuestionBean.setUid(dataBean.getList().get(i).getUid());
                                huDongQuestionBean.setTitle(dataBean.getList().get(i).getTitle());
                                huDongQuestionBean.setDate(dataBean.getList().get(i).getDate());
                                huDongQuestionBean.setMnum(dataBean.getList().get(i).getMnum());
                                huDongQuestionBean.setVnum(dataBean.getList().get(i).getVnum());
                                huDongQuestionBean.setSimg(dataBean.getList().get(i).getSimg());
                                huDongQuestionBean.setGolds(dataBean.getList().get(i).getGolds());
                                huDongQuestionBean.setHeadPic(dataBean.getList().get(i).getHeadpic());
                                // Answers are flattened into two parallel comma-terminated
                                // strings. For headpics "a.jpg" and "b.jpg" the first is
                                // imgUrl+"a.jpg,"+imgUrl+"b.jpg,", and idcards are joined the same
                                // way. With no answers both fields stay unset.
                                if(dataBean.getList().get(i).getAnswers().size()!=0){
                                    //回答的集合
                                    StringBuilder stringBuilder=new StringBuilder();
                                    StringBuilder isVBuilder=new StringBuilder();
                                    for(int j=0;j<dataBean.getList().get(i).getAnswers().size();j++){
                                        stringBuilder.append(Contants.imgUrl+dataBean.getList().get(i).getAnswers().get(j).getHeadpic()+",");
                                        isVBuilder.append(dataBean.getList().get(i).getAnswers().get(j).getIdcard()+",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(isVBuilder.toString());
                                }
                                //标记
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);
                            }
                            //广告字段
                            String indeximg="";
                            String adId="";
                            String uid="";
                            // All ads of the page collapse into this single row. With no ads it is
                            // still added, with empty strings.
                            HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                            // For ad ids 5 and 7, adId becomes "5,7,". Every value ends with a
                            // comma, and the image, id and uid strings line up by position.
                            for(int j=0;j<dataBean.getAd().size();j++){
                                indeximg=indeximg+Contants.imgUrl+dataBean.getAd().get(j).getIndeximg()+",";
                                adId=adId+dataBean.getAd().get(j).getId()+",";
                                uid=uid+dataBean.getAd().get(j).getUid()+",";
                            }
                            huDongQuestionBean.setId(adId);
                            huDongQuestionBean.setUid(uid);
                            huDongQuestionBean.setIndeximg(indeximg);
                            huDongQuestionBean.setMark("1");
                            // The ad row always comes after the page's questions.
                            dataList.add(huDongQuestionBean);
                            //刷新适配器
                            hudongSecondAdapter.upDateDate(dataList);
                            //让其停止刷新
                            HuDongFragment.getPullToRefreshScrollView().onRefreshComplete();
                        }
                    }

                    // Failure, cancel and finish do nothing here, so on error dataList stays as it
                    // was and this path does not end the refresh animation.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }

            // Pull-up loads the next page and appends it below the current rows.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载
                getRefreshData();

            }
        });
    }

    /**
     * Loads page currentPage+1 and appends it. On a non-"200" code or a network error it rolls
     * currentPage back, so the same page is asked for again next time. Either way the pull-up
     * animation ends.
     */
    private void getRefreshData() {
        // Raised before the request so the parameter below carries the new page. At page 3, p=4 is
        // sent, and a failure brings it back to 3.
        currentPage=currentPage+1;
        RequestParams refreshParam = new RequestParams(Contants.QUESTION_LIST);
        //传递参数
        refreshParam.addParameter("uid", myApplication.getUid());
        refreshParam.addParameter("mcode", myApplication.getMcode());
        refreshParam.addParameter("px", 1);
        refreshParam.addParameter("p", currentPage);
        x.http().post(refreshParam, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.getString("code");
                    // Same forced-exit check as the other loads. Processing continues, but the
                    // "200" test below then fails and the page rolls back.
                    if(code.equals("406")){
                        List<Activity> activities=new ArrayList<Activity>();
                        activities.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(),activities);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is parsed a second time into the code, data.list and data.ad. If result
                // is not valid JSON, jsonObject stays null and the branch below goes to the
                // rollback.
                JSONObject jsonObject = null;
                JSONArray jsonArray_list = null;
                JSONArray jsonArray_ad = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    jsonArray_list = data.getJSONArray("list");
                    jsonArray_ad = data.getJSONArray("ad");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Only "200" adds rows. Any other code, including "406", takes the else
                    // branch, which undoes the page increase.
                    if (jsonObject != null && jsonObject.getString("code").equals("200")) {//200:成功 406:强制登录

                        for (int i = 0; i < jsonArray_list.length(); i++) {
                            // Each entry is parsed in one of two ways depending on anscontent.
                            // get("anscontent") throws JSONException when the key is absent, which
                            // jumps to the catch at the end. Rows added before that stay in
                            // dataList, but the adapter update and the refresh completion are
                            // skipped.
                            JSONObject aJsonObject = new JSONObject(jsonArray_list.get(i).toString());
                            //判断 anscontent字段是否为空
                            if (!TextUtils.isEmpty(aJsonObject.get("anscontent").toString())) {
                                //不为空
                                HudongFirst.DataBean.ListBean listBean = gson.fromJson(jsonArray_list.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                // This path maps the entry with Gson and copies more fields than
                                // the pull-down path, including sortid, idcard, author name and
                                // content.
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(listBean.getId());
                                huDongQuestionBean.setUid(listBean.getUid());
                                huDongQuestionBean.setSortid(listBean.getSortid());
                                huDongQuestionBean.setIdcard(listBean.getIdcard());
                                huDongQuestionBean.setAuthorName(listBean.getName());
                                huDongQuestionBean.setTitle(listBean.getTitle());
                                huDongQuestionBean.setDate(listBean.getDate());
                                huDongQuestionBean.setMnum(listBean.getMnum());
                                huDongQuestionBean.setVnum(listBean.getVnum());
                                huDongQuestionBean.setSimg(listBean.getSimg());
                                huDongQuestionBean.setGolds(listBean.getGolds());
                                huDongQuestionBean.setHeadPic(listBean.getHeadpic());
                                huDongQuestionBean.setContent(listBean.getContent());
                                // Produces the same comma-terminated headpic and idcard strings as
                                // the other paths, and leaves them unset when there are no
                                // answers.
                                if (listBean.getAnswers().size() != 0) {
                                    //回答的集合
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder isVBuilder = new StringBuilder();
                                    for (int j = 0; j < listBean.getAnswers().size(); j++) {
                                        stringBuilder.append(Contants.imgUrl + listBean.getAnswers().get(j).getHeadpic() + ",");
                                        isVBuilder.append(listBean.getAnswers().get(j).getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(isVBuilder.toString());
                                }
                                //标记
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);

                            } else {
                                //为空 需要单独解析
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                // With an empty anscontent, the entry is read key by key with
                                // getString. getString turns non-string values into text and
                                // throws for a missing key, which aborts the rest of the page as
                                // described above.
                                huDongQuestionBean.setId(aJsonObject.getString("id"));
                                huDongQuestionBean.setUid(aJsonObject.getString("uid"));
                                huDongQuestionBean.setAuthorName(aJsonObject.getString("name"));
                                huDongQuestionBean.setSortid(aJsonObject.getString("sortid"));
                                huDongQuestionBean.setIdcard(aJsonObject.getString("idcard"));
                                huDongQuestionBean.setTitle(aJsonObject.getString("title"));
                                huDongQuestionBean.setDate(aJsonObject.getString("date"));
                                huDongQuestionBean.setMnum(aJsonObject.getString("mnum"));
                                huDongQuestionBean.setVnum(aJsonObject.getString("vnum"));
                                huDongQuestionBean.setSimg(aJsonObject.getString("simg"));
                                huDongQuestionBean.setGolds(aJsonObject.getString("golds"));
                                huDongQuestionBean.setHeadPic(aJsonObject.getString("headpic"));
                                huDongQuestionBean.setContent(aJsonObject.getString("content"));
                                // The answers array is looked up again on every pass. Each element
                                // is mapped with Gson only to read its headpic and idcard.
                                if (aJsonObject.getJSONArray("answers").length() != 0) {
                                    //回答的集合
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder isVBuilder = new StringBuilder();
                                    for (int j = 0; j < aJsonObject.getJSONArray("answers").length(); j++) {
                                        // One AnswersBean per answer, used only to append its
                                        // headpic and idcard.
                                        HudongFirst.DataBean.ListBean.AnswersBean answersBean = gson.fromJson(aJsonObject.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl + answersBean.getHeadpic() + ",");

                                        isVBuilder.append(answersBean.getIdcard() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                    huDongQuestionBean.setIsV(isVBuilder.toString());
                                }
                                //标记
                                huDongQuestionBean.setMark("0");
                                dataList.add(huDongQuestionBean);

                            }

                        }
                        //广告字段
                        String indeximg = "";
                        String adId = "";
                        String uid = "";
                        String title = "";
                        String companyName = "";
                        String date = "";
                        String logo = "";
                        // This ad row also joins title, company name, date and logo, each
                        // comma-terminated in the same order as the ids.
                        HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                        // For two ads, every one of the seven strings holds two comma-terminated
                        // values in ad order.
                        for (int j = 0; j < jsonArray_ad.length(); j++) {
                            HudongFirst.DataBean.AdBean adBean = gson.fromJson(jsonArray_ad.get(j).toString(), HudongFirst.DataBean.AdBean.class);
                            indeximg = indeximg + Contants.imgUrl + adBean.getIndeximg() + ",";
                            adId = adId + adBean.getId() + ",";
                            uid = uid + adBean.getUid() + ",";
                            title = title + adBean.getTitle() + ",";
                            companyName = companyName + adBean.getCompanyname() + ",";
                            date = date + adBean.getDate() + ",";
                            logo = logo + adBean.getLogo() + ",";
                        }
                        huDongQuestionBean.setId(adId);
                        huDongQuestionBean.setUid(uid);
                        huDongQuestionBean.setIndeximg(indeximg);
                        huDongQuestionBean.setTitle(title);
                        huDongQuestionBean.setCompanyName(companyName);
                        huDongQuestionBean.setDate(date);
                        huDongQuestionBean.setLogo(logo);
                        huDongQuestionBean.setMark("1");
                        dataList.add(huDongQuestionBean);
                        //刷新适配器
                        hudongSecondAdapter.upDateDate(dataList);
                        // Pull-up completes through scrollInHuDongFrg, while
                        // pull-down completes through HuDongFragment.getPullToRefreshScrollView().
                        scrollInHuDongFrg.onRefreshComplete();
                    } else {
                        // Undoes the increase in getRefreshData so the same page is asked for
                        // again on the next pull-up.
                        currentPage=currentPage-1;
                        scrollInHuDongFrg.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network failure is shown as "暂无更多内容" ("no more content"), and the page
                // number is rolled back.
                Toast.makeText(myApplication,"暂无更多内容",Toast.LENGTH_SHORT).show();
                currentPage=currentPage-1;
                // The refresh view is completed after 500 ms rather than at once.
                scrollInHuDongFrg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollInHuDongFrg.onRefreshComplete();
                    }
                },500);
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
     * Sets the shared refresh view to PULL_FROM_END and binds the adapter to the list. The adapter
     * already exists because init ran first.
     */
    private void doMain() {
        //设置刷新 模式
        HuDongFragment.getPullToRefreshScrollView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //绑定适配器
        listViewFirst.setAdapter(hudongSecondAdapter);
    }
    /**
     * 联网获取数据，不带pullToFresh
     */
    private void getNetData() {
        // Loads page 1 for the first display. It appends without clearing, relying on init having
        // just created an empty dataList, and touches no refresh view. Parsing matches
        // getRefreshData, but nothing is rolled back on failure.
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        //传递参数
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        requestParams.addParameter("px", 1);
        requestParams.addParameter("p", 1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String code=jsonObject.getString("code");
                    if(code.equals("406")){
                        List<Activity> activities=new ArrayList<Activity>();
                        activities.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(),activities);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A second parse pulls out data.list and data.ad. A body that is not JSON leaves
                // jsonObject null, which skips the whole branch below.
                JSONObject jsonObject = null;
                JSONArray jsonArray_list = null;
                JSONArray jsonArray_ad = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    jsonArray_list = data.getJSONArray("list");
                    jsonArray_ad = data.getJSONArray("ad");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                   // Only "200" fills the list. Other codes leave it empty with no message.
                   if(jsonObject!=null&&jsonObject.getString("code").equals("200")){//200:成功 406:强制登录

                       // A missing anscontent key throws here and skips the rest of the page and
                       // the adapter update.
                       for(int i=0;i<jsonArray_list.length();i++){
                           JSONObject aJsonObject=new JSONObject(jsonArray_list.get(i).toString());
                           //判断 anscontent字段是否为空
                           if(!TextUtils.isEmpty(aJsonObject.get("anscontent").toString())){
                               //不为空
                               HudongFirst.DataBean.ListBean listBean=gson.fromJson(jsonArray_list.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                               HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                               huDongQuestionBean.setId(listBean.getId());
                               huDongQuestionBean.setUid(listBean.getUid());
                               huDongQuestionBean.setAuthorName(listBean.getName());
                               huDongQuestionBean.setSortid(listBean.getSortid());
                               huDongQuestionBean.setIdcard(listBean.getIdcard());
                               huDongQuestionBean.setTitle(listBean.getTitle());
                               huDongQuestionBean.setDate(listBean.getDate());
                               huDongQuestionBean.setMnum(listBean.getMnum());
                               huDongQuestionBean.setVnum(listBean.getVnum());
                               huDongQuestionBean.setSimg(listBean.getSimg());
                               huDongQuestionBean.setGolds(listBean.getGolds());
                               huDongQuestionBean.setHeadPic(listBean.getHeadpic());
                               huDongQuestionBean.setContent(listBean.getContent());
                               if(listBean.getAnswers().size()!=0){
                                   //回答的集合
                                   StringBuilder stringBuilder=new StringBuilder();
                                   StringBuilder isVBuilder=new StringBuilder();
                                   for(int j=0;j<listBean.getAnswers().size();j++){
                                       stringBuilder.append(Contants.imgUrl+listBean.getAnswers().get(j).getHeadpic()+",");
                                      isVBuilder.append(listBean.getAnswers().get(j).getIdcard()+",");
                                   }
                                   huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                   huDongQuestionBean.setIsV(isVBuilder.toString());
                               }
                               //标记
                               huDongQuestionBean.setMark("0");
                               dataList.add(huDongQuestionBean);

                           }else {
                               //为空 需要单独解析
                               HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                               // The key-by-key path for entries whose anscontent is empty. It
                               // copies the same fields as the Gson path above.
                               huDongQuestionBean.setId(aJsonObject.getString("id"));
                               huDongQuestionBean.setUid(aJsonObject.getString("uid"));
                               huDongQuestionBean.setAuthorName(aJsonObject.getString("name"));
                               huDongQuestionBean.setSortid(aJsonObject.getString("sortid"));
                               huDongQuestionBean.setIdcard(aJsonObject.getString("idcard"));
                               huDongQuestionBean.setTitle(aJsonObject.getString("title"));
                               huDongQuestionBean.setDate(aJsonObject.getString("date"));
                               huDongQuestionBean.setMnum(aJsonObject.getString("mnum"));
                               huDongQuestionBean.setVnum(aJsonObject.getString("vnum"));
                               huDongQuestionBean.setSimg(aJsonObject.getString("simg"));
                               huDongQuestionBean.setGolds(aJsonObject.getString("golds"));
                               huDongQuestionBean.setHeadPic(aJsonObject.getString("headpic"));
                               huDongQuestionBean.setContent(aJsonObject.getString("content"));
                               // Answers are mapped one by one with Gson and joined into the
                               // comma-terminated headpic and idcard strings.
                               if(aJsonObject.getJSONArray("answers").length()!=0){
                                   //回答的集合
                                   StringBuilder stringBuilder=new StringBuilder();
                                   StringBuilder isVBuilder=new StringBuilder();
                                   for(int j=0;j<aJsonObject.getJSONArray("answers").length();j++){
                                       HudongFirst.DataBean.ListBean.AnswersBean answersBean=gson.fromJson(aJsonObject.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        stringBuilder.append(Contants.imgUrl+answersBean.getHeadpic()+",");

                                       isVBuilder.append(answersBean.getIdcard()+",");
                                   }
                                   huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                   huDongQuestionBean.setIsV(isVBuilder.toString());
                               }
                               //标记
                               huDongQuestionBean.setMark("0");
                               dataList.add(huDongQuestionBean);

                           }

                       }
                       //广告字段
                       String indeximg="";
                       String adId="";
                       String uid="";
                       String title="";
                       String companyName="";
                       String date="";
                       String logo="";
                       // The single ad row for this page, with seven comma-joined fields and mark
                       // "1".
                       HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                       for(int j=0;j<jsonArray_ad.length();j++){
                           HudongFirst.DataBean.AdBean adBean=gson.fromJson(jsonArray_ad.get(j).toString(), HudongFirst.DataBean.AdBean.class);
                           indeximg=indeximg+Contants.imgUrl+adBean.getIndeximg()+",";
                           adId=adId+adBean.getId()+",";
                           uid=uid+adBean.getUid()+",";
                           title=title+adBean.getTitle()+",";
                           companyName=companyName+adBean.getCompanyname()+",";
                           date=date+adBean.getDate()+",";
                           logo=logo+adBean.getLogo()+",";
                       }
                       huDongQuestionBean.setId(adId);
                       huDongQuestionBean.setUid(uid);
                       huDongQuestionBean.setIndeximg(indeximg);
                       huDongQuestionBean.setTitle(title);
                       huDongQuestionBean.setCompanyName(companyName);
                       huDongQuestionBean.setDate(date);
                       huDongQuestionBean.setLogo(logo);
                       huDongQuestionBean.setMark("1");
                       // Added last, so the first display ends with the ad row.
                       dataList.add(huDongQuestionBean);
                       //刷新适配器
                       hudongSecondAdapter.upDateDate(dataList);
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * 初始化
     */
    private void init() {
        // Must run before any request is posted, because every response callback appends to
        // dataList and calls the adapter.
        listViewFirst=(FitScrollViewListView)findViewById(R.id.listViewSecond);
        dataList=new ArrayList<HuDongQuestionBean>();
        // The adapter receives the same list instance that the loads later fill and pass to
        // upDateDate.
        hudongSecondAdapter=new HudongSecondAdapter(getActivity(),dataList);

        //动态注册广播接收者
        IntentFilter intentFilter=new IntentFilter(ACTION);
        receiveChange=new ReceiveChange();
        // Registration against the activity is paired with unregistration in onDestroyView. From
        // here on, broadcasts with ACTION reach ReceiveChange.
        getActivity().registerReceiver(receiveChange,intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset keep a second call from unregistering a receiver that is
        // already gone.
        super.onDestroyView();
        if(receiveChange!=null){
            getActivity().unregisterReceiver(receiveChange);
            receiveChange=null;
        }




    }
    /**
     * Reloads page 1 whenever a broadcast with ACTION arrives. It parses the response like
     * getNetData, not like pull-down.
     */
    public class ReceiveChange extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           //收到广播，刷新数据
            //清空集合
            dataList.clear();
            // The list is emptied and paging reset before the request, so a failed reload leaves
            // dataList empty rather than restoring the old rows.
            currentPage=1;
            // Posts the same first-page parameters as getNetData.
            RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
            //传递参数
            requestParams.addParameter("uid", myApplication.getUid());
            requestParams.addParameter("mcode", myApplication.getMcode());
            requestParams.addParameter("px", 1);
            requestParams.addParameter("p", 1);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        String code=jsonObject.getString("code");
                        if(code.equals("406")){
                            List<Activity> activities=new ArrayList<Activity>();
                            activities.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(),activities);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Same two-stage parse as the other loads. A body that is not JSON keeps
                    // jsonObject null and adds nothing.
                    JSONObject jsonObject = null;
                    JSONArray jsonArray_list = null;
                    JSONArray jsonArray_ad = null;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        jsonArray_list = data.getJSONArray("list");
                        jsonArray_ad = data.getJSONArray("ad");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Rows are added only for "200". A "406" has already triggered the exit
                        // above.
                        if(jsonObject!=null&&jsonObject.getString("code").equals("200")){//200:成功 406:强制登录

                            // Per-entry handling is the same as getNetData: Gson when anscontent
                            // is non-empty, key-by-key otherwise. A missing key aborts the rest of
                            // the page.
                            for(int i=0;i<jsonArray_list.length();i++){
                                JSONObject aJsonObject=new JSONObject(jsonArray_list.get(i).toString());
                                //判断 anscontent字段是否为空
                                if(!TextUtils.isEmpty(aJsonObject.get("anscontent").toString())){
                                    //不为空
                                    HudongFirst.DataBean.ListBean listBean=gson.fromJson(jsonArray_list.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                    HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                                    huDongQuestionBean.setId(listBean.getId());
                                    huDongQuestionBean.setUid(listBean.getUid());
                                    huDongQuestionBean.setAuthorName(listBean.getName());
                                    huDongQuestionBean.setSortid(listBean.getSortid());
                                    huDongQuestionBean.setIdcard(listBean.getIdcard());
                                    huDongQuestionBean.setTitle(listBean.getTitle());
                                    huDongQuestionBean.setDate(listBean.getDate());
                                    huDongQuestionBean.setMnum(listBean.getMnum());
                                    huDongQuestionBean.setVnum(listBean.getVnum());
                                    huDongQuestionBean.setSimg(listBean.getSimg());
                                    huDongQuestionBean.setGolds(listBean.getGolds());
                                    huDongQuestionBean.setHeadPic(listBean.getHeadpic());
                                    huDongQuestionBean.setContent(listBean.getContent());
                                    if(listBean.getAnswers().size()!=0){
                                        //回答的集合
                                        StringBuilder stringBuilder=new StringBuilder();
                                        StringBuilder isVBuilder=new StringBuilder();
                                        for(int j=0;j<listBean.getAnswers().size();j++){
                                            stringBuilder.append(Contants.imgUrl+listBean.getAnswers().get(j).getHeadpic()+",");
                                            isVBuilder.append(listBean.getAnswers().get(j).getIdcard()+",");
                                        }
                                        huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                        huDongQuestionBean.setIsV(isVBuilder.toString());
                                    }
                                    //标记
                                    huDongQuestionBean.setMark("0");

                                    dataList.add(huDongQuestionBean);

                                }else {
                                    //为空
                                    HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                                    huDongQuestionBean.setId(aJsonObject.getString("id"));
                                    huDongQuestionBean.setUid(aJsonObject.getString("uid"));
                                    huDongQuestionBean.setAuthorName(aJsonObject.getString("name"));
                                    huDongQuestionBean.setSortid(aJsonObject.getString("sortid"));
                                    huDongQuestionBean.setIdcard(aJsonObject.getString("idcard"));
                                    huDongQuestionBean.setTitle(aJsonObject.getString("title"));
                                    huDongQuestionBean.setDate(aJsonObject.getString("date"));
                                    huDongQuestionBean.setMnum(aJsonObject.getString("mnum"));
                                    huDongQuestionBean.setVnum(aJsonObject.getString("vnum"));
                                    huDongQuestionBean.setSimg(aJsonObject.getString("simg"));
                                    huDongQuestionBean.setGolds(aJsonObject.getString("golds"));
                                    huDongQuestionBean.setHeadPic(aJsonObject.getString("headpic"));
                                    huDongQuestionBean.setContent(aJsonObject.getString("content"));
                                    if(aJsonObject.getJSONArray("answers").length()!=0){
                                        //回答的集合
                                        StringBuilder stringBuilder=new StringBuilder();
                                        StringBuilder isVBuilder=new StringBuilder();
                                        for(int j=0;j<aJsonObject.getJSONArray("answers").length();j++){
                                            HudongFirst.DataBean.ListBean.AnswersBean answersBean=gson.fromJson(aJsonObject.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                            stringBuilder.append(Contants.imgUrl+answersBean.getHeadpic()+",");
                                            isVBuilder.append(answersBean.getIdcard()+",");
                                        }
                                        huDongQuestionBean.setAnswerHeadPic(stringBuilder.toString());
                                        huDongQuestionBean.setIsV(isVBuilder.toString());
                                    }
                                    //标记
                                    huDongQuestionBean.setMark("0");
                                    dataList.add(huDongQuestionBean);

                                }

                            }
                            //广告字段
                            String indeximg="";
                            String adId="";
                            String uid="";
                            String title="";
                            String companyName="";
                            String date="";
                            String logo="";
                            // One aggregated ad row per reload, built exactly as in getNetData.
                            HuDongQuestionBean huDongQuestionBean=new HuDongQuestionBean();
                            for(int j=0;j<jsonArray_ad.length();j++){
                                HudongFirst.DataBean.AdBean adBean=gson.fromJson(jsonArray_ad.get(j).toString(), HudongFirst.DataBean.AdBean.class);
                                indeximg=indeximg+Contants.imgUrl+adBean.getIndeximg()+",";
                                adId=adId+adBean.getId()+",";
                                uid=uid+adBean.getUid()+",";
                                title=title+adBean.getTitle()+",";
                                companyName=companyName+adBean.getCompanyname()+",";
                                date=date+adBean.getDate()+",";
                                logo=logo+adBean.getLogo()+",";
                            }
                            huDongQuestionBean.setId(adId);
                            huDongQuestionBean.setUid(uid);
                            huDongQuestionBean.setIndeximg(indeximg);
                            huDongQuestionBean.setTitle(title);
                            huDongQuestionBean.setCompanyName(companyName);
                            huDongQuestionBean.setDate(date);
                            huDongQuestionBean.setLogo(logo);
                            huDongQuestionBean.setMark("1");
                            // The reloaded page ends with its ad row, as the first load does.
                            dataList.add(huDongQuestionBean);
                            //刷新适配器
                            hudongSecondAdapter.upDateDate(dataList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Failures, cancels and finishes do nothing, so after a failed reload the list
                // stays empty.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    /**
     * 监听
     * @param parent
     * @param view
     * @param position
     * @param id
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //进行页面跳转
        Intent intent = new Intent(getActivity(), HuatiDetail.class);
        // Passes the session uid and mcode along with the clicked row's id.
        Bundle bundle = new Bundle();
        bundle.putString("uid",myApplication.getUid());
        bundle.putString("mcode",myApplication.getMcode());
        // position indexes dataList directly. For the ad row, getId returns the comma-joined ad
        // ids, for example "5,7,".
        bundle.putString("id",dataList.get(position).getId());
        intent.putExtras(bundle);
        // The same bundle is attached as the intent's extras and also passed to startActivity.
        startActivity(intent, bundle);

    }
}
