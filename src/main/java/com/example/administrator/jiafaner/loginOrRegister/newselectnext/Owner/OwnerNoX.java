/*
 * Collects a task type and a service location, then submits them together with two values passed
 * in by the launching Intent. The task-type row opens a one-wheel popup over occupation_type_arr.
 * The city row opens a three-wheel popup whose province, city and district wheels cascade through
 * onChanged, updateCities and updateAreas. Both popups dim the window to 0.6 alpha and restore
 * full alpha when dismissed. The submit button requires both text fields to be filled, posts the
 * values with the user's uid and mcode to Contants.SJSFB, and on code "200" opens OwnerNo2 and
 * closes this screen.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BascActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.DateView;
import com.example.administrator.jiafaner.view.Wheel.OnWheelChangedListener;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OwnerNoX extends BascActivity implements View.OnClickListener, OnWheelChangedListener {
    private RelativeLayout fill_in_home_mj, want_style;
    private TextView home_mj_tv, want_style_tv;
    private Button Owner_No1_btn;
    /**
     * Application object that supplies uid and mcode for the submit request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * City and District, together with provinceData, are written only when the city popup is
     * confirmed, and they are sent as city, area and province. Until then they are null.
     */
    private String City;
    private String District;
    /**
     * Holds the city popup so its button listeners can dismiss it; ShowEvel uses a local popup of
     * the same name instead.
     */
    private PopupWindow mAddressPop;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private String provinceData;

    /**
     * Task-type options; the wheel position is used as the index into this array.
     */
    private String[] occupation_type_arr = {"室内设计", "工装设计", "软装设计", "3D设计", "建筑设计", "园林设计"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no_x);

        fill_in_home_mj = (RelativeLayout) findViewById(R.id.fill_in_home_mj);
        want_style = (RelativeLayout) findViewById(R.id.want_style);
        home_mj_tv = (TextView) findViewById(R.id.home_mj_tv);
        want_style_tv = (TextView) findViewById(R.id.want_style_tv);
        Owner_No1_btn = (Button) findViewById(R.id.Owner_No1_btn);
        // Listeners are wired only after every view has been found, so onClick works with the
        // found views.
        initEvent();
    }

    private void initEvent() {
        fill_in_home_mj.setOnClickListener(this);
        want_style.setOnClickListener(this);
        Owner_No1_btn.setOnClickListener(this);
    }

    /**
     * Builds a new task-type popup on each call. tv serves only as the anchor for showAtLocation;
     * the confirm button writes into home_mj_tv.
     */
    private void ShowEvel(String str, final TextView tv) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.elect_view, null);
        // Focusable, so the popup takes touches and the back key while it is open.
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backgroundAlpha(0.6f);
        mAddressPop.setFocusable(true);
        // Restores full alpha however the popup closes, including through the back key.
        mAddressPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);
        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView title = (TextView) popView.findViewById(R.id.select_tv);
        mAddressPop.showAtLocation(tv, Gravity.BOTTOM, 0, 0);//显示位置

        //取消|确认事件
        title.setText("任务类型");
        mWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, occupation_type_arr));
        mWheel.setVisibleItems(7);
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the wheel resting on position 2, home_mj_tv shows "软装设计".
                home_mj_tv.setText(occupation_type_arr[mWheel.getCurrentItem()]);
                backgroundAlpha(1f);
                mAddressPop.dismiss();
            }
        });

        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                mAddressPop.dismiss();
            }
        });
    }

    /**
     * Sets the alpha of this activity's window: 0.6 dims it behind a popup, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 点击底部弹出服务城市列表
     */
    private void showAddresspop() {
        // Builds the city popup, fills its wheels from the province, city and district tables, and
        // shows it at the bottom. Each call replaces mAddressPop and the three wheel fields.
        View popView = LayoutInflater.from(this).inflate(R.layout.city_popupwindow, null);
        // The fourth argument makes the popup focusable. With outside touch enabled, a tap outside
        // closes it, and the dismiss listener then restores alpha.
        mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAddressPop.setContentView(popView);
        mAddressPop.setOutsideTouchable(true);
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        popView.setFocusable(true);
        //设置透明度
        backgroundAlpha(0.6f);

        mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
        mViewCity = (WheelView) popView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) popView.findViewById(R.id.id_district);
        TextView city_title = (TextView) popView.findViewById(R.id.city_title);
        city_title.setText("服务城市");

        FrameLayout city_cuo = (FrameLayout) popView.findViewById(R.id.city_cuo);
        FrameLayout city_dui = (FrameLayout) popView.findViewById(R.id.city_dui);
        mAddressPop.setOnDismissListener(new poponDismissListener());
        city_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });
        city_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the three wheel positions as indexes. The province name selects its city
                // array, and the city name selects its district array. Example: positions 0, 1, 0
                // give the first province, its second city and that city's first district, shown
                // separated by spaces.
                provinceData = mProvinceDatas[mViewProvince.getCurrentItem()];
                City = mCitisDatasMap.get(provinceData)[mViewCity.getCurrentItem()];
                District = mDistrictDatasMap.get(City)[mViewDistrict.getCurrentItem()];
                want_style_tv.setText(provinceData + " " + City + " " + District);
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });
        // This activity's onChanged receives scroll changes from all three wheels.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        // 加载省数据
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        // Fills the city wheel for the current province, which in turn fills the district wheel.
        updateCities();
        updateAreas();
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_fa_bu_an_li0, null);
        mAddressPop.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Inner class so it can reach backgroundAlpha; it restores full alpha when the city popup
     * closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * wheel滚动事件的回调
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
        }
    }

    /**
     * No-op: this screen adds listeners only to WheelViews.
     */
    @Override
    public void onChanged(DateView date, int oldValue, int newValue) {

    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Looks up the cities for the current province. A province without an entry gets one blank
        // city, so the wheel still has an item. It then resets to the first city and refreshes the
        // districts, so the district wheel matches the city shown.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Depends on mCurrentProviceName, which updateCities sets, so it must run after that
        // method. A city with no district entry gets one blank district, and the wheel resets to
        // position 0.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fill_in_home_mj://任务类型
                ShowEvel("任务类型", home_mj_tv);
                break;
            case R.id.want_style://服务城市
                showAddresspop();
                break;
            case R.id.Owner_No1_btn:
                // TextUtils.isEmpty treats null and zero-length text alike, so both fields must
                // show text before any request is sent.
                if (TextUtils.isEmpty(home_mj_tv.getText()) || TextUtils.isEmpty(want_style_tv.getText())) {
                    Toast.makeText(this, "请把相关内容补充完整", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams requestParams = new RequestParams(Contants.SJSFB);
                    requestParams.addParameter("uid",mMyApplication.getUid());
                    requestParams.addParameter("mcode",mMyApplication.getMcode());
                    requestParams.addParameter("tasktype",home_mj_tv.getText());
                    // mianji and style come from the Intent that started this screen;
                    // getStringExtra returns null when an extra is missing.
                    requestParams.addParameter("mianji",getIntent().getStringExtra("mianji"));
                    requestParams.addParameter("style",getIntent().getStringExtra("style"));
                    requestParams.addParameter("province",provinceData);
                    requestParams.addParameter("city",City);
                    requestParams.addParameter("area",District);
                    // Asynchronous post. onSuccess receives the response body as a string and
                    // parses it as JSON.
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only code "200" advances to OwnerNo2 and closes this screen. Any
                                // other code or a JSON parse failure leaves the user here with no
                                // message; a network error shows a toast.
                                switch (jsonObject.getString("code")){
                                    case "200":
                                        Intent intent = new Intent(OwnerNoX.this,OwnerNo2.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A request error shows a retry toast and leaves the form as it was
                            // filled.
                            Toast.makeText(OwnerNoX.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
        }
    }
}
