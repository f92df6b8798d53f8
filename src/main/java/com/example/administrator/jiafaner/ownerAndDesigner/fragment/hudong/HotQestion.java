/*
 * Shows a paged list of question rows plus one combined ad row, fetched by POST from the
 * QUESTION_LIST endpoint with the app's uid and mcode. When the lazy view is created, init builds
 * dataList and the adapter, getNetData requests page 1, initEvent hooks the pull gestures of the
 * scroll view owned by HuDongFragment, and doMain sets pull-up mode and binds the adapter. Each
 * successful response appends question beans marked "0" and then one ad bean marked "1" to
 * dataList, and hands that same list to the adapter. Pull-up runs getRefreshData, which advances
 * currentPage, and a tap opens HuatiDetail for the tapped row's id.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.app.Activity;
import android.content.Intent;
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
import com.example.administrator.jiafaner.utils.adapter.HudongFirstAdapter;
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
 * 热点互动界面
 */
public class HotQestion extends LazyFragment implements AdapterView.OnItemClickListener{
    /**
     * The list inside the scrollable page; init finds it, doMain gives it the adapter and
     * initEvent routes its taps to onItemClick.
     */
    private FitScrollViewListView listViewFirst;
    /**
     * Set only by getInstance and never stored in the fragment's arguments, so an instance built
     * by the no-argument constructor has it null; getRefreshData then ends the refresh on
     * HuDongFragment's scroll view instead.
     */
    private PullToRefreshScrollView scrollInHuDongFrg;
    /**
     * Rows in display order, shared with the adapter: created once in init, only appended to by
     * the three response handlers, and read by index in onItemClick.
     */
    private List<HuDongQuestionBean> dataList;
    private HudongFirstAdapter hudongFirstAdapter;
    /**
     * Read once when the fragment object is built; supplies uid and mcode for every request and
     * the context for the toast.
     */
    private MyApplication myApplication = MyApplication.getApplication();
    private Gson gson = new Gson();
    /**
     * Page most recently asked for by pull-up; it starts at 1 because getNetData always loads page
     * 1. getRefreshData raises it before sending and lowers it again when the reply is not code
     * "200" or fails to parse.
     */
    private int currentPage = 1;
    /**
     * Pairs a new fragment with a parent scroll view; the reference lives only in the field, not
     * in the fragment's arguments.
     */
    public static HotQestion getInstance(PullToRefreshScrollView scrollInHuDongFrg){
        HotQestion fragment = new HotQestion();
        fragment.scrollInHuDongFrg = scrollInHuDongFrg;
        return fragment;
    }


    /**
     * The call order matters: init must come first because getNetData's callback appends to
     * dataList and calls the adapter, and initEvent sets a click listener on listViewFirst, all of
     * which init creates.
     */
    @Nullable
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.hot_question_layout);
        init();
        getNetData();
        // setOnRefreshListener holds a single listener, so the fragment that runs this last owns
        // the pull gestures of the shared scroll view.
        initEvent();
        doMain();
    }

    private void initEvent() {
        // 下拉刷新 上啦加载
        HuDongFragment.getPullToRefreshScrollView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads page 1 and appends its rows to dataList without clearing it or resetting
                // currentPage. Rows whose anscontent is empty are dropped on this path, and its ad
                // bean carries only id, uid and indeximg.
                RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
                requestParams.addParameter("uid",myApplication.getUid());
                requestParams.addParameter("mcode",myApplication.getMcode());
                requestParams.addParameter("px",0);
                requestParams.addParameter("p",1);
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.getString("code");
                            // Code "406" closes MajorActivity through ExitUtils; the rest of
                            // onSuccess still runs after this call.
                            if(code.equals("406")){
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(getActivity(), list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Declared outside the try so the next block can use them; when parsing
                        // fails they stay null.
                        JSONObject jsonObject = null;
                        JSONArray ja = null;
                        JSONArray jsonArray = null;
                        try {
                            jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            ja = data.getJSONArray("list");
                            jsonArray = data.getJSONArray("ad");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (jsonObject.getString("code").equals("200")) {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject object = new JSONObject(ja.get(i).toString());
                                    Object o = object.get("anscontent");
                                    // A row whose anscontent value prints as an empty string is
                                    // skipped here, so only rows with answer content reach the
                                    // list on pull-down.
                                    if (TextUtils.isEmpty(o.toString())) {
                                        continue;
                                    }
                                    HudongFirst.DataBean.ListBean data_l = gson.fromJson(ja.get(i).toString(), HudongFirst.DataBean.ListBean.class);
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
                                    // With no answers, answerHeadPic and isV stay unset on the
                                    // bean.
                                    if (data_l.getAnswers().size() == 0) {

                                    } else {
                                        // Builds two parallel comma lists: answers with headpic
                                        // "a.jpg" and "b.jpg" give
                                        // imgUrl+"a.jpg,"+imgUrl+"b.jpg,", trailing comma
                                        // included, and isV holds their idcard values in the same
                                        // order, so the n-th entries of both belong to the same
                                        // answer.
                                        StringBuilder headPic = new StringBuilder();
                                        StringBuilder isV = new StringBuilder();
                                        for (int j = 0; j < data_l.getAnswers().size(); j++) {
                                            headPic.append(Contants.imgUrl+data_l.getAnswers().get(j).getHeadpic()+",");
                                            isV.append(data_l.getAnswers().get(j).getIdcard()+",");
                                        }
                                        bean.setAnswerHeadPic(headPic.toString());
                                        bean.setIsV(isV.toString());
                                    }
                                    // Mark "0" tags a question row; the ad bean built below is
                                    // tagged "1".
                                    bean.setMark("0");
                                    dataList.add(bean);
                                }
                                String indeximg = "";
                                String id = "";
                                String uid = "";
                                // All ads in the reply fold into one bean whose fields are
                                // comma-joined lists, for example ads with ids 5 and 9 give id
                                // "5,9,". The bean is appended even when the ad array is empty,
                                // with empty strings.
                                HuDongQuestionBean b_Ad = new HuDongQuestionBean();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    HudongFirst.DataBean.AdBean data_ad = gson.fromJson(jsonArray.get(i).toString(),HudongFirst.DataBean.AdBean.class);
                                        indeximg += Contants.imgUrl+data_ad.getIndeximg()+",";
                                        id += data_ad.getId()+",";
                                        uid += data_ad.getUid()+",";
                                }
                                b_Ad.setId(id);
                                b_Ad.setUid(uid);
                                b_Ad.setIndeximg(indeximg);
                                b_Ad.setMark("1");
                                dataList.add(b_Ad);
                                // upDateDate receives the same dataList instance the adapter was
                                // built with.
                                hudongFirstAdapter.upDateDate(dataList);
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

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The refresh indicator is ended inside getRefreshData's callbacks, not here.
                getRefreshData();
            }
        });
        listViewFirst.setOnItemClickListener(this);
    }

    /**
     * 加载下一页数据
     */
    private void getRefreshData() {
        // Raised before the request so "p" carries the new value: after the first pull-up the
        // request asks for p=2.
        currentPage ++;
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid",myApplication.getUid());
        requestParams.addParameter("mcode",myApplication.getMcode());
        requestParams.addParameter("px",0);
        requestParams.addParameter("p",currentPage);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if(code.equals("406")){
                        List<Activity> list = new ArrayList<Activity>();
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(), list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                JSONArray ja = null;
                JSONArray jsonArray = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    ja = data.getJSONArray("list");
                    jsonArray = data.getJSONArray("ad");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The null check covers a body that is not valid JSON at all, which then takes
                    // the else branch and rolls the page back.
                    if(jsonObject != null && jsonObject.getString("code").equals("200")){
                        // Any JSONException inside this loop, such as a missing key read through
                        // getString, ends the whole page. The rows added so far stay in dataList,
                        // but the ad row is not added and the adapter is not updated.
                        for (int i = 0;i<ja.length();i++){
                            JSONObject object = new JSONObject(ja.get(i).toString());
                            Object anscontent = object.get("anscontent");
                            // Rows with empty anscontent are read key by key with getString and
                            // their answers through Gson, and the other rows go wholly through
                            // Gson into ListBean; both paths fill the same bean fields, so the
                            // adapter sees the same shape either way.
                            if (TextUtils.isEmpty(anscontent.toString())){
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(object.getString("id"));
                                bean.setUid(object.getString("uid"));
                                bean.setTitle(object.getString("title"));
                                bean.setAuthorName(object.getString("name"));
                                bean.setSortid(object.getString("sortid"));
                                bean.setIdcard(object.getString("idcard"));
                                bean.setDate(object.getString("date"));
                                bean.setMnum(object.getString("mnum"));
                                bean.setVnum(object.getString("vnum"));
                                bean.setSimg(object.getString("simg"));
                                bean.setGolds(object.getString("golds"));
                                bean.setHeadPic(object.getString("headpic"));
                                bean.setContent(object.getString("content"));
                                if (object.getJSONArray("answers").length() == 0){

                                }else {
                                    StringBuilder headPic = new StringBuilder();
                                    StringBuilder isV = new StringBuilder();
                                    // Answer avatars and idcard values are joined the same way as
                                    // in the Gson path, one comma-ended entry per answer.
                                    for(int a = 0; a<object.getJSONArray("answers").length(); a++){
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(object.getJSONArray("answers").get(a).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                            headPic.append(Contants.imgUrl+data_l.getHeadpic()+",");
                                            isV.append(data_l.getIdcard()+",");
                                    }
                                    bean.setAnswerHeadPic(headPic.toString());
                                    bean.setIsV(isV.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                            }else {
                                HudongFirst.DataBean.ListBean data_l = gson.fromJson(ja.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(data_l.getId());
                                bean.setUid(data_l.getUid());
                                bean.setTitle(data_l.getTitle());
                                bean.setAuthorName(data_l.getName());
                                bean.setSortid(data_l.getSortid());
                                bean.setIdcard(data_l.getIdcard());
                                bean.setDate(data_l.getDate());
                                bean.setMnum(data_l.getMnum());
                                bean.setVnum(data_l.getVnum());
                                bean.setSimg(data_l.getSimg());
                                bean.setGolds(data_l.getGolds());
                                bean.setHeadPic(data_l.getHeadpic());
                                bean.setContent(data_l.getContent());
                                if (data_l.getAnswers().size() == 0){

                                }else {
                                    StringBuilder headPic = new StringBuilder();
                                    StringBuilder isV = new StringBuilder();
                                    for (int j = 0; j < data_l.getAnswers().size(); j++){
                                        headPic.append(Contants.imgUrl+data_l.getAnswers().get(j).getHeadpic()+",");
                                        isV.append(data_l.getAnswers().get(j).getIdcard()+",");
                                    }
                                    bean.setAnswerHeadPic(headPic.toString());
                                    bean.setIsV(isV.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                            }

                        }
                        // Unlike the pull-down path, this ad bean also gets title, companyName,
                        // date and logo joined the same way, so the n-th comma entry of every
                        // field describes the n-th ad.
                        String indeximg = "";
                        String id = "";
                        String uid = "";
                        String title = "";
                        String companyName = "";
                        String date = "";
                        String logo = "";
                        HuDongQuestionBean b_Ad = new HuDongQuestionBean();
                        for(int a = 0;a<jsonArray.length();a++){
                            HudongFirst.DataBean.AdBean data_ad = gson.fromJson(jsonArray.get(a).toString(), HudongFirst.DataBean.AdBean.class);
                                indeximg += Contants.imgUrl+data_ad.getIndeximg()+",";
                                id += data_ad.getId()+",";
                                uid += data_ad.getUid()+",";
                                title += data_ad.getTitle()+",";
                                companyName += data_ad.getCompanyname()+",";
                                date += data_ad.getDate()+",";
                                logo += data_ad.getLogo()+",";
                        }
                        b_Ad.setId(id);
                        b_Ad.setUid(uid);
                        b_Ad.setIndeximg(indeximg);
                        b_Ad.setTitle(title);
                        b_Ad.setCompanyName(companyName);
                        b_Ad.setDate(date);
                        b_Ad.setLogo(logo);
                        b_Ad.setMark("1");
                        dataList.add(b_Ad);
                        hudongFirstAdapter.upDateDate(dataList);
                        // With code "200" the refresh ends here, on scrollInHuDongFrg or, when that
                        // is unset, on the shared scroll view. Other codes and parse failures step
                        // the page back and end the refresh below.
                        (scrollInHuDongFrg != null ? scrollInHuDongFrg : HuDongFragment.getPullToRefreshScrollView()).onRefreshComplete();
                    } else {
                        // A non-"200" code undoes the increment, for example page 3 goes back to
                        // 2, so the next pull-up asks for page 3 again.
                        currentPage--;
                        HuDongFragment.getPullToRefreshScrollView().onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    currentPage--;
                    HuDongFragment.getPullToRefreshScrollView().onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a failed request currentPage keeps the value this request used, so after a
                // failed page 3 the next pull-up asks for page 4.
                Toast.makeText(myApplication, "暂无更多内容", Toast.LENGTH_SHORT).show();
                // The refresh is ended 500 ms later, and always on HuDongFragment's scroll view
                // rather than on scrollInHuDongFrg.
                HuDongFragment.getPullToRefreshScrollView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HuDongFragment.getPullToRefreshScrollView().onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void doMain() {
        // With PULL_FROM_END the library enables only the gesture from the end of the content,
        // which calls onPullUpToRefresh and so getRefreshData.
        HuDongFragment.getPullToRefreshScrollView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listViewFirst.setAdapter(hudongFirstAdapter);
    }

    /**
     * Loads page 1 when the view is first built. Unlike pull-down, it keeps rows with empty
     * anscontent by reading them key by key, and it returns early if the body or its data, list or
     * ad entries fail to parse; failures and non-"200" codes leave the list unchanged without a
     * message.
     */
    private void getNetData() {
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid",myApplication.getUid());
        requestParams.addParameter("mcode",myApplication.getMcode());
        requestParams.addParameter("px",0);
        requestParams.addParameter("p",1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    if(code.equals("406")){
                        List<Activity> list = new ArrayList<Activity>();
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(), list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                JSONArray ja = null;
                JSONArray jsonArray = null;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    ja = data.getJSONArray("list");
                    jsonArray = data.getJSONArray("ad");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    if (jsonObject.getString("code").equals("200")) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject object = new JSONObject(ja.get(i).toString());
                            Object o = object.get("anscontent");
                            if (TextUtils.isEmpty(o.toString())) {
                                HuDongQuestionBean bean = new HuDongQuestionBean();
                                bean.setId(object.getString("id"));
                                bean.setUid(object.getString("uid"));
                                bean.setTitle(object.getString("title"));
                                bean.setAuthorName(object.getString("name"));
                                bean.setSortid(object.getString("sortid"));
                                bean.setIdcard(object.getString("idcard"));
                                bean.setDate(object.getString("date"));
                                bean.setMnum(object.getString("mnum"));
                                bean.setVnum(object.getString("vnum"));
                                bean.setSimg(object.getString("simg"));
                                bean.setGolds(object.getString("golds"));
                                bean.setHeadPic(object.getString("headpic"));
                                bean.setContent(object.getString("content"));
                                if (object.getJSONArray("answers").length() == 0) {

                                } else {
                                    StringBuilder headPic = new StringBuilder();
                                    StringBuilder isV = new StringBuilder();
                                    for (int a = 0; a < object.getJSONArray("answers").length(); a++) {
                                        HudongFirst.DataBean.ListBean.AnswersBean answer = gson.fromJson(object.getJSONArray("answers").get(a).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        headPic.append(Contants.imgUrl+answer.getHeadpic()+",");
                                        isV.append(answer.getIdcard()+",");
                                    }
                                    bean.setAnswerHeadPic(headPic.toString());
                                    bean.setIsV(isV.toString());
                                }
                                bean.setMark("0");
                                dataList.add(bean);
                                // continue skips the Gson path below, so each row is added once.
                                continue;
                            }
                            HudongFirst.DataBean.ListBean data_l = gson.fromJson(ja.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                            HuDongQuestionBean bean = new HuDongQuestionBean();
                            bean.setId(data_l.getId());
                            bean.setUid(data_l.getUid());
                            bean.setTitle(data_l.getTitle());
                            bean.setAuthorName(data_l.getName());
                            bean.setSortid(data_l.getSortid());
                            bean.setIdcard(data_l.getIdcard());
                            bean.setDate(data_l.getDate());
                            bean.setMnum(data_l.getMnum());
                            bean.setVnum(data_l.getVnum());
                            bean.setSimg(data_l.getSimg());
                            bean.setGolds(data_l.getGolds());
                            bean.setHeadPic(data_l.getHeadpic());
                            bean.setContent(data_l.getContent());
                            if (data_l.getAnswers().size() == 0) {

                            } else {
                                StringBuilder headPic = new StringBuilder();
                                StringBuilder isV = new StringBuilder();
                                for (int j = 0; j < data_l.getAnswers().size(); j++) {
                                    headPic.append(Contants.imgUrl+data_l.getAnswers().get(j).getHeadpic()+",");
                                    isV.append(data_l.getAnswers().get(j).getIdcard()+",");
                                }
                                bean.setAnswerHeadPic(headPic.toString());
                                bean.setIsV(isV.toString());
                            }
                            bean.setMark("0");
                            dataList.add(bean);
                        }
                        // Same ad folding as in getRefreshData: one bean marked "1" whose seven
                        // fields are comma-joined lists in ad order.
                        String indeximg = "";
                        String id = "";
                        String uid = "";
                        String title = "";
                        String companyName = "";
                        String date = "";
                        String logo = "";
                        HuDongQuestionBean b_Ad = new HuDongQuestionBean();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HudongFirst.DataBean.AdBean data_ad = gson.fromJson(jsonArray.get(i).toString(),HudongFirst.DataBean.AdBean.class);
                            indeximg += Contants.imgUrl+data_ad.getIndeximg()+",";
                            id += data_ad.getId()+",";
                            uid += data_ad.getUid()+",";
                            title += data_ad.getTitle()+",";
                            companyName += data_ad.getCompanyname()+",";
                            date += data_ad.getDate()+",";
                            logo += data_ad.getLogo()+",";
                        }
                        b_Ad.setId(id);
                        b_Ad.setUid(uid);
                        b_Ad.setIndeximg(indeximg);
                        b_Ad.setTitle(title);
                        b_Ad.setCompanyName(companyName);
                        b_Ad.setDate(date);
                        b_Ad.setLogo(logo);
                        b_Ad.setMark("1");
                        dataList.add(b_Ad);
                        // The adapter is bound in doMain, which runs after this request is sent;
                        // the list it receives is the one filled here.
                        hudongFirstAdapter.upDateDate(dataList);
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
     * Creates the list and adapter that every later step uses; the adapter is built around the
     * same list later passed to upDateDate.
     */
    private void init() {
        listViewFirst = (FitScrollViewListView) findViewById(R.id.listViewFirst);
        dataList = new ArrayList<>();
        hudongFirstAdapter = new HudongFirstAdapter(getActivity(),dataList);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses position directly as an index into dataList, so list positions and dataList order
        // must match; if the position is the ad row, the id sent is its comma-joined id string.
        Intent intent = new Intent(getActivity(),HuatiDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid",myApplication.getUid());
        bundle.putString("mcode",myApplication.getMcode());
        bundle.putString("id",dataList.get(position).getId());
        intent.putExtras(bundle);
        // The bundle is attached as extras and is also passed as the options argument of
        // startActivity.
        startActivity(intent,bundle);
    }
}
