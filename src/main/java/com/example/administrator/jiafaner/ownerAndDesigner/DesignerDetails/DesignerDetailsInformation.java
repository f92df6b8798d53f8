/*
 * Shows a designer's detail page as one RecyclerView list. Each onStart posts a request built from
 * the app's uid and mcode and the host activity's intent extras. On a "200" reply it parses
 * advantages, styles, cases, scores and comments into fields, then builds
 * DesignerInformationAdapter over them. The case and comment lists are static, so every instance
 * shares them; onStop cancels the pending request, empties both lists and resets the page counter,
 * so the next onStart starts from empty lists. Scrolling to the last row waits two seconds,
 * advances the page and calls getNetData.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.SJSDetailsEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.PingLunBean;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DesignerDetailsInformation extends Fragment {
    private MyApplication mApp;
    //创建RecyclerView对象
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;//添加LayoutManger
    private ImageView zwnr_gif;
    private DesignerInformationAdapter mAdapter;
    /**
     * Advantages, split from the comma-separated "advantage" field; null until the first 200
     * reply.
     */
    private String[] my_ld_arr;

    /**
     * Replaced by the split "style" field on every 200 reply.
     */
    private String[] my_fg_arr = {"一个风格", "二个风格", "三个风格", "四个风格"};

    /**
     * Three ratings in the order td, zy, xg. The adapter gets this same array, so the values
     * written after setAdapter are there when it next binds.
     */
    private String[] my_pf = new String[3];

    private List<String> img_path = new ArrayList<>();

    /**
     * Set while a delayed load is pending, so repeated scroll callbacks at the bottom schedule
     * only one load until it has run.
     */
    private boolean isLoading;
    /**
     * Handle of the request in flight, kept so onStop can cancel it.
     */
    private Callback.Cancelable mRequest;
    private Handler handler = new Handler();
    /**
     * Starts at 1, goes up by one for each load at the bottom, and is set back to 1 in onStop.
     */
    private int currentPager = 1;

    /**
     * Static, so these lists outlive a single fragment and are shared by all instances; onStop
     * clears both.
     */
    public static List<SJSDetailsEntity> mlist = new ArrayList<SJSDetailsEntity>();
    public static List<PingLunBean> mlist_pl = new ArrayList<PingLunBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.designer_details_information, container, false);
        initView(view);

        setView();

        setListener();


        return view;
    }

    private void setListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // The last row is visible when its index plus one equals the count, e.g. 10 rows
                // and last visible index 9 gives 9 + 1 == 10.
                if (lastVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    if (!isLoading) {
                        isLoading = true;
                        // The load runs 2000 ms later; isLoading is cleared only inside the
                        // runnable, so nothing else is scheduled during the wait.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                currentPager++;
                                getNetData(currentPager);
                                mAdapter.notifyDataSetChanged();
                                isLoading = false;

                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    private void getNetData(int currentPager) {


        // The page number is not used here; the only effect is telling the adapter there are no
        // more comments.
        mAdapter.setMore_pl(false);

    }

    private void setDate() {

        // The target's ids come from the host activity's intent extras "id" and "uid".
        Intent intent = getActivity().getIntent();

        RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tid", intent.getStringExtra("id"));
        params.addParameter("suid", intent.getStringExtra("uid"));
        params.addParameter("typeid", "2");

        // Only when getSf() is "9" is the "fx" body field sent, taken from the intent extra "1".
        if (mApp.getSf().equals("9")) {
            params.addBodyParameter("fx", intent.getStringExtra("1"));
        }


        // The returned Cancelable is stored so onStop can abort a reply that has not yet arrived.
        mRequest = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Codes other than 200, 204 and 406 fall through the switch and change
                    // nothing.
                    switch (code) {
                        case "200":
                            // The "data" field is itself a JSON string and is parsed a second
                            // time.
                            JSONObject object = new JSONObject(jsonObject.getString("data"));
                            //获取优点
                            my_ld_arr = object.getString("advantage").split(",");

                            //获取风格
                            my_fg_arr = object.getString("style").split(",");

                            //获取案例
                            if (!"".equals(object.getString("case"))) {

                                // An empty "case" string means no cases; otherwise each array
                                // entry is mapped by Gson to SJSDetailsEntity and appended to the
                                // static list.
                                JSONArray aCase = object.getJSONArray("case");
                                for (int i = 0; i < aCase.length(); i++) {
                                    Gson gson = new Gson();
                                    SJSDetailsEntity sjsDetailsEntity = gson.fromJson(aCase.get(i).toString(), SJSDetailsEntity.class);
                                    mlist.add(sjsDetailsEntity);
                                }
                            }
                            // The adapter is built once after all cases are added, also when
                            // there are none.
                            mAdapter = new DesignerInformationAdapter(getActivity(),
                                    my_ld_arr,
                                    my_fg_arr,
                                    my_pf,
                                    mlist,
                                    mlist_pl);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();


                            //获取评分
                            JSONObject scoreJson = new JSONObject(object.getString("score"));
                            // getString returns "null" for a JSON null, so both a null and the
                            // text "null" become rating "0".
                            if ("null".equals(scoreJson.getString("td"))) {
                                my_pf[0] = "0";
                            } else {
                                my_pf[0] = scoreJson.getString("td");
                            }
                            if ("null".equals(scoreJson.getString("zy"))) {
                                my_pf[1] = "0";
                            } else {
                                my_pf[1] = scoreJson.getString("zy");
                            }
                            if ("null".equals(scoreJson.getString("xg"))) {
                                my_pf[2] = "0";
                            } else {
                                my_pf[2] = scoreJson.getString("xg");
                            }

                            //获取评论
                            JSONArray jsonArray = new JSONArray(object.getString("evalu"));

                            // Each comment becomes a PingLunBean appended to the same list object
                            // already given to the adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PingLunBean pingLunBean = new PingLunBean();

                                JSONObject job = new JSONObject(jsonArray.get(i).toString());
                                pingLunBean.setHead(job.getString("headpic"));
                                pingLunBean.setName(job.getString("name"));
                                pingLunBean.setCity(job.getString("style"));
                                pingLunBean.setType(job.getString("tasktype"));
                                // The area is stored with "m²" appended, e.g. "90" becomes "90m²".
                                pingLunBean.setMianji(job.getString("mianji") + "m²");
                                pingLunBean.setTime(job.getString("time"));
                                pingLunBean.setXingxi(job.getString("content"));

                                JSONArray pl_img = new JSONArray(job.getString("limg"));
                                Log.d("result", "length----->" + pl_img.length());
                                // 评论图片（最多 3 张）
                                switch (pl_img.length()) {
                                    // The cases fall through on purpose: 3 images set img3, img2
                                    // and img1; 2 set img2 and img1; 1 sets img1. Any other
                                    // length, including 0, sets none, while setPlimgnum still
                                    // records the full length.
                                    case 3:
                                        pingLunBean.setImg3(pl_img.get(2).toString());
                                    case 2:
                                        pingLunBean.setImg2(pl_img.get(1).toString());
                                    case 1:
                                        pingLunBean.setImg1(pl_img.get(0).toString());
                                }

                                pingLunBean.setPlimgnum(pl_img.length());
                                mlist_pl.add(pingLunBean);
                            }
                            break;
                        // 204: a toast is shown and the host activity closes.
                        case "204":
                            Toast.makeText(getActivity(), "对方暂未创建主页", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                            break;
                        // 406: this activity and MajorActivity.majorActivity are passed to
                        // ExitUtils.exit.
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(getActivity());
                            list.add(MajorActivity.majorActivity);

                            ExitUtils.exit(getActivity(), list);
                            break;
                    }
                } catch (JSONException e) {
                    // On malformed JSON the trace is printed and the list keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation leave the screen unchanged and show nothing to the
            // user.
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

    private void setView() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setHasFixedSize(true);


    }

    private void initView(View view) {
        mApp = (MyApplication) getActivity().getApplication();
        //获取控件
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);


        zwnr_gif = (ImageView) view.findViewById(R.id.zwnr_gif);


    }


    @Override
    public void onStart() {
        super.onStart();

        // A request is sent on every start, so returning to the screen fetches the data again.
        setDate();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRequest != null) {
            mRequest.cancel();
        }
        // Without these clears the next onStart would append the same cases and comments a second
        // time to the static lists.
        mlist.clear();
        mlist_pl.clear();
        currentPager = 1;

    }


}
