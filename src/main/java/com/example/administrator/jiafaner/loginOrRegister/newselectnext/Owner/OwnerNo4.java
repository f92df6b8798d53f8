/*
 * Asks whether the owner wants a budget quote for up to three services and, if so, submits the
 * chosen ones to the server. Three flags in select drive their own icons, and all_jia shows the
 * selected icon only when a tap completes the set or SelctAll turns everything on. On yes, the
 * chosen indexes are mapped to codes and posted with the user's uid and mcode from MyApplication.
 * The reply's code decides whether to go to OwnerNo5, only show a toast, or stay on this screen.
 * The no and next buttons go straight to OwnerNo5.
 */
package com.example.administrator.jiafaner.loginOrRegister.newselectnext.Owner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OwnerNo4 extends AppCompatActivity {

    /**
     * Flags indexed 0 for sjs_jia, 1 for sgd_jia and 2 for sj_jia. all_jia has no flag of its own;
     * its icon is set from these three.
     */
    private boolean[] select = new boolean[]{false, false, false};

    private ImageView sjs_jia, sgd_jia, sj_jia, all_jia;

    private TextView yes,no;

    /**
     * Application object that supplies uid and mcode for the request and serves as the context for
     * the toasts in the request callback.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_no4);
        initView();
    }

    private void initView() {
        sjs_jia = (ImageView) findViewById(R.id.sjs_jia);
        sgd_jia = (ImageView) findViewById(R.id.sgd_jia);
        sj_jia = (ImageView) findViewById(R.id.sj_jia);
        all_jia = (ImageView) findViewById(R.id.all_jia);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.next:
                startActivity(new Intent(this, OwnerNo5.class));
                // Opens OwnerNo5 without finishing, so going back returns here.
                break;
            case R.id.sjs_jia:
                if (!select[0]) {
                    select[0] = true;
                    sjs_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                    // all_jia only switches on when this tap completes the set, for example when
                    // the other two are already on.
                    if (select[0] && select[1] && select[2])
                        all_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                } else {
                    select[0] = false;
                    sjs_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                    // Turning any single option off also clears the all icon.
                    all_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                }
                break;

            case R.id.sgd_jia:
                if (!select[1]) {
                    select[1] = true;
                    sgd_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                    if (select[0] && select[1] && select[2])
                        all_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                } else {
                    select[1] = false;
                    sgd_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                    all_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                }
                break;

            case R.id.sj_jia:
                if (!select[2]) {
                    select[2] = true;
                    sj_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                    if (select[0] && select[1] && select[2])
                        all_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
                } else {
                    select[2] = false;
                    sj_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                    all_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
                }
                break;

            case R.id.all_jia:
                // The all icon has no flag of its own, so SelctAll decides from the three flags.
                SelctAll();
                break;

            case R.id.yes:
                //  获取报价
                if (!select[0] && !select[1] && !select[2]) {
                    // With nothing chosen, the user is told either to choose something or to press
                    // "否" instead.
                    Toast.makeText(this, "若需要预算请选择，若不需要请选择\"否\"", Toast.LENGTH_SHORT).show();
                } else {
                    StringBuffer strbuf = new StringBuffer();
                    // Maps index 0 to code "0", index 1 to "4" and index 2 to "2", in index order.
                    // For example, selecting sjs_jia and sj_jia gives "0,2," and then sortid
                    // "0,2".
                    for(int i =0;i<3;i++){
                        if(select[i]){
                            switch (i){
                                case 0:
                                    strbuf.append("0,");
                                    break;

                                case 1:
                                    strbuf.append("4,");
                                    break;

                                case 2:
                                    strbuf.append("2,");
                                    break;
                            }
                        }}//for
                        String s = strbuf.substring(0,strbuf.length()-1);
                        // Posts uid, mcode and sortid to Contants.BAOJIA through xUtils. The reply
                        // arrives later in the callback, not in this method.
                        RequestParams requestParams = new RequestParams(Contants.BAOJIA);
                        requestParams.addParameter("uid", mMyApplication.getUid());
                        requestParams.addParameter("mcode", mMyApplication.getMcode());
                        requestParams.addParameter("sortid", s);
                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    // getString throws if "code" is missing. The catch below then
                                    // leaves the screen open and shows a failure message.
                                    String code = json.getString("code");
                                    switch (code) {
                                        case "200":
                                            // If the "bj" extra is missing or empty, the flow
                                            // continues to OwnerNo5; otherwise only a success
                                            // toast is shown. Either way the screen finishes.
                                            if (TextUtils.isEmpty(getIntent().getStringExtra("bj"))){
                                                startActivity(new Intent(OwnerNo4.this, OwnerNo5.class));
                                            }else {
                                                Toast.makeText(OwnerNo4.this, "获取报价成功", Toast.LENGTH_SHORT).show();
                                            }
                                            finish();
                                            break;

                                        default:
                                            // Any other code keeps the screen open with a failure
                                            // toast, so the user can press yes again.
                                            Toast.makeText(mMyApplication, "操作失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mMyApplication, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // A request error shows the same failure toast and leaves the
                                // screen open.
                                Toast.makeText(mMyApplication, "操作失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                    }//else
                break;
                case R.id.no:
                    startActivity(new Intent(this, OwnerNo5.class));
                    break;
        }
    }

    /**
     * If all three are on, turns all three and the all icon off. In every other case, including a
     * partial selection such as {true, false, true}, it turns all of them on.
     */
    private void SelctAll() {
        if (select[0] && select[1] && select[2]) {
            select[0] = false;
            select[1] = false;
            select[2] = false;
            sjs_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
            sgd_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
            sj_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
            all_jia.setImageResource(R.mipmap.whether_budget_jia_wei);
        } else {
            select[0] = true;
            select[1] = true;
            select[2] = true;
            sjs_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
            sgd_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
            sj_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
            all_jia.setImageResource(R.mipmap.whether_budget_jia_yi);
        }
    }
}
