/*
 * Collects a feedback message, a contact string and one photo, then posts them to a feedback URL
 * through xUtils. Tapping the image opens a PictureTakeOrChoose popup, which calls back into this
 * activity to launch either the album or the camera. onActivityResult decodes the result, shrinks
 * it by SCALE, shows it, records its file in path and sets isGet. The send button calls
 * loadingData only when both text fields are filled and isGet is true. A "200" reply stores a flag
 * in preferences and closes the screen.
 */
package com.example.administrator.jiafaner.Me;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;
import com.example.administrator.jiafaner.view.PictureTakeOrChoose;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */
public class RechargeProActivity extends AppCompatActivity implements View.OnClickListener, PictureTakeOrChoose.OnChoosePhotoListener, PictureTakeOrChoose.OnTakePhotoListener {
    private MyApplication mApp = MyApplication.getApplication();
    private TextView title_left, ok_fs;
    private EditText yj_et, lxfs_et;
    private ImageView add_img;
    /**
     * Request code for the camera; the album uses request code 1, so both branches of
     * onActivityResult depend on these two values.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * File uploaded as img0. It stays empty until a photo has been taken or picked.
     */
    private String path = "";
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true only after a scaled image is shown. It is the only sign the send button checks
     * that path points to a usable photo.
     */
    private boolean isGet;
    /**
     * Divisor applied to both the width and height of a picked or captured photo.
     */
    private static final int SCALE = 3;
    /**
     * Rebuilt on every tap of add_img, and dismissed in onActivityResult once an image has loaded.
     */
    private PictureTakeOrChoose pictureTakeOrChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_pro);
        // Must run before initEvent, because initEvent sets listeners on the views that initParam
        // finds.
        initParam();
        initEvent();
    }

    private void initEvent() {
        add_img.setOnClickListener(this);
        title_left.setOnClickListener(this);
        ok_fs.setOnClickListener(this);
    }

    private void initParam() {
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        add_img = (ImageView) findViewById(R.id.add_img);
        yj_et = (EditText) findViewById(R.id.yj_et);
        lxfs_et = (EditText) findViewById(R.id.lxfs_et);
        title_left = (TextView) findViewById(R.id.title_left);
        ok_fs = (TextView) findViewById(R.id.ok_fs);
    }

    private void loadingData() {
        // The endpoint comes from the system property jiafaner.rechargeFeedbackUrl, falling back
        // to the built-in URL when the property is unset.
        RequestParams params = new RequestParams(System.getProperty("jiafaner.rechargeFeedbackUrl", "https://m.shop.example/Info/feedback"));
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("content", yj_et.getText().toString());
        params.addParameter("phone", lxfs_et.getText().toString());
        // Sends whichever file path last pointed to: the camera's image.jpg or the album's cached
        // image.png.
        params.addParameter("img0", new File(path));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", "发布-----》" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Maps the server code to a local case: "200" gives 0, "204" gives 1, "406"
                    // gives 2, and any other code leaves -1. Only case 0 is acted on.
                    int c = -1;
                    switch (code) {
                        case "200":
                            c = 0;
                            break;
                        case "204":
                            c = 1;
                            break;
                        case "406":
                            c = 2;
                            break;
                    }
                    switch (c) {
                        case 0:
                            // Writes "pd" = "ok" into the private "yjfk" preferences. commit
                            // writes synchronously before the toast and finish run.
                            SharedPreferences.Editor  edit=   getSharedPreferences("yjfk",MODE_PRIVATE).edit();
                            edit.putString("pd","ok");
                            edit.commit();
                            Toast.makeText(mApp, "反馈成功", Toast.LENGTH_SHORT).show();
                            finish();


                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Runs for any failed request, whatever the cause.
                Toast.makeText(mApp, "反馈失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_img:
                //照片选择框
                pictureTakeOrChoose = new PictureTakeOrChoose(this, 1);
                pictureTakeOrChoose.setOnChoosePhotoListener(this);
                pictureTakeOrChoose.setOnTakePhotoListener(this);
                // Anchored to the send button's window and placed at the bottom of the screen with
                // no offset.
                pictureTakeOrChoose.showAtLocation(ok_fs, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.ok_fs:
                // All three checks must pass. For example, filled text fields without a loaded
                // photo still show the "fill in everything" toast.
                if (!TextUtils.isEmpty(yj_et.getText()) && !TextUtils.isEmpty(lxfs_et.getText()) && isGet) {
                    loadingData();
                } else {
                    Toast.makeText(mApp, "请将信息补充完整", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void setOnChoosePhotoListener() {
        Intent openAlbumIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setType("image/*");
        // Request code 1 routes the picked content Uri to the album branch of onActivityResult.
        startActivityForResult(openAlbumIntent, 1);
    }

    @Override
    public void setOnTakePhotoListener() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image to image.jpg in the external storage root. The
        // TAKE_PICTURE branch later reads that same path.
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // On API 23 and above, a missing CAMERA permission leads to a request with code 222
        // instead of a launch. The user then taps "take photo" again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(RechargeProActivity.this,Manifest.permission.CAMERA);
            if(cameraPermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(RechargeProActivity.this,new String[]{Manifest.permission.CAMERA},222);
            }else {
                //有调起相机拍照。
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        } else {
            //有调起相机拍照。
            startActivityForResult(openCameraIntent, TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip everything, so an earlier photo, path and isGet stay as
        // they were.
        if (resultCode == RESULT_OK) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("认证图片保存中，请耐心等待……");
            mProgressDialog.show();
            switch (requestCode) {
                case TAKE_PICTURE:
                    // Decoding and scaling the camera file run on a worker thread. Every view and
                    // dialog change is posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            path = Environment.getExternalStorageDirectory() + "/image.jpg";

                            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
                            // An unreadable or missing file only closes the dialog. isGet keeps
                            // its previous value, so the send button stays gated.
                            if (bitmap == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                    }
                                });
                                return;
                            }
                            // Width and height are each divided by SCALE using integer division.
                            // For example, 3000x2400 becomes 1000x800, and 3001x2401 also becomes
                            // 1000x800.
                            final Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                            // The full-size bitmap is released right after the scaled copy exists,
                            // since only the copy is displayed.
                            bitmap.recycle();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    add_img.setImageBitmap(newBitmap);
                                    isGet = true;
                                    mProgressDialog.dismiss();
                                    if (pictureTakeOrChoose != null) pictureTakeOrChoose.dismiss();
                                }
                            });
                        }
                    }).start();


                    break;
                case 1:
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    try {
                        // 使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        if (photo != null) {
                            Bitmap bitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                            photo.recycle();
                            // The album gives only a content Uri: the scaled copy shown is kept
                            // as a file, which loadingData uploads.
                            ImageTools.savePhotoToSDCard(bitmap, getCacheDir().getPath(), "image");
                            // This path must match the directory and name passed to
                            // savePhotoToSDCard just above, or the upload will not find the saved
                            // file.
                            path = getCacheDir() + "/image.png";
                            if (pictureTakeOrChoose != null) pictureTakeOrChoose.dismiss();
                            add_img.setImageBitmap(bitmap);
                            isGet = true;
                            mProgressDialog.dismiss();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closes the dialog on every outcome of this branch: a decoded photo, a null
                    // bitmap, or a caught exception.
                    mProgressDialog.dismiss();

                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
