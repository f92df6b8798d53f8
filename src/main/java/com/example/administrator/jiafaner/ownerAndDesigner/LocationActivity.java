/*
 * Drives three linked pickers: choosing a province refills the city spinner, choosing a city
 * refills the district list, and tapping a district posts the homepage. The province list and the
 * city and district maps come from initProvinceDatas, which must run before any adapter is built.
 * The chosen names go into mCurrentProviceName, mCurrentCityName and mCurrentDistrictName, which
 * submit reads. The server's code decides the outcome: "200" moves on or returns, "406" hands off
 * to ExitUtils, and any other code shows a toast.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ShangJia.adapter.AdapterInMapActivity;
import com.example.administrator.jiafaner.base.BascActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo4;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo4;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择所在地区并创建/保存主页。省、市用下拉框选，区县列成 PoiItem 列表，点一项即提交。
 * 由注册向导（DesignerNo3 mark "sjs"、ConstructionNo3 mark "sgd"）或主页编辑页（extra "edit"）打开：
 * 设计师发 MyZY，施工队发 CREATE_SGD_HOMEPAGE。向导成功后进入下一步，编辑页成功后返回 RESULT_OK。
 * 可选 extras "province"、"city" 预选当前地区。
 */
public class LocationActivity extends BascActivity {
    /**
     * Gets a new adapter on every province change.
     */
    private Spinner mCity;
    private AdapterInMapActivity mAdapter;
    /**
     * Preset city from the "city" extra. It is used on the first province selection only and then
     * cleared.
     */
    private String mPresetCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initProvinceDatas();
        mPresetCity = getIntent().getStringExtra("city");
        mCity = (Spinner) findViewById(R.id.location_city);
        RecyclerView list = (RecyclerView) findViewById(R.id.location_area_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdapterInMapActivity(this, new ArrayList<PoiItem>());
        list.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new AdapterInMapActivity.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                // Every tap posts a request, so tapping twice sends the homepage twice.
                mCurrentDistrictName = data;
                submit();
            }
        });
        findViewById(R.id.location_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Spinner province = (Spinner) findViewById(R.id.location_province);
        province.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mProvinceDatas));
        // indexOf gives -1 when the "province" extra is absent or not in the list, and Math.max
        // turns that into 0, the first province.
        province.setSelection(Math.max(0, Arrays.asList(mProvinceDatas).indexOf(getIntent().getStringExtra("province"))));
        province.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 换省后重填城市，编辑时先选中原来的城市（只用一次）
                mCurrentProviceName = mProvinceDatas[position];
                String[] cities = mCitisDatasMap.get(mCurrentProviceName);
                mCity.setAdapter(new ArrayAdapter<>(LocationActivity.this, android.R.layout.simple_spinner_dropdown_item, cities));
                // Same fallback: after the first run mPresetCity is null, so indexOf returns -1
                // and the first city is chosen.
                mCity.setSelection(Math.max(0, Arrays.asList(cities).indexOf(mPresetCity)));
                mPresetCity = null;
            }
        });
        mCity.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentCityName = (String) parent.getItemAtPosition(position);
                List<PoiItem> areas = new ArrayList<>();
                // Each district becomes a PoiItem built from the district name, with the province
                // and city joined by one space as the second argument.
                for (String area : mDistrictDatasMap.get(mCurrentCityName)) {
                    areas.add(new PoiItem(area, mCurrentProviceName + " " + mCurrentCityName));
                }
                mAdapter.updateData(areas);
            }
        });
    }

    private void submit() {
        final Bundle b = getIntent().getExtras();
        // Any mark other than "sjs", an absent one included, takes the construction-team branch.
        final boolean sjs = "sjs".equals(b.getString("mark"));
        // 偶数位是接口参数名，奇数位是向导/编辑页传来的 extra 名
        String[] keys = sjs
                ? new String[]{"jobtype", "type", "price", "money", "exper", "year", "style", "style", "advantage", "advantages"}
                : new String[]{"ctypes", "gz", "pattern", "cb", "period", "year", "lprice", "smoney", "rprice", "emoney", "features", "advantages"};
        MyApplication mApp = (MyApplication) getApplication();
        RequestParams params = new RequestParams(sjs ? Contants.MyZY : Contants.CREATE_SGD_HOMEPAGE);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        // id is added only when the caller supplied one; otherwise the request has no id field.
        if (b.getString("id") != null) {
            params.addBodyParameter("id", b.getString("id"));
        }
        // Walks keys two at a time. In the designer branch, i = 0 sends body field "jobtype" with
        // the "type" extra, i = 2 sends "price" from "money", and so on. An absent extra yields
        // null from getString.
        for (int i = 0; i < keys.length; i += 2) {
            params.addBodyParameter(keys[i], b.getString(keys[i + 1]));
        }
        params.addBodyParameter("province", mCurrentProviceName);
        params.addBodyParameter("city", mCurrentCityName);
        params.addBodyParameter("area", mCurrentDistrictName);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The code is compared as text. A reply without "code" throws JSONException,
                    // which is only printed, with no toast.
                    switch (new JSONObject(result).getString("code")) {
                        case "200":
                            Toast.makeText(LocationActivity.this, "主页保存成功", Toast.LENGTH_SHORT).show();
                            // getBoolean is false when "edit" is absent, so launches from the
                            // wizard take the next-step branch.
                            if (b.getBoolean("edit")) {
                                setResult(RESULT_OK);
                            } else {
                                startActivity(new Intent(LocationActivity.this, sjs ? DesignerNo4.class : ConstructionNo4.class));
                            }
                            // Both branches finish this screen, so pressing back from the next
                            // step does not return here.
                            finish();
                            break;
                        case "406":
                            // Passes this screen and the main screen's shared instance to
                            // ExitUtils.exit.
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(LocationActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(LocationActivity.this, list);
                            break;
                        default:
                            Toast.makeText(LocationActivity.this, "保存失败，请将信息补充完整", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast. The chosen district stays set, so another
                // tap sends the request again.
                Toast.makeText(LocationActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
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
     * Base listener with an empty onNothingSelected, so the two spinner listeners need to
     * implement only onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
