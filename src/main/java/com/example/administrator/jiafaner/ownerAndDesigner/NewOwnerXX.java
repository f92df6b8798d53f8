/*
 * Collects a new task, checks it and posts it with the session's uid and mcode to the
 * Contants.SJSFB address. The task has a title, a type and a style picked from wheel popups, and a
 * numeric area. onCreate binds the views, hides the keyboard, limits the area field and attaches
 * touch listeners; onClick then opens a picker or validates the form and calls fabu. The rl layout
 * is shared state: touching a text field or opening a picker hides it, and hiding the keyboard or
 * closing a picker with its buttons shows it again. The back key is swallowed, and a "200" reply
 * finishes the screen.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewOwnerXX extends BActivity {
    private EditText title, mianji;
    private TextView type_tv, style_tv;
    /**
     * Choices for the type wheel; the confirmed entry is copied into type_tv, whose text is what
     * fabu sends as tasktype.
     */
    private String[] type_arr = {"室内设计", "工装设计", "软装设计", "3D设计",
            "建筑设计", "园林设计"};
    /**
     * Last type confirmed in the picker; the request reads type_tv instead, which holds the same
     * text.
     */
    private String type_str;
    /**
     * Choices for the style wheel, indexed by the wheel's current item when the confirm button is
     * pressed.
     */
    private String[] style_arr = {"美式乡村", "欧式古典", "时尚混搭", "北欧", "中式",
            "法式", "日式", "现代", "田园", "东南亚", "地中海", "韩式", "清新", "宜家", "小资", "其它"};
    private String style_str;
    /**
     * Application object that supplies the uid and mcode for each request.
     */
    private MyApplication mApp;
    /**
     * Created once in initView and reused for every post; fabu shows it, and the 200, 402 and 404
     * replies, a JSON error and onError dismiss it.
     */
    private ProgressDialog progressDialog;
    private ScrollView scrollView;
    private boolean pd=false;
    private RelativeLayout rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_owner_xx);
        initView();
        setImm();
        setView();
        setListener();
    }

    private void setView() {
        // At most 7 characters, e.g. "1234567"; an eighth keystroke is dropped.
        mianji.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)}); // 限制长度
        mianji.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(mianji);
    }

    private void setListener() {
        // Any touch on the scroll area takes focus away from the text fields and hides the
        // keyboard; returning false lets the scroll view still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                setImm();
                return false;
            }
        });
        // Touching the title hides rl and moves focus to the title; returning false leaves the
        // touch to the EditText, so the cursor and keyboard behave as usual.
        title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl.setVisibility(View.GONE);
                title.setFocusable(true);
                title.setFocusableInTouchMode(true);
                title.requestFocus();
                title.requestFocusFromTouch();
                return false;
            }
        });
        // Same handling as the title, for the area field.
        mianji.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl.setVisibility(View.GONE);
                mianji.setFocusable(true);
                mianji.setFocusableInTouchMode(true);
                mianji.requestFocus();
                mianji.requestFocusFromTouch();
                return false;
            }
        });
    }

    private void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        title = (EditText) findViewById(R.id.title_tv);
        type_tv = (TextView) findViewById(R.id.type_tv);
        style_tv = (TextView) findViewById(R.id.style_tv);
        mianji = (EditText) findViewById(R.id.mianji_et);
        rl= (RelativeLayout) findViewById(R.id.rl);
        mApp = (MyApplication) getApplication();
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
    }

    /**
     * Gives focus to the scroll view so neither text field keeps it, then hides the keyboard
     * through the decor view's window token; rl is shown only when the decor view exists.
     */
    private void setImm() {
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.requestFocusFromTouch();
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
            rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches clicks by view id; the two picker rows first hide the keyboard, then open the
     * popup and hide rl while it is up.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_rl:
                setImm();
                PopupWindowView("type");
                rl.setVisibility(View.GONE);
                break;
            case R.id.style_rl:
                setImm();
                PopupWindowView("style");
                rl.setVisibility(View.GONE);
                break;
            // Checks run in order and stop at the first failure with a toast: empty title, type
            // label still on its placeholder, area empty or exactly "0", style label still on its
            // placeholder. For example a filled title, a picked type, area "120" and a picked
            // style reach fabu, while area "0" stops at the area toast.
            case R.id.ok_btn:
                if ("".equals(title.getText().toString())) {
                    Toast.makeText(this, "请填写任务名称", Toast.LENGTH_SHORT).show();
                } else if ("请选择类型".equals(type_tv.getText().toString())) {
                    Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
                } else if ("".equals(mianji.getText().toString()) || "0".equals(mianji.getText().toString())) {
                    Toast.makeText(this, "请填写面积", Toast.LENGTH_SHORT).show();
                } else if ("请选择风格".equals(style_tv.getText().toString())) {
                    Toast.makeText(this, "请选择风格", Toast.LENGTH_SHORT).show();
                } else {
                    fabu();
                }
                break;
        }
    }

    /**
     * Shows the progress dialog, then posts the form; every value is read from the views at this
     * moment, and arr is always sent empty.
     */
    private void fabu() {
        // Touching outside must not close the dialog while the request is in flight.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("任务发布中,请耐心等待......");
        progressDialog.show();
        RequestParams params = new RequestParams(Contants.SJSFB);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tasktype", type_tv.getText().toString());
        params.addParameter("title", title.getText().toString());
        params.addParameter("mianji", mianji.getText().toString());
        params.addParameter("style", style_tv.getText().toString());
        params.addParameter("arr", "");
        // The dialog is dismissed in the branches below, not in onFinished, which is empty.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    // A reply without "code" throws JSONException, which closes the dialog and
                    // shows a failure message. Codes not listed below are ignored.
                    String code = new JSONObject(result).getString("code");
                    switch (code) {
                        case "200":
                            Toast.makeText(NewOwnerXX.this, "发布成功", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            // A successful post closes this screen.
                            finish();
                            break;
                        case "402":
                            Toast.makeText(NewOwnerXX.this, "发布失败", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case "404":
                            Toast.makeText(NewOwnerXX.this, "必填项不能为空", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case "406":
                            // Code 406 passes this activity as context and
                            // MajorActivity.majorActivity in the list to ExitUtils.exit.
                            List<Activity> activities = new ArrayList<Activity>();
                            activities.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewOwnerXX.this, activities);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(NewOwnerXX.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.dismiss();
                Toast.makeText(NewOwnerXX.this, "发布失败", Toast.LENGTH_SHORT).show();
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
     * Builds a new popup each call with a wheel for either type_arr or style_arr; kind must be
     * "type" or "style", as the popup is shown and filled only in those cases.
     */
    private void PopupWindowView(final String kind) {
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutinflater.inflate(R.layout.elect_view, null);
        // Full width and the height of its content; focusable so it takes input while open.
        final PopupWindow mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPop.setFocusable(true);
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        final WheelView mWheel = (WheelView) popView.findViewById(R.id.id_select_view);
        FrameLayout popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        FrameLayout popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        TextView title = (TextView) popView.findViewById(R.id.select_tv);
        switch (kind) {
            case "type":
                mAddressPop.showAtLocation(type_tv, Gravity.BOTTOM, 0, 0);
                title.setText("任务类型");
                mWheel.setViewAdapter(new ArrayWheelAdapter<String>(NewOwnerXX.this, type_arr));
                break;
            case "style":
                mAddressPop.showAtLocation(style_tv, Gravity.BOTTOM, 0, 0);
                title.setText("任务风格");
                mWheel.setViewAdapter(new ArrayWheelAdapter<String>(NewOwnerXX.this, style_arr));
                break;
        }
        // Seven rows of the wheel are visible at once.
        mWheel.setVisibleItems(7);
        // Confirm uses the wheel index to pick the entry, e.g. index 2 on the type wheel gives
        // type_arr[2], the third entry; writing it into the label is what lets the ok_btn checks
        // pass.
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (kind) {
                    case "type":
                        type_str = type_arr[mWheel.getCurrentItem()];
                        type_tv.setText(type_str);
                        type_tv.setTextColor(Color.parseColor("#777777"));
                        break;
                    case "style":
                        style_str = style_arr[mWheel.getCurrentItem()];
                        style_tv.setText(style_str);
                        style_tv.setTextColor(Color.parseColor("#777777"));
                        break;
                }
                mAddressPop.dismiss();
                // Both popup buttons restore rl after closing the popup.
                rl.setVisibility(View.VISIBLE);
            }
        });
        // Cancel leaves the label and the stored choice unchanged.
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressPop.dismiss();
                rl.setVisibility(View.VISIBLE);
            }
        });
    }



    /**
     * Returning false for the back key without calling super skips the activity's default back
     * handling, so back does not close this screen; other keys go to BActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return KeyEvent.KEYCODE_BACK == keyCode ? false : super.onKeyDown(keyCode, event);
    }


}
