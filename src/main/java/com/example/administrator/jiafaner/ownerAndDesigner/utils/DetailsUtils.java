/*
 * Shows a bottom popup of report reasons over a details screen and posts the chosen reason to
 * Contants.JuBao. Two constructors, one for each details screen type, store the same ids, and
 * mHost serves as the host Activity for inflating, toasts, dimming and exit. JuBao builds and
 * shows a fresh popup each time it is called and dims the host window. The dismiss listener
 * restores the brightness however the popup closes. Each of the first six rows sends its own label
 * text as the report content, and the seventh only closes the popup.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DetailsUtils {
    private String mResult = "";
    private OwnerDetails mContext;
    private DesignerDetails mContexts;
    /**
     * Host screen from whichever constructor ran. All later code uses it rather than the
     * type-specific fields.
     */
    private Activity mHost;
    /**
     * View passed to showAtLocation, so the popup is shown in that view's window.
     */
    private TextView mkj;
    private RelativeLayout jubao_rl1;private RelativeLayout jubao_rl2;private RelativeLayout jubao_rl3;private RelativeLayout jubao_rl4;private RelativeLayout jubao_rl5;private RelativeLayout jubao_rl6;private RelativeLayout jubao_rl7;
    private TextView jubao_tv1;private TextView jubao_tv2;private TextView jubao_tv3;private TextView jubao_tv4;private TextView jubao_tv5;private TextView jubao_tv6;private TextView jubao_tv7;
    /**
     * uid, mcode, suid and tid are sent with every report as body parameters.
     */
    private String mUid;
    private String mMcode;
    private String mTid;
    private String mSuid;
    private String mSF;
    /**
     * Popup from the latest JuBao call. It is set to null when a touch on the popup's root closes
     * it.
     */
    private PopupWindow window;

    public DetailsUtils(DesignerDetails mContexts, TextView mkj, String mUid, String mMcode, String mTid, String mSuid, String mSF) {
        this.mContexts = mContexts;
        this.mHost = mContexts;
        this.mkj = mkj;
        this.mUid = mUid;
        this.mMcode = mMcode;
        this.mTid = mTid;
        this.mSuid = mSuid;
        this.mSF = mSF;
    }

    public DetailsUtils( OwnerDetails mContext,TextView mkj,String mUid, String mMcode, String mTid, String mSuid, String mSF) {

        this.mContext = mContext;
        this.mHost = mContext;
        this.mkj = mkj;
        this.mUid = mUid;
        this.mMcode = mMcode;
        this.mTid = mTid;
        this.mSuid = mSuid;
        this.mSF = mSF;
    }

    /**
     * Inflates a new layout and a new PopupWindow on each call, then rebinds all fourteen view
     * fields to that layout.
     */
    public void JuBao(){
        LayoutInflater inflater = (LayoutInflater) mHost.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popview_jubao,null);

        jubao_rl1 = (RelativeLayout) view.findViewById(R.id.jubao_rl1);
        jubao_rl2 = (RelativeLayout) view.findViewById(R.id.jubao_rl2);
        jubao_rl3 = (RelativeLayout) view.findViewById(R.id.jubao_rl3);
        jubao_rl4 = (RelativeLayout) view.findViewById(R.id.jubao_rl4);
        jubao_rl5 = (RelativeLayout) view.findViewById(R.id.jubao_rl5);
        jubao_rl6 = (RelativeLayout) view.findViewById(R.id.jubao_rl6);
        jubao_rl7 = (RelativeLayout) view.findViewById(R.id.jubao_rl7);

        jubao_tv1 = (TextView) view.findViewById(R.id.jubao_tv1);
        jubao_tv2 = (TextView) view.findViewById(R.id.jubao_tv2);
        jubao_tv3 = (TextView) view.findViewById(R.id.jubao_tv3);
        jubao_tv4 = (TextView) view.findViewById(R.id.jubao_tv4);
        jubao_tv5 = (TextView) view.findViewById(R.id.jubao_tv5);
        jubao_tv6 = (TextView) view.findViewById(R.id.jubao_tv6);
        jubao_tv7 = (TextView) view.findViewById(R.id.jubao_tv7);

        // Full width and as tall as its rows need. Shown with Gravity.BOTTOM, it sits along the
        // bottom edge of the screen.
        window = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        //设置popwindow背景半透明
        backgroundAlpha(0.6f);
        // Focusable, so the popup takes input focus from the host while it is shown.
        window.setFocusable(true);
        // Undoes the 0.6 dimming whether a row click, a touch or the system closes the popup.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //设置popwindow背景 透明
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        //加载动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        //设置在底部显示
        window.showAtLocation(mkj, Gravity.BOTTOM, 0, 0);

        // The row listeners call window.dismiss(), so they are bound only after window holds the
        // popup that was just shown.
        setListenerProperty();

        //手触摸窗口 消失
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });

    }

    private void setListenerProperty() {
        // Rows one to six share one pattern: post the row's visible label, then close the popup
        // without waiting for the response.
        jubao_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv1.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv2.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv3.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv4.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv5.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv6.getText().toString());
                window.dismiss();
            }
        });

        // The seventh row sends nothing and only closes the popup.
        jubao_rl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });

    }

    /**
     * Posts the report as body parameters. 200 and 203 toast the outcome, 406 closes the host screen and
     * MajorActivity.majorActivity through ExitUtils, and other codes do nothing.
     */
    private void CoolManJubao(String content) {

        RequestParams params = new RequestParams(Contants.JuBao);
        params.addBodyParameter("uid",mUid);
        params.addBodyParameter("mcode",mMcode);
        params.addBodyParameter("suid",mSuid);
        params.addBodyParameter("tid",mTid);
        params.addBodyParameter("content",content);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.d("jubao",result);
                try {
                    JSONObject object = new JSONObject(result);

                    // Only the "code" field is read. A missing field throws JSONException and ends
                    // in the catch below.
                    String   code = object.getString("code");

                    switch (code){

                        case "200":

                            Toast.makeText(mHost,"举报成功",Toast.LENGTH_SHORT).show();
                            break;

                        case "203":
                            Toast.makeText(mHost,"举报失败",Toast.LENGTH_SHORT).show();
                            break;

                        case "406":

                            Toast.makeText(mHost, "asdasd", Toast.LENGTH_SHORT).show();
                            // The list holds the host screen and MajorActivity.majorActivity, and
                            // both go to ExitUtils.exit.
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(mHost);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(mHost, list);
                            break;

                    }
                } catch (JSONException e1) {
                    // A body that cannot be parsed is only logged, and the user gets no toast.
                    e1.printStackTrace();
                }

            }

            // Network failures are not reported to the user.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets the alpha of the host screen's whole window, from 0 (transparent) to 1 (opaque). 0.6 dims the
     * screen behind the popup and 1.0 undoes it.
     */
    public void backgroundAlpha(float bgAlpha) {
        // getAttributes returns the window's layout parameters. setAttributes must be called again
        // for the new alpha to take effect.
        WindowManager.LayoutParams lp = mHost.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mHost.getWindow().setAttributes(lp);
    }
}
