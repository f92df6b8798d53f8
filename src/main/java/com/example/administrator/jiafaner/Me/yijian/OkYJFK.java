/*
 * Collects written feedback, an optional contact and an optional picture, and posts them to a
 * feedback endpoint. Picked pictures live in the static drr list shared with the picker screen.
 * Tapping the image slot opens TestPicActivity when drr is empty, or otherwise a full-size preview
 * of its first entry, and onRestart shows that first entry once the user returns. Sending requires
 * non-empty feedback text; a 200 reply records success in preferences and closes the screen.
 */
package com.example.administrator.jiafaner.Me.yijian;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import static com.example.administrator.jiafaner.utils.anliPhoto.Bimp.drr;

public class OkYJFK extends AppCompatActivity {

    private MyApplication mApp;
    private EditText yj_et,lxfs_et;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok_yjfk);
        Init();

    }

    private void Init() {
        mApp = (MyApplication) getApplication();
        img = (ImageView)findViewById(R.id.add_img);
        mApp.setNum(9);
        yj_et = (EditText)findViewById(R.id.yj_et);
        lxfs_et = (EditText)findViewById(R.id.lxfs_et);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on returning from the picker or the preview; only the first picked picture is
        // shown.
        if (drr.size() != 0){
            x.image().bind(img,drr.get(0));
        }
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.add_img:
                if (drr.size() == 0){
                    Intent intent = new Intent(OkYJFK.this,TestPicActivity.class);
                    startActivity(intent);
                }else {
                    // Glide loads the picture asynchronously, so the preview starts only once the
                    // bitmap is ready; BigHeadImg.fit prepares the value placed in the "img"
                    // extra.
                    Glide.with(this).load(drr.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Intent intent = new Intent(OkYJFK.this,BigHeadImg.class);
                            intent.putExtra("img",BigHeadImg.fit(resource));
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.ok_fs:
                // Only an exactly empty field is rejected, so text made only of spaces is still
                // sent.
                if (yj_et.getText().toString().equals("")){
                    Toast.makeText(this,"请填写反馈内容",Toast.LENGTH_SHORT).show();
                }else {
                    UpFk();
                }
                break;
        }
    }

    private void UpFk() {
        RequestParams params = new RequestParams(System.getProperty("jiafaner.feedbackUrl", "https://m.app-host.example/Info/feedback"));
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("content",yj_et.getText().toString());
        // Only the first picture is uploaded; it is written out as Image0.jpg at the external
        // storage root and attached as img0.
        if (drr.size() != 0){
            byte[] bu = ImageUtils2.bitmapToArr(drr.get(0));
            File file = ImageDispose.getFileFromBytes(bu, Environment.getExternalStorageDirectory() + "/" + "Image0" + ".jpg");
            params.addParameter("img0",file);
        }
        // tp carries the count of picked pictures and is sent even when that count is zero.
        params.addParameter("tp",drr.size());
        // phone is left out entirely when the contact field is blank.
        if (!lxfs_et.getText().toString().equals("")){
            params.addParameter("phone",lxfs_et.getText().toString());
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result","发布-----》"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("code");
                    // Codes other than 200 and 204, including 406, show nothing; a reply that is
                    // not JSON or has no code field only prints a stack trace.
                    switch (code){
                        case "200":
                            // Marks in the "yjfk" preferences, under "pd", that feedback was sent;
                            // commit writes synchronously before the screen closes.
                            SharedPreferences sp = OkYJFK.this.getSharedPreferences("yjfk", Context.MODE_PRIVATE);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString("pd","ok");
                            ed.commit();
                            Toast.makeText(OkYJFK.this,"信息反馈成功",Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case "204":
                            Toast.makeText(OkYJFK.this,"提交失败,请重新尝试",Toast.LENGTH_SHORT).show();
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
                // Network or server failures show the same retry message as a 204 reply.
                Toast.makeText(OkYJFK.this,"提交失败,请重新尝试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drr is static, so without clearing it the picked picture would carry over to the next
        // visit and to any other screen that reads it.
        drr.clear();
    }
}
