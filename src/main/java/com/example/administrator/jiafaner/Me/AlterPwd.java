/*
 * Lets the signed-in user change their password. Three masked fields are checked locally, then the
 * old and new passwords are posted together with the session uid and mcode, and the returned code
 * decides what happens next. onCreate builds the DAO, then initView binds the views and fetches
 * the application object. Both must be done before setListener runs and before any request is
 * sent. Code 200 passes the passwords to the DAO and closes the screen; 402 and 404 clear the
 * fields; 406 hands this screen, the settings screen and the role's main screen to ExitUtils.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.agents.activity.AgentsMainActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AlterPwd extends AppCompatActivity {

    /**
     * Assigned in initView, not onCreate; supplies the uid, mcode and sf (role) that AlterPassword
     * reads, so a request can't be sent before initView has run.
     */
    private MyApplication mApp;
    private TextView title_center;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private EditText oldPwd;
    private EditText newPwd0;
    private EditText newPwd1;
    private TextView alter_ok;
    /**
     * Created in onCreate before any listener exists, so it is already set when a 200 reply
     * reaches onSuccess.
     */
    private ContactInjfoDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_pwd);
        mDao = new ContactInjfoDao(this);
        // initView has to come first because setListener attaches handlers to title_left and
        // alter_ok, which stay null until findViewById has run.
        initView();
        setListener();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: old password empty, new password empty, then whether
                // the confirmation matches. The confirmation is never checked for emptiness on its
                // own; for example, old "a", new "b" and confirm "" gives the mismatch toast and
                // sends no request.
                if (oldPwd.getText().toString().isEmpty()){
                    Toast.makeText(AlterPwd.this,"原密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (newPwd0.getText().toString().isEmpty()){
                    Toast.makeText(AlterPwd.this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Exact String.equals comparison, so case and trailing spaces count; only a
                    // match leads to a network call.
                    if (newPwd1.getText().toString().equals(newPwd0.getText().toString())){
                        AlterPassword();
                    }else {
                        Toast.makeText(AlterPwd.this,"两次密码不一致",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void AlterPassword() {
        // All four values go as form body fields to the Contants.AlterPwd endpoint; the new
        // password sent is newPwd0, and the confirmation field is not sent.
        RequestParams params = new RequestParams(Contants.AlterPwd);
        params.addBodyParameter("uid",mApp.getUid());
        params.addBodyParameter("mcode",mApp.getMcode());
        params.addBodyParameter("old",oldPwd.getText().toString());
        params.addBodyParameter("new",newPwd0.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when "code" is missing, and that is caught
                    // below. Codes other than the four cases fall through the switch with no toast
                    // and no change.
                    String code = json.getString("code");
                    switch (code){
                        case "200":
                            // Reads the field contents at the time the reply arrives and hands the
                            // old password and the confirmed new one to uppwddateData before the
                            // screen closes.
                            mDao.uppwddateData(oldPwd.getText().toString(),newPwd1.getText().toString());
                            Toast.makeText(AlterPwd.this,"修改成功",Toast.LENGTH_SHORT).show();
                            AlterPwd.this.finish();
                            break;
                        case "402":
                            // All three fields are emptied so the user re-enters everything; the
                            // same reset is done for 404.
                            oldPwd.setText("");
                            newPwd0.setText("");
                            newPwd1.setText("");
                            Toast.makeText(AlterPwd.this,"原密码错误",Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            oldPwd.setText("");
                            newPwd0.setText("");
                            newPwd1.setText("");
                            Toast.makeText(AlterPwd.this,"密码都不能为空",Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // sf "3" selects the agent main screen, and any other value selects
                            // MajorActivity. Either way, this screen and SettingActivity's static
                            // instance go into the list so ExitUtils can close them together.
                            if (mApp.getSf().equals("3")){
                                List<Activity> activities = new ArrayList<>();
                                activities.add(AlterPwd.this);
                                activities.add(SettingActivity.activity);
                                activities.add(AgentsMainActivity.agentsMainActivity);
                                ExitUtils.exit(AlterPwd.this,activities);
                            }else {
                                List<Activity> activities = new ArrayList<>();
                                activities.add(AlterPwd.this);
                                activities.add(SettingActivity.activity);
                                activities.add(MajorActivity.majorActivity);
                                ExitUtils.exit(AlterPwd.this,activities);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // A body that isn't valid JSON is only logged, so the user gets no feedback
                    // and the form stays filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Covers connection and HTTP failures; the fields are left as typed so the user
                // can retry straight away.
                Toast.makeText(AlterPwd.this,"网络异常，请检查网络后重试",Toast.LENGTH_SHORT).show();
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
     * setView is called last because it styles views that the lines above must already have bound.
     */
    private void initView() {
        mApp = (MyApplication) getApplication();
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        oldPwd = (EditText) findViewById(R.id.oldPwd_et);
        newPwd0 = (EditText) findViewById(R.id.newPwd_et);
        newPwd1 = (EditText) findViewById(R.id.okNewPwd_et);
        alter_ok = (TextView) findViewById(R.id.password_ok);
        setView();
    }

    private void setView() {
        title_center.setText("修改密码");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        // Masks the typed characters in all three fields.
        oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwd0.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
