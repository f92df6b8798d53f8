/*
 * Lets the user create or edit one work-experience record made of a company name, a job title and
 * a year range. During onCreate, setView posts to Contants.JobXQ; a "200" reply fills the labels,
 * the slider and the remembered id, so a later save updates that record rather than adding one.
 * The two names are typed into a pop-up dialog, and the years come from a two-thumb slider
 * measured from the current year minus 20. Save checks that every value is set and posts to
 * Contants.AddGZJL. The updata_b flag records unsaved edits so that Back can ask before leaving.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.designerZY.MyHomePage;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitActivity;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.SeekBarPressure;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpGZJL extends AppCompatActivity {
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_right_left;
    private TextView title_right;
    private TextView title_center;

    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private TextView tv1;
    private TextView tv2;

    private LinearLayout seek_ll;
    private TextView seek1;
    private TextView seek2;
    private TextView bq1;
    private View close;
    private TextView save_gzjl;

    private SeekBarPressure seekBarPressures;
    /**
     * Set to true while a slider drag is in progress and false when it ends; the shown code only
     * ever writes it.
     */
    private boolean isScreen = false;
    private AlertDialog myDialog;
    private InputMethodManager imm;
    /**
     * Hold the last trimmed dialog input, which is copied straight into gsmc or zwmc.
     */
    private String s1 = "";
    private String s2 = "";

    private String gsmc = "";
    private String zwmc = "";
    /**
     * Reply code from the JobXQ load; it stays null until that reply arrives, and Save sends the
     * id only when it is "200".
     */
    private String code;
    /**
     * Start and end years, or 0 while unset; because they default to 0, Save can tell that no
     * range has been picked.
     */
    private int left;
    private int right;
    private MyApplication mApp;
    /**
     * Set by any name edit or by opening the year picker, even if nothing then changes; Back
     * checks it before leaving.
     */
    private boolean updata_b = false;
    /**
     * Loaded period split on the comma and kept so the replacement Close listener can restore the
     * original years.
     */
    private String[] split;
    private int year;
    /**
     * Server id of the loaded record, only assigned when the load reply code is "200".
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_gzjl);
        // The year is read once, so the base year stays fixed for the life of the screen; for
        // example, 2024 gives a base of 2004.
        year = Calendar.getInstance().get(Calendar.YEAR);
        final int j = year - 20;
        mApp = (MyApplication) getApplication();
        // initView must run first because setLinstener and seekBar attach listeners to the views
        // it finds; the load started inside initView uses seekBarPressures only in its callback,
        // which runs after onCreate has returned.
        initView();
        setLinstener();
        seekBar(j);
        setSaveListener();

    }

    private void setSaveListener() {
        save_gzjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, company name, then title, then years, and only the
                // first failing one shows a toast.
                if ("".equals(gsmc)) {
                    Toast.makeText(UpGZJL.this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                } else if ("".equals(zwmc)) {
                    Toast.makeText(UpGZJL.this, "请填写职位名称", Toast.LENGTH_SHORT).show();
                } else {
                    // Either year still being 0 means neither the slider nor a loaded record has
                    // set it.
                    if (left == 0 || right == 0) {
                        Toast.makeText(UpGZJL.this, "请选择时间段", Toast.LENGTH_SHORT).show();
                    } else {
                        Save();
                    }
                }
            }
        });
    }

    /**
     * Builds one POST carrying the user's uid and mcode, the two names and the period; the same
     * endpoint is used for both create and update, and the presence of id decides which.
     */
    private void Save() {
        RequestParams params = new RequestParams(Contants.AddGZJL);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("companyname", gsmc);
        params.addParameter("officename", zwmc);
        // Period goes out as "start,end", for example "2010,2015", the same format that setView
        // splits back apart.
        params.addParameter("period", left + "," + right);
        // Only a load reply of "200" means an existing record, so a new entry, or a save made
        // before the load reply arrives, sends no id.
        if ("200".equals(code)) {
            //上传id
            params.addParameter("id", id);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("test", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // This local code shadows the field, so a save reply never changes the value
                    // that decides whether an id is sent.
                    String code = object.getString("code");
                    int c = -1;
                    // Reply strings are first mapped to indices; any code other than 200, 404 or
                    // 406 leaves c at -1, so nothing happens and the screen stays open.
                    switch (code) {
                        case "200":
                            c = 0;
                            break;
                        case "404":
                            c = 1;
                            break;
                        case "406":
                            c = 2;
                            break;
                    }
                    switch (c) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            Toast.makeText(UpGZJL.this, "不能为空，所有信息必须上传", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            // On 406 this screen and the instances stored in static fields by the
                            // home, edit-home and major activities are passed together to
                            // ExitUtils.exit.
                            List<Activity> lista = new ArrayList<Activity>();
                            lista.add(UpGZJL.this);
                            lista.add(MyHomePage.home);
                            lista.add(BJMyHomePageActivity.bjhome);
                            lista.add(MajorActivity.majorActivity);
                            ExitUtils.exit(UpGZJL.this, lista);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures and cancellations are silently ignored, so the user gets no message
            // and the screen stays as it was.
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
     * The argument is the base year; each slider reading is added to it to give a calendar year.
     */
    private void seekBar(int i) {
        final int j = i;
        seekBarPressures = (SeekBarPressure) findViewById(R.id.seekBar_tg2);
        seekBarPressures.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
                isScreen = true;
            }

            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh) {
                // Progress values are doubles and the int cast truncates them; with base 2004 and
                // progressLow 6.8, left becomes 2010.
                left = j + (int) progressLow;
                seek1.setText(left + "年");
                right = j + (int) progressHigh;
                seek2.setText(right + "年");
            }

            @Override
            public void onProgressAfter() {
                isScreen = false;
            }
        });
    }

    private void setLinstener() {
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(1);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(2);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker counts as an edit and shows bq1 together with the slider
                // panel.
                updata_b = true;
                seek_ll.setVisibility(View.VISIBLE);
                bq1.setVisibility(View.VISIBLE);
            }
        });
        // This default Close only hides the panel and keeps whatever years the slider last set.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_ll.setVisibility(View.GONE);
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pending edits, ExitActivity.Exit is shown with a confirmation message
                // instead of closing right away.
                if (updata_b) {
                    ExitActivity.Exit("信息未保存，确定退出？", UpGZJL.this);
                } else if (!updata_b) {
                    finish();
                }
            }
        });
    }

    private void initView() {
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_center = (TextView) findViewById(R.id.title_center);
        // The close control is looked up under the id clise.
        close = findViewById(R.id.clise);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        tv1 = (TextView) findViewById(R.id.tv_t1);
        tv2 = (TextView) findViewById(R.id.tv_t2);
        seek_ll = (LinearLayout) findViewById(R.id.seek_ll);
        // The picker panel and bq1 start hidden and are shown by tapping rl3 or by loading an
        // existing record.
        seek_ll.setVisibility(View.GONE);
        seek1 = (TextView) findViewById(R.id.time1);
        seek2 = (TextView) findViewById(R.id.time2);
        bq1 = (TextView) findViewById(R.id.bq1);
        bq1.setVisibility(View.GONE);
        save_gzjl = (TextView) findViewById(R.id.save_gzjl);
        // setView starts the network load, so it has to come after every view above is found,
        // because its callback writes into them.
        setView();
    }

    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_center.setText("工作经历");
        // Asks the server for the user's current work record; the reply decides between edit mode
        // (200), empty form (203) and forced exit (406).
        RequestParams params = new RequestParams(Contants.JobXQ);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    code = object.getString("code");
                    int c = -1;
                    switch (code) {
                        case "200":
                            c = 0;
                            break;
                        case "203":
                            c = 1;
                            break;
                        case "406":
                            c = 2;
                            break;
                    }
                    switch (c) {
                        case 0:
                            // data holds a nested object, which is read again from its string form
                            // to get the record fields.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            id = jsonObject.getString("id");
                            gsmc = jsonObject.getString("companyname");
                            tv1.setText(gsmc);
                            zwmc = jsonObject.getString("officename");
                            tv2.setText(zwmc);
                            String period = jsonObject.getString("period");
                            // A period such as "2010,2015" gives split[0] "2010" and split[1]
                            // "2015", which become left and right.
                            split = period.split(",");
                            left = Integer.parseInt(split[0]);
                            right = Integer.parseInt(split[1]);
                            seek1.setText(split[0] + "年");
                            seek2.setText(split[1] + "年");
                            // Each loaded year is turned into a slider position as its offset from
                            // the base year, multiplied by 5.
                            seekBarPressures.setProgressLow((left - (year - 20)) * 5);
                            seekBarPressures.setProgressHigh((right - (year - 20)) * 5);

                            bq1.setVisibility(View.VISIBLE);
                            // Close restores the loaded period and hides the picker. This listener
                            // replaces the plain one from setLinstener when a record was loaded.
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    seek_ll.setVisibility(View.GONE);
                                    left = Integer.parseInt(split[0]);
                                    right = Integer.parseInt(split[1]);
                                    seek1.setText(split[0] + "年");
                                    seek2.setText(split[1] + "年");
                                }
                            });
                            break;
                        // No existing record, so the form stays empty; code stays "203", so Save
                        // posts without an id.
                        case 1:
                            break;
                        case 2:
                            List<Activity> lista = new ArrayList<Activity>();
                            lista.add(UpGZJL.this);
                            lista.add(MyHomePage.home);
                            lista.add(BJMyHomePageActivity.bjhome);
                            lista.add(MajorActivity.majorActivity);
                            ExitUtils.exit(UpGZJL.this, lista);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Opens the input dialog: i == 1 edits the company name with a limit of 20 characters, and i
     * == 2 edits the job title with a limit of 10; any other value gives an untitled dialog whose
     * button changes nothing.
     */
    private void ShowMonelDialog(final int i) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this, R.layout.my_dialog, null);
        final EditText dialog_et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        TextView dialog3_tv = (TextView) alertDialogView.findViewById(R.id.dialog_title);
        if (i == 1) {
            dialog3_tv.setText("公司名称");
            // Any existing value is filled in with the cursor at its end, so the user can add to
            // it.
            if (!"".equals(gsmc)) {
                dialog_et.setText(gsmc);
                dialog_et.setSelection(dialog_et.getText().length());
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (i == 2) {
            dialog3_tv.setText("职位名称");
            if (!"".equals(zwmc)) {
                dialog_et.setText(zwmc);
                dialog_et.setSelection(dialog_et.getText().length());
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        TextView dialog_bt = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        dialog_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == 1) {
                    updata_b = true;
                    // Trimmed input is accepted even when empty, which sets gsmc to "" so that
                    // Save then asks for a company name.
                    s1 = dialog_et.getText().toString().trim();
                    gsmc = s1;
                    tv1.setText(gsmc);
                } else if (i == 2) {
                    updata_b = true;
                    s2 = dialog_et.getText().toString().trim();
                    zwmc = s2;
                    tv2.setText(zwmc);
                }
                // The keyboard is hidden through the dialog view's window token before dismissing,
                // so it is not left open over the screen.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });
        // Each call builds a new dialog and stores it in myDialog, which the button listeners use
        // to dismiss it.
        myDialog = alertDialog.create();
        // The view is set with zero padding on all sides, so the custom layout fills the dialog.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        // The keyboard is asked for only once the dialog is showing, when the EditText can take
        // focus.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(dialog_et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();
        //关闭dialog
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        // Back closes the dialog without copying the text or setting updata_b, so the typed value
        // is discarded.
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }


}
