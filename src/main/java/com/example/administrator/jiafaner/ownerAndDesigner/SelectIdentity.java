/*
 * Lets the user pick one of four identities, each from its own layout, by confirming a popup.
 * setPopuWindow serves three identities and setPopuWindow1 serves identity 3, which adds an invite
 * code field. Both store the popup in window, dim the screen and send the choice to SetSF. SetSF
 * posts the uid, mcode and a sortid one below the identity number to Contants.YZORSJS. On code
 * "200" it finishes this screen and MajorActivity.majorActivity, records the sortid in the local
 * database and in MyApplication, and opens the setup screen for that identity.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Business.BusinessNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Construction.ConstructionNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo1;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner.OwnerNo1;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.Money;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectIdentity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout layout1, layout2, layout3, layout4;
    /**
     * The popup currently or last shown; each open replaces it, and the close icons and onDestroy
     * act on this reference.
     */
    private PopupWindow window;
    /**
     * Created only when a choice succeeds, just before the sortid is stored.
     */
    private ContactInjfoDao mDao;
    /**
     * Supplies uid and mcode for the request and receives the chosen sortid through setSf.
     */
    private MyApplication myApplication;
    private EditText editText;
    private String my_yqm = "";
    private TextView bj_ok,bj_qx;
    private TextView tg_ok,tg_qx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_identity);
        // Fetched before any click can reach SetSF, which reads it.
        myApplication = (MyApplication) getApplication();
        initParam();
        initEvent();
    }

    private void initEvent() {

    }

    private void initParam() {
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout4 = (LinearLayout) findViewById(R.id.layout4);
    }

    /**
     * Maps each layout to an identity number: layout1 to 2, layout2 to 1, layout3 to 3 with invite
     * code, layout4 to 5. SetSF subtracts one, so layout1 sends sortid 1 and opens OwnerNo1,
     * layout2 sends 0 and opens DesignerNo1, layout3 sends 2 and opens BusinessNo1, and layout4
     * sends 4 and opens ConstructionNo1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout1:
                setPopuWindow(2);
                break;
            case R.id.layout2:
                setPopuWindow(1);
                break;
            case R.id.layout4:
                setPopuWindow(5);
                break;
            case R.id.layout3:
                setPopuWindow1();
                break;
        }
    }




    /**
     * Identity 3 popup with an invite code field: numeric and at most 11 characters. Confirming
     * sends the request and keeps the popup open until the reply arrives.
     */
    private void setPopuWindow1() {
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutinflater.inflate(R.layout.select_identity_dhk_dls, null);
        TextView sf_ok = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = (ImageView) view.findViewById(R.id.pop_iv);
        final EditText et = (EditText) view.findViewById(R.id.yqm);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(et);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

//    设置popu
        window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Dims the activity's window before showing; the dismiss listener restores full opacity
        // whenever the popup is dismissed.
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        // With a background drawable set and focus enabled, a touch outside the popup dismisses
        // it, which also runs the dismiss listener.
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.notfabu_anim_style);
        // With Gravity.CENTER the popup is centred in the window; the anchor view only provides
        // the window token.
        window.showAtLocation(layout3, Gravity.CENTER, 0, 0);

        // On a "200" reply the activity finishes, and onDestroy closes this popup.
        sf_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSF(3, et.getText().toString());
            }
        });
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }

    /**
     * sfType is passed to SetSF unchanged with an empty invite code; it also picks the anchor, and
     * values other than 1, 2 and 5 leave the popup unshown.
     */
    private void setPopuWindow(final int sfType) {
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutinflater.inflate(R.layout.select_identity_dhk, null);
        TextView view1 = (TextView) view.findViewById(R.id.sf_tv);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = (ImageView) view.findViewById(R.id.pop_iv);
//    设置popu
        window = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.notfabu_anim_style);
        switch (sfType) {
            case 1:
                window.showAtLocation(layout1, Gravity.CENTER, 0, 0);
                break;
            case 2:
                window.showAtLocation(layout2, Gravity.CENTER, 0, 0);
                break;
            case 5:
                window.showAtLocation(layout4, Gravity.CENTER, 0, 0);
                break;
        }

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty code means SetSF adds no incode parameter.
                SetSF(sfType, "");
            }
        });
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }


    /**
     * Registered on every popup this activity opens, so the screen dim is undone on each dismiss.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha; 0.6 while a popup is open, 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed is dismissed first, which also runs
        // its dismiss listener.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Sends sortid as identity minus one, e.g. identity 5 gives 4; incode is added only for
     * identity 3 with a non-empty code, so an empty field is the same as no code.
     */
    private void SetSF(final int identity, String yqm) {

        RequestParams params = new RequestParams(Contants.YZORSJS);
        params.addParameter("uid", myApplication.getUid());
        params.addParameter("mcode", myApplication.getMcode());
        params.addParameter("sortid", identity - 1);
        if (identity == 3 && !yqm.equals("")) {
            params.addParameter("incode", yqm);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Codes other than 200, 404, 406 and 205 are ignored, and a malformed reply is
                    // only logged, leaving the popup open.
                    switch (code) {
                        case "200":
                            Toast.makeText(SelectIdentity.this, "身份选择成功", Toast.LENGTH_SHORT).show();
                            // finish here and on MajorActivity.majorActivity only schedules
                            // closing, so the storage calls and startActivity below still run from
                            // this activity.
                            finish();
                            MajorActivity.majorActivity.finish();
                            mDao = new ContactInjfoDao(SelectIdentity.this);
                            // Stores "true" and the sortid as text in the local database, so the
                            // chosen identity is kept on the device, and in the running session.
                            mDao.upsfData("true", (identity - 1) + "");
                            myApplication.setSf((identity - 1) + "");
                            // The cases cover sortids 0, 1, 2 and 4, the four values this screen
                            // can send; sortid 3 is never produced here.
                            switch (identity - 1) {
                                case 0:
                                    startActivity(new Intent(SelectIdentity.this, DesignerNo1.class));
                                    break;
                                case 1:
                                    startActivity(new Intent(SelectIdentity.this, OwnerNo1.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(SelectIdentity.this, BusinessNo1.class));
                                    break;
                                case 4:
                                    startActivity(new Intent(SelectIdentity.this, ConstructionNo1.class));
                                    break;
                            }
                            break;
                        case "404":
                            Toast.makeText(SelectIdentity.this, "选择失败 ", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // Code 406 passes both this activity and MajorActivity.majorActivity
                            // to ExitUtils.exit.
                            List<Activity> activities = new ArrayList<>();
                            activities.add(SelectIdentity.this);
                            activities.add(MajorActivity.majorActivity);
                            ExitUtils.exit(SelectIdentity.this, activities);
                            break;
                        case "205":
                            // Code 205 reports an unknown invite code; the popup stays open, and
                            // the code can be edited and sent again.
                            Toast.makeText(SelectIdentity.this, "邀请码不存在", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show the same text as code 404 and leave the popup open.
                Toast.makeText(getApplicationContext(), "选择失败 ", Toast.LENGTH_SHORT).show();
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
