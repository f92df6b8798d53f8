/*
 * Runs the phone-and-password login screen as a fragment. The phone field is pre-filled from
 * shared preferences and gets dashes as the user types. Pressing login strips the dashes,
 * validates the input, hashes the password twice with MD5 and posts the form through xUtils from a
 * background thread. A successful reply stores identity fields in the application object, starts a
 * RongIM connection with the returned token, saves the credentials through ContactInjfoDao and
 * opens an activity chosen by sortid. Other reply codes show toasts, and only the latest request
 * is kept in mCancelable, which onDestroy cancels.
 */
package com.example.administrator.jiafaner.loginOrRegister.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.AlterZiLiaoAcivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.LoginEntity;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.MD5;
import com.example.administrator.jiafaner.utils.NetworkDetector;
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
 * Acts as the click listener for the back, forget-password and login controls and also for both
 * edit fields; the edit fields' ids match no case in onClick, so clicking them does nothing there.
 */
public class CommonLoginFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv_forget;
    private Button login_btn;
    private EditText et_use_login;
    private EditText et_use_mima;
    private ImageButton btn_back;
    private MyApplication mApp;
    /**
     * Handle of the most recent login post; Login cancels a still-running one before replacing it,
     * and onDestroy cancels it.
     */
    private Callback.Cancelable mCancelable;
    /**
     * Filled only from a reply with code 200 and read right after to populate mApp, the DAO record
     * and the navigation choice.
     */
    private LoginEntity.DataBean data;
    private String token;
    private ContactInjfoDao mDao;
    private ImageView iv_by;
    //密码是否可见
    int flag = 0;
    private RelativeLayout imgLayout;
    private LinearLayout rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated layout to the container, which the fragment
        // machinery does with the returned view.
        view = inflater.inflate(R.layout.activity_common_page_login, container, false);
        // The cast requires the application class to be MyApplication, since login results are
        // stored through its setters.
        mApp = (MyApplication) getActivity().getApplication();
        mDao = new ContactInjfoDao(getActivity());
        // init must run before initEvent because initEvent uses imgLayout and rootView, which init
        // looks up.
        init(view);
        initEvent();
        return view;
    }

    /**
     * 首次布局后在根布局中添加与图片区域同高的占位视图（只加一次，否则每次加视图又触发布局）
     */
    private void initEvent(){
        imgLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imgLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Read after the first layout pass, so this is the measured height; for example a
                // 300 px image area yields a 300 px tall, WRAP_CONTENT wide blank view at the end
                // of rootView.
                int iHeight = imgLayout.getHeight();
                View viewshow = new View(getActivity());
                LinearLayout.LayoutParams ImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iHeight);
                viewshow.setLayoutParams(ImageParams);
                rootView.addView(viewshow);
            }
        });
    }

    private void init(View view) {
        imgLayout = (RelativeLayout) view.findViewById(R.id.imgLayout);
        rootView = (LinearLayout) view.findViewById(R.id.rootView);
        tv_forget = (TextView) view.findViewById(R.id.tv_forget);
        login_btn = (Button) view.findViewById(R.id.login_btn);
        et_use_login = (EditText) view.findViewById(R.id.et_user_login);
        // Only digits can be typed; the dashes in the field come from setText calls in
        // mTextWatcher_1.
        et_use_login.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The watcher is attached before getUserPhone runs, so a restored number also passes
        // through it.
        et_use_login.addTextChangedListener(mTextWatcher_1);
        et_use_mima = (EditText) view.findViewById(R.id.et_use_mima);
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);

        iv_by = (ImageView)view.findViewById(R.id.iv_by);

        tv_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_forget.getPaint().setAntiAlias(true);//抗锯齿

        tv_forget = (TextView) view.findViewById(R.id.tv_forget);

        tv_forget.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // Routes both fields to onClick, where they only cause the InputMethodManager lookup.
        et_use_login.setOnClickListener(this);
        et_use_mima.setOnClickListener(this);

        // Never removed, so this runs on every layout pass and toggles the image area with the
        // soft keyboard.
        et_use_login.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                // Root height minus the visible frame's bottom approximates the keyboard height;
                // for example a 1920 px root with a visible bottom of 1200 gives 720, which hides
                // imgLayout, while a bottom of 1920 gives 0 and shows it again. A negative value
                // changes nothing.
                int keypadHeight = screenHeight - r.bottom;

                Log.d("Keyboard Size", "Size: " + keypadHeight);

                if (keypadHeight == 0) { // 当键盘隐藏时,弹出此块视图
                    imgLayout.setVisibility(View.VISIBLE);
                } else if (keypadHeight > 0) { // 当键盘显示时,隐藏此块
                    imgLayout.setVisibility(View.GONE);
                }
            }
        });

        iv_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag 0 means the password is masked and 1 means it is shown; each click flips it
                // and swaps the eye icon to match.
                if (flag == 0) {
                    //当点击图标时,让他显示的是密码可见的图标
                    iv_by.setImageResource(R.mipmap.register_zhengyan);
                    //让密码显示出来
                    et_use_mima.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag = 1;

                } else {
                    iv_by.setImageResource(R.mipmap.register_biyan);
                    //让密码隐藏
                    et_use_mima.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    flag = 0;
                }
                //把焦点放在文字的后面
                Editable etable = et_use_mima.getText();
                if (etable instanceof Spannable) {
                    Spannable spanText = (Spannable) etable;
                    Selection.setSelection(spanText, etable.length());
                }
            }
        });


        getUserPhone();
    }

    /**
     * 读取保存的用户手机号，记住用户名
     * */
    private void getUserPhone() {
        // Reads the "phone" preferences file; an empty default means nothing is stored and the
        // field stays blank.
        SharedPreferences pref = getActivity().getSharedPreferences("phone",Context.MODE_PRIVATE);
        String userPhone = pref.getString("userphone","");
        if(!userPhone.equals("")){
            et_use_login.setText(userPhone);
            // Places the caret after the restored number so typing continues at its end.
            et_use_login.setSelection(userPhone.length());
        }
    }


    /**
     * newnum and oldnum hold the field length after the latest and the previous change; newnum
     * greater than oldnum marks growth, so dashes are added only while typing, not deleting.
     */
    private int newnum = 0;
    private int oldnum = 0;
    /**
     * 自动添加-
     * */
    TextWatcher mTextWatcher_1 = new TextWatcher() {
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // oldnum is updated only once the text is longer than one character. Typing 1, 3, 8
            // gives lengths 1, 2, 3; at length 3 the text grew from 2, so it becomes "138-". That
            // setText re-enters the watcher at length 4, with no dash added. At length 8,
            // "138-1234" likewise becomes "138-1234-". Deleting back to length 3 is not growth, so
            // no dash is re-added.
            if (temp.length() > 1) {
                oldnum = newnum;
            }
            newnum = temp.length();
            if (newnum - oldnum>0){
                if(temp.length() == 3 || temp.length() == 8){
                    et_use_login.setText(et_use_login.getText()+"-");
                }
            }
            // Keeps the caret at the end after each change, including after an inserted dash.
            et_use_login.setSelection(temp.length());
        }
    };

    @Override
    public void onClick(View v) {
        // Fetched for every click; the three handled cases use it to close the soft keyboard
        // before acting.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {

            case R.id.btn_back:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Switches to tab 0 through FragmentUtils; the forget-password link below switches
                // to tab 3.
                FragmentUtils.setTabSelection(0);
                break;
            case R.id.tv_forget:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                FragmentUtils.setTabSelection(3);
                break;
            case R.id.login_btn:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The leading dash makes index 0 of the split always an empty piece, so the loop
                // can skip it and join the rest; "138-1234-5678" becomes "13812345678". An empty
                // field leaves strings empty, which the first check catches.
                String string = "-" + et_use_login.getText().toString();
                String[] sourceStrArray = string.split("-");
                String strings = "";
                for (int i = 0; i < sourceStrArray.length; i++) {
                    if (i>0){
                        strings = strings + sourceStrArray[i];
                    }
                }
                if (strings.equals("")) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!Otherregular.isMobileNO(strings.trim())) {
                    Toast.makeText(getActivity(), "手机号不正确", Toast.LENGTH_SHORT).show();
                } else if (et_use_mima.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Final copy of the number so the Runnable can capture it.
                    final String finalStrings = strings;
                    boolean connected = NetworkDetector.detect(getActivity());
                    if (connected) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The password's MD5 hex gets a fixed suffix appended and is
                                // hashed again; the server receives only this second hash, which
                                // is also what savexx stores.
                                String md51 = MD5.Md5(et_use_mima.getText().toString());
                                String md52 = md51 + "49eed2bee0";
                                Login(finalStrings, MD5.Md5(md52));
                            }
                        }).start();
                    } else {
                        Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * 用手机号和密码请求登录
     * */
    private void Login(String userphone, String userPassword) {
        // Stays null if the package lookup throws, and that null is then logged and sent as the
        // "v" field.
        String App_Version = null;
        try {
            App_Version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("asd", App_Version);
        // The form carries the phone, the double hash and the fixed fields t, v and m.
        RequestParams requestParams = new RequestParams(Contants.Login);
        requestParams.addBodyParameter("uphone", userphone);
        requestParams.addBodyParameter("uspawd", userPassword);
        requestParams.addBodyParameter("t", "ans");
        requestParams.addBodyParameter("v", App_Version);
        requestParams.addBodyParameter("m", "1");
        // Cancels a still-pending login so only the newest request's callback handles a reply.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        mCancelable = x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Maps the reply code to a case index: 200 is 0, 402 is 1, 404 is 2, 405 is 3
                    // and 408 is 4. Any other code leaves -1, which matches no case and shows
                    // nothing. A missing "code" key throws JSONException and shows the retry
                    // toast.
                    int number = -1;
                    switch (code) {
                        case "200":
                            number = 0;
                            break;
                        case "402":
                            number = 1;
                            break;
                        case "404":
                            number = 2;
                            break;
                        case "405":
                            number = 3;
                            break;
                        case "408":
                            number = 4;
                            break;
                    }
                    switch (number) {
                        case 0:
                            Gson gson = new Gson();
                            // Re-parses the whole reply with Gson to read the data object,
                            // separately from the JSONObject used for the code.
                            data = gson.fromJson(result, LoginEntity.class).getData();
                            mApp.setUid(data.getUid());
                            mApp.setMcode(data.getMcode());
                            mApp.setSf(data.getSortid());
                            token = data.getToken();
                            // Starts the RongIM connection before navigating. mApp is already
                            // updated even when sortid matches none of the branches below; in that
                            // case nothing is saved and no activity opens.
                            connect(token);
                            /**
                             *  用户类型判断，决定跳转那个界面
                             * */
                            if ("8".equals(data.getSortid())) {
                                // sortid 8 opens the profile editor with ziliao set to "1" and
                                // leaves this activity running, unlike the other two branches.
                                Intent intent = new Intent(getActivity(), AlterZiLiaoAcivity.class);
                                intent.putExtra("ziliao", "1");
                                savexx(userphone, userPassword, "true", data.getSortid(), data.getUid(), data.getMcode(), token);
                                startActivity(intent);
                            } else if ("9".equals(data.getSortid()) || "0".equals(data.getSortid())||"1".equals(data.getSortid()) || "2".equals(data.getSortid()) || "4".equals(data.getSortid())) {

                                // sortids 9, 0, 1, 2 and 4 all go to MajorActivity and close the
                                // login activity.
                                savexx(userphone, userPassword, "true", data.getSortid(), data.getUid(), data.getMcode(), token);
                                startActivity(new Intent(getActivity(), MajorActivity.class));
                                getActivity().finish();
                            } else if ("3".equals(data.getSortid())) {
                                // sortid 3 goes to AgentsMainActivity and likewise closes the
                                // login activity.
                                savexx(userphone, userPassword, "true", data.getSortid(), data.getUid(), data.getMcode(), token);
                                Intent intent = new Intent(getActivity(), AgentsMainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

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
                        case 4:
                            Toast.makeText(getActivity(), "此账号已被冻结", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Any transport failure reports a network problem, whatever the exception was.
                Toast.makeText(getActivity(), "登录失败，请检查您的网络", Toast.LENGTH_SHORT).show();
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
     * Forwards one login record to the DAO; every caller passes "true" for boodl and the hashed
     * password, not the typed one.
     */
    private void savexx(String userphone, String userPassword, String boodl, String sf, String uid, String mcode, String token) {
        mDao.addDate(userphone, userPassword, boodl, sf, uid, mcode, token);
    }

    private void connect(String token) {
        // Connects only when the current process name equals the package name, so RongIM connects
        // from the app's main process alone.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity().getApplicationContext()))) {
            // All three outcomes are only logged; a connection failure does not change the login
            // or navigation above.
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
        // Cancels a login still in flight when the fragment is destroyed.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        super.onDestroy();
    }
}
