/*
 * Edits a company page. It loads the saved profile from the server and lets the user change a
 * logo, five text fields, an ordered image list and one recorded video, then posts everything
 * back. Images live in the static list Bimp.drr and their server ids in the static save_id, kept
 * index for index; InitData, onRestart, the drag callback and every save path depend on that
 * pairing. The "pd" extra picks the request shape: "1" uploads every image, while "!1" sends the
 * record id and only local images. The save button sends changed-video saves through saveSP and
 * all others through Save, and onDestroy empties the static state before the next opening.
 */
package com.example.administrator.jiafaner.Me.release.gszy;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.duanqu.qupai.permission.EasyPermissions;
import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.Me.release.business.PdSp;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.entity.GSZYEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitActivity;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.utils.RecordResult;
import com.example.administrator.jiafaner.utils.VideoCompressor;
import com.example.administrator.jiafaner.utils.Worker;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;
import com.example.administrator.jiafaner.utils.xiangji.ImageTools;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GSZY extends AppCompatActivity {

    private GszyNormalRecyclerViewAdapter adapter;
    private RecyclerView mRecyclerView;
    private LinearLayout default_layout, shot_layout, album_layout;
    private PopupWindow window;
    private TextView cancel_btn, title_left, save;
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSE_PICTURE = 1;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private View popView;
    private Bitmap bitmap;
    private ImageView add_img, head, add_sp, delect_sp;
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";
    private EditText et1, et2, et3, et4, et5;
    private ScrollView scrollview;
    private ProgressDialog progressDialog;
    private MyApplication mApp;
    private ImageView headImage = null;
    /**
     * Logo value as the server knows it. InitData or a "200" reply in UpHead fills it. The save
     * button refuses to continue while it is still the empty string, and every save request sends
     * it as "logo".
     */
    private String logo = "";
    private File fileFromBytes0, fileFromBytes;
    private String pd;
    /**
     * Size of Bimp.drr recorded before leaving for the image picker or the recorder. onRestart
     * compares the current size against it to find entries added meanwhile, then pads save_id so
     * both lists stay the same length.
     */
    public static int save_num;
    /**
     * Server ids of the images, one per Bimp.drr entry and in the same order; images added locally
     * get "0" from onRestart. The list is static, so it outlives this instance until onDestroy
     * clears it.
     */
    public static List<String> save_id = new ArrayList<>();
    private String id;
    /**
     * Joined into the "drr" parameter on the "!1" save paths; static and cleared in onDestroy
     * together with save_id.
     */
    public static List<String> delect_id = new ArrayList<>();
    private boolean yon = false;
    /**
     * Set once the user has touched a text field or a logo upload has succeeded. The back arrow
     * then asks for confirmation through ExitActivity instead of finishing at once.
     */
    private boolean updata_b = false;
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * Path of a newly recorded video taken from the recorder result; set back to "" when the user
     * confirms deleting the video.
     */
    private String videoFile = "";
    /**
     * Thumbnail paths from the recorder; element 0 is shown in the player and uploaded as "pic"
     * together with the compressed video.
     */
    private String[] thum;
    private PdSp pdSp = new PdSp();
    private JCVideoPlayerStandard hd_videoShow;
    /**
     * True once the video changed, either by a new recording or by a confirmed delete. The save
     * button then goes through saveSP instead of Save.
     */
    private Boolean isVideo = false;
    /**
     * Chooses between the two saveSP branches: true after the user deletes the video, false after
     * a new recording arrives in onActivityResult.
     */
    private Boolean isDel = false;
    private int dragFlags;
    private int swipeFlags;
    /**
     * Divisor for both sides of a camera or gallery photo before it is uploaded as logo: a
     * 4000x3000 photo becomes 400x300.
     */
    private static final int SCALE = 10;//照片缩小比例
    private ItemTouchHelper itemTouchHelper;

    /**
     * Builds the screen in a fixed order. InitData starts the profile request before the views it
     * fills are looked up; its reply handler writes to et1–et5, head and mRecyclerView, so it
     * depends on those being assigned below before the response is delivered. Images must run
     * before setGridViewYD and setGridViewAddImage, which both use mRecyclerView, and setListenr
     * comes last because it needs every view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gszy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only the values "1" and "!1" change the save requests; with any other value they carry
        // the text fields and logo but no image parameters.
        pd = getIntent().getStringExtra("pd");
        add_img = (ImageView) findViewById(R.id.add_img);
        title_left = (TextView) findViewById(R.id.title_left);
        mApp = (MyApplication) getApplication();
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unsaved changes need a confirmation before leaving; with nothing touched the
                // screen simply finishes.
                if (updata_b) {
                    ExitActivity.Exit("信息未保存，确定退出？", GSZY.this);
                } else {
                    finish();
                }
            }
        });
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        InitData();
        Images();
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        head = (ImageView) findViewById(R.id.LOGO);
        et1 = (EditText) findViewById(R.id.gs_name);
        // Each of the five fields gets Money's space filter and the Enter handling from stopHH.
        Money.setEditTextInhibitInputSpace(et1);
        stopHH(et1);
        et2 = (EditText) findViewById(R.id.gs_js);
        Money.setEditTextInhibitInputSpace(et2);
        stopHH(et2);
        et3 = (EditText) findViewById(R.id.gs_fw);
        Money.setEditTextInhibitInputSpace(et3);
        stopHH(et3);
        et4 = (EditText) findViewById(R.id.gs_addr);
        Money.setEditTextInhibitInputSpace(et4);
        stopHH(et4);
        et5 = (EditText) findViewById(R.id.gs_web);
        Money.setEditTextInhibitInputSpace(et5);
        stopHH(et5);
        save = (TextView) findViewById(R.id.save_hd);
        // Focus is pulled onto the logo image so that no text field holds focus when the screen
        // opens.
        head.setFocusable(true);
        head.setFocusableInTouchMode(true);
        head.requestFocus();
        head.requestFocusFromTouch();

        add_sp = (ImageView) findViewById(R.id.add_sp);
        hd_videoShow = (JCVideoPlayerStandard) findViewById(R.id.hd_videoShow);
        delect_sp = (ImageView) findViewById(R.id.hd_sp_delect);
        // Starts at "false". onActivityResult sets it to "true" when a recording arrives, and a
        // confirmed delete sets it back to "false".
        pdSp.setSp("false");
        setView();
        setGridViewYD();
        setGridViewAddImage();
        setListenr();
    }
    /**
     * Consumes the Enter key. Returning true for a non-null Enter event tells the EditText the
     * action was handled, so its default action is skipped. Any other action, including IME
     * actions delivered with a null event, returns false and gets default handling.
     */
    private void stopHH(EditText et){
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Caps the company name at 8 characters. Longer input or paste is cut by the LengthFilter.
     */
    private void setView() {
        et1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        //设置最大行数为1行，也就是单行显示
        et1.setMaxLines(1);
    }

    /**
     * Loads the existing profile for the current uid and mcode. On code "200" it fills the text
     * fields, keeps id and logo for the save requests, and appends each image URL to Bimp.drr and
     * its id to save_id in the same loop, so both lists line up by index. Codes "203" and "406"
     * leave the form empty, and a JSON error is only printed.
     */
    private void InitData() {
        RequestParams params = new RequestParams(Contants.GSZYXQ);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            yon = true;
                            Gson gson = new Gson();
                            GSZYEntity gszyEntity = gson.fromJson(result, GSZYEntity.class);
                            GSZYEntity.DataBean data = gszyEntity.getData();

                            // Server paths are made absolute by prefixing Contants.imgUrl; the
                            // gallery images, the video and its thumbnail use the same prefix.
                            x.image().bind(head, Contants.imgUrl + data.getLogo());
                            et1.setText(data.getCompanyname());
                            et2.setText(data.getContent());
                            et3.setText(data.getJyfw());
                            et4.setText(data.getAddr());
                            et5.setText(data.getMyurl());
                            // Moves each cursor to the end of the loaded text, so typing continues
                            // after the existing content.
                            et1.setSelection(et1.getText().length());
                            et2.setSelection(et2.getText().length());
                            et3.setSelection(et3.getText().length());
                            et4.setSelection(et4.getText().length());
                            et5.setSelection(et5.getText().length());
                            id = data.getId();
                            logo = data.getLogo();

                            List<GSZYEntity.DataBean.ImgsBean> imgs = data.getImgs();
                            Log.d("listitem", imgs.size() + "");
                            // Example: a reply with three images adds three URLs to Bimp.drr and
                            // three ids to save_id at indexes 0–2. The save paths treat entries
                            // beginning with "http" as already uploaded.
                            for (int i = 0; i < imgs.size(); i++) {
                                save_id.add(imgs.get(i).getId());
                                Bimp.drr.add(Contants.imgUrl + imgs.get(i).getSimg());
                            }
                            // Recording the loaded count means onRestart pads save_id only for
                            // images added after this point.
                            save_num = Bimp.drr.size();
                            // A new adapter is attached only when images exist; with none, the add
                            // button shown by setGridViewAddImage stays visible.
                            if (Bimp.drr.size() != 0) {
                                add_img.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                adapter = new GszyNormalRecyclerViewAdapter(GSZY.this);
                                mRecyclerView.setAdapter(adapter);
                            }

                            // A non-empty video path shows the player with its thumbnail and the
                            // delete button in place of the record button.
                            if (!data.getVideo().equals("")) {
                                add_sp.setVisibility(View.GONE);
                                hd_videoShow.setVisibility(View.VISIBLE);
                                delect_sp.setVisibility(View.VISIBLE);
                                hd_videoShow.setUp(Contants.imgUrl + data.getVideo(), "");
                                Glide.with(GSZY.this).load(Contants.imgUrl + data.getPic()).into(hd_videoShow.ivThumb);
                            }
                            break;
                        case "203":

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
                Toast.makeText(GSZY.this, "信息加载失败，请重新尝试", Toast.LENGTH_SHORT).show();
                // A failed load closes the screen only in "!1" (edit) mode; otherwise the empty
                // form stays open for a new page.
                if (pd.equals("!1")) {
                    finish();
                }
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
     * Registers every interactive handler. It is called last in onCreate because it uses all the
     * views found there.
     */
    private void setListenr() {
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshot of the image count before opening TestPicActivity; onRestart uses it to
                // tell which Bimp.drr entries were added there.
                save_num = Bimp.drr.size();
                Intent intent = new Intent(GSZY.this, TestPicActivity.class);
                startActivity(intent);
            }
        });
        // Any touch on the scroll area moves focus to the title and hides the keyboard. Returning
        // false lets the ScrollView still handle the touch and scroll.
        scrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                title_left.setFocusable(true);
                title_left.setFocusableInTouchMode(true);
                title_left.requestFocus();
                title_left.requestFocusFromTouch();
                View v = getWindow().peekDecorView();
                if (v != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        // While et2 has focus it shows up to 4 lines, and its touch listener stops the parent
        // ScrollView from intercepting, so dragging scrolls the text inside the field; on
        // ACTION_UP interception is allowed again. Every focus change installs a fresh listener,
        // which also resets touch_flag to 0.
        et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et2.setMaxLines(4);
                    et2.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_js) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            // Counts touch events on this listener; the second one sets updata_b.
                            // A tap delivers a down and an up event, so a single tap already marks
                            // the form as changed.
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                } else {
                    // Caps the line count after editing at the lines the text occupies. The
                    // replacing listener no longer blocks the ScrollView.
                    et2.setMaxLines(et2.getLineCount());
                    et2.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_js) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // Same focus handling as et2, applied to et3: 4 lines and no parent interception while
        // focused.
        et3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et3.setMaxLines(4);
                    et3.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_fw) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                } else {
                    // After focus leaves, the field shrinks to the lines its text uses: text
                    // wrapping to 6 lines gives setMaxLines(6).
                    et3.setMaxLines(et3.getLineCount());
                    et3.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_fw) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // Same focus handling as et2, applied to et4.
        et4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et4.setMaxLines(4);
                    et4.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_addr) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                } else {
                    et4.setMaxLines(et4.getLineCount());
                    et4.setOnTouchListener(new View.OnTouchListener() {
                        int touch_flag = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() == R.id.gs_addr) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                            touch_flag++;
                            if (touch_flag == 2) {
                                updata_b = true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // Tapping the logo opens the camera/album chooser built in ShowPopupWindow.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopupWindow();
            }
        });
        // et1 and et5 have no focus listener; only this touch counter marks them as changed, on
        // the second event.
        et1.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    updata_b = true;
                }
                return false;
            }
        });
        et5.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    updata_b = true;
                }
                return false;
            }
        });
        // Recording starts only when camera, audio and storage-read permissions are all granted.
        // Otherwise EasyPermissions asks with request code 1 and the user has to tap again. 10001
        // is passed to showRecordPage; onActivityResult treats any request code other than the two
        // photo codes as a recording.
        add_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断当前权限，如果没有相机、录音和读sd卡的权限，向用户请求
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(GSZY.this, perms)) {
                    // 已经拥有所需权限，可以放心的执行录制
                    MyApplication.getQupaiService().showRecordPage(GSZY.this, 10001, true);
                    // Records the image count before leaving, as the add-image button does, so
                    // onRestart's padding stays correct.
                    save_num = Bimp.drr.size();
                } else {
                    EasyPermissions.requestPermissions(
                            GSZY.this,
                            "开启权限后，才能正常拍摄",
                            1,
                            perms
                    );
                }
            }
        });
        // Asks for confirmation before removing the video; cancelling leaves all state untouched.
        delect_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GSZY.this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clears the recorded file and thumbnail and brings back the record
                        // button.
                        videoFile = "";
                        thum = null;
                        add_sp.setVisibility(View.VISIBLE);
                        hd_videoShow.setVisibility(View.GONE);
                        delect_sp.setVisibility(View.GONE);
                        pdSp.setSp("false");
                        // With isDel and isVideo both true, the next save goes to the saveSP
                        // branch that, in "!1" mode, sends delvideo "1".
                        isDel = true;
                        isVideo = true;
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                builder.show();

            }
        });
        // Checks run in order: logo, then fields et1 to et4 (et5 is optional), then at least one
        // image. The first failing check shows a toast and stops.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (logo.equals("")) {
                    Toast.makeText(GSZY.this, "请先选择LOGO", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et1.getText().toString().trim().equals("")) {
                    Toast.makeText(GSZY.this, "请填写公司名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et2.getText().toString().trim().equals("")) {
                    Toast.makeText(GSZY.this, "请填写公司介绍", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et3.getText().toString().trim().equals("")) {
                    Toast.makeText(GSZY.this, "请填写经营范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et4.getText().toString().trim().equals("")) {
                    Toast.makeText(GSZY.this, "请填写公司地址", Toast.LENGTH_SHORT).show();
                    return;
                } else if (Bimp.drr.size() == 0) {
                    Toast.makeText(GSZY.this, "请上传公司图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Save is disabled and the dialog is made non-cancelable so a second tap
                    // cannot start a duplicate upload. The 200, 402 and 404 replies, an empty
                    // image list, or a failed save restore them.
                    save.setClickable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("主页保存中，请耐心等待……");
                    progressDialog.show();
                    // A changed video, recorded or deleted, goes through saveSP; otherwise Save
                    // posts only the text fields and images.
                    if (isVideo) {
                        saveSP();
                    } else {
                        Save();
                    }
                }
            }
        });
    }

    /**
     * Saves when the video changed. With isDel it posts the profile like Save but marks the video
     * deleted. Without it, it compresses the recorded video, checks its size and posts the profile
     * together with the video and thumbnail. Both branches post to Contants.CJGSZY and handle the
     * reply codes the same way.
     */
    private void saveSP() {
        if (isDel) {
            RequestParams params = new RequestParams(Contants.CJGSZY);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("logo", logo);
            params.addParameter("companyname", et1.getText().toString());
            params.addParameter("content", et2.getText().toString());
            params.addParameter("jyfw", et3.getText().toString());
            params.addParameter("addr", et4.getText().toString());
            params.addParameter("myurl", et5.getText().toString());
            // In "1" (publish) mode every Bimp.drr entry goes through ImageUtils2.bitmapToArr, is
            // written to external storage as Image<i>.jpg and is attached as img<i>. Each later
            // save overwrites the same files.
            if (pd.equals("1")) { //发布
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                    File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                    params.addParameter("img" + i, fileFromBytes0);
                }
                // Example: save_id ["12", "0", "15"] prints as "[12, 0, 15]", and stripping the
                // first and last character sends "12, 0, 15". An empty list prints "[]" and sends
                // "".
                String save_str = "" + save_id;
                String subsave = save_str.substring(1, save_str.length() - 1);
                params.addParameter("arr", subsave);
                Log.d("save", "----->" + subsave);
                params.addParameter("drr", "");
            } else if (pd.equals("!1")) {   //修改
                // In "!1" (edit) mode the id is parsed as an int, so it must have been set by a
                // successful InitData. Only entries not beginning with "http" are uploaded, keyed
                // by their list index: for [server, local, server] only img1 is sent. arr carries
                // the ids in list order, with "0" for local entries.
                params.addParameter("id", Integer.parseInt(id));
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    if (!Bimp.drr.get(i).substring(0, 4).equals("http")) {
                        byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                        File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                        params.addParameter("img" + i, fileFromBytes0);
                    }
                }
                String save_str = "" + save_id;
                String subsave = save_str.substring(1, save_str.length() - 1);
                params.addParameter("arr", subsave);
                String delect_str = "" + delect_id;
                String subdelect = delect_str.substring(1, delect_str.length() - 1);
                params.addParameter("drr", subdelect);
                // Only this edit branch flags the video for deletion, with empty pic and video
                // fields; the publish branch sends no video fields.
                params.addParameter("delvideo", "1");   //删除视频
                params.addParameter("pic", "");
                params.addParameter("video", "");
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The reply is parsed with Gson and switched on its code. "200" closes the
                    // screen; "402" and "404" restore the dialog and button with a toast; "406"
                    // leaves the dialog showing and the button disabled.
                    Log.d("save", "result----->" + result);
                    Gson gson = new Gson();
                    CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                    String code = currentEntity.getCode();
                    switch (code) {
                        case "200":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case "402":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "信息不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            break;
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressDialog.dismiss();
                    save.setClickable(true);
                    Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // The recording is compressed through VideoCompressor. Both of this listener's
            // outcomes go through Worker.postMain before touching views.
            VideoCompressor.compress(this, videoFile, new VideoCompressor.VideoCompressListener() {
                @Override
                public void onSuccess(final String outputFile, String filename, long duration) {
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(videoFile);
                            // The limit is checked on the original recording at videoFile, not on
                            // the compressed output. Above 8388608 bytes the upload is refused and
                            // the dialog and button are restored.
                            if (file.length() > 8388608){
                                Toast.makeText(GSZY.this, "视频太大无法上传", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                save.setClickable(true);
                            }else {
                                // Within the limit the recording is compressed a second time, and
                                // the outputFile of this second call is the one uploaded as
                                // "video".
                                VideoCompressor.compress(GSZY.this, videoFile, new VideoCompressor.VideoCompressListener() {
                                    @Override
                                    public void onSuccess(final String outputFile, String filename, long duration) {
                                        // Same image requirement as the save button, checked again
                                        // before the request is built.
                                        if (Bimp.drr.size() == 0) {
                                            Toast.makeText(GSZY.this, "请最少添加一张图片", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                            save.setClickable(true);
                                            return;
                                        } else {
                                            RequestParams params = new RequestParams(Contants.CJGSZY);
                                            params.addParameter("uid", mApp.getUid());
                                            params.addParameter("mcode", mApp.getMcode());
                                            params.addParameter("logo", logo);
                                            params.addParameter("companyname", et1.getText().toString());
                                            params.addParameter("content", et2.getText().toString());
                                            params.addParameter("jyfw", et3.getText().toString());
                                            params.addParameter("addr", et4.getText().toString());
                                            params.addParameter("myurl", et5.getText().toString());
                                            if (pd.equals("1")) { //发布
                                                for (int i = 0; i < Bimp.drr.size(); i++) {
                                                    byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                                                    File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                                                    params.addParameter("img" + i, fileFromBytes0);
                                                }
                                                String save_str = "" + save_id;
                                                String subsave = save_str.substring(1, save_str.length() - 1);
                                                params.addParameter("arr", subsave);
                                                Log.d("save", "----->" + subsave);
                                                params.addParameter("drr", "");
                                                // The first thumbnail goes up as "pic" and the
                                                // compressed clip as "video", both as files.
                                                params.addParameter("pic", new File(thum[0]));
                                                params.addParameter("video", new File(outputFile));
                                            } else if (pd.equals("!1")) {   //修改
                                                // Edit mode builds id, images, arr and drr as in the
                                                // isDel branch, but attaches the new thumbnail and
                                                // clip instead of delvideo.
                                                params.addParameter("id", Integer.parseInt(id));
                                                for (int i = 0; i < Bimp.drr.size(); i++) {
                                                    if (!Bimp.drr.get(i).substring(0, 4).equals("http")) {
                                                        byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                                                        File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                                                        params.addParameter("img" + i, fileFromBytes0);
                                                    }
                                                }
                                                String save_str = "" + save_id;
                                                String subsave = save_str.substring(1, save_str.length() - 1);
                                                params.addParameter("arr", subsave);
                                                String delect_str = "" + delect_id;
                                                String subdelect = delect_str.substring(1, delect_str.length() - 1);
                                                params.addParameter("drr", subdelect);
                                                params.addParameter("pic", new File(thum[0]));
                                                params.addParameter("video", new File(outputFile));
                                            }
                                            // Same reply handling as the other save requests:
                                            // "200" finishes, "402" and "404" re-enable saving,
                                            // "406" changes nothing.
                                            x.http().post(params, new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    Log.d("save", "result----->" + result);
                                                    Gson gson = new Gson();
                                                    CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                                                    String code = currentEntity.getCode();
                                                    switch (code) {
                                                        case "200":
                                                            progressDialog.dismiss();
                                                            save.setClickable(true);
                                                            Toast.makeText(GSZY.this, "成功", Toast.LENGTH_SHORT).show();
                                                            finish();
                                                            break;
                                                        case "402":
                                                            progressDialog.dismiss();
                                                            save.setClickable(true);
                                                            Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                                                            break;
                                                        case "404":
                                                            progressDialog.dismiss();
                                                            save.setClickable(true);
                                                            Toast.makeText(GSZY.this, "信息不能为空", Toast.LENGTH_SHORT).show();
                                                            break;
                                                        case "406":
                                                            break;
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable ex, boolean isOnCallback) {
                                                    progressDialog.dismiss();
                                                    save.setClickable(true);
                                                    Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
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

                                    @Override
                                    public void onFail(String reason) {
                                        progressDialog.dismiss();
                                        save.setClickable(true);
                                        Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onProgress(int progress) {

                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onFail(String reason) {
                    // A failure of the first compression restores the dialog and button through
                    // Worker.postMain.
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * Builds a fresh bottom popup on each call, showing only the camera, album and cancel rows;
     * the default row is hidden. The window is dimmed to 0.6 while it shows, and the dismiss
     * listener sets it back to 1.
     */
    private void ShowPopupWindow() {
        popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_popupwindow, null);
        shot_layout = (LinearLayout) popView.findViewById(R.id.shot_layout);
        album_layout = (LinearLayout) popView.findViewById(R.id.album_layout);
        default_layout = (LinearLayout) popView.findViewById(R.id.default_layout);
        default_layout.setVisibility(View.GONE);
        cancel_btn = (TextView) popView.findViewById(R.id.cancel_pop_btn);
        PopuListener();
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        backgroundAlpha(0.6f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(head, Gravity.BOTTOM, 0, 0);

        // Touches that reach the popup's root view dismiss it and clear window. UpHead's success
        // handler checks window for null before dismissing.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. TAKE_PICTURE reads the file the camera wrote to
     * image.jpg on external storage, and CHOOSE_PICTURE loads the returned Uri. Every other
     * request code is treated as a recorder result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
                    // A missing or undecodable camera file ends the case without uploading
                    // anything.
                    if (bitmap == null) break;
                    // The photo is shrunk by SCALE on both sides and the full-size bitmap is
                    // recycled before the upload starts.
                    Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                    bitmap.recycle();
                    try {
                        UpHead(newBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The shrunk photo is also saved to the external storage root, named after the
                    // current time in milliseconds; this runs even if UpHead threw.
                    ImageTools.savePhotoToSDCard(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                    break;
                case CHOOSE_PICTURE:
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        if (bitmap != null) {

                            // The gallery image is shrunk the same way as the camera photo before
                            // UpHead; a null bitmap skips the upload.
                            Bitmap smallBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
                            bitmap.recycle();
                            try {
                                UpHead(smallBitmap);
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
                default:
                    // RecordResult reads the path and thumbnails from the returned Intent. isVideo
                    // true and isDel false send the next save to the compress-and-upload branch of
                    // saveSP.
                    RecordResult result = new RecordResult(data);
                    videoFile = result.getPath();
                    thum = result.getThumbnail();
                    isVideo = true;
                    isDel = false;
                    // The player, thumbnail and pdSp "true" are set only for a non-empty path; the
                    // flags above are set regardless.
                    if (!"".equals(videoFile)) {
                        hd_videoShow.setUp(videoFile, "");
                        Glide.with(this).load(thum[0]).into(hd_videoShow.ivThumb);
                        add_sp.setVisibility(View.GONE);
                        hd_videoShow.setVisibility(View.VISIBLE);
                        delect_sp.setVisibility(View.VISIBLE);
                        pdSp.setSp("true");
                    }
                    break;
            }
        }
    }

    /**
     * Wires the popup rows. The camera intent writes the full-size photo to image.jpg through
     * EXTRA_OUTPUT, which is why the TAKE_PICTURE case decodes that file instead of reading the
     * returned data.
     */
    private void PopuListener() {
        shot_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        });
        album_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album intent accepts any image type; the result arrives under CHOOSE_PICTURE
                // with the chosen Uri in its data.
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

    /**
     * Posts the profile when the video did not change. Images, arr and drr are built as in
     * saveSP's isDel branch. An empty image list restores the dialog and button instead of
     * posting.
     */
    private void Save() {
        if (Bimp.drr.size() == 0) {
            Toast.makeText(this, "请最少添加一张图片", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            save.setClickable(true);
        } else {
            RequestParams params = new RequestParams(Contants.CJGSZY);
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("logo", logo);
            params.addParameter("companyname", et1.getText().toString());
            params.addParameter("content", et2.getText().toString());
            params.addParameter("jyfw", et3.getText().toString());
            params.addParameter("addr", et4.getText().toString());
            params.addParameter("myurl", et5.getText().toString());
            if (pd.equals("1")) {
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                    File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                    params.addParameter("img" + i, fileFromBytes0);
                }
                String save_str = "" + save_id;
                String subsave = save_str.substring(1, save_str.length() - 1);
                params.addParameter("arr", subsave);
                Log.d("save", "----->" + subsave);
                params.addParameter("drr", "");
            } else if (pd.equals("!1")) {
                // Edit mode needs the id from InitData; Integer.parseInt turns the stored string
                // into the int the request sends.
                params.addParameter("id", Integer.parseInt(id));
                Log.d("qazaq", "id----->" + Integer.parseInt(id));
                for (int i = 0; i < Bimp.drr.size(); i++) {
                    if (!Bimp.drr.get(i).substring(0, 4).equals("http")) {
                        byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
                        File fileFromBytes0 = ImageDispose.getFileFromBytes(bytes, Environment.getExternalStorageDirectory() + "/" + "Image" + i + ".jpg");
                        params.addParameter("img" + i, fileFromBytes0);
                    }
                }
                String save_str = "" + save_id;
                String subsave = save_str.substring(1, save_str.length() - 1);
                params.addParameter("arr", subsave);
                Log.d("save", "arr----->" + subsave);
                String delect_str = "" + delect_id;
                String subdelect = delect_str.substring(1, delect_str.length() - 1);
                params.addParameter("drr", subdelect);
                Log.d("save", "drr----->" + subdelect);

                // In edit mode video and pic are always sent empty; delvideo "1" is added only
                // when isVideo is true.
                if (isVideo) {
                    params.addParameter("video", "");
                    params.addParameter("pic", "");
                    params.addParameter("delvideo", "1");   //删除视频
                } else {
                    params.addParameter("video", "");
                    params.addParameter("pic", "");
                }
            }
            // Reply handling matches the saveSP requests: "200" finishes, "402" and "404"
            // re-enable saving, "406" leaves the dialog showing.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("save", "result----->" + result);
                    Gson gson = new Gson();
                    CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                    String code = currentEntity.getCode();
                    switch (code) {
                        case "200":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "成功", Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case "402":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            progressDialog.dismiss();
                            save.setClickable(true);
                            Toast.makeText(GSZY.this, "信息不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            break;
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressDialog.dismiss();
                    save.setClickable(true);
                    Toast.makeText(GSZY.this, "信息保存失败，请重新尝试", Toast.LENGTH_SHORT).show();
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

    /**
     * Sets 9 on the application through setNum, the same count onMove treats as a full list. The
     * list uses a LinearLayoutManager, so getMovementFlags takes the up/down branch.
     */
    private void Images() {
        mApp.setNum(9);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GszyNormalRecyclerViewAdapter(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setSelected(false);
    }

    /**
     * Writes the bitmap bytes to HeadImage.jpg on external storage, closing the stream in finally
     * even if the write fails, then uploads that file as img0 to Contants.UPLOGO. Only a "200"
     * reply changes anything visible: it shows the bitmap, marks the form as changed, closes the
     * popup and stores data.logo as the logo value the save requests send. A network error leaves
     * everything unchanged.
     */
    private void UpHead(final Bitmap bitmap) throws Exception {
        Log.d("head", "" + bitmap);
        byte[] bytes = ImageDispose.Bitmap2Bytes(bitmap);
        File file = new File(Environment.getExternalStorageDirectory() + "/HeadImage.jpg");
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(bytes);
        } finally {
            os.close();
        }
        RequestParams params = new RequestParams(Contants.UPLOGO);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("img0", file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            head.setImageBitmap(bitmap);
                            updata_b = true;
                            if (window != null) window.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(GSZY.this, "LOGO更改成功", Toast.LENGTH_SHORT).show();
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            logo = jsonObject1.getString("logo");
                            break;
                        case "500":
                            progressDialog.dismiss();
                            break;
                        case "406":
                            progressDialog.dismiss();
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
     * Shows the add button in place of the list while Bimp.drr is empty, and the list otherwise.
     * onRestart calls it again after the picker returns.
     */
    private void setGridViewAddImage() {
        if (Bimp.drr.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            add_img.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            add_img.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the drag callback below to the list; mRecyclerView must already be set by Images.
     */
    private void setGridViewYD() {
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * The list supports long-press drag only: isLongPressDragEnabled returns true and the swipe
     * flags are always 0.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The touched row is marked selected whenever its movement flags are queried.
            viewHolder.itemView.setSelected(true);
            if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        // Moves the dragged entry step by step with adjacent swaps. Each swap goes to Bimp.drr, to
        // save_id in "!1" mode, and to the adapter. Example: a drag from 1 to 3 swaps (1,2) then
        // (2,3), so the entry lands at index 3 and the two between shift up by one. Keeping
        // save_id in step lets arr send the ids in display order.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            if (fromPosition < toPosition) {            //向下拖
                for (int i = fromPosition; i < toPosition; i++) {


                    // With fewer than 9 images, a move that starts or ends at position drr.size(),
                    // the row after the last image, is ignored. At exactly 9 there is no such
                    // check. The method returns true either way.
                    if (Bimp.drr.size() < 9) {
                        if (fromPosition != Bimp.drr.size() && toPosition != Bimp.drr.size()) {
                            Collections.swap(Bimp.drr, i, i + 1);
                            if (pd.equals("!1")) {
                                Collections.swap(save_id, i, i + 1);
                            }
                            adapter.notifyItemMoved(i, i + 1);
                        }
                    } else if (Bimp.drr.size() == 9) {

                        Collections.swap(Bimp.drr, i, i + 1);
                        if (pd.equals("!1")) {
                            Collections.swap(save_id, i, i + 1);
                        }

                        adapter.notifyItemMoved(i, i + 1);
                    }
                }
            } else {                            //向上拖
                // Mirror of the downward loop: a drag from 3 to 1 swaps (3,2) then (2,1), with the
                // same guard on the row after the last image.
                for (int i = fromPosition; i > toPosition; i--) {
                    if (Bimp.drr.size() < 9) {
                        if (fromPosition != Bimp.drr.size() && toPosition != Bimp.drr.size()) {
                            Collections.swap(Bimp.drr, i, i - 1);
                            if (pd.equals("!1")) {
                                Collections.swap(save_id, i, i - 1);
                            }
                            adapter.notifyItemMoved(i, i - 1);
                        }
                    } else if (Bimp.drr.size() == 9) {

                        Collections.swap(Bimp.drr, i, i - 1);
                        if (pd.equals("!1")) {
                            Collections.swap(save_id, i, i - 1);
                        }
                        adapter.notifyItemMoved(i, i - 1);
                    }
                }
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Any active drag or swipe state paints the row; the idle state is left to clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // The dragged row is painted white so it stands out while moving. clearView sets
                // it back to transparent when the drag ends.
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    };

    /**
     * The image lists, id lists and counters are static, so they are reset here. Otherwise the
     * next opening would start with this screen's images and ids, and InitData would append to
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
        save_id.clear();
        delect_id.clear();
        save_num = 0;
    }

    /**
     * Runs when the user returns from the picker or recorder. A new adapter is bound so added
     * Bimp.drr entries appear, and save_id is padded with "0" for each new entry: with save_num 3
     * and a drr size of 5, two "0" ids are added at indexes 3 and 4, and save_num becomes 5.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter = new GszyNormalRecyclerViewAdapter(GSZY.this);
        mRecyclerView.setAdapter(adapter);
        setGridViewAddImage();

        if (Bimp.drr.size() > save_num) {
            for (int i = save_num; i < Bimp.drr.size(); i++) {
                save_id.add("0");
            }
        }
        save_num = Bimp.drr.size();
    }

    /**
     * Sets the alpha of the whole activity window: 0.6 while the logo popup shows, 1 again when it
     * is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
