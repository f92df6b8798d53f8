/*
 * Runs a two-stage password reset screen inside a fragment. In stage one the user enters a phone
 * number, which a text watcher formats with dashes, and a verification code requested through one
 * of two buttons that share a 60-second cooldown. The primary button posts the number and code,
 * and on a "200" reply getNewView swaps the form to two password fields and keeps the server's
 * sCode in AQCode. In stage two the new password is posted with that sCode, and on success the
 * screen returns to the login tab. Both requests share one cancelable handle, and four identical
 * layout listeners hide a bottom layout while the soft keyboard covers part of the window.
 */
package com.example.administrator.jiafaner.loginOrRegister.fragment;

import android.content.Context;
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

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.entity.ForGetPwdEntity;
import com.example.administrator.jiafaner.loginOrRegister.util.FragmentUtils;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.ObtainAuthCode;
import com.example.administrator.jiafaner.utils.Otherregular;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The parent switches pages through FragmentUtils.setTabSelection; per the back button's own
 * comment, tab 1 is the login page.
 */
public class ForgetPwdFragment extends Fragment implements View.OnClickListener {


    private EditText user_phone;
    private EditText user_code;
    /**
     * paw_btn's label, "确定" or "重置密码", is the only thing onClick checks to tell which stage is
     * showing, and getNewView changes it.
     */
    private Button getcode_btn, paw_btn;                   //下一步
    private EditText user_pwd_1;
    private EditText user_pwd_2;
    private View view;
    private ImageButton btn_back;
    private EditText code_et, phone_et;
    private TextView yuyin_yanzheng;
    private MyApplication mApp;
    /**
     * view3 and view4 are shown with the phone and code fields, view1 and view2 with the password
     * fields, and getNewView swaps them.
     */
    private View view1, view2, view3, view4;
    private ImageView iv_by_1, iv_by_2;
    /**
     * The icons beside the first two fields, switched to the lock image when stage two appears.
     */
    private ImageView left_1, left_2;
    /**
     * Hidden while the keyboard is open and shown again when it closes, by the layout listeners in
     * init.
     */
    private RelativeLayout xgmm_rl;


    /** 监听事件 */
    private int newnum = 0, oldnum = 0;
    /**
     * A single handle for both network calls: each call first cancels a pending one, and since
     * onCancelled is empty, only the newest request shows anything.
     */
    private Callback.Cancelable mCancelable;
    /**
     * Phone number with its dashes removed, rebuilt by onClick before a code request and copied
     * from the checked local ph before getNewView.
     */
    private String userPhone;
    private int flag = 0;
    private int flag2 = 0;
    /**
     * Filled only from the sCode field of a stage-one "200" reply and sent by resetPwd; the same
     * branch changes the button label, so stage two can't start before it is set.
     */
    private String AQCode = "";
    /**
     * One timer for both code buttons, made once in init so later clicks reuse it.
     */
    private TimeCount time;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_frgetpwd, container, false);
        mApp = (MyApplication) getActivity().getApplication();
        init(view);
        return view;
    }

    private void init(View view) {
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);
        paw_btn = (Button) view.findViewById(R.id.paw_btn);
        user_phone = (EditText) view.findViewById(R.id.user_phone);
        // Numeric keypad only; the dashes in the number come from mTextWatcher, not from the user.
        user_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_code = (EditText) view.findViewById(R.id.user_code);
        user_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        user_pwd_1 = (EditText) view.findViewById(R.id.user_pwd_1);
        // Caps the new password at 6 characters; setFilters replaces any filters set in the
        // layout, and the second field gets the same cap.
        user_pwd_1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        user_pwd_2 = (EditText) view.findViewById(R.id.user_pwd_2);
        user_pwd_2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        left_1 = (ImageView) view.findViewById(R.id.left_1);
        left_2 = (ImageView) view.findViewById(R.id.left_2);
        iv_by_1 = (ImageView) view.findViewById(R.id.iv_by_1);
        iv_by_2 = (ImageView) view.findViewById(R.id.iv_by_2);
        getcode_btn = (Button) view.findViewById(R.id.getcode_btn);
        yuyin_yanzheng = (TextView) view.findViewById(R.id.yuyin_yanzheng);
        // phone_et is the same EditText as user_phone, and code_et is the same as user_code.
        // The click handlers read the phone and code through these aliases.
        phone_et = (EditText) view.findViewById(R.id.user_phone);
        code_et = (EditText) view.findViewById(R.id.user_code);
        view1 = view.findViewById(R.id.view_1);
        view2 = view.findViewById(R.id.view_2);
        view3 = view.findViewById(R.id.view_3);
        view4 = view.findViewById(R.id.view_4);
        // Both password fields start masked, which matches flag and flag2 starting at 0.
        user_pwd_1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        user_pwd_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        xgmm_rl = (RelativeLayout) view.findViewById(R.id.xgmm_rl);
        // Stage-one layout: the password fields, their eye toggles and view1/view2 stay hidden
        // until getNewView shows them.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        iv_by_1.setVisibility(View.GONE);
        iv_by_2.setVisibility(View.GONE);
        user_pwd_1.setVisibility(View.GONE);
        user_pwd_2.setVisibility(View.GONE);
        // Only the phone field gets the dash-inserting watcher.
        user_phone.addTextChangedListener(mTextWatcher);
        btn_back.setOnClickListener(this);
        paw_btn.setOnClickListener(this);
        iv_by_1.setOnClickListener(this);
        iv_by_2.setOnClickListener(this);
        getcode_btn.setOnClickListener(this);
        yuyin_yanzheng.setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms, so the code buttons lock for about a
        // minute.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        // Compares the window's visible frame with the root view's height to see whether the
        // keyboard covers the bottom of the screen.
        user_phone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();

                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

                // For example, a 1920 px root with the visible frame ending at 1200 gives 720, so
                // xgmm_rl is hidden; with no keyboard the bottoms match and the difference is 0.
                int heightDifference = screenHeight - (r.bottom);

                Log.d("Keyboard Size", "Size: " + heightDifference);
                // A negative difference matches neither branch and leaves the visibility as it
                // was.
                if (heightDifference == 0) {
                    xgmm_rl.setVisibility(View.VISIBLE);
                } else if (heightDifference > 0) {
                    xgmm_rl.setVisibility(View.GONE);
                }
            }
        });
        // Same computation as the phone field's listener; each of the four fields registers its
        // own copy, and all of them read the same window, so they agree.
        user_code.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();

                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

                int heightDifference = screenHeight - (r.bottom);

                Log.d("Keyboard Size", "Size: " + heightDifference);
                if (heightDifference == 0) {
                    xgmm_rl.setVisibility(View.VISIBLE);
                } else if (heightDifference > 0) {
                    xgmm_rl.setVisibility(View.GONE);
                }
            }
        });
        user_pwd_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();

                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

                int heightDifference = screenHeight - (r.bottom);

                Log.d("Keyboard Size", "Size: " + heightDifference);
                if (heightDifference == 0) {
                    xgmm_rl.setVisibility(View.VISIBLE);
                } else if (heightDifference > 0) {
                    xgmm_rl.setVisibility(View.GONE);
                }
            }
        });
        user_pwd_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();

                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();

                int heightDifference = screenHeight - (r.bottom);

                Log.d("Keyboard Size", "Size: " + heightDifference);
                if (heightDifference == 0) {
                    xgmm_rl.setVisibility(View.VISIBLE);
                } else if (heightDifference > 0) {
                    xgmm_rl.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Network state is read once per click and used by whichever branch needs it.
        boolean detect = NetworkDetector.detect(getActivity());
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v == null) return;
        switch (v.getId()) {
            case R.id.getcode_btn://验证码倒计时
                // Closes the keyboard first, which also brings xgmm_rl back through the layout
                // listeners.
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //倒计时
                if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Prefixing "-" makes element 0 of the split always an empty piece, which the
                    // loop skips; for example, "138-1234-5678" becomes ["", "138", "1234", "5678"]
                    // and joins to "13812345678".
                    String[] strings = ("-" + phone_et.getText().toString()).split("-");
                    userPhone = "";
                    for (int i = 0; i < strings.length; i++) {
                        if (i > 0) {
                            userPhone = userPhone + strings[i];
                        }
                    }
                    // The check runs on the dash-free number, so the dashes added by the watcher
                    // never fail it.
                    if (Otherregular.isMobileNO(userPhone)) {
                        if (detect) {
                            //获取验证码
                            time.start();
                            // Request type 1 here; the voice-code branch below sends the same
                            // number with type 2.
                            new ObtainAuthCode().getAuthCode(userPhone, 1);
                        } else {
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.yuyin_yanzheng://语音验证码
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //倒计时
                if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Same dash removal as the code button above.
                    String[] strings = ("-" + phone_et.getText().toString()).split("-");
                    userPhone = "";
                    for (int i = 0; i < strings.length; i++) {
                        if (i > 0) {
                            userPhone = userPhone + strings[i];
                        }
                    }
                    if (Otherregular.isMobileNO(userPhone)) {
                        if (detect) {
                            //获取验证码
                            time.start();
                            // Same flow as the code button, with type 2 for the voice code.
                            new ObtainAuthCode().getAuthCode(userPhone, 2);
                        } else {
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.paw_btn:
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Stage one: "确定" is the label this branch expects before getNewView changes it.
                if ("确定".equals(paw_btn.getText())) {
                    //下一步
                    if (TextUtils.isEmpty(phone_et.getText().toString())) {
                        Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Builds the number into a local ph, so userPhone changes only once every
                        // check below has passed.
                        String[] strings = ("-" + phone_et.getText().toString()).split("-");
                        String ph = "";
                        for (int i = 0; i < strings.length; i++) {
                            if (i > 0) {
                                ph = ph + strings[i];
                            }
                        }
                        if (Otherregular.isMobileNO(ph)) {
                            if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
                                Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                if (detect) {
                                    // getNewView reads userPhone, so it must be assigned before
                                    // the call.
                                    userPhone = ph;
                                    getNewView();
                                } else {
                                    Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            Toast.makeText(getActivity(), "手机号不正确，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("重置密码".equals(paw_btn.getText().toString())) {
                    //重置密码
                    if (!"".equals(user_pwd_1.getText().toString()) &&
                            !"".equals(user_pwd_2.getText().toString())) {
                        // Both fields are already non-empty and at most 6 characters, so this
                        // exact string comparison is the last local check before the request.
                        if (!user_pwd_1.getText().toString().equals(user_pwd_2.getText().toString())) {
                            Toast.makeText(getActivity(), "两次密码不一致，请检查~", Toast.LENGTH_SHORT).show();
                        } else {
                            if (detect) {
                               // resetPwd sends only the first field's text, which this comparison
                               // has just matched to the second.
                               resetPwd();
                            } else {
                                Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_by_1://眼睛一
                // flag (flag2 for eye two) decides whether the password is shown (1) or hidden (0), and it flips on
                // every tap.
                if (flag == 0) {
                    // The open-eye icon goes with HideReturnsTransformationMethod, which shows the
                    // characters unmasked; the else branch puts the mask back.
                    iv_by_1.setImageResource(R.mipmap.register_zhengyan);
                    user_pwd_1.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    flag = 1;
                } else {
                    iv_by_1.setImageResource(R.mipmap.register_biyan);
                    user_pwd_1.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    flag = 0;
                }
                break;
            case R.id.iv_by_2://眼睛二
                // Toggles the second field on its own flag, so the two fields can be shown or
                // hidden separately.
                if (flag2 == 0) {
                    iv_by_2.setImageResource(R.mipmap.register_zhengyan);
                    user_pwd_2.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    flag2 = 1;
                } else {
                    iv_by_2.setImageResource(R.mipmap.register_biyan);
                    user_pwd_2.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    flag2 = 0;
                }
                break;
            case R.id.btn_back:   //返回
                im.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Goes back to the login tab without clearing this fragment's fields or stopping
                // the timer.
                FragmentUtils.setTabSelection(1);  //回到登录
                break;
        }
    }

    private void resetPwd() {                   //重置密码
        // Sends the new password together with the sCode from stage one, not the phone number or
        // the SMS code.
        RequestParams params = new RequestParams(Contants.resetPassWord);
        params.addParameter("uspawd",user_pwd_1.getText().toString());
        params.addParameter("sCode",AQCode);
        // Cancels a still-pending request so its reply can't arrive after this one.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("scode",result);
                Gson gson = new Gson();
                // The reply is parsed into CurrentEntity, and only its code string is used to pick
                // the message.
                CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                String code = currentEntity.getCode();
                // Only codes 200, 204, 404 and 405 show a message. Any other code, and any
                // cancellation, is silent; a network error shows a message. On 200 the page goes back to login.
                switch (code) {
                    case "200":
                        Toast.makeText(getActivity(),"更改成功",Toast.LENGTH_SHORT).show();
                        // Success goes back to the login tab, the same call the back button makes.
                        FragmentUtils.setTabSelection(1);
                        break;
                    case "204":
                        Toast.makeText(getActivity(),"修改失败",Toast.LENGTH_SHORT).show();
                        break;
                    case "404":
                        Toast.makeText(getActivity(),"新密码格式不正确",Toast.LENGTH_SHORT).show();
                        break;
                    case "405":
                        Toast.makeText(getActivity(),"验证条件失效,请重新验证",Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport or parse failure shows the same message as the server's "204".
                Toast.makeText(getActivity(),"修改失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void getNewView() {          // 下一步
        // This request sends userPhone, which onClick sets to the ph it has just checked.
        Log.d("auth", "\n"+ userPhone);
        // Stage-one check: posts the phone number and the code the user typed to the WJPassWord
        // endpoint.
        RequestParams params = new RequestParams(Contants.WJPassWord);
        params.addParameter("uphone", userPhone);
        // The code is sent untrimmed, although onClick checked it only after trimming.
        params.addParameter("vcode", code_et.getText().toString());
        if(mCancelable != null && !mCancelable.isCancelled()){
            mCancelable.cancel();
        }
        mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // This reply type has a data part, whose sCode is read in the "200" branch.
                ForGetPwdEntity currentEntity = gson.fromJson(result,ForGetPwdEntity.class);
                String code = currentEntity.getCode();
                Log.d("auth","---------->"+code);
                switch (code){
                    case "200":         //修改新密码页面
                        // Clearing the phone field runs mTextWatcher once more with empty text,
                        // before the field is hidden.
                        user_phone.setText("");
                        user_code.setText("");
                        user_phone.setVisibility(View.GONE);
                        user_code.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.GONE);
                        user_pwd_1.setVisibility(View.VISIBLE);
                        user_pwd_2.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                        // Changing the label switches the next paw_btn click to the reset branch
                        // in onClick.
                        paw_btn.setText("重置密码");
                        user_phone.addTextChangedListener(null);
                        left_1.setImageResource(R.mipmap.register_suo);
                        left_2.setImageResource(R.mipmap.register_suo);
                        getcode_btn.setVisibility(View.GONE);
                        iv_by_1.setVisibility(View.VISIBLE);
                        iv_by_2.setVisibility(View.VISIBLE);
                        yuyin_yanzheng.setVisibility(View.GONE);
                        // Kept for resetPwd; the other codes leave AQCode unchanged and the form
                        // stays in stage one.
                        AQCode = currentEntity.getData().getSCode();
                        break;
                    case "204":
                        Toast.makeText(getActivity(),"手机号不存在",Toast.LENGTH_SHORT).show();
                        break;
                    case "205":
                        Toast.makeText(getActivity(),"不能更改验证过的手机号",Toast.LENGTH_SHORT).show();
                        break;
                    case "206":
                        Toast.makeText(getActivity(),"验证码错误",Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request failure shows one generic retry message, whatever the cause.
                Toast.makeText(getActivity(),"验证失败，请重试",Toast.LENGTH_SHORT).show();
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
     * Formats the phone as 3-4-4 digits: when the text has grown and reaches length 3 or 8, a dash
     * is appended, so "138" becomes "138-" and "138-1234" becomes "138-1234-".
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // The text after the latest change; a nested setText overwrites it, and afterTextChanged
        // uses it below.
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
              /*
              * s .toString():改变之前的整个EditText内容。
              * start:光标在EditText内容中的位置（值==内容的长度）。
              * count:可以看做0。
              * after:可以看做1。
              */
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
              /*
              * s .toString():改变之后的整个EditText内容。
              * start:0
              * before:0
              * count:一次最多可改变输入几个字符(一般情况下，说那些还没有的或正在输入的)
              */
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
              /*
              * s.toString():整个EditText内容。
              * temp.length():最新输入的内容的长度。
              */
            if (temp.length() > 1) {
                // When the text has one character or none, oldnum keeps its old value, so only
                // newnum updates on the first digit or a cleared field.
                oldnum = newnum;
            }
            newnum = temp.length();
            // Growth only: deleting back to "138" from "138-" gives 3 - 4 < 0, so the dash isn't
            // appended again and the user can remove it.
            if (newnum - oldnum > 0) {
                if (temp.length() == 3 || temp.length() == 8) {
                    // setText runs this watcher again with "138-", length 4 and not 3 or 8, so
                    // there is no second dash; that nested pass also sets temp to the new text.
                    user_phone.setText(user_phone.getText() + "-");
                }
            }
            // Since the nested pass updated temp, this puts the cursor after the added dash, for
            // example at 4 in "138-", rather than before it.
            user_phone.setSelection(temp.length());
        }
    };

    @Override
    public void onDestroy() {
        // Cancels the pending request and the countdown so their callbacks do not touch this
        // fragment's views after it is destroyed.
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        // time is only null if init never ran, so the guard covers a fragment destroyed before its
        // view was made.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /*计时器*/
    class TimeCount extends CountDownTimer {
        /**
         * The first argument is the total time, the second the tick interval, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores both buttons' labels and lets them be clicked again once the 60 seconds are
            // up.
            getcode_btn.setText("获取验证码");
            getcode_btn.setClickable(true);
            yuyin_yanzheng.setText("获取语音验证码");
            yuyin_yanzheng.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps both code buttons locked, so a second request can't start during the
            // countdown.
            getcode_btn.setClickable(false);
            // Integer division gives whole seconds, for example 59400 / 1000 shows "59s"; only
            // getcode_btn shows the count.
            getcode_btn.setText(millisUntilFinished / 1000 + "s");
            yuyin_yanzheng.setClickable(false);



        }
    }


}
