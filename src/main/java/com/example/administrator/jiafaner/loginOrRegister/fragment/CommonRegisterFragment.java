/*
 * Runs a phone-number registration screen: the phone field is hyphenated as the user types, the
 * user asks for a text or voice verification code, and then submits phone, password and code to
 * the register endpoint. onClick checks the input and the network before calling Regist. Regist's
 * success path chains into LoginUp, which stores the returned account data in MyApplication and
 * the local DAO, connects to RongIM with the token and opens the profile-editing activity. Both
 * requests share one mCancelable, so starting one cancels an earlier one still pending. onDestroy
 * cancels that request and the TimeCount countdown that locks the code buttons for 60 seconds.
 */
package com.example.administrator.jiafaner.loginOrRegister.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.AlterZiLiaoAcivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.LoginEntity;
import com.example.administrator.jiafaner.loginOrRegister.ZCXieYi;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.ObtainAuthCode;
import com.example.administrator.jiafaner.utils.Otherregular;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for every clickable view in the layout. onCreateView must run
 * first, because init assigns the views that the listeners, the text watcher and the inner timer
 * all touch.
 */
public class CommonRegisterFragment extends Fragment implements View.OnClickListener {
    private View view;
    private MyApplication mApp;
    private ContactInjfoDao mDao;
    private EditText et_zhuce, user_pwd, user_code;
    private ImageView yan, cha;
    private Button getcode_btn, agree_regist_btn;
    private ImageButton btn_back;
    private RelativeLayout logo_rl;
    private TextView yuyin_yanzheng, zhuce_xieyi;
    private String user_phone, user_password, userCode;
    /**
     * Password visibility state toggled by the yan icon: 0 means the password is masked, 1 means
     * it is shown as plain text.
     */
    private int flag = 0;
    /**
     * Countdown that disables both code buttons after a code request; created once in init and
     * cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Length of the phone text after the latest edit; together with oldnum it lets the watcher
     * tell typing from deleting.
     */
    private int newnum = 0;
    private int oldnum = 0;
    /**
     * Messaging token taken from the login response and handed to connect and to the DAO.
     */
    private String token;
    private LoginEntity.DataBean data;
    /**
     * Handle of the one in-flight HTTP request, shared by Regist and LoginUp so either can cancel
     * the other and onDestroy can cancel whatever is pending.
     */
    private  org.xutils.common.Callback.Cancelable mCancelable;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must be inflated before init, which looks up every view by id inside it.
        view = inflater.inflate(R.layout.activity_common_page_register, container, false);
        mApp = (MyApplication) getActivity().getApplication();
        // The DAO is kept so that LoginUp can save the account after a successful automatic login.
        mDao = new ContactInjfoDao(getActivity());
        init(view);
        return view;
    }

    private void init(View view) {
        et_zhuce = (EditText) view.findViewById(R.id.user_phone);
        // Numeric input keeps the phone field to digits; the hyphens are inserted by mTextWatcher,
        // not typed by the user.
        et_zhuce.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_pwd = (EditText) view.findViewById(R.id.user_pwd);
        user_code = (EditText) view.findViewById(R.id.user_code);
        user_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        logo_rl = (RelativeLayout) view.findViewById(R.id.logo_rl);
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);
        yuyin_yanzheng = (TextView) view.findViewById(R.id.yuyin_yanzheng);
        zhuce_xieyi = (TextView) view.findViewById(R.id.zhuce_xieyi);
        agree_regist_btn = (Button) view.findViewById(R.id.agree_regist_btn);
        // 添加下划线
        yuyin_yanzheng.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        zhuce_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agree_regist_btn = (Button) view.findViewById(R.id.agree_regist_btn);
        yan = (ImageView) view.findViewById(R.id.yan);
        cha = (ImageView) view.findViewById(R.id.cha);
        //获取验证码按钮
        getcode_btn = (Button) view.findViewById(R.id.getcode_btn);


        //手机号码变化监听
        et_zhuce.addTextChangedListener(mTextWatcher);
        cha.setOnClickListener(this);
        agree_regist_btn.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        yan.setOnClickListener(this);
        getcode_btn.setOnClickListener(this);
        yuyin_yanzheng.setOnClickListener(this);
        zhuce_xieyi.setOnClickListener(this);
        // 60000 ms total with a 1000 ms interval, so the buttons count down from about 60s in
        // one-second steps.
        time = new TimeCount(60000, 1000);
        //监听输入键盘，如果键盘弹出隐藏logo
        et_zhuce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前窗口可视范围
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //这个可以视为键盘高度
                int heightDifference = screenHeight - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDifference);
                //表示收起键盘
                if (heightDifference == 0) {
                    logo_rl.setVisibility(View.VISIBLE);
                    //表示弹出键盘
                } else if (heightDifference > 0) {
                    logo_rl.setVisibility(View.GONE);
                }
            }
        });
        // Same keyboard check as for the phone field, so the logo also hides while the password
        // field has the keyboard open.
        user_pwd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //这个可以视为键盘高度
                int heightDifference = screenHeight - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDifference);
                //表示收起键盘
                if (heightDifference == 0) {
                    logo_rl.setVisibility(View.VISIBLE);
                    //表示弹出键盘
                } else if (heightDifference > 0) {
                    logo_rl.setVisibility(View.GONE);
                }
            }
        });
        // Caps the code at 6 characters, which also keeps the later Integer.parseInt within int
        // range.
        user_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        user_code.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //这个可以视为键盘高度
                int heightDifference = screenHeight - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDifference);
                //表示收起键盘
                if (heightDifference == 0) {
                    logo_rl.setVisibility(View.VISIBLE);
                    //表示弹出键盘
                } else if (heightDifference > 0) {
                    logo_rl.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Network state is sampled once per click; only the voice-code branch uses this value,
        // while the other branches query NetworkDetector again.
        boolean detect = NetworkDetector.detect(getActivity());
        switch (v.getId()) {

// 返回上个fragment
            case R.id.btn_back:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Switches the host back to tab 0 instead of popping the back stack.
                FragmentUtils.setTabSelection(0);
                break;
//  清除请输入手机号文字
            case R.id.cha:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the text also runs mTextWatcher; with length 0 no hyphen is added.
                et_zhuce.setText("");
                break;
//          密码可见与不可见
            case R.id.yan:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Swapping the transformation method changes how the existing password is
                // displayed without touching its text.
                if (flag == 0) {
                    yan.setImageResource(R.mipmap.register_zhengyan);
                    user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag = 1;
                } else {
                    yan.setImageResource(R.mipmap.register_biyan);
                    user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag = 0;
                }
                break;
// 获取验证码
            case R.id.getcode_btn:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (et_zhuce.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "请输入新的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Strips the hyphens the watcher inserted: "138-1234-5678" becomes
                    // "-138-1234-5678", which splits to ["", "138", "1234", "5678"], and joining
                    // every part after index 0 gives "13812345678".
                    String[] split = ("-" + et_zhuce.getText().toString()).split("-");
                    String userPhone = "";
                    for (int i = 0; i < split.length; i++) {
                        if (i > 0) {
                            userPhone += split[i];
                        }
                    }
                    //判断输入的手机号是否符合规则
                    if (!Otherregular.isMobileNO(userPhone)) {
                        Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (NetworkDetector.detect(getActivity())) {
                        //开启计数器时间
                        time.start();
                        Log.d("auth", userPhone);
                        // The second argument selects the channel: 1 for this text-code button, 2
                        // in the voice-code branch below.
                        new ObtainAuthCode().getAuthCode(userPhone, 1);
                    } else {
                        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
// 获取语音验证码
            case R.id.yuyin_yanzheng:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (et_zhuce.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "请输入新的手机号", Toast.LENGTH_SHORT).show();

                } else {
                    String[] split = ("-" + et_zhuce.getText().toString()).split("-");
                    String userPhone = "";
                    for (int i = 0; i < split.length; i++) {
                        if (i > 0) {
                            userPhone += split[i];
                        }
                    }
                    if (!Otherregular.isMobileNO(userPhone)) {
                        Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (detect) {
                        time.start();
                        new ObtainAuthCode().getAuthCode(userPhone, 2);
                    } else {
                        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

//同意协议开始注册
            case R.id.agree_regist_btn:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // user_phone keeps the hyphenated text and is only checked for emptiness; Regist
                // receives the hyphen-free userPhone built below.
                user_phone = et_zhuce.getText().toString();
                user_password = user_pwd.getText().toString();
                userCode = user_code.getText().toString();
                if (TextUtils.isEmpty(user_phone.trim())) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String[] split = ("-" + et_zhuce.getText().toString()).split("-");
                    String userPhone = "";
                    for (int i = 0; i < split.length; i++) {
                        if (i > 0) {
                            userPhone += split[i];
                        }
                    }
                    if (!Otherregular.isMobileNO(userPhone)) {
                        Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(user_password.trim())) {
                        Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(userCode.trim())) {
                        Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();

                    } else if (NetworkDetector.detect(getActivity())) {
                        // parseInt turns the digits into an int, so leading zeros are not kept:
                        // "012345" is sent as 12345.
                        Regist(userPhone, user_password, Integer.parseInt(userCode));

                    } else {
                        Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
// 注册协议
            case R.id.zhuce_xieyi:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (NetworkDetector.detect(getActivity())) {
                    // The agreement screen opens only when a network is detected.
                    startActivity(new Intent(getActivity(), ZCXieYi.class));
                } else {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //注册接口
    private void Regist(final String userName, final String userPass, int userCode) {
        // Stays null if the package lookup fails; the request is still sent with that value for
        // "v".
        String versionName=null;
        try {
            versionName=getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sends the phone, password, code, the fixed client tag "ans" and the app version to the
        // register endpoint.
        RequestParams params = new RequestParams(Contants.Register);
        params.addParameter("uphone", userName);
        params.addParameter("uspawd", userPass);
        params.addParameter("vcode", userCode);
        params.addParameter("t", "ans");
        params.addParameter("v", versionName);
        // Any earlier request that is not yet cancelled is cancelled first, so only the newest
        // response drives the UI.
        if (mCancelable!=null&&!mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        mCancelable=x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                Log.d("register", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.getString("code");
                    // 服务器返回码转换为本地处理分支
                    int code;
                    // Maps the server's string code to a local branch number, e.g. "206" becomes 2
                    // and shows the wrong-code toast; an unlisted code becomes -1, which no case
                    // handles, so nothing is shown.
                    switch (strCode) {
                        case "200":
                            code = 0;
                            break;
                        case "205":
                            code = 1;
                            break;
                        case "206":
                            code = 2;
                            break;
                        case "403":
                            code = 4;
                            break;
                        case "404":
                            code = 3;
                            break;
                        case "500":
                            code = 5;
                            break;
                        default:
                            code = -1;
                            break;
                    }
                    switch (code) {
                        case 0:
                            Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                            // Registration success chains straight into login with the same phone
                            // and password, so the user never sees a login screen.
                            LoginUp(userName, userPass);
                            break;
                        case 1:
                            Toast.makeText(getActivity(), "不要更换验证过的手机号", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(getActivity(), "验证码错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(getActivity(), "手机号或者密码为空,格式不正确,密码格式不正确(只能输入字母和数字,而且大于6小于25)", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(getActivity(), "手机号已经注册过", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(getActivity(), "服务器错误", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures, as opposed to server error codes, all end here with a
                // generic network message.
                Toast.makeText(getActivity(), "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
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
     * Formats the phone field as 3-4-4 digits by appending a hyphen when typing reaches length 3
     * or 8.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the current text so afterTextChanged can read its length.
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {
            // oldnum is advanced only when the text is longer than one character, so the first
            // keystroke after the field is cleared compares against the previous length.
            if (temp.length() > 1) {
                oldnum = newnum;
            }

            newnum = temp.length();
            if ((newnum - oldnum) > 0) {
                if (temp.length() == 3 || temp.length() == 8) {
                    // Typing the third digit turns "138" into "138-". This setText runs the
                    // watcher again with length 4, where no hyphen is added, so the recursion ends
                    // after one level. Deleting never adds a hyphen, because newnum is then not
                    // greater than oldnum.
                    et_zhuce.setText(et_zhuce.getText() + "-");
                }
            }

            // After a nested setText, temp already holds the longer text, so the cursor lands
            // after the new hyphen.
            et_zhuce.setSelection(temp.length());
        }
    };
    //手机登录
    private void LoginUp(final String userphone, final String userPassword) {
        String versionName=null;
        try {
            versionName=getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Unlike Regist, these values go as body parameters of the POST.
        RequestParams params = new RequestParams(Contants.Login);
        params.addBodyParameter("uphone", userphone);
        params.addBodyParameter("uspawd", userPassword);
        params.addBodyParameter("t", "ans");
        params.addBodyParameter("v", versionName);
        if (mCancelable!=null&&!mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        mCancelable=x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String strCode = jsonObject.getString("code");
                    // 服务器返回码转换为本地处理分支
                    int code;
                    // Login uses its own code table: "402" is a wrong password, "404" a format
                    // error and "405" a missing account; any other code shows nothing.
                    switch (strCode) {
                        case "200":
                            code = 0;
                            break;
                        case "402":
                            code = 1;
                            break;
                        case "404":
                            code = 2;
                            break;
                        case "405":
                            code = 3;
                            break;
                        default:
                            code = -1;
                            break;
                    }
                    switch (code) {
                        case 0:

                            // Only code 200 parses the full body into LoginEntity, and the uid,
                            // mcode and sortid are then copied into the application object for
                            // other screens.
                            Gson gson = new Gson();
                            LoginEntity entity = gson.fromJson(result, LoginEntity.class);
                            data = entity.getData();
                            mApp.setUid(data.getUid());
                            mApp.setMcode(data.getMcode());
                            mApp.setSf(data.getSortid());
                            token = data.getToken();
                            // The messaging connection is started before the activity closes; its
                            // callbacks only log, so a failure does not stop the navigation.
                            connect(token);
                            Intent intent = new Intent(getActivity(), AlterZiLiaoAcivity.class);
                            // Passes "1" under the "ziliao" key to the profile activity.
                            intent.putExtra("ziliao", 1 + "");
                            // Saves the credentials, a "true" flag, and the sort id, uid, mcode
                            // and token locally.
                            mDao.addDate(userphone, userPassword, "true", data.getSortid(), data.getUid(), data.getMcode(), token);
                            startActivity(intent);
                            // The host activity is finished, so back navigation from the profile
                            // screen does not return to registration.
                            getActivity().finish();
                            break;
                        case 1:
                            Toast.makeText(getActivity(), "密码错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(getActivity(), "只能输入字母和数字,而且大于6小于25", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(getActivity(), "账户不存在", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Login transport errors are silent; the user has already seen the registration
            // success toast at this point.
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
//连接融云服务器
    private void connect(String token) {

        // Connects only when the current process name equals the package name, so other processes
        // of the app do not open a second messaging connection.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity().getApplicationContext()))) {
            // All three outcomes are only logged; none of them changes the UI or the stored data.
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

    @Override
    public void onDestroy() {
        // Cancels the pending request and the countdown, so that no callback touches views after
        // the fragment is destroyed.
        if (mCancelable!=null&&!mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

/**
 * Declared inside the fragment so it can reach the fragment's buttons directly; it locks both code
 * buttons while counting down and unlocks them when it ends.
 */
class TimeCount extends CountDownTimer {

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {//计时完毕时触发

        // Restores both labels and clickability once the 60 seconds have passed.
        getcode_btn.setText("获取验证码");
        getcode_btn.setClickable(true);
        yuyin_yanzheng.setText("获取语音验证码");
        yuyin_yanzheng.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        getcode_btn.setClickable(false);
        // Shows whole seconds left, e.g. 59500 ms becomes "59s"; the voice button is disabled but
        // keeps its label.
        getcode_btn.setText(millisUntilFinished / 1000 + "s");
        yuyin_yanzheng.setClickable(false);


    }
}

}
