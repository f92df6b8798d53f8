/*
 * Runs the identity-verification screen, where a user submits a name plus a document photo and
 * sees where the check stands. On creation it shows a loading animation and sets the name length
 * limit from the account type. loadVerificationStatus then posts uid and mcode and turns the
 * returned idcard value into one of four header, cover and image-area layouts. Tapping the image
 * area opens a camera/gallery popup, whose result is scaled into mBitmap; once the server already
 * holds a photo, the tap opens a full-screen pager over limgs instead. The submit button validates
 * the form and runs save on a worker thread to upload the bitmap. Both requests answer code 406 by
 * closing this screen and MajorActivity together.
 */
package com.example.administrator.jiafaner.Me;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.entity.ShenFenRenZhengEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;
import com.example.administrator.jiafaner.view.PictureTakeOrChoose;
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
import org.xutils.x;

/**
 * Implements both popup callbacks so that the PictureTakeOrChoose popup built in onClick routes
 * the camera and gallery choices back here, and their results arrive in onActivityResult.
 */
public class IdentityCheck extends BaseActivity implements PictureTakeOrChoose.OnTakePhotoListener, PictureTakeOrChoose.OnChoosePhotoListener {
    @BindView(R.id.backInIdentityCheck)
    ImageView mBackInIdentityCheck;
    /**
     * Read-only copy of the name, filled once a submission is pending or approved, when the
     * editable field below is hidden.
     */
    @BindView(R.id.nameInIdentity_tv)
    TextView nameInIdentity_tv;
    @BindView(R.id.nameInIdentity)
    EditText mNameInIdentity;
    /**
     * Plus icon and its hint text form the empty-picture placeholder, hidden when a photo is
     * picked or a server photo is shown and re-shown for the not-submitted and rejected states.
     */
    @BindView(R.id.jiahaoLayout)
    ImageView mJiahaoLayout;
    @BindView(R.id.jiaohaoxiaLayout)
    TextView mJiaohaoxiaLayout;
    /**
     * Tappable picture area; what a tap does depends on isEmpty.
     */
    @BindView(R.id.layout_true)
    LinearLayout mLayoutTrue;
    @BindView(R.id.reallyNameLayout)
    TextView mReallyNameLayout;
    @BindView(R.id.buttonInCheck)
    Button mButtonInCheck;
    /**
     * Shows either the locally picked bitmap or the server photo loaded through Glide.
     */
    @BindView(R.id.centerIconLayout)
    ImageView mCenterIconLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rootViewInIdentity)
    LinearLayout mRootViewInIdentity;
    /**
     * Header step icons; only the second and third are changed, to mark the review and result
     * steps.
     */
    @BindView(R.id.rzzt_iv1)
    ImageView rzzt_iv1;
    @BindView(R.id.rzzt_iv2)
    ImageView rzzt_iv2;
    @BindView(R.id.rzzt_iv3)
    ImageView rzzt_iv3;
    /**
     * Header step title and its bracketed subtitle, rewritten for each verification state.
     */
    @BindView(R.id.rzzt_tv1)
    TextView mRzztTv1;
    @BindView(R.id.rzzt_tv2)
    TextView mRzztTv2;

    /**
     * Supplies uid and mcode for both requests and the account type read in onCreate.
     */
    private MyApplication mApp = MyApplication.getApplication();
    /**
     * Scaled picture chosen by the user; stays null until onActivityResult succeeds, and the
     * submit button refuses to upload while it is null. A photo loaded from the server is never
     * put here, so a rejected user must pick a new one.
     */
    private Bitmap mBitmap;
    /**
     * Recreated on every tap of an empty picture area, and dismissed in onActivityResult once a
     * picture has been decoded.
     */
    private PictureTakeOrChoose pictureTakeOrChoose;
    /**
     * Divisor applied to both sides of a picked picture; a 3000x2400 photo becomes 1000x800, one
     * ninth of the pixels.
     */
    private static final int SCALE = 3;
    /**
     * One dialog shared by the picture-saving step and the upload step.
     */
    private ProgressDialog mProgressDialog;
    /**
     * URLs handed to the image pager; each status load with code 200 clears it and adds exactly
     * one URL.
     */
    private ArrayList<String> limgs;
    /**
     * Stays true until the server reports a pending or approved photo; decides whether a tap views
     * the photo or picks a new one.
     */
    private boolean isEmpty = true;
    /**
     * Switches the screen among loading, content, error and no-network layouts.
     */
    private MultipleStatusView multipleStatusView;
    private ImageView longing_iv;
    private ImageView empty_iv;
    private ImageView notWl_iv;
    /**
     * Overlay drawn over the picture that marks it as under review or approved.
     */
    private ImageView cover;

    @Override
    public int getContentViewId() {
        return R.layout.identity_check1_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below rely on the layout already being in place once super.onCreate has
        // returned.
        super.onCreate(savedInstanceState);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        cover = (ImageView) findViewById(R.id.cover);
        //自定义LoadingView 的动画显示
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        // The cast assumes the loading view's drawable is an AnimationDrawable; any other drawable
        // type throws here.
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();

        // Must run before loadVerificationStatus, whose success path calls limgs.clear() and would
        // fail on a null list.
        init();
        // Account type "2" relabels the fields to company name and licence photo and allows 20
        // characters; any other value allows 4. equals is called on getSf's result, so that value
        // must not be null.
        if (mApp.getSf().equals("2")) {
            mReallyNameLayout.setText("企业名称");
            mJiaohaoxiaLayout.setText("营业执照照片");
            mNameInIdentity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else {
            mNameInIdentity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        // Content is only revealed once this request returns code 200; until then the loading
        // animation stays.
        loadVerificationStatus();
        setListener();
    }

    /**
     * Installs identical touch listeners on the scroll view and the picture area that drop the
     * soft keyboard; onClick calls it again after each picture-area tap, replacing the listeners
     * with equivalent ones.
     */
    private void setListener() {

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keyboard detection compares the root view height with the bottom of the visible
                // frame; with a 1920-pixel root and a keyboard covering 800 pixels, r.bottom is
                // 1120 and heightDiff is 800.
                final Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDiff);
                if (heightDiff != 0) {
                    if (heightDiff > 0) {
                        // Moving focus onto the back button takes it away from the name field
                        // before the keyboard is hidden.
                        mBackInIdentityCheck.setFocusable(true);
                        mBackInIdentityCheck.setFocusableInTouchMode(true);
                        mBackInIdentityCheck.requestFocus();
                        mBackInIdentityCheck.requestFocusFromTouch();
                        //让键盘消失
                        View view2 = getWindow().peekDecorView();//用于获取当前窗口界面的视图
                        if (view2 != null) {
                            InputMethodManager inputmanger = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
                            inputmanger.hideSoftInputFromWindow(view2.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so scrolling still works and the
                // picture area still receives its click.
                return false;
            }
        });
        // Same keyboard check as above, for touches that start on the picture area.
        mLayoutTrue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                Log.d("Keyboard Size", "Size: " + heightDiff);
                if (heightDiff != 0) {
                    if (heightDiff > 0) {
                        mBackInIdentityCheck.setFocusable(true);
                        mBackInIdentityCheck.setFocusableInTouchMode(true);
                        mBackInIdentityCheck.requestFocus();
                        mBackInIdentityCheck.requestFocusFromTouch();
                        //让键盘消失
                        View view3 = getWindow().peekDecorView();//用于获取当前窗口界面的视图
                        if (view3 != null) {
                            InputMethodManager inputmanger = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
                            inputmanger.hideSoftInputFromWindow(view3.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void init() {
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        limgs = new ArrayList<>();
    }

    @OnClick({R.id.backInIdentityCheck, R.id.layout_true, R.id.buttonInCheck})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backInIdentityCheck:
                finish();
                break;
            case R.id.layout_true:
                // A server photo exists (pending or approved), so the pager opens at index 0 over
                // limgs, passing the "ad" extra as "0".
                if (!isEmpty) {
                    Intent intent_l = new Intent(IdentityCheck.this, ImagePagerActivity.class);
                    intent_l.putStringArrayListExtra("image_urls", limgs);
                    intent_l.putExtra("image_index", 0);
                    intent_l.putExtra("ad", "0");
                    startActivity(intent_l);
                    setListener();
                } else {
                    // No photo yet: a fresh popup with mode 1 is shown at the bottom of the root
                    // layout, with this activity as both the take and choose listener.
                    pictureTakeOrChoose = new PictureTakeOrChoose(IdentityCheck.this, 1);
                    pictureTakeOrChoose.setOnTakePhotoListener(this);
                    pictureTakeOrChoose.setOnChoosePhotoListener(this);
                    pictureTakeOrChoose.showAtLocation(mRootViewInIdentity, Gravity.BOTTOM, 0, 0);
                    setListener();
                }
                break;
            case R.id.buttonInCheck:

                // The name is checked before the picture, so only the first missing item gets a
                // toast.
                if (TextUtils.isEmpty(mNameInIdentity.getText())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (mBitmap == null) {
                    Toast.makeText(this, "图片不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be dismissed by an outside touch; only the paths in save
                    // dismiss it.
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setMessage("认证图片上传中，请耐心等待……");
                    mProgressDialog.show();
                    // The upload preparation runs off the main thread; save returns to the UI
                    // thread itself where it touches views directly.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            save();
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * On a worker thread, checks connectivity, then writes mBitmap to a cache file and posts it
     * with uid, mcode and the typed name. Each response code updates the screen or closes it.
     */
    private void save() {
        boolean detect = NetworkDetector.detect(this);
        if (detect == false) {
            // save runs on the worker thread started in onClick, so the no-network view must be
            // switched on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    multipleStatusView.showNoNetwork();
                    notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
                    AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
                    animationDrawable.start();
                    notWl_iv.setOnClickListener(new View.OnClickListener() {//重新加载

                        @Override
                        public void onClick(View view) {
                            // Retry reloads the verification status; it does not repeat the
                            // upload.
                            loadVerificationStatus();
                        }
                    });
                }
            });
        } else {
            // 将Bitmap转换成数组
            byte[] img0 = ImageDispose.Bitmap2Bytes(mBitmap);
            // The cache file name is fixed, so each submission overwrites the previous Image0.jpg.
            File fileFromBytes0 = ImageDispose.getFileFromBytes(img0, getCacheDir() + "/Image0.jpg");
            RequestParams params = new RequestParams(Contants.UpIdCard);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("img0", fileFromBytes0);
            params.addParameter("truename", mNameInIdentity.getText().toString());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    String code = null;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // A response without a "code" key throws JSONException, which is caught
                        // below and only logged.
                        code = jsonObject.getString("code");
                        switch (code) {
                            // Success switches the screen locally to the same under-review look
                            // that status "3" produces, without fetching the status again.
                            case "200":
                                Toast.makeText(IdentityCheck.this, "上传成功", Toast.LENGTH_SHORT).show();
                                mProgressDialog.dismiss();
                                mButtonInCheck.setVisibility(View.GONE);
                                //顶部认证状态栏
                                rzzt_iv2.setImageResource(R.drawable.zzrz_yi);
                                mRzztTv1.setText("2.请耐心等待");
                                mRzztTv2.setText("(工作人员正在审核您的资料)");
                                nameInIdentity_tv.setText(mNameInIdentity.getText().toString());
                                mNameInIdentity.setVisibility(View.GONE);
                                cover.setVisibility(View.VISIBLE);
                                cover.setBackgroundResource(R.mipmap.zzrz_mc);
                                break;
                            // Session rejected: the dialog is closed, and this screen and the
                            // static MajorActivity instance are both finished through ExitUtils.
                            case "406":
                                mProgressDialog.dismiss();
                                //以下操作用于退出多个界面
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(IdentityCheck.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(IdentityCheck.this, list);
                                break;
                            // Server-side upload failure keeps the form, so the user can submit
                            // again.
                            case "500":
                                Toast.makeText(IdentityCheck.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                mProgressDialog.dismiss();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(IdentityCheck.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Offline, it shows the no-network view, whose retry tap calls this method again. Online, it
     * posts uid and mcode as body parameters and lays out the screen from the response.
     */
    private void loadVerificationStatus() {
        boolean detect = NetworkDetector.detect(this);
        if (detect == false) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {//重新加载

                @Override
                public void onClick(View view) {
                    loadVerificationStatus();
                }
            });
        } else {

            RequestParams params = new RequestParams(Contants.ShenFenRenZheng);
            params.addBodyParameter("uid", mApp.getUid());
            params.addBodyParameter("mcode", mApp.getMcode());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    String code = null;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The same response text is read twice: here for the status code, and
                        // below with Gson for the data block.
                        code = jsonObject.getString("code");

                        switch (code) {
                            case "200":
                                // Clearing first keeps exactly one URL after repeated loads; the
                                // placeholders are hidden and only the states that need them show
                                // them again.
                                limgs.clear();
                                mJiahaoLayout.setVisibility(View.GONE);
                                mJiaohaoxiaLayout.setVisibility(View.GONE);

                                Gson gson = new Gson();
                                ShenFenRenZhengEntity shenFenRenZhengEntity = gson.fromJson(s, ShenFenRenZhengEntity.class);
                                ShenFenRenZhengEntity.DataBean dataBean = shenFenRenZhengEntity.getData();
                                String idcard = dataBean.getIdcard();
                                // Photo URL is the imgUrl prefix plus the returned cardphoto
                                // value; it is added even for the not-submitted state.
                                limgs.add(Contants.imgUrl + dataBean.getCardphoto());
                                // From the texts set in each branch, "0" means nothing submitted,
                                // "1" approved, "2" rejected and "3" under review. Any other value
                                // matches no branch, leaves the placeholders hidden and still
                                // shows content.
                                switch (idcard) {
                                    // Not submitted: the placeholders return and the cover is
                                    // hidden; isEmpty is left as it was, so on a first load taps
                                    // open the picker.
                                    case "0":
                                        //顶部认证状态栏
                                        mRzztTv1.setText("1.家范儿会保护您的隐私");
                                        mRzztTv2.setText("(请确保提供的证件真实有效)");

                                        mJiahaoLayout.setVisibility(View.VISIBLE);
                                        mJiaohaoxiaLayout.setVisibility(View.VISIBLE);
                                        cover.setVisibility(View.GONE);

                                        break;
                                    // Approved: submit is hidden, the approved cover is shown, the
                                    // server photo is loaded, and isEmpty becomes false so taps
                                    // open the viewer.
                                    case "1":
                                        mButtonInCheck.setVisibility(View.GONE);
                                        //顶部认证状态栏
                                        rzzt_iv2.setImageResource(R.drawable.zzrz_yi);
                                        rzzt_iv3.setImageResource(R.drawable.rzcg_yi);
                                        mRzztTv1.setText("3.恭喜您认证通过");
                                        mRzztTv2.setText("(您的信息将被优先推荐)");

                                        cover.setVisibility(View.VISIBLE);
                                        cover.setImageResource(R.mipmap.rzcg_mc);
                                        isEmpty = false;
                                        Glide.with(IdentityCheck.this).load(Contants.imgUrl + dataBean.getCardphoto()).into(mCenterIconLayout);
                                        mCenterIconLayout.setVisibility(View.VISIBLE);
                                        mNameInIdentity.setVisibility(View.GONE);
                                        nameInIdentity_tv.setText(dataBean.getTruename());
                                        break;
                                    // Rejected: submit is shown again with the previous name
                                    // prefilled, and the picture area returns to its placeholder,
                                    // so a new photo must be picked before resubmitting. isEmpty
                                    // is not reset here.
                                    case "2":
                                        //顶部认证状态栏
                                        rzzt_iv2.setImageResource(R.drawable.zzrz_yi);
                                        rzzt_iv3.setImageResource(R.drawable.rzsb);
                                        mRzztTv1.setText("3.很遗憾认证失败");
                                        mRzztTv2.setText("(请重新提交资料再次申请认证)");

                                        mButtonInCheck.setVisibility(View.VISIBLE);
                                        mNameInIdentity.setText(dataBean.getTruename());
                                        mJiahaoLayout.setVisibility(View.VISIBLE);
                                        mJiaohaoxiaLayout.setVisibility(View.VISIBLE);
                                        mCenterIconLayout.setVisibility(View.GONE);
                                        break;
                                    // Under review: same layout as approved apart from the review
                                    // icon, review cover and waiting texts.
                                    case "3":
                                        mButtonInCheck.setVisibility(View.GONE);
                                        //顶部认证状态栏
                                        rzzt_iv2.setImageResource(R.drawable.zzrz_yi);
                                        mRzztTv1.setText("2.请耐心等待");
                                        mRzztTv2.setText("(工作人员正在审核您的资料)");

                                        cover.setVisibility(View.VISIBLE);
                                        cover.setImageResource(R.mipmap.zzrz_mc);

                                        isEmpty = false;
                                        Glide.with(IdentityCheck.this).load(Contants.imgUrl + dataBean.getCardphoto()).into(mCenterIconLayout);
                                        mCenterIconLayout.setVisibility(View.VISIBLE);
                                        mNameInIdentity.setVisibility(View.GONE);
                                        nameInIdentity_tv.setText(dataBean.getTruename());
                                        break;
                                }

                                // Runs after the idcard switch whatever its value, replacing the
                                // loading view.
                                multipleStatusView.showContent();
                                break;
                            // Session rejected: this screen and MajorActivity are closed together,
                            // as in save.
                            case "406":
                                //以下操作用于退出多个界面
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(IdentityCheck.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(IdentityCheck.this, list);
                                break;
                            // This code only shows a toast; the status view is not switched, so
                            // the loading animation stays.
                            case "204":
                                Toast.makeText(IdentityCheck.this, "提交信息失败，请重新尝试。", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // The retry handler is installed before the error view is shown; a retry tap
                    // returns to loading and repeats the request.
                    multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            multipleStatusView.showLoading();
                            loadVerificationStatus();
                        }
                    });
                    multipleStatusView.showError();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });

        }

    }

    //拍照
    @Override
    public void setOnTakePhotoListener() {
        // The camera app is asked to write a full-size picture to a fixed image.jpg in the
        // external storage root, which onActivityResult reads back under request code 0.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // From Android M on, the camera permission is requested at runtime with code 222, and this
        // call returns without opening the camera when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(IdentityCheck.this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(IdentityCheck.this, new String[]{Manifest.permission.CAMERA}, 222);
                return;
            } else {
                startActivityForResult(openCameraIntent, 0);
            }
        } else {
            startActivityForResult(openCameraIntent, 0);
        }
    }

    //相册
    @Override
    public void setOnChoosePhotoListener() {
        // Opens any app able to supply an image; request code 1 sends its result to the gallery
        // branch of onActivityResult.
        Intent openAlbumIntent = new Intent(
                Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 1);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage("认证图片保存中，请耐心等待……");
            mProgressDialog.show();
            Uri uri = null;
            // Request code 0 is the camera capture and 1 the gallery pick, matching the two launch
            // methods above.
            switch (requestCode) {
                case 0:
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment
                            .getExternalStorageDirectory() + "/image.jpg");
                    // The captured file is deleted right after decoding; the pixels already live
                    // in memory, and the next capture writes a fresh file.
                    new File(Environment.getExternalStorageDirectory(), "image.jpg").delete();
                    // A missing or unreadable capture leaves mBitmap and the placeholders
                    // unchanged.
                    if (bitmap == null) {
                        mProgressDialog.dismiss();
                        break;
                    }
                    // Integer division scales both sides; a 4000x3000 capture becomes 1333x1000.
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
                            bitmap.getWidth() / SCALE, bitmap.getHeight()
                                    / SCALE);
                    // The full-size bitmap is recycled only after the scaled copy exists, freeing
                    // its memory before the smaller one is displayed.
                    bitmap.recycle();
                    bitmap = null;
                    if (pictureTakeOrChoose != null) pictureTakeOrChoose.dismiss();
                    mJiahaoLayout.setVisibility(View.GONE);
                    mJiaohaoxiaLayout.setVisibility(View.GONE);
                    mCenterIconLayout.setImageBitmap(newBitmap);
                    mCenterIconLayout.setVisibility(View.VISIBLE);
                    mBitmap = newBitmap;
                    // An extra copy of the scaled picture is written to the cache directory under
                    // a millisecond timestamp name.
                    ImageTools.savePhotoToSDCard(newBitmap, getCacheDir().getAbsolutePath(),
                            String.valueOf(System.currentTimeMillis()));
                    mProgressDialog.dismiss();
                    break;
                case 1:
                    ContentResolver resolver = getContentResolver();
                    // The gallery hands back a content Uri, which is decoded through the
                    // ContentResolver.
                    uri = data.getData();
                    try {
                        Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(
                                resolver, uri);
                        // A null decode changes nothing on screen; the dismiss at the end of the
                        // branch still closes the dialog.
                        if (originalBitmap != null) {
                            Bitmap smallBitmap = ImageTools.zoomBitmap(
                                    originalBitmap, originalBitmap.getWidth() / SCALE,
                                    originalBitmap.getHeight() / SCALE);
                            originalBitmap.recycle();
                            originalBitmap = null;
                            if (pictureTakeOrChoose != null) pictureTakeOrChoose.dismiss();
                            mJiahaoLayout.setVisibility(View.GONE);
                            mJiaohaoxiaLayout.setVisibility(View.GONE);
                            mCenterIconLayout.setImageBitmap(smallBitmap);
                            mCenterIconLayout.setVisibility(View.VISIBLE);
                            mBitmap = smallBitmap;
                            mProgressDialog.dismiss();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closes the dialog on every outcome of the gallery branch, whether it
                    // succeeded or threw.
                    mProgressDialog.dismiss();
            }
        }
    }
}
