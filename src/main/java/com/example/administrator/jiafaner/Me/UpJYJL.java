/*
 * Edits one education record (school, major, degree and a range of years) and uploads it. While
 * the view is set up, a POST loads any saved record. A result code of "200" fills the shared
 * fields school, major, degree, left and right, plus the code and id that Save reads later. The
 * two text dialogs, the degree wheel popup and the range seek bar each write those same fields and
 * set updata_b, which makes the back button ask before leaving. Save checks the fields in a fixed
 * order and posts them, adding the record id only when the load returned "200".
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.DateView;
import com.example.administrator.jiafaner.view.Wheel.OnWheelChangedListener;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpJYJL extends AppCompatActivity implements OnWheelChangedListener {

    private TextView title_left;
    private RelativeLayout title_rl;
    private TextView title_right_left;
    private TextView title_right;
    private TextView title_center;
    private MyApplication mApp;
    private boolean isScreen = false;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * Degree choices shown in the wheel popup; the popup's confirm button reads the chosen degree
     * from this array by wheel index.
     */
    private String[] xl;
    private InputMethodManager imm;
    private AlertDialog myDialog;
    private PopupWindow mDegreePop;
    private WheelView mViewElect;
    private TextView select_title_text;
    private FrameLayout popu_cuo;
    private FrameLayout popu_dui;
    /**
     * Current calendar year; the seek bar range begins 20 years before it.
     */
    private int year;
    private LinearLayout seek_ll;
    private TextView bq1;
    private SeekBarPressure seekBarPressures;
    private TextView seek1;
    private TextView seek2;
    private TextView save_jyjl;
    /**
     * Result code of the initial load; it stays null until the load answers, so a save before then
     * is sent without an id.
     */
    private String code;
    /**
     * Server id of the loaded record, set only when the load returned "200".
     */
    private String id;
    private View close;
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_jyjl);
        // Both seekBar and the load callback in setView compute the range start as year - 20, so
        // they agree on where the bar's zero lies.
        year = Calendar.getInstance().get(Calendar.YEAR);
        int startYear = year - 20;
        mApp=(MyApplication)getApplication();
        // initView also starts the load in setView. xUtils delivers the answer on the main thread,
        // so it can only arrive after onCreate returns, and by then seekBar has assigned
        // seekBarPressures.
        initView();
        setLinstener();
        seekBar(startYear);
        setSaveListener();


    }

    /**
     * The checks run in order and only the first failing one shows a toast. For example, with
     * school filled and major empty, only the major prompt appears and nothing is sent.
     */
    private void setSaveListener() {
        save_jyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(school)){
                    Toast.makeText(UpJYJL.this, "请填写学校", Toast.LENGTH_SHORT).show();
                }else if ("".equals(major)){
                    Toast.makeText(UpJYJL.this, "请填写专业", Toast.LENGTH_SHORT).show();
                }else if ("".equals(degree)){
                    Toast.makeText(UpJYJL.this, "请选择学历", Toast.LENGTH_SHORT).show();
                }else if (left==0||right==0){
                    Toast.makeText(UpJYJL.this, "请选择时间段", Toast.LENGTH_SHORT).show();
                }else {
                    Save();
                }
            }
        });
    }
    /**
     * Empty strings and zeros mean a field has not been filled. The dialogs, the popup, the seek
     * bar and the load all write these fields, and Save reads them.
     */
    private String school="";
    private String major="";
    private String degree="";
    private int left=0;
    private int right=0;
    /**
     * Sends the current field values in one POST. On "200" the screen closes; any other code
     * except the handled ones, and any network error, leaves the screen open with no message.
     */
    private void Save() {
        Log.d("test",school);
        Log.d("test",major);
        Log.d("test",degree);
        Log.d("test",left+"");
        Log.d("test",right+"");
        RequestParams params = new RequestParams(Contants.AddJYJL);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("schoolname",school);
        params.addParameter("profession",major);
        params.addParameter("education",degree);
        // The period is sent as the two years joined by a comma, in the same "low,high" form that
        // setView splits when it loads a record.
        params.addParameter("period",left+","+right);
        // The id is attached only after a successful load, so a save without a loaded record omits
        // it.
        if ("200".equals(code)){
            params.addParameter("id",id);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("test",result);
                try {
                    JSONObject object = new JSONObject(result);
                    // This local code is separate from the field of the same name, so the field
                    // still holds the load's result.
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            finish();
                            break;
                        case "404":
                            Toast.makeText(UpJYJL.this, "不能为空，所有信息必须上传", Toast.LENGTH_SHORT).show();
                            break;

                        case "406":
                            // Passes this screen and the static instances held by three other
                            // screens to ExitUtils.exit. The load's "406" branch builds the same
                            // list.
                            List<Activity> activityList = new ArrayList<>();
                            activityList.add(UpJYJL.this);
                            activityList.add(MyHomePage.home);
                            activityList.add(BJMyHomePageActivity.bjhome);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(UpJYJL.this,activityList);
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

    /**
     * Both thumbs map straight onto years by adding the truncated progress to startYear. For
     * example, progressLow 3.7 gives startYear + 3 and shows "<that year>年" in seek1.
     */
    private void seekBar(final int startYear) {
        seekBarPressures = (SeekBarPressure) findViewById(R.id.seekBar_tg2);
        seekBarPressures.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressBefore() {
                isScreen = true;
            }
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow,
                                          double progressHigh) {
                // The seek bar only ever writes left and right here, so a drag replaces any period
                // loaded from the server.
                left=startYear+(int)progressLow;
                seek1.setText(left + "年");
                right=startYear+(int)progressHigh;
                seek2.setText(right + "年");
            }
            @Override
            public void onProgressAfter() {
                isScreen = false;
            }
        });

    }

    /**
     * Wires the four rows, the picker's close button and the back button. rl1 and rl2 open the
     * same dialog, and the argument selects school or major.
     */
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
                PopupWindowView(xl);
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opening the period picker counts as an edit, even if the bar is never
                // moved.
                updata_b=true;
                seek_ll.setVisibility(View.VISIBLE);
                bq1.setVisibility(View.VISIBLE);
            }
        });
        // This close button only hides the picker, and any values dragged so far are kept. When a
        // record loads, setView swaps in a listener that restores the saved period.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek_ll.setVisibility(View.GONE);
            }
        });

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With unsaved changes, the exit goes through the confirmation dialog in
                // ExitActivity instead of closing at once.
                if (updata_b){
                    ExitActivity.Exit("信息未保存，确定退出？",UpJYJL.this);
                }else {
                    finish();
                }
            }
        });

    }



    /**
     * Binds the views and hides the period picker and bq1 until they are needed. It ends by
     * calling setView, which also starts the network load.
     */
    private void initView() {
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_center = (TextView) findViewById(R.id.title_center);
        close = findViewById(R.id.clise);


        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);

        tv1 = (TextView) findViewById(R.id.tv_t1);
        tv2 = (TextView) findViewById(R.id.tv_t2);
        tv3 = (TextView) findViewById(R.id.tv_t3);
        // The order matters: the wheel index chosen in the popup indexes straight into this array.
        xl = new String[]{"大专", "本科", "研究生", "硕士", "博士"};

        seek_ll = (LinearLayout) findViewById(R.id.seek_ll);
        seek_ll.setVisibility(View.GONE);
        seek1 = (TextView) findViewById(R.id.time1);
        seek2 = (TextView) findViewById(R.id.time2);

        bq1 = (TextView) findViewById(R.id.bq1);
        bq1.setVisibility(View.GONE);

        save_jyjl = (TextView) findViewById(R.id.save_jyjl);
        // Must run after all views are bound, because the load callback writes into tv1–tv3,
        // seek1, seek2 and bq1.
        setView();

    }

    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);

        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_center.setText("教育经历");
        // Asks for the saved record of the current user, identified by uid and mcode from the
        // application object.
        RequestParams params=new RequestParams(Contants.JYJLXQ);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("test",result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Stored in the field and not a local, so Save can later tell whether a record
                    // was loaded.
                    code = object.getString("code");
                    switch (code) {
                        case "200":
                            JSONObject jsonObject=new JSONObject(object.getString("data"));
                            id = jsonObject.getString("id");
                            school = jsonObject.getString("schoolname");
                            tv1.setText(school);
                            major = jsonObject.getString("profession");
                            tv2.setText(major);
                            degree = jsonObject.getString("education");
                            tv3.setText(degree);
                            // The period must be "low,high" with two integers, for example "a,b"
                            // gives left=a and right=b. The array is also kept for the cancel
                            // listener below.
                            final String[] split = jsonObject.getString("period").split(",");
                            left = Integer.parseInt(split[0]);
                            right = Integer.parseInt(split[1]);
                            seek1.setText(split[0]+"年");
                            seek2.setText(split[1]+"年");
                            // The thumbs are placed at 5 times the years past the range start. For
                            // example, a low year 4 years after year - 20 gives progress 20.
                            seekBarPressures.setProgressLow((left-(year-20))*5);
                            seekBarPressures.setProgressHigh((right-(year-20))*5);
                            bq1.setVisibility(View.VISIBLE);
                            //取消
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel hides the picker and puts back the saved period,
                                    // dropping any drag. This listener replaces the plain one from
                                    // setLinstener when a record was loaded.
                                    seek_ll.setVisibility(View.GONE);
                                    left = Integer.parseInt(split[0]);
                                    right = Integer.parseInt(split[1]);
                                    seek1.setText(split[0]+"年");
                                    seek2.setText(split[1]+"年");
                                }
                            });

                            break;
                        // No record yet: every field keeps its empty default and the form starts
                        // blank.
                        case "203":


                            break;

                        case "406":
                            List<Activity> activityList = new ArrayList<>();
                            activityList.add(UpJYJL.this);
                            activityList.add(MyHomePage.home);
                            activityList.add(BJMyHomePageActivity.bjhome);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(UpJYJL.this,activityList);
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

    /**
     * Set by any edit (text dialogs, degree popup, opening the period picker) and never cleared;
     * it only decides whether back asks for confirmation.
     */
    private boolean updata_b=false;

    /**
     * Builds a fresh text dialog on each call. which 1 edits the school and 2 the major; any other
     * value gets no title, no prefill and no action on confirm except closing.
     */
    private void ShowMonelDialog(final int which) {
        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this, R.layout.my_dialog, null);
        final EditText dialog_et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        TextView dialog3_tv=(TextView)alertDialogView.findViewById(R.id.dialog_title);
        if (which==1) {

            dialog3_tv.setText("学校");
            // The saved value is prefilled and the cursor moved to its end, so the user keeps
            // typing after the existing text.
            if (!"".equals(school)){
                dialog_et.setText(school);
                dialog_et.setSelection(dialog_et.getText().length());
            }
            // Input is cut at 15 characters by the filter, so longer text can't be typed or
            // pasted.
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }else if(which==2){dialog3_tv.setText("专业");
            if (!"".equals(major)){
                dialog_et.setText(major);
                dialog_et.setSelection(dialog_et.getText().length());
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }

        TextView dialog_bt = (TextView) alertDialogView.findViewById(R.id.dialog_bt);

        dialog_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which==1) {
                    updata_b=true;
                    // The text is trimmed, so whitespace-only input becomes "" and later fails the
                    // matching check in setSaveListener.
                    school = dialog_et.getText().toString().trim();
                    tv1.setText(school);
                }else if (which==2) {
                    updata_b=true;
                    major = dialog_et.getText().toString().trim();
                    tv2.setText(major);
                }
                // The keyboard is hidden before dismissing, because after dismissal the dialog's
                // window token is gone.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });

        myDialog = alertDialog.create();
        // The custom view fills the dialog with no padding around it.
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // The keyboard is requested once the dialog is on screen and the EditText can take
                // input.
                imm.showSoftInput(dialog_et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();

        // The back arrow closes the dialog without writing anything, so earlier values stay.
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Shows a bottom wheel popup for choosing the degree and dims the activity while it is open.
     */
    private void PopupWindowView(String[] item) {
        // Returns early while the popup is already on screen, so repeated taps don't stack several
        // popups.
        if (mDegreePop != null && mDegreePop.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(UpJYJL.this).inflate(R.layout.elect_view, null);
        mDegreePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mDegreePop.setContentView(popView);
        mDegreePop.setOutsideTouchable(false);
        // A background drawable is set on the popup along with setOutsideTouchable(false).
        mDegreePop.setBackgroundDrawable(new BitmapDrawable());
        popView.setFocusable(true);
        //实例化选择器
        mViewElect = (WheelView) popView.findViewById(R.id.id_select_view);
        popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        //设置实时监听
        mViewElect.addChangingListener(this);
        mViewElect.setViewAdapter(new ArrayWheelAdapter<String>(this, item));
        mViewElect.setVisibleItems(7);
        mDegreePop.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        select_title_text = (TextView) popView.findViewById(R.id.select_tv);
        select_title_text.setText("学历");
        // Dims the activity window to 60% opacity; both popup buttons put it back to 1.
        backgroundAlpha(0.6f);
        mDegreePop.setAnimationStyle(R.style.mypopwindow_anim_style);

        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The degree is read from xl and not from item, so callers must pass xl or an
                // array in the same order.
                degree=xl[mViewElect.getCurrentItem()];
                tv3.setText(degree);
                updata_b=true;
                mDegreePop.dismiss();
                backgroundAlpha(1f);
            }
        });
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDegreePop.dismiss();
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, which covers its content while the popup is
     * showing.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Changes on the wheel are not tracked live; the confirm button reads getCurrentItem() when
     * pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onChanged(DateView date, int oldValue, int newValue) {

    }
}
