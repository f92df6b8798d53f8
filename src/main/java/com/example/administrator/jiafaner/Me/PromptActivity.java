/*
 * Lets the user choose how often three kinds of notifications are sent, and stores that choice on
 * the server. On creation it captions the rows according to the user's role from the application
 * object. It then fetches the current frequencies and shows each one as a text label. Tapping a
 * row opens a bottom popup with three frequency options; picking one rewrites that row's label and
 * at once posts all three labels back, converted to codes 1 to 3. The labels in tv1, tv2 and tv3
 * are the only state between fetching and saving, so the text shown is what gets sent.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.IOSkaiguan.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PromptActivity extends AppCompatActivity {

    private TextView title_center;
    private TextView title_left;
    private TextView title_right;
    private ToggleButton togg;
    private TextView title_right_left;
    private MyApplication mApp;
    private TextView ts_type_tv1;
    private TextView ts_type_tv2;
    private TextView ts_type_tv3;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private int t1;
    private int t2;
    private int t3;
    private RelativeLayout rl4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt);

        // initView also starts the settings fetch, so the listeners below are attached while that
        // request is in flight.
        initView();
        setListener();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number passed to Popup picks both the row the popup is anchored to and which
                // label, tv1, tv2 or tv3, receives the chosen option.
                Popup(1);

            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Popup(2);
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Popup(3);
            }
        });

        togg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only switching on triggers vibration; switching off does nothing.
                if (true == on) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // Android reads the pattern as wait 100 ms, vibrate 400 ms, pause 100 ms,
                    // vibrate 400 ms; the repeat index -1 plays it once.
                    long[] pattern = new long[]{100,400,100,400};
                    vibrator.vibrate(pattern,-1);
                }
            }
        });

    }

    /**
     * Converts each visible label back to the server's code: "即时提醒" 1, "每日提醒" 2, "每周提醒" 3, sent as
     * lnum, vnum and snum for tv1, tv2 and tv3. All three go out on every change, e.g. choosing
     * the daily option for the second row sends vnum=2 alongside the other two unchanged values.
     */
    private void SetTiShi() {
        RequestParams params = new RequestParams(Contants.SetTiShi);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        // A label whose text matches none of the three cases adds no parameter for that key.
        switch (tv1.getText().toString()) {
            case "即时提醒":
                params.addParameter("lnum", 1);
                break;
            case "每日提醒":
                params.addParameter("lnum", 2);
                break;
            case "每周提醒":
                params.addParameter("lnum", 3);
                break;
        }

        switch (tv2.getText().toString()) {
            case "即时提醒":
                params.addParameter("vnum", 1);
                break;
            case "每日提醒":
                params.addParameter("vnum", 2);
                break;
            case "每周提醒":
                params.addParameter("vnum", 3);
                break;
        }
        switch (tv3.getText().toString()) {
            case "即时提醒":
                params.addParameter("snum", 1);
                break;
            case "每日提醒":
                params.addParameter("snum", 2);
                break;
            case "每周提醒":
                params.addParameter("snum", 3);
                break;
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");

                    // Codes 200 and 204 only show a toast; the label keeps the newly chosen value
                    // either way.
                    switch (code){
                        case "200":
                            Toast.makeText(PromptActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "204":
                            Toast.makeText(PromptActivity.this, "设置失败,请重新尝试" , Toast.LENGTH_SHORT).show();
                            break;
                        // Code 406 passes this screen, the settings screen and the main activity
                        // to ExitUtils.exit together.
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(PromptActivity.this);
                            list.add(SettingActivity.activity);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(PromptActivity.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error gives the same failure toast as code 204.
                Toast.makeText(PromptActivity.this, "设置失败,请重新尝试" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private PopupWindow window;

    /**
     * Builds a fresh popup on each call and overwrites the shared popu_* fields, so the handlers
     * set in PopuListener refer to this popup's views.
     */
    private void Popup(final int i) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view_popu_list = inflater.inflate(R.layout.popview_list, null);
        popu_title = (TextView) view_popu_list.findViewById(R.id.title_text);
        popu_tv1 = (TextView) view_popu_list.findViewById(R.id.text1);
        popu_tv2 = (TextView) view_popu_list.findViewById(R.id.text2);
        popu_tv3 = (TextView) view_popu_list.findViewById(R.id.text3);
        popu_tv4 = (TextView) view_popu_list.findViewById(R.id.text4);
        popu_tv5 = (TextView) view_popu_list.findViewById(R.id.text5);
        popu_tv6 = (TextView) view_popu_list.findViewById(R.id.text6);
        popu_tv7 = (TextView) view_popu_list.findViewById(R.id.text7);

        // The shared list layout has seven rows; only the first three are used, one per frequency.
        popu_tv4.setVisibility(View.GONE);
        popu_tv5.setVisibility(View.GONE);
        popu_tv6.setVisibility(View.GONE);
        popu_tv7.setVisibility(View.GONE);

        popu_title.setText("提醒类型");
        popu_tv1.setText("即时提醒");
        popu_tv2.setText("每日提醒");
        popu_tv3.setText("每周提醒");

        // Full width, with height wrapped to the visible options; focusable so the popup takes
        // input and can be dismissed.
        window = new PopupWindow(view_popu_list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // Dims the activity behind the popup; poponDismissListener restores full opacity whenever
        // the popup closes, however it is dismissed.
        PromptActivity.this.backgroundAlpha(0.6f);
        poponDismissListener poponDismissListener = new poponDismissListener();
        window.setOnDismissListener(poponDismissListener);

        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);

        // The anchor view only supplies the window to attach to; with Gravity.BOTTOM and zero
        // offsets the popup sits at the bottom of the screen for every row.
        if (i == 1)
            window.showAtLocation((View) findViewById(R.id.rl2), Gravity.BOTTOM, 0, 0);
        else if (i == 2)
            window.showAtLocation((View) findViewById(R.id.rl3), Gravity.BOTTOM, 0, 0);
        else if (i == 3)
            window.showAtLocation((View) findViewById(R.id.prompt_rl4), Gravity.BOTTOM, 0, 0);

        // Handlers are attached after showing, with the same i, so a choice lands in the row that
        // opened the popup.
        PopuListener(i);
        view_popu_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touches that no option row takes reach this listener and close the popup;
                // clearing window drops the reference. Returning false reports the touch as not
                // consumed.
                if (null != window && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;

            }
        });

    }

    private TextView popu_title;
    private TextView popu_tv1;
    private TextView popu_tv2;
    private TextView popu_tv3;
    private TextView popu_tv4;
    private TextView popu_tv5;
    private TextView popu_tv6;
    private TextView popu_tv7;


    /**
     * Each option copies its own text into the chosen label, so the label always holds one of the
     * exact strings SetTiShi maps back to a code.
     */
    private void PopuListener(final int i) {

        popu_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first fires the dismiss listener, which restores the background
                // before the label changes.
                window.dismiss();
                if (i == 1)
                    tv1.setText(popu_tv1.getText().toString());
                else if (i == 2)
                    tv2.setText(popu_tv1.getText().toString());
                else if (i == 3)
                    tv3.setText(popu_tv1.getText().toString());

                // The choice is saved at once, with no confirm step.
                SetTiShi();
            }
        });
        popu_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                if (i == 1)
                    tv1.setText(popu_tv2.getText().toString());
                else if (i == 2)
                    tv2.setText(popu_tv2.getText().toString());
                else if (i == 3)
                    tv3.setText(popu_tv2.getText().toString());
                SetTiShi();
            }
        });
        popu_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                if (i == 1)
                    tv1.setText(popu_tv3.getText().toString());
                else if (i == 2)
                    tv2.setText(popu_tv3.getText().toString());
                else if (i == 3)
                    tv3.setText(popu_tv3.getText().toString());
                SetTiShi();
            }
        });


    }


    private void initView() {
        // mApp must be set before setView, which reads the role from it, and before TiShi, which
        // reads uid and mcode.
        mApp = (MyApplication) getApplication();
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        ts_type_tv1 = (TextView) findViewById(R.id.ts_type_tv1);
        ts_type_tv2 = (TextView) findViewById(R.id.ts_type_tv2);
        ts_type_tv3 = (TextView) findViewById(R.id.ts_type_tv3);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.prompt_rl4);
        // setView runs after rl4 is looked up because role "2" hides it; it does not touch tv1 to
        // tv3, which are found afterwards.
        setView();

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);

        togg = (ToggleButton) findViewById(R.id.togg);
        // The fetch is sent only after tv1 to tv3 and the toggle are found, since its callback
        // writes into the labels.
        TiShi();


    }

    private void TiShi() {
        RequestParams params = new RequestParams(Contants.HuoQuTiShi);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code){
                        case "200":
                            Log.d("result", result);
                            // "data" arrives as a JSON string and is parsed a second time before
                            // the three codes are read.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));

                            String lnum = jsonObject.getString("lnum");
                            String vnum = jsonObject.getString("vnum");
                            String snum = jsonObject.getString("snum");

                            // Codes "1" to "3" become the same label strings that SetTiShi
                            // converts back, e.g. lnum "2" shows "每日提醒" in tv1; any other value
                            // leaves the label as it was.
                            switch (lnum) {
                                case "1":
                                    tv1.setText("即时提醒");
                                    break;
                                case "2":
                                    tv1.setText("每日提醒");
                                    break;
                                case "3":
                                    tv1.setText("每周提醒");
                                    break;
                            }
                            switch (vnum) {
                                case "1":
                                    tv2.setText("即时提醒");
                                    break;
                                case "2":
                                    tv2.setText("每日提醒");
                                    break;
                                case "3":
                                    tv2.setText("每周提醒");
                                    break;
                            }
                            switch (snum) {
                                case "1":
                                    tv3.setText("即时提醒");
                                    break;
                                case "2":
                                    tv3.setText("每日提醒");
                                    break;
                                case "3":
                                    tv3.setText("每周提醒");
                                    break;
                            }
                            break;
                        // There is no 204 branch here, so any code other than 200 or 406 changes
                        // nothing on screen.
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(PromptActivity.this);
                            list.add(SettingActivity.activity);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(PromptActivity.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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


    private void setView() {
        title_center.setText("设置提醒");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);

        // getSf gives the role: "0", "1" and "2" each get their own row captions. Role "2" has
        // only two notification kinds, so the third row rl4 is hidden; any other value keeps the
        // layout's captions.
        if (mApp.getSf().equals("0")) {
            ts_type_tv1.setText("有人收藏了我的主页");
            ts_type_tv2.setText("有人查看了我的主页");
            ts_type_tv3.setText("我的职业类别有新的任务发布");
        } else if (mApp.getSf().equals("1")) {
            ts_type_tv1.setText("有人收藏了我的任务");
            ts_type_tv2.setText("有人查看了我的任务");
            ts_type_tv3.setText("我发布的任务类别有新人注册");
        } else if (mApp.getSf().equals("2")) {
            ts_type_tv1.setText("有人收藏了我的广告");
            ts_type_tv2.setText("有人查看了我的广告");
            rl4.setVisibility(View.GONE);
        }

    }

    //监听器
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Undoes the 0.6f dim applied in Popup.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Changes the alpha of the whole activity window: 0.6f dims it while a popup shows, and 1f
     * makes it fully opaque again.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
