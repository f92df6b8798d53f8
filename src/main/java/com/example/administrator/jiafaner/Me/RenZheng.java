/*
 * Lets the user photograph or pick an identity card image, shows a downscaled copy, uploads it,
 * and shows the account's verification status as fetched from the server. onCreate runs initView,
 * which finds the views, creates the progress dialog and calls RZZT to fetch the status;
 * setListener then wires the buttons. Tapping the card image opens a bottom popup whose two rows
 * start either the camera or a content picker, and onActivityResult shrinks the returned picture
 * by SCALE and stores it in bitmapid. The submit button uploads bitmapid through Save, and a "200"
 * reply calls RZZT again so the status steps are redrawn.
 */
package com.example.administrator.jiafaner.Me;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.ShenFenRenZhengEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RenZheng extends AppCompatActivity {

    private TextView title_center,title_left,title_right,title_right_left,t1,t2,t3,idcard_tv_test,sm_tv1,sm_tv2;
    private RelativeLayout title_rl;
    private Button rz_idcard_btn;
    private ImageView dian1,dian2,dian3,iv_card,idcard_img;
    private View xian1,xian2;
    private MyApplication mApp;
    private ImageOptions options;
    /**
     * Downscaled card image waiting to be uploaded; it stays null until a camera or picker result
     * decodes, and the submit button refuses to upload while it is null. Each later successful
     * pick replaces it.
     */
    private Bitmap bitmapid = null;
    private ProgressDialog progressDialog;
    /**
     * TAKE_PICTURE and CHOOSE_PICTURE are the request codes the popup's camera and album rows pass
     * to startActivityForResult; onActivityResult switches on them.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_PICTURE = 1;
    private Bitmap mNewBitmap;
    private static final int SCALE = 10;// 照片缩小比例
    private String photoPath = null;
    private File picture;
    private File mCurrentPhotoFile;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * The popup currently shown by ShowPopupWindow; the touch listener sets it to null after
     * dismissing it, so onActivityResult checks it before calling dismiss.
     */
    private PopupWindow window;
    private PopupWindow mPopupWindow;
    private View popView;
    private LinearLayout album_layout;
    private LinearLayout shot_layout;
    //  用来要在onActivityResult()中,要结合requestCode(请求代号),
    // resultCode(结果代号)来判断返回数据属于哪个Intent.
    //通过传递一个requestCode过去,然后根据指定的requestCode判断返回的数据来源于哪一个activity
    private static final int RESULT_LOAD_IMAGE = 3022;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng);
        // initView must run first: it assigns every view field and mApp, and both setListener's
        // handlers and the RZZT request use them.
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
        idcard_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopupWindow();
            }
        });
        rz_idcard_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bitmapid doubles as the flag that an image was chosen; only onActivityResult
                // sets it.
                if(bitmapid == null){
                    Toast.makeText(RenZheng.this,"请选择认证图片",Toast.LENGTH_SHORT).show();
                }else {
                    // Disabling the button before the thread starts blocks a second upload. Only a
                    // "500" reply or a request error enables it again; after "200" it stays
                    // disabled and the refreshed status governs the screen.
                    rz_idcard_btn.setEnabled(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("认证图片保存中，请耐心等待……");
                    progressDialog.show();
                    // Save runs on a new background thread, which keeps the bitmap-to-bytes
                    // conversion and the cache file write off the UI thread; any exception it
                    // throws is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Save();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
    }

    private void ShowPopupWindow() {
        // A fresh popup view is inflated on every call, so the row fields and their listeners are
        // rebuilt each time the image is tapped.
        popView = LayoutInflater.from(this).inflate(R.layout.show_popupwindow, null);
        shot_layout = (LinearLayout) popView.findViewById(R.id.shot_layout);
        album_layout = (LinearLayout) popView.findViewById(R.id.album_layout);
        LinearLayout default_layout = (LinearLayout) popView.findViewById(R.id.default_layout);
        default_layout.setVisibility(View.GONE);
        TextView cancel_pop_btn = (TextView) popView.findViewById(R.id.cancel_pop_btn);
        // 给popupwindow中的控件添加事件
        PopuListener();
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置窗口获取焦点
        window.setFocusable(true);
        // Dims the activity window to 0.6 opacity while the popup is up. poponDismissListener sets
        // it back to 1 on every dismissal, including those from the touch listener and from
        // onActivityResult.
        backgroundAlpha(0.6f);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        // 动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 在底部显示
        window.showAtLocation((View) findViewById(R.id.idcard_img), Gravity.BOTTOM, 0, 0);
        // A touch that reaches popView itself dismisses the popup and clears window; returning
        // false leaves the event unconsumed, so normal touch handling continues.
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and any earlier bitmapid stays in place; request codes
        // other than the two handled cases match no branch of the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera wrote its output to image.jpg in external storage, set as
                    // EXTRA_OUTPUT in PopuListener, so the picture is decoded from that path and
                    // not from data.
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
                    // The temporary file is deleted before the null check, so it is removed even
                    // when decoding fails.
                    new File(Environment.getExternalStorageDirectory(), "image.jpg").delete();
                    if (bitmap == null) break;
                    // Both sides are divided by SCALE using integer division: a 4000x3000 photo
                    // becomes 400x300, and a 4005x3005 one also becomes 400x300. The full-size
                    // bitmap is recycled straight after.
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                    bitmap.recycle();
                    if (window != null) window.dismiss();
                    bitmapid = newBitmap;
                    // Hiding iv_card and the hint text leaves only idcard_img on screen, now
                    // showing the chosen picture.
                    iv_card.setVisibility(View.GONE);
                    idcard_tv_test.setVisibility(View.GONE);
                    idcard_img.setImageBitmap(bitmapid);
                    // A copy of the scaled image is also saved to the app's cache, named by the
                    // current time in milliseconds.
                    ImageTools.savePhotoToSDCard(newBitmap, getCacheDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    break;
                case CHOOSE_PICTURE:
                    ContentResolver resolver = getContentResolver();
                    // 照片的原始资源地址
                    Uri originalUri = data.getData();
                    try {
                        // 使用ContentProvider通过URI获取原始图片
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        // A null bitmap leaves the screen and bitmapid unchanged; read errors are
                        // caught below and also change nothing.
                        if (photo != null) {
                            // 为防止原始图片过大导致内存溢出，这里先缩小原图显示，然后释放原始Bitmap占用的内存
                            Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                            // 释放原始图片占用的内存，防止out of memory异常发生
                            photo.recycle();
                            if (window != null) window.dismiss();
                            bitmapid = smallBitmap;
                            idcard_img.setImageBitmap(bitmapid);
                            iv_card.setVisibility(View.GONE);
                            idcard_tv_test.setVisibility(View.GONE);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    private void PopuListener() {
        shot_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击拍照后的操作
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app is told to write the full-size photo to this fixed file, which
                // onActivityResult reads back and deletes.
                Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // From API 23 the CAMERA runtime permission is checked first. If it is missing,
                // only the permission request (code 222) is made and the camera does not start, so
                // the row must be tapped again once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(RenZheng.this, Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RenZheng.this, new String[]{Manifest.permission.CAMERA}, 222);
                    } else {
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    }
                } else {
                    startActivityForResult(openCameraIntent, TAKE_PICTURE);
                }
            }
        });
        album_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

            }
        });

    }

    /**
     * Writes bitmapid through ImageDispose to Image0.jpg in the cache directory, then posts it as
     * img0 to Contants.UpIdCard along with the uid and mcode from MyApplication. It is called from
     * the upload thread, and the callback acts on the reply's code field.
     */
    private void Save() throws Exception {
        byte[] bytes0 = ImageDispose.Bitmap2Bytes(bitmapid);
        File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes0, getCacheDir() + "/Image0.jpg");
        //上传身份证图片
        RequestParams params1 = new RequestParams(Contants.UpIdCard);
        params1.addParameter("uid",mApp.getUid());
        params1.addParameter("mcode",mApp.getMcode());
        params1.addParameter("img0", fileFromBytes0);
        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // The reply's code string picks the outcome. "200" dismisses the dialog and
                    // calls RZZT to redraw the status. "500" dismisses it and enables the button
                    // again for a retry. "406" passes this activity and
                    // MajorActivity.majorActivity to ExitUtils.exit.
                    switch (code) {
                        case "200":
                            Toast.makeText(RenZheng.this, "上传成功", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            RZZT();
                            break;
                        case "500":
                            Toast.makeText(RenZheng.this, "图片上传失败",Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            rz_idcard_btn.setEnabled(true);
                            break;
                        case "406":
                            progressDialog.dismiss();
                            List<Activity> list = new ArrayList<>();
                            list.add(RenZheng.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(RenZheng.this, list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(RenZheng.this, "图片上传失败",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                rz_idcard_btn.setEnabled(true);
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
     * mApp must be assigned before RZZT, which reads uid and mcode from it. progressDialog is
     * created here so that the submit handler can show it later.
     */
    private void initView() {
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView)findViewById(R.id.title_right_left);
        mApp = (MyApplication)getApplication();
        rz_idcard_btn = (Button) findViewById(R.id.rz_idcard_btn);
        dian1 = (ImageView) findViewById(R.id.dian_left);
        dian2 = (ImageView) findViewById(R.id.dian_zhong);
        dian3 = (ImageView) findViewById(R.id.dian_right);
        xian1 = findViewById(R.id.xian_left);
        xian2 = findViewById(R.id.xian_right);
        t1 = (TextView) findViewById(R.id.dian_left1);
        t2 = (TextView) findViewById(R.id.dian_zhong1);
        t3 = (TextView) findViewById(R.id.dian_right1);
        idcard_tv_test = (TextView) findViewById(R.id.idcard_tv_test);
        iv_card =(ImageView)findViewById(R.id.iv_card);
        idcard_img =(ImageView)findViewById(R.id.idcard_img);
        sm_tv1 = (TextView)findViewById(R.id.rzzt_tv1);
        sm_tv2 = (TextView)findViewById(R.id.rzzt_tv2);
        progressDialog=new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        // The status request is sent as soon as the views exist, and its reply updates them
        // asynchronously.
        RZZT();
        setView();
    }

    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_center.setText("认证身份");
    }

    /**
     * Posts uid and mcode to Contants.ShenFenRenZheng. On a "200" reply it parses the body with
     * Gson into ShenFenRenZhengEntity and redraws the three-step progress from the data's idcard
     * value. Called from initView and again after a successful upload.
     */
    private void RZZT() {
        RequestParams params4 = new RequestParams(Contants.ShenFenRenZheng);
        params4.addBodyParameter("uid",mApp.getUid());
        params4.addBodyParameter("mcode",mApp.getMcode());
        x.http().post(params4, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("results", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // "204" only shows a retry message, and "406" passes this activity and
                    // MajorActivity.majorActivity to ExitUtils.exit. Codes not listed, request
                    // errors and JSON errors leave the views unchanged.
                    switch (code) {
                        case "200":
                            Gson gson = new Gson();
                            ShenFenRenZhengEntity shenFenRenZhengEntity = gson.fromJson(result, ShenFenRenZhengEntity.class);
                            ShenFenRenZhengEntity.DataBean data = shenFenRenZhengEntity.getData();
                            String idcard = data.getIdcard();
                            // idcard sets how many steps are lit. "0" lights the first dot only.
                            // "2" lights two, renames the third step as failed and keeps the
                            // submit button for a resubmission. "3" lights two, hides the button
                            // and picker, and shows the stored card photo. "1" lights all dots and
                            // both lines, hides the button and shows the photo. Any other value
                            // changes nothing.
                            switch (idcard) {
                                case "0":
                                    dian1.setImageResource(R.drawable.renzheng_green);
                                    t1.setTextColor(Color.parseColor("#97C638"));
                                    sm_tv1.setText("1.安居坊会保护您的隐私");
                                    sm_tv2.setText("(请确保提供的证件真实有效)");
                                    break;
                                case "1":
                                    rz_idcard_btn.setVisibility(View.GONE);
                                    dian1.setImageResource(R.drawable.renzheng_green);
                                    dian2.setImageResource(R.drawable.renzheng_green);
                                    dian3.setImageResource(R.drawable.renzheng_green);
                                    xian1.setBackgroundResource(R.color.colorTheme);
                                    xian2.setBackgroundResource(R.color.colorTheme);
                                    t1.setTextColor(Color.parseColor("#97C638"));
                                    t2.setTextColor(Color.parseColor("#97C638"));
                                    t3.setTextColor(Color.parseColor("#97C638"));
                                    sm_tv1.setText("3.恭喜您认证通过");
                                    sm_tv2.setText("(您的信息将被优先推荐)");
                                    idcard_tv_test.setVisibility(View.GONE);
                                    idcard_img.setVisibility(View.GONE);
                                    // The reply's cardphoto value is appended to Contants.imgUrl
                                    // to form the address loaded into iv_card.
                                    x.image().bind(iv_card, Contants.imgUrl + data.getCardphoto());
                                    break;
                                case "2":
                                    dian1.setImageResource(R.drawable.renzheng_green);
                                    dian2.setImageResource(R.drawable.renzheng_green);
                                    xian1.setBackgroundResource(R.color.colorTheme);
                                    t1.setTextColor(Color.parseColor("#97C638"));
                                    t2.setTextColor(Color.parseColor("#97C638"));
                                    t3.setText("认证失败");
                                    sm_tv1.setText("3.很遗憾认证失败");
                                    sm_tv2.setText("(请重新提交资料再次申请认证)");
                                    break;
                                case "3":
                                    rz_idcard_btn.setVisibility(View.GONE);
                                    dian1.setImageResource(R.drawable.renzheng_green);
                                    dian2.setImageResource(R.drawable.renzheng_green);
                                    xian1.setBackgroundResource(R.color.colorTheme);
                                    t1.setTextColor(Color.parseColor("#97C638"));
                                    t2.setTextColor(Color.parseColor("#97C638"));
                                    idcard_tv_test.setVisibility(View.GONE);
                                    idcard_img.setVisibility(View.GONE);
                                    options = new ImageOptions.Builder()
                                            .setFadeIn(true)
                                            .setSquare(true).build();
                                    x.image().bind(iv_card, Contants.imgUrl + data.getCardphoto());
                                    break;
                            }
                            break;
                        case "204":
                            Toast.makeText(RenZheng.this, "提交信息失败，请重新尝试。", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(RenZheng.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(RenZheng.this, list);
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }



    /**
     * Changes the opacity of the whole activity window, not of a single view; it is called with
     * 0.6 when the popup opens and 1 when it closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Attached to each popup in ShowPopupWindow, so that every dismissal, whatever its cause,
     * undoes the dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 恢复背景透明度
            backgroundAlpha(1f);
        }
    }
}
