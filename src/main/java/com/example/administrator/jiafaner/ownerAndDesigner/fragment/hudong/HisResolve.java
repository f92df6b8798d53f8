/*
 * Shows one user's answers in a list inside a pull-to-refresh scroll view that belongs to the
 * caller, loading page 1 when the view is built and later pages when the user pulls from the
 * bottom. getInstance stores the user id and the scroll view; onCreateView builds the list and a
 * HudongThirdAdapter, registers the click and refresh listeners, and posts the first-page request.
 * Both request paths post to Contants.QUESTION_LIST with px 5 and append a HuDongQuestionBean for
 * each item of data.arr, carrying acontent and idcard as well as the question fields. currentPage
 * holds the paging state, and a row click opens HuatiDetail for that row's id.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.HisQuestionInfoBean;
import com.example.administrator.jiafaner.entity.HuDongQuestionBean;
import com.example.administrator.jiafaner.entity.HudongFirst;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.HudongThirdAdapter;
import com.example.administrator.jiafaner.view.FitScrollViewListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 他他的回答
 */

public class HisResolve extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Found by initParam; the first-page callback hides it in favour of emptyViewInHisInfo only
     * when data.arr comes back empty.
     */
    private FitScrollViewListView listViewInHisInfo;
    private LinearLayout emptyViewInHisInfo;
    /**
     * doMain casts this image's drawable to AnimationDrawable, so the layout must give it an
     * animation drawable.
     */
    private ImageView zwnr;
    /**
     * Built in initParam over hisQuestionList itself; the callbacks append to that list and hand
     * the same list back through upDateDate.
     */
    private HudongThirdAdapter hisInfoAdapter;
    /**
     * Only appended to and never cleared, so pages build up in order; onItemClick indexes it by
     * row position.
     */
    private List<HuDongQuestionBean> hisQuestionList;
    private MyApplication myApplication = MyApplication.getApplication();
    private Gson gson = new Gson();
    /**
     * Page number the refresh listener sends as p; getNetData always sends 1 and leaves this
     * alone, and initParam does not reset it.
     */
    private int currentPage = 1;
    /**
     * Sent as suid in every request; only getInstance sets it.
     */
    private String suid;
    /**
     * Owned by the enclosing screen and also handed to HisQuestion, so the mode and refresh
     * listener set here can be replaced by that fragment's.
     */
    private PullToRefreshScrollView pullToRefreshScrollView;


    public static HisResolve getInstance(PullToRefreshScrollView pullToRefreshScrollView, String suid) {
        // Both fields are written directly on the new instance, and onCreateView uses both, so the
        // fragment must be created here.
        HisResolve hisResolve = new HisResolve();
        hisResolve.suid = suid;
        hisResolve.pullToRefreshScrollView = pullToRefreshScrollView;
        return hisResolve;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as HisQuestion, with a null root, so the root gets no layout params
        // from container.
        View view = inflater.inflate(R.layout.his_question_layout, null);
        // initParam must come first, because initEvent, doMain and the callbacks all use the list
        // and the views it sets up.
        initParam(view);
        initEvent();
        //请求网络数据
        getNetData();
        // The adapter already wraps hisQuestionList, so rows the first-page callback adds show up
        // whenever that callback runs.
        doMain();
        return view;
    }

    /**
     * Starts the loading animation, sets the shared view to pull-from-bottom only, and attaches
     * the adapter to the list.
     */
    private void doMain() {
        // Throws ClassCastException when the image's drawable is not an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) zwnr.getDrawable();
        animationDrawable.start();
        //上拉加载更多
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listViewInHisInfo.setAdapter(hisInfoAdapter);
    }

    /**
     * Posts the first-page request and fills the list from data.arr; unlike HisQuestion, only an
     * empty data.arr switches to the empty view here.
     */
    private void getNetData() {
        RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
        requestParams.addParameter("uid", myApplication.getUid());
        requestParams.addParameter("mcode", myApplication.getMcode());
        requestParams.addParameter("suid", suid);
        // px 5 is the only request field that differs from HisQuestion's.
        requestParams.addParameter("px", 5);
        // Fixed at page 1; currentPage stays at 1 until the first pull.
        requestParams.addParameter("p", 1);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("data");
                    // Read untyped so an empty value can be caught before getJSONArray, which
                    // throws on a non-array.
                    Object arr = object.get("arr");
                    if (TextUtils.isEmpty(arr.toString())) {
                        // An empty first page swaps the list for the empty view and adds nothing.
                        listViewInHisInfo.setVisibility(View.GONE);
                        emptyViewInHisInfo.setVisibility(View.VISIBLE);

                    } else {
                        JSONArray arrjsonArray = object.getJSONArray("arr");
                        for (int i = 0; i < arrjsonArray.length(); i++) {
                            //解析第二层的数据
                            JSONObject arrItemObject = new JSONObject(arrjsonArray.get(i).toString());
                            // get throws when anscontent is absent, and the catch below only
                            // prints, so the rest of the page is dropped and the list shows what
                            // was added so far.
                            Object answers = arrItemObject.get("anscontent");
                            // A non-empty anscontent takes the Gson path; an empty one reads every
                            // field with getString, which throws if any of them is missing.
                            if (!TextUtils.isEmpty(answers.toString())) {
                                HudongFirst.DataBean.ListBean arr_l = gson.fromJson(arrjsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(arr_l.getId());
                                huDongQuestionBean.setUid(arr_l.getUid());
                                huDongQuestionBean.setAuthorName(arr_l.getName());
                                huDongQuestionBean.setSortid(arr_l.getSortid());
                                // Beyond HisQuestion's fields, this bean also gets idcard and
                                // acontent.
                                huDongQuestionBean.setIdcard(arr_l.getIdcard());
                                huDongQuestionBean.setTitle(arr_l.getTitle());
                                huDongQuestionBean.setAcontent(arr_l.getAcontent());
                                huDongQuestionBean.setAuthorName(arr_l.getName());
                                huDongQuestionBean.setSortid(arr_l.getSortid());
                                huDongQuestionBean.setDate(arr_l.getDate());
                                huDongQuestionBean.setMnum(arr_l.getMnum());
                                huDongQuestionBean.setVnum(arr_l.getVnum());
                                huDongQuestionBean.setSimg(arr_l.getSimg());
                                huDongQuestionBean.setGolds(arr_l.getGolds());
                                huDongQuestionBean.setHeadPic(arr_l.getHeadpic());
                                huDongQuestionBean.setContent(arr_l.getContent());
                                // With no answers, setAnswerHeadPic is not called and the bean
                                // keeps its default.
                                if (arr_l.getAnswers().size() != 0) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < arr_l.getAnswers().size(); j++) {
                                        // Avatars are joined with a trailing comma: headpics a.png
                                        // and b.png give imgUrl + "a.png," + imgUrl + "b.png,".
                                        sb.append(Contants.imgUrl + arr_l.getAnswers().get(j).getHeadpic() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(sb.toString());
                                }
                                // Every item gets mark "0", on either path.
                                huDongQuestionBean.setMark("0");
                                hisQuestionList.add(huDongQuestionBean);
                            } else {
                                HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                huDongQuestionBean.setId(arrItemObject.getString("id"));
                                huDongQuestionBean.setUid(arrItemObject.getString("uid"));
                                huDongQuestionBean.setTitle(arrItemObject.getString("title"));
                                // getString throws when acontent or idcard is missing, which ends
                                // the loop in the catch below.
                                huDongQuestionBean.setAcontent(arrItemObject.getString("acontent"));
                                huDongQuestionBean.setSortid(arrItemObject.getString("sortid"));
                                huDongQuestionBean.setIdcard(arrItemObject.getString("idcard"));
                                huDongQuestionBean.setAuthorName(arrItemObject.getString("name"));
                                huDongQuestionBean.setDate(arrItemObject.getString("date"));
                                huDongQuestionBean.setMnum(arrItemObject.getString("mnum"));
                                huDongQuestionBean.setVnum(arrItemObject.getString("vnum"));
                                huDongQuestionBean.setSimg(arrItemObject.getString("simg"));
                                huDongQuestionBean.setGolds(arrItemObject.getString("golds"));
                                huDongQuestionBean.setHeadPic(arrItemObject.getString("headpic"));
                                huDongQuestionBean.setContent(arrItemObject.getString("content"));
                                // answers must be an array here, or getJSONArray throws; it is
                                // looked up again on each loop test and each read.
                                if (arrItemObject.getJSONArray("answers").length() != 0) {
                                    StringBuilder sb = new StringBuilder();
                                    for (int j = 0; j < arrItemObject.getJSONArray("answers").length(); j++) {
                                        // Each answer is converted on its own by Gson just to take
                                        // its headpic.
                                        HudongFirst.DataBean.ListBean.AnswersBean data_l = gson.fromJson(arrItemObject.getJSONArray("answers").get(j).toString(), HudongFirst.DataBean.ListBean.AnswersBean.class);
                                        sb.append(Contants.imgUrl + data_l.getHeadpic() + ",");
                                    }
                                    huDongQuestionBean.setAnswerHeadPic(sb.toString());
                                }
                                huDongQuestionBean.setMark("0");
                                hisQuestionList.add(huDongQuestionBean);
                            }
                            // Runs once per item, each time with the whole list, so n items update
                            // the adapter n times.
                            hisInfoAdapter.upDateDate(hisQuestionList);
                        }
                    }

                } catch (JSONException e) {
                    // Only printed: the list keeps the items added before the failure, and the
                    // empty view is not shown.
                    e.printStackTrace();
                }

            }

            // A failed first request changes nothing on screen, so the list stays in its inflated
            // state.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Nothing runs on finish, so the first load never touches the pull indicator.
            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Hiding does nothing; only showing the fragment re-registers its listeners.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again, the list takes back the shared scroll view's pulls.
        if (!hidden) {
            initEvent();
        }
    }

    /**
     * Registers the row click and replaces the shared view's refresh listener with one that uses
     * this fragment's counter and list.
     */
    private void initEvent() {
        listViewInHisInfo.setOnItemClickListener(this);
        // The shared view holds a single refresh listener. When this fragment and HisQuestion both
        // run initEvent on it, the last one handles every pull: onHiddenChanged runs it again when
        // this one is shown.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Incremented before the request and never reset, so the first pull asks for page
                // 2. A failed request or an empty page steps the page back.
                currentPage++;
                RequestParams requestParams = new RequestParams(Contants.QUESTION_LIST);
                requestParams.addParameter("uid", myApplication.getUid());
                requestParams.addParameter("mcode", myApplication.getMcode());
                requestParams.addParameter("suid", suid);
                requestParams.addParameter("px", 5);
                // After two pulls currentPage is 3, so p=3 is sent.
                requestParams.addParameter("p", currentPage);
                x.http().post(requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A JSONException from this read is only printed, and the Gson parse
                            // and switch below still run.
                            String code = jsonObject.getString("code");
                            // On 406, the three activities go to ExitUtils.exit; once that
                            // returns, the same response still reaches the 406 case of the switch
                            // below.
                            if (code.equals("406")) {
                                //清空整个栈并退出
                                List<Activity> activity = new ArrayList<>();
                                activity.add(getActivity());
                                activity.add(HuatiDetail.htd);
                                activity.add(MajorActivity.majorActivity);
                                ExitUtils.exit(getActivity(), activity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The code is read again through HisQuestionInfoBean, and the switch is on
                        // that value.
                        HisQuestionInfoBean hisQuestionInfoBean = gson.fromJson(s, HisQuestionInfoBean.class);
                        // Every code ends the refresh, so the pull indicator never stays in its
                        // refreshing state.
                        switch (hisQuestionInfoBean.getCode()) {
                            case "200":
                                // The page's items are appended with the same fields as the first
                                // page's. An empty page brings "arr" as "": the end, asked for
                                // again on the next pull.
                                try {
                                    JSONObject object = new JSONObject(s).getJSONObject("data");
                                    if (TextUtils.isEmpty(object.get("arr").toString())) {
                                        currentPage--;
                                        Toast.makeText(myApplication, "已经到底了", Toast.LENGTH_SHORT).show();
                                    } else {
                                        JSONArray arrjsonArray = object.getJSONArray("arr");
                                        for (int i = 0; i < arrjsonArray.length(); i++) {
                                            // Every item here is converted by Gson, whatever its
                                            // anscontent holds, while the first page reads some
                                            // items by name.
                                            HudongFirst.DataBean.ListBean arr_l = gson.fromJson(arrjsonArray.get(i).toString(), HudongFirst.DataBean.ListBean.class);
                                            HuDongQuestionBean huDongQuestionBean = new HuDongQuestionBean();
                                            huDongQuestionBean.setId(arr_l.getId());
                                            huDongQuestionBean.setUid(arr_l.getUid());
                                            huDongQuestionBean.setTitle(arr_l.getTitle());
                                            // Copies acontent and idcard, as the first page does.
                                            huDongQuestionBean.setAcontent(arr_l.getAcontent());
                                            huDongQuestionBean.setSortid(arr_l.getSortid());
                                            huDongQuestionBean.setIdcard(arr_l.getIdcard());
                                            huDongQuestionBean.setAuthorName(arr_l.getName());
                                            huDongQuestionBean.setDate(arr_l.getDate());
                                            huDongQuestionBean.setMnum(arr_l.getMnum());
                                            huDongQuestionBean.setVnum(arr_l.getVnum());
                                            huDongQuestionBean.setSimg(arr_l.getSimg());
                                            huDongQuestionBean.setGolds(arr_l.getGolds());
                                            huDongQuestionBean.setHeadPic(arr_l.getHeadpic());
                                            huDongQuestionBean.setContent(arr_l.getContent());
                                            if (arr_l.getAnswers().size() != 0) {
                                                StringBuilder sb = new StringBuilder();
                                                for (int j = 0; j < arr_l.getAnswers().size(); j++) {
                                                    sb.append(Contants.imgUrl + arr_l.getAnswers().get(j).getHeadpic() + ",");
                                                }
                                                huDongQuestionBean.setAnswerHeadPic(sb.toString());
                                            }
                                            huDongQuestionBean.setMark("0");
                                            hisQuestionList.add(huDongQuestionBean);
                                            // The adapter is updated once for each appended item.
                                            hisInfoAdapter.upDateDate(hisQuestionList);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                pullToRefreshScrollView.onRefreshComplete();
                                break;
                            // A 406 keeps the increment, so a pull that asked for p=2 is followed
                            // by one asking for p=3.
                            case "406":
                                Toast.makeText(myApplication, "已经到底了", Toast.LENGTH_SHORT).show();
                                pullToRefreshScrollView.onRefreshComplete();
                                break;
                            // Any other code also keeps the increment, so the next pull moves one
                            // page past the one that failed.
                            default:
                                pullToRefreshScrollView.onRefreshComplete();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Any request error shows the same end-of-list toast and ends the refresh,
                        // and steps currentPage back so the same page is asked for again.
                        currentPage--;
                        // getActivity is null once the fragment is detached, and in that case no
                        // toast is shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        }
                        // Runs whether or not the toast was shown, so the indicator always leaves
                        // its refreshing state after an error.
                        pullToRefreshScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


            }
        });


    }

    /**
     * Creates a fresh list and adapter before finding the views, so a rebuilt view starts empty
     * while currentPage keeps its old value.
     */
    private void initParam(View view) {
        hisQuestionList = new ArrayList<>();
        hisInfoAdapter = new HudongThirdAdapter(getActivity(), hisQuestionList);
        listViewInHisInfo = (FitScrollViewListView) view.findViewById(R.id.listViewInHisInfo);
        emptyViewInHisInfo = (LinearLayout) view.findViewById(R.id.emptyViewInHisInfo);
        zwnr = (ImageView) view.findViewById(R.id.zwnr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens HuatiDetail for the clicked row, passing uid, mcode and the row's id as extras.
        Intent intent = new Intent(getActivity(), HuatiDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", myApplication.getUid());
        bundle.putString("mcode", myApplication.getMcode());
        // position is used directly as an index into hisQuestionList, the list the adapter wraps.
        bundle.putString("id", hisQuestionList.get(position).getId());
        intent.putExtras(bundle);
        // The same bundle is also passed as the options argument of startActivity.
        startActivity(intent, bundle);
    }

}
