/*
 * Runs a phone-number sign-in and sign-up flow inside one screen by showing one panel of the
 * layout at a time and hiding the others. The panels are phone entry, password login, code check,
 * password reset, registration and basic info. The visible panel is the state that decides what
 * the shared next button and the close button do: onClick checks panels by visibility and then
 * calls a request method such as PDPhone, LoginUp, WJ, CZPwd or RegisterUp. Each request posts
 * through xUtils and switches on the "code" string of the JSON reply to change panels or show a
 * toast. Login and registration store uid, mcode, sortid and token in MyApplication and
 * ContactInjfoDao and connect RongIM. Those values must be set before the avatar upload and logout
 * requests, which read them back from MyApplication.
 */
package com.example.administrator.jiafaner.loginOrRegister.New;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.LoginEntity;
import com.example.administrator.jiafaner.loginOrRegister.ZCXieYi;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SelectIdentity;
import com.example.administrator.jiafaner.ownerAndDesigner.SexAndDateActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.MD5;
import com.example.administrator.jiafaner.utils.ObtainAuthCode;
import com.example.administrator.jiafaner.utils.Otherregular;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewLogin extends AppCompatActivity {


    /**
     * Application object used as the session holder: login and registration write uid, mcode and
     * sortid into it, and ExitLogin, UpMRImage and UpHead read them back for their requests.
     */
    private MyApplication mApp;
    /**
     * Payload of the last successful login or registration reply, parsed by Gson; its sortid
     * decides where LoginUp sends the user next.
     */
    private LoginEntity.DataBean data;
    private ContactInjfoDao mDao;
    /**
     * RongIM token from the last login or registration reply, handed to connect().
     */
    private String token;
    /**
     * Step panels of the single layout. Each transition hides the panel being left and shows the
     * next, and both onClick branches find the current step by testing these for VISIBLE in a
     * fixed order.
     */
    private RelativeLayout phone_rl;
    private RelativeLayout pwd_rl;
    private RelativeLayout register_rl;
    private RelativeLayout wj_rl;
    private RelativeLayout cz_rl;
    private RelativeLayout jbxx_rl;
    private ImageView zcxy_img;

    private LinearLayout scrollView;
    private EditText phone_et;
    private TextView login_phone_tv;
    private TextView register_phone_tv;
    private ImageView pwd_yan_iv;
    private EditText pwd_et;
    private EditText wj_et;
    private EditText cz_pwd_et1;
    private EditText cz_pwd_et2;
    private EditText register_et;
    private EditText register_code_et;

    private TextView wj_phone;
    private TextView wj_code;
    private TextView cz_phone;
    private TextView zc_xy;
    private TextView wj_pwd;

    private TextView djs_tv;

    private Button next;
    private ImageView img;
    private ImageView cz_pwd_yan1;
    private ImageView cz_pwd_yan2;
    private ImageView register_yan;

    private RadioButton sex_nan;
    private RadioButton sex_nv;
    private EditText jbxx_et;
    /**
     * Eye-toggle states for the four password fields: 0 means masked and 1 means shown in plain
     * text. setView starts each at 0 to match the masking it applies.
     */
    private int yan_pd;
    private int cz_yan_pd1;
    private int cz_yan_pd2;
    private int register_yan_pd;
    private ImageView head;
    private PopupWindow window;
    /**
     * Handle of the pending login request only, kept so a repeated login tap and onDestroy can
     * cancel it. The other requests are not tracked.
     */
    private org.xutils.common.Callback.Cancelable mCancelable;
    /**
     * Views of the avatar option sheet. They are set only when ShowPopupWindow inflates that
     * sheet, so they are null before the first time it opens.
     */
    private LinearLayout shot_layout, album_layout, default_layout;//头像弹窗的三个选项
    /**
     * Eight default-avatar images in the second popup. Tapping one sends its index, from 1 to 8,
     * to the server.
     */
    private ImageView tx1, tx2, tx3, tx4, tx5, tx6, tx7, tx8; //默认头像
    private View popView;
    /**
     * Trimmed phone number the user confirmed. It is empty until Login or Register copies it from
     * phone_et, and the code, register, WJ and login requests send it.
     */
    private String phone_str = "";
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Request code for the picker intent, matched in onActivityResult.
     */
    private static final int CHOOSE_PICTURE = 1;//相册
    /**
     * Divisor for both sides of a picked or shot photo before upload: a 4000x3000 picture becomes
     * 800x600, a twenty-fifth of the pixels.
     */
    private static final int SCALE = 5;
    /**
     * Scaled-down avatar bitmap that is uploaded by UpHead and shown in head once the server
     * accepts it.
     */
    private Bitmap photo1;
    /**
     * Token from the WJ reply that CZPwd sends back to authorise the reset. It stays null until a
     * WJ reply has been parsed.
     */
    private String sCode;
    /**
     * Full address of the stored avatar, built from Contants.imgUrl plus the headpic value of the
     * phone check reply.
     */
    private String head_wl_path;
    /**
     * One countdown shared by both code buttons, so starting it from either one restarts the 60
     * seconds for both.
     */
    private TimeCount time;
    private ProgressDialog progressDialog;
    /**
     * Becomes true only after an avatar upload, default or own photo, returns 200. The basic-info
     * step will not move on until it is set.
     */
    private boolean pd_head = false;
    private ImageView srsjh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is required: initView binds the views, and setView and setListener then use
        // them. setImm comes last so the keyboard stays down when the screen opens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        initView();
        setView();
        setListener();
        setImm();
    }

    private void setListener() {
        // Touches anywhere on the outer layout hide the keyboard. Returning false keeps the touch
        // unconsumed so normal handling still runs.
        scrollView.setOnTouchListener(new View.OnTouchListener() { //关闭键盘
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setImm();
                return false;
            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar only opens the picker in the basic-info panel, because the upload
                // requests need the uid and mcode that a finished login or registration leaves in
                // mApp.
                if (jbxx_rl.getVisibility() == View.VISIBLE) {
                    ShowPopupWindow(0);
                }
            }
        });
        //手机号监听
        phone_et.addTextChangedListener(phoneet);
    }

    /**
     * 隐藏键盘
     */
    private void setImm() {
        //隐藏键盘
        scrollView.setFocusable(true);   //外部布局设置焦点
        // Moving focus onto the outer layout takes it off whichever EditText held it, and then the
        // keyboard is closed using the window token of the decor view.
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.requestFocusFromTouch();
        // peekDecorView returns null when the window has no decor yet, so the keyboard is only
        // closed when there is a window to close it for.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets the input rules for each field: an 11-digit phone number, 6-digit codes, passwords up
     * to 25 characters and numeric keypads for the phone and code fields. setFilters replaces any
     * filters already on a view instead of adding to them.
     */
    private void setView() {
        //手机号码
        phone_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //密码1
        pwd_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        yan_pd = 0;
        //验证码
        wj_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        wj_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //新密码1
        cz_pwd_et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        cz_pwd_et1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cz_yan_pd1 = 0;
        //新密码2
        cz_pwd_et2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        cz_pwd_et2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        cz_yan_pd2 = 0;
        //正册的验证码
        register_code_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        register_code_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        //注册的密码
        register_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        register_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        register_yan_pd = 0;
    }

    private void initView() {
        // A single dialog created here and reused. UpHead shows it, and the upload callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("头像上传中……");
        // 60,000 ms total with a tick every 1,000 ms, so the code buttons stay disabled for about
        // a minute after each request.
        time = new TimeCount(60000, 1000);
        scrollView = (LinearLayout) findViewById(R.id.scrollView);
        mApp = (MyApplication) getApplication();
        mDao = new ContactInjfoDao(this);
        phone_rl = (RelativeLayout) findViewById(R.id.phone_rl);
        pwd_rl = (RelativeLayout) findViewById(R.id.pwd_rl);
        register_rl = (RelativeLayout) findViewById(R.id.register_rl);
        phone_et = (EditText) findViewById(R.id.phone_et);
        login_phone_tv = (TextView) findViewById(R.id.pwd_phone_tv);
        register_phone_tv = (TextView) findViewById(R.id.register_phone_tv);
        next = (Button) findViewById(R.id.next_btn);
        //密码板块
        pwd_et = (EditText) findViewById(R.id.pwd_et);
        pwd_yan_iv = (ImageView) findViewById(R.id.pwd_yan);
        wj_rl = (RelativeLayout) findViewById(R.id.wj_rl);
        wj_phone = (TextView) findViewById(R.id.wj_phone_tv);
        wj_code = (TextView) findViewById(R.id.wj_code);
        wj_et = (EditText) findViewById(R.id.wj_code_et);
        cz_pwd_yan1 = (ImageView) findViewById(R.id.cz_yan1);
        cz_pwd_yan2 = (ImageView) findViewById(R.id.cz_yan2);
        cz_pwd_et1 = (EditText) findViewById(R.id.cz_pwd_et1);
        cz_pwd_et2 = (EditText) findViewById(R.id.cz_pwd_et2);
        cz_phone = (TextView) findViewById(R.id.cz_phone_tv);
        cz_rl = (RelativeLayout) findViewById(R.id.cz_rl);

        register_et = (EditText) findViewById(R.id.register_pwd_et);
        register_yan = (ImageView) findViewById(R.id.register_yan);
        register_code_et = (EditText) findViewById(R.id.register_code_et);

        jbxx_rl = (RelativeLayout) findViewById(R.id.jbxx_rl);
        sex_nan = (RadioButton) findViewById(R.id.jbxx_sex_nan);
        sex_nv = (RadioButton) findViewById(R.id.jbxx_sex_nv);
        jbxx_et = (EditText) findViewById(R.id.jbxx_name);
        // Limits the nickname typed in the basic-info panel to 6 characters.
        jbxx_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        img = (ImageView) findViewById(R.id.new_login_logo);
        wj_pwd = (TextView) findViewById(R.id.pwd_wj);
        zc_xy = (TextView) findViewById(R.id.register_xy);
        zcxy_img = (ImageView) findViewById(R.id.zcxy_img);
        //倒计时
        djs_tv = (TextView) findViewById(R.id.yzm_djs);

        head = (ImageView) findViewById(R.id.new_login_head);
        srsjh = (ImageView) findViewById(R.id.srsjh);
        //设置初始头像
        head.setImageResource(R.mipmap.head_img_blick);
    }


    /**
     * 图片动画实现
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The frame animation is started here instead of in onCreate because an AnimationDrawable
        // cannot run before its window is attached. This runs on every focus change, gained or
        // lost, so the background is set again and the animation restarted each time.
        super.onWindowFocusChanged(hasFocus);
        //头像
        img.setBackgroundResource(R.drawable.login_gif);
        AnimationDrawable anim = (AnimationDrawable) img.getBackground();
        anim.start();    //开始动画
        // Closes the keyboard again whenever focus changes, so coming back to this screen does not
        // leave it open.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setHead(EditText editText) {
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Detects the soft keyboard by layout: getWindowVisibleDisplayFrame gives the part
                // of the window that is not covered, so the root height minus its bottom is the
                // covered height.
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);

                Log.d("Keyboard Size", "Size: " + heightDifference);

                // For example, a root of 1920 px with a visible bottom of 1200 gives 720, so head
                // is hidden, and a difference of 0 shows it again. A negative difference leaves
                // head as it is.
                if (heightDifference == 0) {
                    // 软键盘是关闭状态
                    head.setVisibility(View.VISIBLE);
                } else if (heightDifference > 0) {
                    // 软键盘是弹出状态
                    head.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 各按钮的点击事件
     */
    public void onClick(View view) {
        // Handles the clicks of the views whose ids are listed below. The close and next cases
        // find the current step by checking which panel is visible and act on the first match.
        switch (view.getId()) {
            case R.id.close:
                // Close goes back one step: password or registration back to phone entry, the code
                // check back to password login, and reset back to the code check. From basic info
                // it logs out, and from phone entry it closes the screen.
                if (phone_rl.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    //密码登陆
                    if (pwd_rl.getVisibility() == View.VISIBLE) {
                        pwd_rl.setVisibility(View.GONE);
                        wj_pwd.setVisibility(View.GONE);
                        phone_rl.setVisibility(View.VISIBLE);
                        // Puts the confirmed number back into the phone field and places the
                        // cursor after its last digit, so the user can edit it before tapping next
                        // again.
                        phone_et.setText(phone_str);
                        phone_et.setSelection(phone_str.length());
                        next.setText("下一步");
                    } else {
                        //正册
                        if (register_rl.getVisibility() == View.VISIBLE) {
                            register_rl.setVisibility(View.GONE);
                            zc_xy.setVisibility(View.GONE);
                            zcxy_img.setVisibility(View.GONE);
                            phone_rl.setVisibility(View.VISIBLE);
                            next.setText("下一步");
                        } else {
                            //忘记密码
                            if (wj_rl.getVisibility() == View.VISIBLE) {
                                wj_rl.setVisibility(View.GONE);
                                pwd_rl.setVisibility(View.VISIBLE);
                                wj_pwd.setVisibility(View.VISIBLE);
                                next.setText("登录");
                            } else {
                                //忘记密码重置界面
                                if (cz_rl.getVisibility() == View.VISIBLE) {
                                    cz_rl.setVisibility(View.GONE);
                                    wj_rl.setVisibility(View.VISIBLE);
                                    next.setText("下一步");
                                } else {
                                    //基本信息
                                    if (jbxx_rl.getVisibility() == View.VISIBLE) {
                                        // At this step the account is already logged in from
                                        // registration or login, so leaving calls the logout
                                        // request. The panels only change if the server answers
                                        // 200.
                                        ExitLogin();
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            //密码可见
            case R.id.pwd_yan:
                // Switches between masked and plain text and swaps the eye icon. The else branch
                // acts only when the state is 1, and 0 and 1 are the only values ever assigned.
                if (yan_pd == 0) {
                    yan_pd = 1;
                    pwd_yan_iv.setImageResource(R.mipmap.new_login_eye_kai);
                    pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_et.setSelection(pwd_et.getText().toString().length());//触发光标移动到最后一位
                } else {
                    if (yan_pd == 1) {
                        yan_pd = 0;
                        pwd_yan_iv.setImageResource(R.mipmap.new_login_eye_bi);
                        pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pwd_et.setSelection(pwd_et.getText().toString().length());//触发光标移动到最后一位
                    }
                }
                // Closes the keyboard so that tapping the eye does not leave it open over the
                // form.
                setImm();
                break;
            //获取验证码
            case R.id.yzm_djs:
                // Restarts the 60 s countdown, which disables this button, and asks ObtainAuthCode
                // for a code for phone_str with type 1. phone_str is already set because Register
                // fills it before this panel is shown.
                time.start();//开始倒计时
                ObtainAuthCode ob = new ObtainAuthCode();
                ob.getAuthCode(phone_str, 1);//获取验证码
                break;
            //注册的可见按钮
            case R.id.register_yan:
                // Same masked and plain toggle as pwd_yan, but for the registration password field
                // and its own state register_yan_pd.
                if (register_yan_pd == 0) {
                    register_yan_pd = 1;
                    register_yan.setImageResource(R.mipmap.new_login_eye_kai);
                    register_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    register_et.setSelection(register_et.getText().toString().length());//触发光标移动到最后一位
                } else {
                    if (register_yan_pd == 1) {
                        register_yan_pd = 0;
                        register_yan.setImageResource(R.mipmap.new_login_eye_bi);
                        register_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        register_et.setSelection(register_et.getText().toString().length());//触发光标移动到最后一位
                    }
                }
                setImm();
                break;
            //忘记密码获取验证码
            case R.id.wj_code:
                // Same as the registration code button: it restarts the shared countdown and
                // requests a type 1 code for phone_str, the number confirmed on the first step.
                time.start();//开始倒计时
                ObtainAuthCode ob1 = new ObtainAuthCode();
                ob1.getAuthCode(phone_str, 1);//获取验证码
                break;
            //忘记密码重置界面第一个新密码的可视按钮
            case R.id.cz_yan1:
                // Eye toggle for the first new-password field of the reset panel, with its state
                // in cz_yan_pd1.
                if (cz_yan_pd1 == 0) {
                    cz_yan_pd1 = 1;
                    cz_pwd_yan1.setImageResource(R.mipmap.new_login_eye_kai);
                    cz_pwd_et1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cz_pwd_et1.setSelection(cz_pwd_et1.getText().toString().length());//触发光标移动到最后一位
                } else {
                    if (cz_yan_pd1 == 1) {
                        cz_yan_pd1 = 0;
                        cz_pwd_yan1.setImageResource(R.mipmap.new_login_eye_bi);
                        cz_pwd_et1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        cz_pwd_et1.setSelection(cz_pwd_et1.getText().toString().length());//触发光标移动到最后一位
                    }
                }
                setImm();
                break;
            //忘记密码重置界面第二个密码可视按钮
            case R.id.cz_yan2:
                // Eye toggle for the second new-password field, with its state in cz_yan_pd2.
                if (cz_yan_pd2 == 0) {
                    cz_yan_pd2 = 1;
                    cz_pwd_yan2.setImageResource(R.mipmap.new_login_eye_kai);
                    cz_pwd_et2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cz_pwd_et2.setSelection(cz_pwd_et2.getText().toString().length());//触发光标移动到最后一位
                } else {
                    if (cz_yan_pd2 == 1) {
                        cz_yan_pd2 = 0;
                        cz_pwd_yan2.setImageResource(R.mipmap.new_login_eye_bi);
                        cz_pwd_et2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        cz_pwd_et2.setSelection(cz_pwd_et2.getText().toString().length());//触发光标移动到最后一位
                    }
                }
                setImm();
                break;
            //下一步按钮
            case R.id.next_btn:
                // Shows head again first, since a keyboard-driven layout change may have hidden
                // it. It then checks the panels in the order phone, password, code check, reset,
                // registration and basic info, and validates only the visible one.
                head.setVisibility(View.VISIBLE);
                setImm();
                //登录下一步事件
                if (phone_rl.getVisibility() == View.VISIBLE) {
                    //先判断手机号码是不是为空,是不是合理的手机号码
                    if (phone_et.getText().toString().trim().equals("")) {
                        // An empty trimmed number is stopped here. A non-empty one must pass
                        // Otherregular.isMobileNO before PDPhone asks the server whether it is
                        // registered.
                        Toast.makeText(NewLogin.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!Otherregular.isMobileNO(phone_et.getText().toString().trim())) {
                            //物电话号码不合法
                            Toast.makeText(NewLogin.this, "手机号不正确", Toast.LENGTH_SHORT).show();
                        } else {
                            //请求网络服务器查询电话号码是不是用过，如果用过，接下来就是登入界面
                            //如果没有用过，就是注册界面
                            PDPhone();
                        }
                    }
                } else {
                    if (pwd_rl.getVisibility() == View.VISIBLE) {
                        //密码登陆
                        if (pwd_et.getText().toString().trim().equals("")) {
                            Toast.makeText(NewLogin.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Counts the trimmed length: "abc12" (5 characters) is refused, while
                            // "abc123" (6) goes on to LoginUp.
                            if (pwd_et.getText().toString().trim().length() < 6) {
                                Toast.makeText(NewLogin.this, "密码必须大于6位", Toast.LENGTH_SHORT).show();
                            } else {
                                LoginUp();//具体的登陆事件
                            }
                        }
                    } else {
                        // The code field must hold something. The 6-digit numeric filter on it
                        // keeps the value parseable for the int conversion in WJ.
                        if (wj_rl.getVisibility() == View.VISIBLE) {
                            //忘记密码的验证码界面
                            if (wj_et.getText().toString().trim().equals("")) {
                                Toast.makeText(NewLogin.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                WJ();//验证验证码信息的
                            }
                        } else {
                            //忘记密码重置界面
                            if (cz_rl.getVisibility() == View.VISIBLE) {
                                // Both new passwords must be non-empty after trimming and equal:
                                // "abc123" and "abc124" get the mismatch toast, and two copies of
                                // "abc123" go to CZPwd.
                                if (cz_pwd_et1.getText().toString().trim().equals("") || cz_pwd_et2.getText().toString().trim().equals("")) {
                                    Toast.makeText(NewLogin.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (cz_pwd_et1.getText().toString().trim().equals(cz_pwd_et2.getText().toString().trim())) {
                                        CZPwd();// 重置新密码事件
                                    } else {
                                        Toast.makeText(NewLogin.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                //正册注册界面
                                if (register_rl.getVisibility() == View.VISIBLE) {
                                    // Registration checks that the code comes before the password
                                    // and does no length check on the password. The server reports
                                    // format problems with code 404 in RegisterUp.
                                    if (register_code_et.getText().toString().trim().equals("")) {
                                        Toast.makeText(NewLogin.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (register_et.getText().toString().trim().equals("")) {
                                            Toast.makeText(NewLogin.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            RegisterUp();//正册注册的网络请求
                                        }
                                    }
                                } else {
                                    //基本信息
                                    if (jbxx_rl.getVisibility() == View.VISIBLE) {
                                        // Basic info needs an accepted avatar, pd_head, before it
                                        // checks the nickname. Both must pass before SaveJbxx
                                        // opens the next screen.
                                        if (!pd_head) {
                                            Toast.makeText(NewLogin.this, "请选择头像", Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (jbxx_et.getText().toString().trim().equals("")) {
                                                Toast.makeText(NewLogin.this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
                                            } else {
                                                SaveJbxx();
                                            }
                                        }
                                        //设置基本信息
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            //密码重置事件
            case R.id.pwd_wj:
                setImm();
                // Switches from password login to the code-check panel and copies the dashed
                // number shown on the login panel. The countdown is not started here; the user
                // requests the code with wj_code.
                pwd_rl.setVisibility(View.GONE);
                wj_pwd.setVisibility(View.GONE);
                wj_rl.setVisibility(View.VISIBLE);
                next.setText("下一步");
                wj_phone.setText(login_phone_tv.getText().toString());
                break;
            //注册协议
            case R.id.register_xy:
                // Opens the registration agreement screen on top of this one without changing the
                // current panel.
                startActivity(new Intent(this, ZCXieYi.class));
                break;
        }
    }

    /**
     * 注册基本信息保存，跳转到性别出生日期页面
     */
    private void SaveJbxx() {
        // Passes the trimmed nickname under the key "name" to the sex and date screen. It then
        // finishes this screen so Back does not return to the basic-info panel.
        Intent intent = new Intent(this,SexAndDateActivity.class);
        intent.putExtra("name",jbxx_et.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    /**
     * 注册请求上传事件
     */
    private void RegisterUp() {
        // versionName stays null if the package lookup fails, and the request is still sent with
        // that value for "v".
        String versionName = null;
        try {
            // ---get the package info---
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Registration also sends the TelephonyManager device id as "onlycode". The password goes
        // as trimmed plain text, while LoginUp sends a hash.
        TelephonyManager mTm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String imei = mTm.getDeviceId();
        RequestParams params = new RequestParams(Contants.Register);
        params.addParameter("uphone", phone_str);
        params.addParameter("uspawd", register_et.getText().toString().trim());
        params.addParameter("vcode", register_code_et.getText().toString().trim());
        params.addParameter("t", "ans");
        params.addParameter("v", versionName);
        params.addParameter("onlycode", imei);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Each known reply code either advances or shows a toast. Any code not listed,
                    // or a network error, leaves the registration panel as it is.
                    switch (code) {
                        // On success the same session values as LoginUp go into mApp and the DAO,
                        // with the typed password saved as entered. The screen then moves to basic
                        // info so the new account can pick an avatar and nickname before leaving.
                        case "200":
                            Toast.makeText(NewLogin.this, "注册成功", Toast.LENGTH_SHORT).show();
                            Gson gson = new Gson();
                            LoginEntity sMainEntity = gson.fromJson(result, LoginEntity.class);
                            data = sMainEntity.getData();
                            mApp.setUid(data.getUid());
                            mApp.setMcode(data.getMcode());
                            mApp.setSf(data.getSortid());
                            token = data.getToken();
                            mDao.upuidData("true", data.getUid());
                            mDao.upmcodeData("true", data.getMcode());
                            mDao.upsfData("true", data.getSortid());
                            mDao.uptokenData("true", data.getToken());
                            mDao.upphonedateData("", phone_str);
                            mDao.uppwddateData("", register_et.getText().toString().trim());
                            connect(token);
                            pwd_rl.setVisibility(View.GONE);
                            wj_pwd.setVisibility(View.GONE);
                            register_rl.setVisibility(View.GONE);
                            zc_xy.setVisibility(View.GONE);
                            zcxy_img.setVisibility(View.GONE);
                            jbxx_rl.setVisibility(View.VISIBLE);
                            // Replaces the avatar with the take-photo icon, which the user taps to
                            // open the avatar picker.
                            head.setImageResource(R.drawable.take_head_icon);
                            next.setText("确定");
                            MobclickAgent.onProfileSignIn(data.getUid());
                            break;
                        case "206":
                            Toast.makeText(NewLogin.this, "验证码错误", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            Toast.makeText(NewLogin.this, "手机号或者密码为空,格式不正确,密码格式不正确(只能输入字母和数字,而且大于6小于25)", Toast.LENGTH_SHORT).show();
                            break;
                        case "403":
                            Toast.makeText(NewLogin.this, "手机号已经注册过", Toast.LENGTH_SHORT).show();
                            break;
                        case "205":
                            Toast.makeText(NewLogin.this, "不要更换验证过的手机号", Toast.LENGTH_SHORT).show();
                            break;
                        case "500":
                            Toast.makeText(NewLogin.this, "服务器错误", Toast.LENGTH_SHORT).show();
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
     * 忘记密码重置密码
     */
    private void CZPwd() {
        // Sends the first new password with the sCode token returned by WJ. A reply of 200 goes
        // back to password login with the same number, and 405 returns to the code-check panel so
        // a new code can be requested.
        RequestParams params = new RequestParams(Contants.resetPassWord);
        params.addParameter("uspawd", cz_pwd_et1.getText().toString().trim());
        params.addParameter("sCode", sCode);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            Toast.makeText(NewLogin.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                            cz_rl.setVisibility(View.GONE);
                            pwd_rl.setVisibility(View.VISIBLE);
                            wj_pwd.setVisibility(View.VISIBLE);
                            next.setText("登录");
                            break;
                        case "405":
                            Toast.makeText(NewLogin.this, "验证码过期，请重新申请", Toast.LENGTH_SHORT).show();
                            cz_rl.setVisibility(View.GONE);
                            wj_rl.setVisibility(View.VISIBLE);
                            next.setText("下一步");
                            break;
                        case "204":
                            Toast.makeText(NewLogin.this, "修改失败，请重新尝试", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            Toast.makeText(NewLogin.this, "新密码格式不正确", Toast.LENGTH_SHORT).show();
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
     * 忘记密码验证验证码是否正确
     */
    private void WJ() {
        // Sends the confirmed number and the typed code as an int. The reply code decides whether
        // the reset panel opens.
        RequestParams params = new RequestParams(Contants.WJPassWord);
        params.addParameter("uphone", phone_str);
        params.addParameter("vcode", Integer.parseInt(wj_et.getText().toString().trim()));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // The data object and its sCode are read before the switch. A reply that lacks
                    // them throws a JSONException, which is caught below, so none of the cases run
                    // and no toast appears.
                    JSONObject data = object.getJSONObject("data");
                    sCode = data.getString("sCode");
                    switch (code) {
                        case "200":
                            wj_rl.setVisibility(View.GONE);
                            cz_rl.setVisibility(View.VISIBLE);
                            next.setText("确认修改");
                            // Copies the dashed number from the login panel so the reset panel
                            // shows which account is being changed.
                            cz_phone.setText(login_phone_tv.getText().toString());
                            break;
                        case "204":
                            Toast.makeText(NewLogin.this, "手机号不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "205":
                            Toast.makeText(NewLogin.this, "不能更改验证过的手机号", Toast.LENGTH_SHORT).show();
                            break;
                        case "206":
                            Toast.makeText(NewLogin.this, "验证码错误", Toast.LENGTH_SHORT).show();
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
     * 登陆请求事件
     */
    private void LoginUp() {
        // Like RegisterUp, a failed version lookup leaves versionName null, and the request is
        // sent anyway.
        String versionName = null;
        try {
            // ---get the package info---
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(Contants.Login);
        params.addBodyParameter("uphone", phone_str);
        // The password is hashed twice before sending: first the raw field text, then that hash
        // with a fixed suffix appended. The server receives only the second hash.
        String md51 = MD5.Md5(pwd_et.getText().toString());
        String md52 = MD5.Md5(md51 + "49eed2bee0");
        params.addBodyParameter("uspawd", md52);
        params.addBodyParameter("t", "ans");
        params.addBodyParameter("v", versionName);
        // Cancels a login request that is still pending, so a quick second tap does not let two
        // replies both move the screen.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }

        mCancelable = x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Error codes 404, 405, 402 and 408 only show toasts. Any code not listed does
                    // nothing, and a connection failure reaches onError below.
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            Gson gson = new Gson();
                            LoginEntity sMainEntity = gson.fromJson(result, LoginEntity.class);
                            // Stores the session before any routing: uid, mcode and sortid in
                            // mApp, the same values plus the token in the DAO, and the number and
                            // password for later use. RongIM then connects with the token.
                            data = sMainEntity.getData();
                            mApp.setUid(data.getUid());
                            mApp.setMcode(data.getMcode());
                            mApp.setSf(data.getSortid());
                            token = data.getToken();
                            mDao.upuidData("true", data.getUid());
                            mDao.upmcodeData("true", data.getMcode());
                            mDao.upsfData("true", data.getSortid());
                            mDao.uptokenData("true", data.getToken());
                            mDao.upphonedateData("", phone_str);
                            mDao.uppwddateData("", pwd_et.getText().toString());
                            connect(token);
                            //跳转到主界面
                            if (data.getSortid().equals("3")) {//是否为代理商
                                // Sortid "3" finishes this screen and the static MajorActivity
                                // instance and then opens the agent home. Other values are handled
                                // in the branches below.
                                finish();
                                MajorActivity.majorActivity.finish();
                                startActivity(new Intent(NewLogin.this, AgentsMainActivity.class));
                            } else {
                                // Sortid "8" stays on this screen and opens the basic-info panel,
                                // the same panel registration leads to.
                                if (data.getSortid().equals("8")) {//用户未选择身份
                                    pwd_rl.setVisibility(View.GONE);
                                    wj_pwd.setVisibility(View.GONE);
                                    register_rl.setVisibility(View.GONE);
                                    zc_xy.setVisibility(View.GONE);
                                    zcxy_img.setVisibility(View.GONE);
                                    jbxx_rl.setVisibility(View.VISIBLE);
                                    head.setImageResource(R.drawable.take_head_icon);
                                    next.setText("确定");
                                } else {
                                    // Sortid "9" opens identity selection. Any other value reopens
                                    // MajorActivity after finishing the old instance.
                                    if (data.getSortid().equals("9")) {//用户选择身份
                                        startActivity(new Intent(NewLogin.this, SelectIdentity.class));
                                        finish();
                                    } else {
                                        finish();
                                        MajorActivity.majorActivity.finish();
                                        startActivity(new Intent(NewLogin.this, MajorActivity.class));
                                    }
                                }
                            }
                            // The analytics sign-in is recorded whichever branch ran, including
                            // the ones that have already called finish().
                            MobclickAgent.onProfileSignIn(data.getUid());
                            break;
                        case "404":
                            Toast.makeText(NewLogin.this, "只能输入字母和数字,而且大于6小于25", Toast.LENGTH_SHORT).show();
                            break;
                        case "405":
                            Toast.makeText(NewLogin.this, "账户不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "402":
                            Toast.makeText(NewLogin.this, "密码错误", Toast.LENGTH_SHORT).show();
                            break;
                        case "408":
                            Toast.makeText(NewLogin.this, "此账号已被冻结", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shown only when the request fails to complete. Server-side rejections come
                // through onSuccess with their own code.
                Toast.makeText(NewLogin.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
     * 查询电话号码调用的网络服务器看看是不是用过
     */
    private void PDPhone() {
        // Asks the server whether the number is registered. The phone field's text is sent
        // untrimmed, while Login and Register store the trimmed value.
        RequestParams params = new RequestParams(Contants.PDPhone);
        params.addParameter("uphone", phone_et.getText().toString());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "203":
                            //登录
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            // JSONObject.getString turns a JSON null into the text "null", which
                            // is why headpic is compared with that string and not with a null
                            // reference.
                            Log.d("videoFile", jsonObject.getString("headpic"));
                            String headpic = jsonObject.getString("headpic");
                            if (!"null".equals(headpic)) {
                                head_wl_path = Contants.imgUrl + jsonObject.getString("headpic");
                                // Shows the existing avatar of the account, cropped to a circle,
                                // from Contants.imgUrl plus the returned path. The password panel
                                // is then shown.
                                Glide.with(NewLogin.this).load(head_wl_path).transform(new GlideCircleTransform(NewLogin.this)).into(head);
                            } else {
                                head.setImageResource(R.mipmap.head_img_blick);
                            }
                            Login();
                            break;
                        case "404":
                            Toast.makeText(NewLogin.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                            break;
                        // Code 200 here means the number is free, so the default head image is
                        // shown and the flow moves to registration, which also sends the first
                        // code.
                        case "200":
                            head.setImageResource(R.mipmap.head_img_blick);
                            head.setVisibility(View.VISIBLE);
                            Register();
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
     * 如果手机号码有过，跳转到密码登录
     */
    private void Login() {
        // Moves from phone entry to password login and stores the trimmed number in phone_str,
        // which later requests send.
        phone_rl.setVisibility(View.GONE);
        pwd_rl.setVisibility(View.VISIBLE);
        wj_pwd.setVisibility(View.VISIBLE);
        //电话号码格式进行转化
        phone_str = phone_et.getText().toString().trim();
        // Inserts a dash before the characters at index 3 and 7, so "13812345678" is shown as
        // "138-1234-5678". A number shorter than 4 digits gets no dash.
        char[] chars = phone_str.toCharArray();
        String zs_phone = "";
        for (int i = 0; i < chars.length; i++) {
            if (i == 3) {
                zs_phone = zs_phone + "-" + chars[i];
            } else {
                if (i == 7) {
                    zs_phone = zs_phone + "-" + chars[i];
                } else {
                    zs_phone = zs_phone + chars[i];
                }
            }
        }
        login_phone_tv.setText(zs_phone);
        next.setText("登录");
    }

    /**
     * 如果手机号码没有过，调到验证码注册界面，
     */
    private void Register() {
        // Moves to registration, formats the number the same way as Login, and at once starts the
        // countdown and requests the first code.
        phone_rl.setVisibility(View.GONE);
        register_rl.setVisibility(View.VISIBLE);
        zc_xy.setVisibility(View.VISIBLE);
        zcxy_img.setVisibility(View.VISIBLE);
        //电话号码格式进行转化
        phone_str = phone_et.getText().toString().trim();
        char[] chars = phone_str.toCharArray();
        String zs_phone = "";
        for (int i = 0; i < chars.length; i++) {
            if (i == 3) {
                zs_phone = zs_phone + "-" + chars[i];
            } else {
                if (i == 7) {
                    zs_phone = zs_phone + "-" + chars[i];
                } else {
                    zs_phone = zs_phone + chars[i];
                }
            }
        }
        register_phone_tv.setText(zs_phone);
        next.setText("注册");
        //倒计时设置

        time.start();//开始倒计时
        // The success toast is shown right after the request is issued, without waiting for any
        // result from ObtainAuthCode.
        ObtainAuthCode ob = new ObtainAuthCode();
        ob.getAuthCode(phone_str, 1);//获取验证码
        Toast.makeText(NewLogin.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 融云的token连接
     */
    private void connect(String token) {
        // Connects RongIM only when running in the main process: the package name must equal the
        // current process name. The callbacks only log the outcome.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }

    /**
     * 退出登录
     */
    private void ExitLogin() {
        // Logs out the session that is in mApp. A reply of 200 returns to phone entry, and 406
        // closes this screen and the home screen through ExitUtils.
        RequestParams params = new RequestParams(Contants.ExitLogin);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            jbxx_rl.setVisibility(View.GONE);
                            phone_rl.setVisibility(View.VISIBLE);
                            next.setText("下一步");
                            break;
                        case "406":
                            // The sortid kept in mApp decides which home activity is closed with
                            // this one: the agent home for "3" and MajorActivity otherwise.
                            if (mApp.getSf().equals("3")) {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(NewLogin.this);
                                list.add(AgentsMainActivity.agentsMainActivity);
                                ExitUtils.exit(NewLogin.this, list);
                            } else {
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(NewLogin.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(NewLogin.this, list);
                            }
                            break;
                        case "204":
                            Toast.makeText(NewLogin.this, "退出失败", Toast.LENGTH_SHORT).show();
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
     * 弹出添加头像popupwindow
     */
    private void ShowPopupWindow(int a) {
        // With a equal to 0 the three-option avatar sheet is inflated, and any other value
        // inflates the default-avatar grid, which is opened with 111. The listeners are attached
        // before the window is built.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (a == 0) {
            popView = inflater.inflate(R.layout.show_popupwindow, null);
            shot_layout = (LinearLayout) popView.findViewById(R.id.shot_layout);
            album_layout = (LinearLayout) popView.findViewById(R.id.album_layout);
            default_layout = (LinearLayout) popView.findViewById(R.id.default_layout);
            TextView view1 = (TextView) popView.findViewById(R.id.cancel_pop_btn);
            PopuListener(a);
        } else {
            popView = inflater.inflate(R.layout.mrtx_layout, null);
            tx1 = (ImageView) popView.findViewById(R.id.tx1);
            tx2 = (ImageView) popView.findViewById(R.id.tx2);
            tx3 = (ImageView) popView.findViewById(R.id.tx3);
            tx4 = (ImageView) popView.findViewById(R.id.tx4);
            tx5 = (ImageView) popView.findViewById(R.id.tx5);
            tx6 = (ImageView) popView.findViewById(R.id.tx6);
            tx7 = (ImageView) popView.findViewById(R.id.tx7);
            tx8 = (ImageView) popView.findViewById(R.id.tx8);
            PopuListener(a);
        }

        // A new PopupWindow is made on each call and replaces the window field. It is focusable,
        // the screen behind it is dimmed to 0.6, and the dismiss listener restores full opacity.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //这里可以设置键盘输入模式
        window.setFocusable(true);
        //设置popupwindow的背景透明度
        backgroundAlpha(0.6f);
        //归位
        window.setOnDismissListener(new poponDismissListener());
        // A background drawable is set so the popup reacts to outside touches and the Back key on
        // older platform versions.
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        //弹出动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(head, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        // Touches that reach the root of the popup, and are not taken by one of its option views,
        // dismiss the popup and clear the window field.
        popView.setOnTouchListener(new View.OnTouchListener() {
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

    /**
     * Restores full opacity to the activity window whenever a popup closes, whatever closed it.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        //在dismiss中恢复透明度
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 窗口监听事件
     */
    private void PopuListener(int a) {
        // Attaches the option listeners for the sheet that was just inflated. a must match what
        // ShowPopupWindow used, or the views touched here are not bound yet.
        if (a == 0) {
            //外拍
            shot_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到调用系统相机
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full photo to images.jpg in external storage, and
                    // onActivityResult decodes that same path for TAKE_PICTURE.
                    Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            "images.jpg"));
                    // 指定照片保存路径
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //调用系统照相的代码
                        // 申请调用摄像头的权限
                        int cameraPermission = ContextCompat.checkSelfPermission(NewLogin.this, Manifest.permission.CAMERA);
                        // On Android 6 and later without camera permission, the tap only requests
                        // it with code 222 and ends. A later tap starts the camera once permission
                        // is granted.
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NewLogin.this, new String[]{Manifest.permission.CAMERA}, 222);
                            return;
                        } else {
                            //说明已经获取到摄像头权限了
                            startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        }
                    } else {
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    }
                }
            });
            //相册
            album_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a content picker limited to images. Its Uri returns in
                    // onActivityResult under CHOOSE_PICTURE.
                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }
            });
            //默认头像
            default_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the option sheet first, then opens the default-avatar grid with a
                    // non-zero value.
                    window.dismiss();
                    ShowPopupWindow(111);
                }
            });

        } else {
            // Each default image shows its local picture in head at once and then sends its index,
            // from 1 to 8, through UpMRImage.
            tx1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx1);
                    UpMRImage(1);
                }
            });
            tx2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx2);
                    UpMRImage(2);
                }
            });
            tx3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx3);
                    UpMRImage(3);
                }
            });
            tx4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx4);
                    UpMRImage(4);
                }
            });
            tx5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx5);
                    UpMRImage(5);
                }
            });
            tx6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx6);
                    UpMRImage(6);
                }
            });
            tx7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx7);
                    UpMRImage(7);
                }
            });
            tx8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx8);
                    UpMRImage(8);
                }
            });
        }
    }

    /**
     * Countdown that drives both code buttons, wj_code and djs_tv, at once. While it runs, both
     * are not clickable.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out, both buttons get their label back and become clickable again.
            // djs_tv also gets back its original background and green text.
            wj_code.setText("获取验证码");
            wj_code.setClickable(true);

            djs_tv.setText("获取验证码");
            djs_tv.setClickable(true);
            djs_tv.setBackgroundResource(R.drawable.my_fragment_test_next);
            djs_tv.setTextColor(Color.parseColor("#92C760"));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds by integer division: 45,300 ms left shows as "45s". Each tick
            // also sets the button unclickable again.
            wj_code.setClickable(false);
            wj_code.setText(millisUntilFinished / 1000 + "s");

            djs_tv.setClickable(false);
            djs_tv.setText(millisUntilFinished / 1000 + "s");
            djs_tv.setBackgroundResource(R.drawable.myfragment_test_next_ok);
            djs_tv.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 默认头像请求事件
     */
    private void UpMRImage(int i) {
        // Closes the grid, then asks the server to use default avatar number i for the session in
        // mApp. A reply of 200 sets pd_head so the basic-info step can go on.
        window.dismiss();
        RequestParams params = new RequestParams(Contants.UpImage);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("mr", i);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            pd_head = true;
                            window.dismiss();
                            break;
                        // Code 406 closes this screen together with MajorActivity through
                        // ExitUtils, the same handling as in UpHead.
                        case "406":
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(NewLogin.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewLogin.this, list);
                            break;
                        case "500":
                            Toast.makeText(NewLogin.this, "升级中...", Toast.LENGTH_SHORT).show();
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
     * 接收拍照或相册返回的图片，缩小后上传为头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:  //拍照后调用
                    // Decodes the full photo that the camera wrote to images.jpg. If nothing was
                    // decoded, the case ends without any upload.
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/images.jpg");
                    if (bitmap == null) {
                        break;
                    }
                    // Scales to a fifth of each side and frees the full bitmap, then dismisses the
                    // popup and uploads. The scaled copy is also saved under a name built from the
                    // current time.
                    photo1 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                    bitmap.recycle();
                    try {
                        window.dismiss();//先释放掉popupwindow
                        UpHead(photo1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 保存缩小后的图片文件
                    ImageTools.savePhotoToSDCard(photo1, Environment.getExternalStorageDirectory()
                            .getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    break;
                case CHOOSE_PICTURE: //选择相册后调用本方法
                    // Reads the picked image through the content resolver, then scales it, frees
                    // the original and uploads it as in the camera case. An IOException is only
                    // logged.
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    try
                    {                                                       // 使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        if (photo != null)
                        {                                  // 为防止原始图片过大导致内存溢出，这里先缩小原图显示，然后释放原始Bitmap占用的内存
                            photo1 = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                            photo.recycle();                                // 释放原始图片占用的内存，防止out of memory异常发生
                            try {
                                window.dismiss();
                                UpHead(photo1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 修改头像
     */
    private void UpHead(Bitmap photo1) throws Exception {
        // Shows the progress dialog, writes the scaled bitmap as bytes to images.jpg (replacing
        // the camera's file), and posts that file as "img" with the session uid and mcode.
        progressDialog.show();
        byte[] bytes = ImageDispose.Bitmap2Bytes(photo1);
        //将字节数组转为文件
        File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/images.jpg");
        RequestParams params = new RequestParams(Contants.UpImage);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("img", fileFromBytes0);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        // On success the scaled bitmap becomes the visible avatar and pd_head is
                        // set. Every listed code and onError dismiss the dialog.
                        case "200":
                            pd_head = true;
                            head.setImageBitmap(photo1); //显示新头像
                            window.dismiss();
                            progressDialog.dismiss();
                            pd_head = true;
                            Toast.makeText(NewLogin.this, "头像更改成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(NewLogin.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewLogin.this, list);
                            progressDialog.dismiss();
                            break;
                        case "500":
                            Toast.makeText(NewLogin.this, "升级中...", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload dismisses the dialog and shows a toast, while pd_head keeps its
                // value.
                progressDialog.dismiss();
                Toast.makeText(NewLogin.this, "头像上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0.0 (transparent) to 1.0 (opaque). The
        // popup uses 0.6 to dim the screen behind it and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        // Cancels the tracked login request and the countdown, so their callbacks do not update
        // views of a destroyed screen.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private TextWatcher phoneet = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
