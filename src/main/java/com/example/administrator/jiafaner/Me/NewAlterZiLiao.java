/*
 * Lets the user edit a profile's name, sex and avatar, and posts each change to the server.
 * onCreate binds the views, fills them from the launching intent's head, name and sex extras, and
 * hides the soft keyboard whenever the scroll view is touched. onClick either closes the screen,
 * saves name and sex through SaveAlter, or opens a bottom popup for the avatar. That popup offers
 * the camera, the gallery, or a second popup of eight preset avatars. Camera and gallery results
 * arrive in onActivityResult, are scaled down and uploaded by UpHead, while a preset is sent by
 * its number through UpMRImage. All three requests send uid and mcode from the application object
 * and branch on the response's code string.
 */
package com.example.administrator.jiafaner.Me;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewAlterZiLiao extends Activity {

    /**
     * Rows of the avatar popup, reassigned each time ShowPopupWindow(0) inflates a new popup view.
     */
    private LinearLayout shot_layout,album_layout,default_layout;
    /**
     * The popup currently on screen; ShowPopupWindow replaces it, and a touch on the popup's own
     * view dismisses it and sets it to null, which is why several paths check it for null before
     * dismissing.
     */
    private PopupWindow window;
    private View popView;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera shot from a gallery pick.
     */
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_PICTURE = 1;
    /**
     * Divisor for both sides of a picked or shot image before upload; for example, 4000x3000
     * becomes 800x600, so the pixel count drops to 1/25.
     */
    private static final int SCALE = 5;
    private MyApplication mApp;
    /**
     * Scaled bitmap from the last camera or gallery result; it is handed to UpHead and, for the
     * camera, also saved to external storage.
     */
    private Bitmap photo1;
    private ImageViewPlus head;
    private ProgressDialog progressDialog;
    /**
     * Set to true after either kind of avatar upload returns code "200".
     */
    private boolean pd_head=false;
    private EditText name;
    private RadioButton sex_nan,sex_nv;
    private ScrollView scrollView;
    /**
     * The eight preset avatar views; they are bound only when ShowPopupWindow is called with a
     * type other than 0.
     */
    private ImageView tx1,tx2,tx3,tx4,tx5,tx6,tx7,tx8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, and initView has to run before
        // setView and setListener, because both of those use the fields it assigns.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_alter_zi_liao);
        initView();
        setView();
        setListener();
    }

    private void setListener() {
        // Each touch on the scroll view hides the keyboard; returning false leaves the event
        // unconsumed, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setImm();
                return false;
            }
        });
    }

    private void setView() {
        setImm();
        Intent intent=getIntent();
        // The avatar URL is the server image prefix joined with the "head" extra, and it is loaded
        // asynchronously into the round head view.
        x.image().bind(head, Contants.imgUrl+intent.getStringExtra("head"));
        name.setText(intent.getStringExtra("name"));
        // Puts the cursor after the last character of the prefilled name.
        name.setSelection(name.getText().toString().length());
        // The sex extra is compared with the two literal values; any other value, or none, leaves
        // both radio buttons unchecked.
        if ("男".equals(intent.getStringExtra("sex"))){
            sex_nan.setChecked(true);
        }else if ("女".equals(intent.getStringExtra("sex"))){
            sex_nv.setChecked(true);
        }
    }

    private void initView() {
        scrollView= (ScrollView) findViewById(R.id.activity_new_alter_zi_liao);
        mApp= (MyApplication) getApplication();
        head= (ImageViewPlus) findViewById(R.id.alter_head);
        name= (EditText) findViewById(R.id.alter_name);
        sex_nan= (RadioButton) findViewById(R.id.alter_nan);
        sex_nv= (RadioButton) findViewById(R.id.alter_nv);
    }

    private void setImm() {
        // Moving focus to the scroll view takes it away from the name field before the keyboard is
        // hidden.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.requestFocusFromTouch();
        View view = getWindow().peekDecorView();
        // peekDecorView returns null while the window's decor view does not exist yet, and in that
        // case hiding the keyboard is skipped.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //单击事件
    public void onClick(View view){
        // Picks the action by view id; clicks on ids not listed here do nothing.
        switch (view.getId()){
            case R.id.close://关闭页面
                finish();
                break;
            case R.id.ok_tv://保存更改
                SaveAlter();
                break;
            case R.id.alter_head://更换头像
                ShowPopupWindow(0);
                break;
        }
    }

    private void SaveAlter() {
        // Posts uid, mcode, the trimmed name and, when one radio button is checked, the sex; if
        // neither is checked, no sex parameter is sent.
        RequestParams params=new RequestParams(Contants.XiuGaiJBXX);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("name",name.getText().toString().trim());
        // Concatenating the boolean gives the string "true" or "false", so this test is the same
        // as checking isChecked directly.
        if ("true".equals(""+sex_nan.isChecked()))
            params.addParameter("sex","男");
        else if ("true".equals(""+sex_nv.isChecked()))
            params.addParameter("sex","女");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // getString throws JSONException when "code" is missing, and that is only
                    // printed below; a code not listed here shows nothing and keeps the screen
                    // open.
                    switch (jsonObject.getString("code")){
                        case "200":
                            Toast.makeText(NewAlterZiLiao.this, "基本信息修改成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only after a successful save; code "404" leaves it
                            // open so the user can fill in the required fields.
                            finish();
                            break;
                        case "404":
                            Toast.makeText(NewAlterZiLiao.this, "基本信息中必填的信息一定不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            // For code "406", this activity and the static
                            // MajorActivity.majorActivity are passed together to ExitUtils.exit.
                            List<Activity> activityList=new ArrayList<>();
                            activityList.add(NewAlterZiLiao.this);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewAlterZiLiao.this,activityList);
                            break;
                        case "500":
                            Toast.makeText(NewAlterZiLiao.this, "升级中...", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; the entered values stay on screen so the
                // user can try again.
                Toast.makeText(NewAlterZiLiao.this, "基本信息保存失败，请检查网络", Toast.LENGTH_SHORT).show();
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
     *@Description :type==0 修改头像popwindow，反之默认头像popwindow
     * **/
    private void ShowPopupWindow(int type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // PopuListener is called only after the findViewById calls in each branch, because it sets
        // listeners on the fields those calls assign.
        if (type==0) {
            popView = inflater.inflate(R.layout.show_popupwindow, null);
            shot_layout = (LinearLayout) popView.findViewById(R.id.shot_layout);
            album_layout = (LinearLayout) popView.findViewById(R.id.album_layout);
            default_layout= (LinearLayout) popView.findViewById(R.id.default_layout);
            TextView view1= (TextView) popView.findViewById(R.id.cancel_pop_btn);
            // progressDialog is created in this branch; UpHead also creates it if it is missing.
            progressDialog=new ProgressDialog(NewAlterZiLiao.this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("头像上传中……");
            PopuListener(type);//监听
        }else {
            popView=inflater.inflate(R.layout.mrtx_layout,null);
            tx1= (ImageView) popView.findViewById(R.id.tx1);
            tx2= (ImageView) popView.findViewById(R.id.tx2);
            tx3= (ImageView) popView.findViewById(R.id.tx3);
            tx4= (ImageView) popView.findViewById(R.id.tx4);
            tx5= (ImageView) popView.findViewById(R.id.tx5);
            tx6= (ImageView) popView.findViewById(R.id.tx6);
            tx7= (ImageView) popView.findViewById(R.id.tx7);
            tx8= (ImageView) popView.findViewById(R.id.tx8);
            PopuListener(type);
        }
        // The popup spans the full width, is as tall as its content, and is anchored to the bottom
        // of the window that holds the name field.
        window = new PopupWindow(popView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(name, Gravity.BOTTOM, 0, 0);
        // Child rows with click listeners take their own touches, so this listener only sees
        // touches on the popup view itself; returning false leaves the event unconsumed after the
        // popup is dismissed.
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

    private void PopuListener(int type) {
        if (type==0) {
            shot_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The camera is told to write the full-size photo to images.jpg at the
                    // external storage root, the same path that onActivityResult reads for
                    // TAKE_PICTURE.
                    Intent openCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri = Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "images.jpg"));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Runtime permission is checked only on API 23 and later; when it is not
                    // granted, the request is made with code 222 and this tap returns without
                    // opening the camera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int cameraPermission = ContextCompat.checkSelfPermission(NewAlterZiLiao.this, Manifest.permission.CAMERA);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(NewAlterZiLiao.this, new String[]{Manifest.permission.CAMERA}, 222);
                            return;
                        } else {
                            startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        }
                    }else {
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                    }
                }
            });
            default_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar popup is dismissed before ShowPopupWindow(111) builds the preset
                    // popup and replaces window with it.
                    window.dismiss();
                    ShowPopupWindow(111);
                }
            });
            album_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                    startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                }
            });
        }else {
            // Each preset view shows its image in the head view at once, before the server
            // answers, and sends its own number, from 1 for tx1 to 8 for tx8.
            tx1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx1);
                    UpMRImage(1);
                }
            });
            tx2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx2);
                    UpMRImage(2);
                }
            });
            tx3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx3);
                    UpMRImage(3);
                }
            });
            tx4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx4);
                    UpMRImage(4);
                }
            });
            tx5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx5);
                    UpMRImage(5);
                }
            });
            tx6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx6);
                    UpMRImage(6);
                }
            });
            tx7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx7);
                    UpMRImage(7);
                }
            });
            tx8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setImageResource(R.mipmap.tx8);
                    UpMRImage(8);
                }
            });
        }
    }
    private void UpMRImage(int mrIndex) {
        // Only the preset number is posted under "mr", with no image file, so no progress dialog
        // is shown for this request.
        window.dismiss();
        RequestParams params=new RequestParams(Contants.UpImage);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("mr",mrIndex);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    switch (jsonObject.getString("code")){
                        case "200":
                            // On success the popup is dismissed a second time; the head view
                            // already shows the preset from the click handler.
                            pd_head=true;
                            window.dismiss();
                            break;
                        case "406":
                            List<Activity> activityList=new ArrayList<>();
                            activityList.add(NewAlterZiLiao.this);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewAlterZiLiao.this,activityList);
                            break;
                        case "500":
                            Toast.makeText(NewAlterZiLiao.this, "升级中...", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures here show no message; the head view keeps the preset image that was chosen
            // locally.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // The camera result carries no bitmap in data, so the photo is decoded from
                    // the file named in EXTRA_OUTPUT; if decoding fails, nothing is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/images.jpg");
                    if (bitmap == null) {
                        break;
                    }
                    // Both sides are divided by SCALE with integer division; for example,
                    // 3264x2448 becomes 652x489.
                    photo1 = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                    // The full-size bitmap is recycled after scaling, and only photo1 is used from
                    // here on.
                    bitmap.recycle();
                    try {
                        if (window != null) window.dismiss();
                        // UpHead declares Exception; catching it here lets the scaled photo still
                        // be saved below.
                        UpHead(photo1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The scaled camera photo is also kept on external storage under the current
                    // time in milliseconds; gallery picks are not saved this way.
                    ImageTools.savePhotoToSDCard(photo1, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    break;
                case CHOOSE_PICTURE:
                    ContentResolver resolver = getContentResolver();
                    // The picker returns the chosen image as a content Uri, which the resolver
                    // opens to load the full bitmap.
                    Uri originalUri = data.getData();
                    try {
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        if (photo != null) {
                            // The gallery bitmap is scaled by the same SCALE divisor as a camera
                            // shot and then goes through the same upload path.
                            photo1 = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                            photo.recycle();
                            try {
                                if (window != null) window.dismiss();
                                UpHead(photo1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
    //修改头像
    private void UpHead(final Bitmap photo1) throws Exception {
        // The dialog is dismissed in onFinished below, whatever the outcome. It is created here
        // if the activity was recreated before ShowPopupWindow(0) ran again.
        if (progressDialog == null) {
            // Text and theme match the dialog created in ShowPopupWindow(0).
            progressDialog=new ProgressDialog(NewAlterZiLiao.this,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("头像上传中……");
        }
        progressDialog.show();
        // The scaled bitmap is turned into bytes and written to images.jpg, the same path the
        // camera wrote to, and that file is posted as the "img" part.
        byte[] bytes= ImageDispose.Bitmap2Bytes(photo1);
        File file=ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory()+"/images.jpg");
        RequestParams params=new RequestParams(Contants.UpImage);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("img",file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    switch (jsonObject.getString("code")){
                        case "200":
                            pd_head=true;
                            // The head view shows the new bitmap only after the server returns
                            // "200"; on other codes it keeps the previous avatar.
                            head.setImageBitmap(photo1);
                            if (window != null) window.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(NewAlterZiLiao.this, "头像更改成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> activityList=new ArrayList<>();
                            activityList.add(NewAlterZiLiao.this);
                            activityList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(NewAlterZiLiao.this,activityList);
                            progressDialog.dismiss();
                            break;
                        case "500":
                            Toast.makeText(NewAlterZiLiao.this, "升级中...", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the toast is shown here; the progress dialog is dismissed in onFinished.
                Toast.makeText(NewAlterZiLiao.this, "头像上传失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progressDialog.dismiss();
            }
        });
    }
    public void backgroundAlpha(float bgAlpha) { //bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
        // The alpha is changed on the window's current attributes, and setAttributes is then
        // called so the change takes effect on screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * When a popup with this listener closes, the window's opacity is reset to 1, fully opaque.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
