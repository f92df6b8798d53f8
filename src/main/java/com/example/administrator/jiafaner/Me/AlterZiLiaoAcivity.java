/*
 * Prefills the profile form inherited from NewAlterZiLiao. Once the parent has built the screen,
 * it posts the user's uid and mcode to JiBenXinXi. On a "200" reply it shows the stored head
 * picture, name and sex. Any other code, a JSON error or a network failure leaves the fields
 * untouched.
 */
package com.example.administrator.jiafaner.Me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 编辑基本资料（头像、姓名、性别）。界面、换头像和保存都由 NewAlterZiLiao 完成；调用方不带
 * head/name/sex（只带 "ziliao"："1" 注册后首次填写，"!1" 修改），所以先按 JiBenXinXi 取回当前资料填入。
 */
public class AlterZiLiaoAcivity extends NewAlterZiLiao {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the lookups in the callback use views from the content the
        // parent sets up; this class sets no layout of its own.
        super.onCreate(savedInstanceState);
        MyApplication app = MyApplication.getApplication();
        RequestParams params = new RequestParams(Contants.JiBenXinXi);
        params.addBodyParameter("uid", app.getUid());
        params.addBodyParameter("mcode", app.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (!"200".equals(json.optString("code"))) {
                        return;
                    }
                    // getJSONObject throws when data is missing or not an object, and the catch
                    // below only logs it.
                    JSONObject data = json.getJSONObject("data");
                    String head = data.optString("headpic");
                    // An empty headpic skips loading and keeps whatever the image view already
                    // shows. Otherwise the relative path is appended to Contants.imgUrl.
                    if (!head.isEmpty()) {
                        x.image().bind((ImageView) findViewById(R.id.alter_head), Contants.imgUrl + head);
                    }
                    EditText name = (EditText) findViewById(R.id.alter_name);
                    name.setText(data.optString("name"));
                    // Moves the cursor to the end of the loaded name.
                    name.setSelection(name.length());
                    // Each radio button is checked only on an exact match, so any value other than
                    // 男 or 女, including an empty one, leaves both unchecked.
                    String sex = data.optString("sex");
                    ((RadioButton) findViewById(R.id.alter_nan)).setChecked("男".equals(sex));
                    ((RadioButton) findViewById(R.id.alter_nv)).setChecked("女".equals(sex));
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
}
