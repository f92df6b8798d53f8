/*
 * Shows an owner's task details as one RecyclerView list. onCreateView wires the list, fills four
 * fixed icons and labels, then posts one request built from the app's uid and mcode and the
 * intent's ids. A "200" reply stores the "sjyq" requirement text, four values (city, area, style,
 * task type) in the order of the labels, and the banner image URLs, then builds
 * MyInformationAdapter over them. "204" shows a toast and closes the activity; "406" passes this
 * activity and MajorActivity.majorActivity to ExitUtils.exit.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailsInformation extends Fragment {
    private MyApplication mApp;
    //创建RecyclerView对象
    private RecyclerView mRecyclerView;

    /**
     * Comma-separated requirement text from "sjyq"; the adapter splits it into tags.
     */
    private String type_contant;

    /**
     * type_image, type_name_list and type_context_list run in parallel: the adapter reads index
     * position - 1 for rows 1 to 4, so each must hold exactly four entries in the same order.
     */
    private List<Integer> type_image = new ArrayList<>();
    private List<String> type_name_list = new ArrayList<>();
    private List<String> type_context_list = new ArrayList<>();
    private MyInformationAdapter mAdapter;

    /**
     * Banner URLs; a single "" entry tells the adapter there are no images and the banner is
     * hidden.
     */
    private List<String> foot_path = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_information, container, false);
        initView(view);
        setView();
        initDate();
        // Sent once per view creation, not on every start, so no lists need clearing in a stop
        // callback.
        setDate();
        return view;
    }

    private void setDate() {
        Intent intent = getActivity().getIntent();

        RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("tid", intent.getStringExtra("id"));
        params.addBodyParameter("suid", intent.getStringExtra("uid"));
        params.addBodyParameter("typeid", "2");


        // When getSf() is "9" the "fx" body field is added from the intent extra "0".
        if (mApp.getSf().equals("9")) {
            params.addBodyParameter("fx", intent.getStringExtra("0"));
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the fragment has been detached; getActivity() is then
                // null and the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            Log.d("result", result);
                            JSONObject object = new JSONObject(jsonObject.getString("data"));

                            //获取选项内容
                            type_contant = object.getString("sjyq");
                            type_context_list.clear();
                            foot_path.clear();
                            // The order here must match the labels added in initDate: city, area,
                            // style, task type.
                            type_context_list.add(object.getString("city"));
                            type_context_list.add(object.getString("mianji"));
                            type_context_list.add(object.getString("style"));
                            type_context_list.add(object.getString("tasktype"));

                            //获取轮播图地址
                            JSONArray jsonArray = object.getJSONArray("imgs");
                            // No images: one "" entry is stored as the marker the adapter checks.
                            if (jsonArray.length() == 0) {
                                foot_path.add("");
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject ob = new JSONObject(jsonArray.getString(i));
                                    // Each image's "simg" path is prefixed with Contants.imgUrl to
                                    // form a full URL.
                                    foot_path.add(Contants.imgUrl + ob.getString("simg"));
                                }

                            }

                            // The value and image lists are cleared above, so a second 200 response
                            // on the same instance replaces them.
                            mAdapter = new MyInformationAdapter(getActivity(),
                                    type_contant,
                                    type_name_list,
                                    type_context_list,
                                    type_image,
                                    foot_path);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            break;
                        case "204":
                            Toast.makeText(getActivity(), "对方暂未发布任务", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(getActivity());
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(), list);
                            break;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; no adapter is set, so the list stays empty.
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

    private void initDate() {
        // Clearing first keeps both lists at four entries when the view is created again;
        // otherwise they would grow to eight.
        type_image.clear();
        type_name_list.clear();
        type_image.add(R.mipmap.faxian_details_city_img);
        type_image.add(R.mipmap.faxian_details_mianji_img);
        type_image.add(R.mipmap.faxian_details_style_img);
        type_image.add(R.mipmap.faxian_details_money_img);
        type_name_list.add("任务地点");
        type_name_list.add("任务面积");
        type_name_list.add("任务风格");
        type_name_list.add("任务类型");
    }

    private void setView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    private void initView(View view) {
        mApp = (MyApplication) getActivity().getApplication();
        //获取控件
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

    }
}
