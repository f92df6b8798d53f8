/*
 * Screen for turning gold coins into a cash withdrawal. On creation it reads the coin balance from
 * the launching intent and shows it with a derived cash figure. It loads the keypad animations and
 * key list, then wires a custom numeric keypad that edits the amount field in place of the system
 * keyboard. Tapping the cash button checks the typed amount and posts it with the user's uid and
 * mcode to the GET_CASH endpoint; the response code decides whether GetCashList opens or a toast
 * is shown. Back closes the screen, and the detail link opens GetCashList.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.mynumJP.VirtualKeyboardView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提现页面
 */
public class GetCoins extends BaseActivity {
    /**
     * GetCoins_ViewBinding assigns these fields and routes clicks on four of them to onClick.
     */
    @BindView(R.id.backInGetCoins)
    ImageView mBackInGetCoins;

    @BindView(R.id.coins)
    TextView mCoins;

    @BindView(R.id.coinsNumber)
    TextView mCoinsNumber;

    @BindView(R.id.getCashInGetCoins)
    TextView mGetCashInGetCoins;

    @BindView(R.id.txjeLayout)
    TextView mTxjeLayout;

    @BindView(R.id.inputNumberLayout)
    EditText mInputNumberLayout;

    @BindView(R.id.yuan2InGetCash)
    TextView mYuan2InGetCash;

    @BindView(R.id.getCashButton)
    TextView mGetCashButton;

    @BindView(R.id.virtualKeyboardView)
    VirtualKeyboardView mVirtualKeyboardView;

    @BindView(R.id.presentDetailInCoins)
    TextView mPresentDetailInCoins;

    //动画
    private Animation enterAnim;
    private Animation exitAnim;
    private boolean flag;

    //保存键盘集合
    private ArrayList<Map<String, String>> valueList;

    //原始金币数
    private String originalNumber;

    /**
     * Supplies the uid and mcode sent with the withdrawal request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();

    @Override
    public int getContentViewId() {
        return R.layout.get_coins_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParam runs before initEvent, so the animations and valueList that the keypad
        // listeners read are set before any tap can reach them.
        super.onCreate(savedInstanceState);
        getIntentData();
        initParam();
        initEvent();
        init();
    }

    private void getIntentData() {
        // Requires extras with a goldCoin string. Missing extras throw here, and an absent or
        // non-integer value makes parseInt below throw NumberFormatException, ending onCreate.
        originalNumber = getIntent().getExtras().getString("goldCoin");
        mCoinsNumber.setText(originalNumber);
        // Integer division drops the remainder: a balance of "125" gives 12 and shows "12.00", and
        // "7" shows "0.00".
        mGetCashInGetCoins.setText(Integer.parseInt(originalNumber)/10 + ".00");
    }

    private void init() {
    }

    private void initEvent() {
        //自定义的键盘关闭按钮
        mVirtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit animation is started and the keypad is hidden in the same step.
                mVirtualKeyboardView.startAnimation(exitAnim);
                //隐藏小键盘
                mVirtualKeyboardView.setVisibility(View.GONE);
            }
        });

        //自定义键盘的功能实现
        mVirtualKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Grid positions map as follows: 0 to 8 and 10 append that key's name text, 9 appends
            // its text only while the amount has no '.', and 11 deletes the last character. Any
            // position above 11 does nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击数字按钮
                if (position < 11 && position != 9) {

                    // The amount is rebuilt from the trimmed field text on each tap, and the
                    // cursor is moved to the end after setText so later keys keep appending; for
                    // example, "12" plus a key named "5" becomes "125".
                    String amount = mInputNumberLayout.getText().toString().trim();
                    amount = amount + valueList.get(position).get("name");
                    mInputNumberLayout.setText(amount);
                    Editable ea = mInputNumberLayout.getText();
                    mInputNumberLayout.setSelection(ea.length());
                } else {
                    //点击小数点按钮 并且输入框中没有小数点的情况下
                    if (position == 9) {
                        String amount = mInputNumberLayout.getText().toString().trim();
                        // A second tap on key 9 after "12." leaves the text unchanged.
                        if (!amount.contains(".")) {
                            amount = amount + valueList.get(position).get("name");
                            mInputNumberLayout.setText(amount);
                            Editable ea = mInputNumberLayout.getText();
                            mInputNumberLayout.setSelection(ea.length());
                        }
                    }
                    //点击回退按钮
                    if (position == 11) {
                        String amount = mInputNumberLayout.getText().toString().trim();
                        // This guards the substring call against empty text: backspace on "" does
                        // nothing, and "125" becomes "12".
                        if (amount.length() > 0) {
                            amount = amount.substring(0, amount.length() - 1);
                            mInputNumberLayout.setText(amount);
                            Editable ea = mInputNumberLayout.getText();
                            mInputNumberLayout.setSelection(ea.length());
                        }
                    }
                }
            }
        });
        //打开键盘
        mInputNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system keyboard is hidden so only the custom keypad is shown for this field.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mInputNumberLayout.getWindowToken(), 0);
                }
                mVirtualKeyboardView.startAnimation(enterAnim);
                //显示小键盘
                mVirtualKeyboardView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initParam() {
        //输入按钮的动画
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_in);
        //收回按钮的动画
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        //初始化键盘
        mVirtualKeyboardView.changeList();
        // valueList is taken after changeList() is called, and the keypad listener indexes it by
        // grid position.
        valueList = mVirtualKeyboardView.getValueList();
    }

    /**
     * Back, the amount field, the cash button and the detail link all arrive here; the amount
     * field has no case and ends at default.
     */
    @OnClick({R.id.backInGetCoins, R.id.inputNumberLayout, R.id.getCashButton, R.id.presentDetailInCoins})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCashButton: {
                // Checks run in order, and each failure shows a toast and returns: empty text,
                // then a leading '0', then text parseInt rejects, then a value below 100.
                if (TextUtils.isEmpty(mInputNumberLayout.getText())) {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The text is non-empty here because empty input returned above; this check
                // rejects "0", "05" and "0.5".
                if (mInputNumberLayout.getText().toString().substring(0,1).equals("0")) {
                    Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                //键盘允许输入小数点，非整数金额视为输入错误
                int cashAmount;
                try {
                    // Any '.' makes parseInt fail, so "150.5" is rejected while "150" passes as
                    // 150.
                    cashAmount = Integer.parseInt(mInputNumberLayout.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 100 is accepted and 99 is rejected.
                if (cashAmount < 100) {
                    Toast.makeText(this, "提现金额必须100元以上", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The amount is sent as the parsed integer, together with the user's uid and
                    // mcode.
                    RequestParams requestParams = new RequestParams(Contants.GET_CASH);
                    requestParams.addParameter("uid", mMyApplication.getUid());
                    requestParams.addParameter("mcode", mMyApplication.getMcode());
                    requestParams.addParameter("amount", cashAmount);
                    // The callback runs when the request completes; only onSuccess acts on the
                    // response.
                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getString throws JSONException if code is missing; that is
                                // caught below and only printed.
                                String code = jsonObject.getString("code");
                                switch (code) {
                                    // Only code 200 leaves the screen, by opening GetCashList and
                                    // finishing this activity. Codes 204 and 205 show toasts, and
                                    // 406 or any other code changes nothing.
                                    case "200":
                                        //提现成功，跳转到提现列表界面
                                        Intent intent = new Intent(GetCoins.this, GetCashList.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "204":
                                        Toast.makeText(GetCoins.this, "提现失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "205":
                                        Toast.makeText(GetCoins.this, "余额不足", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "406":
                                        break;
                                    default:
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Network errors, cancellation and completion cause no change on screen.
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

                break;
            }
            case R.id.backInGetCoins: {
                finish();
                break;
            }
            // After GetCashList is started, control continues into default, which only breaks;
            // this screen stays open underneath the list.
            case R.id.presentDetailInCoins: {
                //跳转到提现列表界面
                Intent intent = new Intent(this, GetCashList.class);
                startActivity(intent);
            }
            default:
                break;
        }
    }

    /**
     * Also bound to presentDetailInCoins: the binding calls it right after onClick(View) for that
     * view, and its body is empty.
     */
    @OnClick(R.id.presentDetailInCoins)
    public void onClick() {
    }


}
