/*
 * Shows the user's avatar, level badge and identity-verification status, and sends taps to a back
 * action, an enlarged avatar view or the verification screen. onCreate reads the level and avatar
 * path from the launching intent and posts uid and mcode to the verification endpoint. It then
 * binds the views; the two status texts are filled in later, from the response callback. The level
 * and avatar path are read only once, so they stay fixed for the life of the screen.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewIdentityCheck extends AppCompatActivity {
    private ImageViewPlus head;
    private TextView rz_tv;
    private ImageView leven_iv;
    private TextView rz;
    private String leven;
    private String head_str;
    private MyApplication mApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_identity_check);

        // mApp must be assigned before getDate, which reads uid and mcode from it.
        mApp = (MyApplication) getApplication();
        // getDate runs before setView because it stores leven and head_str, which setView reads.
        getDate();
        initView();
        setView();


    }


    private void setView() {
        // The avatar URL is the shared image base plus the relative path passed as the "head"
        // extra.
        x.image().bind(head, Contants.imgUrl + head_str);

        // Only the exact strings "LV.1" to "LV.5" change the badge; any other value leaves
        // leven_iv unchanged.
        switch (leven) {
            case "LV.1":
                leven_iv.setImageResource(R.mipmap.my_fragment_leven1);
                break;
            case "LV.2":
                leven_iv.setImageResource(R.mipmap.my_fragment_leven2);
                break;
            case "LV.3":
                leven_iv.setImageResource(R.mipmap.my_fragment_leven3);
                break;
            case "LV.4":
                leven_iv.setImageResource(R.mipmap.my_fragment_leven4);
                break;
            case "LV.5":
                leven_iv.setImageResource(R.mipmap.my_fragment_leven5);
                break;
        }
    }

    /**
     * Verification state from the server: 0 unverified, 1 verified, 2 failed, 3 pending; each maps
     * to a status text in rz_tv and a matching action label in rz.
     */
    private int idcard;

    private void initView() {
        head = (ImageViewPlus) findViewById(R.id.head);
        rz_tv = (TextView) findViewById(R.id.rz_tv);
        rz = (TextView) findViewById(R.id.rz);
        leven_iv = (ImageView) findViewById(R.id.leven_iv);
    }

    public void getDate() {
        Intent intent = getIntent();
        leven = intent.getStringExtra("leven");
        head_str = intent.getStringExtra("head");

        // Both parameters identify the logged-in user; the response's "code" field decides which
        // branch runs.
        RequestParams params = new RequestParams(Contants.ShenFenRenZheng);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            // "data" is read as a string and parsed again, so it arrives as nested
                            // JSON; "idcard" is likewise a numeric string, e.g. "3" becomes 3 and
                            // shows the pending texts.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            idcard = Integer.parseInt(jsonObject.getString("idcard"));
                            switch (idcard) {
                                case 0:
                                    rz_tv.setText("未认证");
                                    rz.setText("申请认证");
                                    break;
                                case 1:
                                    rz_tv.setText("认证成功");
                                    rz.setText("查看认证");
                                    break;
                                case 2:
                                    rz_tv.setText("认证失败");
                                    rz.setText("重新申请认证");
                                    break;
                                case 3:
                                    rz_tv.setText("正在认证");
                                    rz.setText("查看认证");
                                    break;

                            }
                            break;
                        // Code 204 leaves the status texts as the layout defines them.
                        case "204":
                            break;
                        // Code 406 hands this screen and the main activity to ExitUtils.exit so
                        // both are handled together.
                        case "406":
                            List<Activity> list =new ArrayList<>();
                            list.add(NewIdentityCheck.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewIdentityCheck.this,list);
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
     * Dispatches taps by view id: back, avatar, or the verification action.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            case R.id.head:
                // The avatar is fetched again as a Bitmap so it can be handed to BigHeadImg; the
                // enlarged view starts only once the load is ready.
                Glide.with(this).load(Contants.imgUrl + head_str).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Intent intent = new Intent(NewIdentityCheck.this, BigHeadImg.class);
                        // The value returned by BigHeadImg.fit is what travels in the "img" extra.
                        intent.putExtra("img", BigHeadImg.fit(resource));
                        startActivity(intent);
                    }
                });

                break;
            case R.id.rz:
                // The verification screen opens for every status, whether the label reads apply,
                // view or reapply.
                startActivity(new Intent(this,IdentityCheck.class));
                break;
        }
    }
}
