/*
 * Lets the user request a cash withdrawal from their balance. onCreate reads the balance from the
 * launching Intent according to the role string from MyApplication.getSf and loads the slide
 * animations and the key values of a custom number pad. It then wires the pad to type into the
 * amount field while the system keyboard is kept hidden. Pressing the withdraw button runs a chain
 * of local checks on the balance and the entered amount. When all of them pass, it posts uid,
 * mcode and the amount to Contants.GET_CASH, and a 200 reply opens CZSuccess with the returned tid
 * and closes this screen.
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

import com.example.administrator.jiafaner.JY.CZSuccess;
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

public class GetCash extends BaseActivity {

    @BindView(R.id.backInGetCash)
    ImageView mBackInGetCash;
    @BindView(R.id.presentDetailInCash)
    TextView mPresentDetailInCash;
    @BindView(R.id.surplusCash)
    TextView mSurplusCash;
    @BindView(R.id.moneyNumber)
    TextView mMoneyNumber;
    @BindView(R.id.yuan1InGetCash)
    TextView mYuan1InGetCash;
    @BindView(R.id.inputNumberLayout)
    EditText mInputNumberLayout;
    @BindView(R.id.yuan2InGetCash)
    TextView mYuan2InGetCash;
    @BindView(R.id.getCashButton)
    TextView mGetCashButton;
    @BindView(R.id.virtualKeyboardView)
    VirtualKeyboardView mVirtualKeyboardView;
    @BindView(R.id.txjeLayout)
    TextView mTxjeLayout;
    /**
     * Key labels from the number pad, indexed by grid position; each map holds its label under
     * name.
     */
    private ArrayList<Map<String, String>> valueList;
    private Animation enterAnim, exitAnim;
    private boolean flag;
    /**
     * Balance text taken from the Intent extras, checked against 100 before any withdrawal is
     * sent.
     */
    private String originalNumber;
    private MyApplication mMyApplication = MyApplication.getApplication();

    @Override
    public int getContentViewId() {
        return R.layout.get_cash_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData runs first so the balance is in place; initParam loads the animations and
        // valueList that the listeners set up in initEvent read when clicked.
        super.onCreate(savedInstanceState);
        getIntentData();
        initParam();
        initEvent();
        init();
    }

    // 初始化参数以及动画效果
    private void initParam() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // 虚拟键托初始化
        mVirtualKeyboardView.changeList();
        valueList = mVirtualKeyboardView.getValueList();
    }

    private void initEvent() {
        mVirtualKeyboardView.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVirtualKeyboardView.startAnimation(exitAnim);
                mVirtualKeyboardView.setVisibility(View.GONE);
            }
        });
        mVirtualKeyboardView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 8 and 10 append that key's name to the trimmed text; position 9
                // and any position above 11 do nothing. The caret is then moved to the end so the
                // next key continues after it, for example text 12 plus a key named 5 gives 125.
                if (position < 11 && position != 9) {    //点击0~9按钮
                    String amount = mInputNumberLayout.getText().toString().trim();
                    amount += valueList.get(position).get("name");
                    mInputNumberLayout.setText(amount);
                    Editable ea = mInputNumberLayout.getText();
                    mInputNumberLayout.setSelection(ea.length());
                } else if (position == 11) {      //点击退格键
                    String amount = mInputNumberLayout.getText().toString().trim();
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mInputNumberLayout.setText(amount);
                        Editable ea = mInputNumberLayout.getText();
                        mInputNumberLayout.setSelection(ea.length());
                    }
                }
            }
        });
        // Tapping the field hides the system soft keyboard and slides the custom pad in, so the
        // amount is entered through the pad.
        mInputNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏系统软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) GetCash.this.getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mInputNumberLayout.getWindowToken(), 0);
                }
                // 弹出虚拟键盘
                mVirtualKeyboardView.startAnimation(enterAnim);
                mVirtualKeyboardView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void init() {

    }

    // 根据身份读取传入的余额数据
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Roles 0, 1 and 4 store and display surplusCash; role 2 stores goldCoin without
        // displaying it; for any other role originalNumber is not assigned here.
        if (mMyApplication.getSf().equals("0") || mMyApplication.getSf().equals("1") || mMyApplication.getSf().equals("4")) {
            originalNumber = bundle.getString("surplusCash");
            mMoneyNumber.setText(bundle.getString("surplusCash"));
        } else if (mMyApplication.getSf().equals("2")) {
            originalNumber = bundle.getString("goldCoin");
        }
    }

    /**
     * True only when s parses as a Java int, so text with non-digits or a value beyond the int
     * range, such as 99999999999, is refused before the later parseInt calls.
     */
    private static boolean fitsInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // 点击事件
    @OnClick({R.id.backInGetCash, R.id.presentDetailInCash, R.id.getCashButton, R.id.txjeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInGetCash:
                finish();
                break;
            case R.id.presentDetailInCash:
                Intent intent = new Intent(this, GetCashList.class);
                startActivity(intent);
                break;
            case R.id.getCashButton:
                // The checks run in order and the first one that fails shows its toast: balance
                // under 100, empty field, leading zero, not an int, amount under 100. For example,
                // with a balance of 250, input 80 passes the first four and stops at the last,
                // while input 0150 stops at the leading-zero check.
                if (Double.parseDouble(originalNumber) < 100) {
                    // 余额不足100元时显示提示
                    Toast.makeText(this, "余额不足100元，无法提现", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mInputNumberLayout.getText())) {
                    Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else if ((mInputNumberLayout.getText().toString().substring(0, 1)).equals("0")) {
                    Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                } else if (!fitsInt(mInputNumberLayout.getText().toString())) {
                    Toast.makeText(this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(mInputNumberLayout.getText().toString()) < 100) {
                    Toast.makeText(this, "提现金额必须100元以上", Toast.LENGTH_SHORT).show();
                } else {
                    // 提现
                    RequestParams requestParams = new RequestParams(Contants.GET_CASH);
                    requestParams.addParameter("uid", mMyApplication.getUid());
                    requestParams.addParameter("mcode", mMyApplication.getMcode());
                    // Parsing again cannot fail here, because fitsInt has already accepted the
                    // same text.
                    int i = Integer.parseInt(mInputNumberLayout.getText().toString());
                    requestParams.addParameter("amount", i);

                    x.http().post(requestParams, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The reply's code selects the outcome. For 200 the data object
                                // must carry tid; otherwise JSONException is thrown, caught below,
                                // and no screen is opened.
                                JSONObject jsonObject = new JSONObject(result);
                                String string = jsonObject.getString("code");
                                switch (string) {
                                    case "200":
                                        Intent intent = new Intent(GetCash.this, CZSuccess.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tid", jsonObject.getJSONObject("data").getString("tid"));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "204":
                                        Toast.makeText(GetCash.this, "提现失败", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "205":
                                        // This refusal comes from the server and is separate from
                                        // the local check on originalNumber.
                                        Toast.makeText(GetCash.this, "余额不足", Toast.LENGTH_SHORT).show();
                                        break;
                                    case "406":
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Network or server failures show the same toast as a 204 reply.
                            Toast.makeText(GetCash.this, "提现失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
                break;
        }
    }
}
