/*
 * Drives one Android screen that either publishes or edits a portfolio case (intent extra sf "0")
 * or a design task (sf "1"), with extra bj "1" meaning a new entry and "!1" an edit of the record
 * whose id comes in extra id. Form values live in plain fields filled by input dialogs, wheel
 * pickers and style tiles, while the chosen images live in the static Bimp.drr list of paths or
 * URLs, which GridAdapter decodes on a worker thread into Bimp.bmp for the grid. In edit mode a
 * detail request first loads the record, appending its image URLs to Bimp.drr and their server ids
 * to img_save_id in the same order. Submitting builds an xUtils multipart request on a new thread:
 * local images are compressed to files and sent as img0, img1 and so on, while the arr and drr
 * parameters list kept ids, a placeholder 0 per new upload, and deleted ids. Because the image
 * lists are static, onDestroy clears them so the next opening of the screen starts empty.
 */
package com.example.administrator.jiafaner.Me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.Me.release.owner.MatchingActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BascActivity;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiDetailsEntity0;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitActivity;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.utils.MySchedule.Config;
import com.example.administrator.jiafaner.utils.MySchedule.CustomAlertDialog;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.PhotoActivity;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.DateView;
import com.example.administrator.jiafaner.view.Wheel.OnWheelChangedListener;
import com.example.administrator.jiafaner.view.Wheel.WheelView;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnWheelChangedListener so that the three address wheels of showAddresspop report
 * changes to onChanged. The single-column picker in PopupWindowView also registers this listener,
 * but its wheel matches none of the compared fields, so onChanged ignores it and its value is read
 * only on confirm.
 */
public class FaBuAnLiActivity extends BascActivity implements OnWheelChangedListener {

    private RelativeLayout rwmc_rl,xmzj_rl,xmmj_rl,xmhx_rl;
    private AlertDialog myDialog;
    private TextView rwmc_tv,xmzj_tv,xmmj_tv,xmhx_tv;
    private InputMethodManager imm;
    private WheelView mViewElect;
    private PopupWindow mAddressPop;
    private FrameLayout popu_cuo;
    private FrameLayout popu_dui;
    private ImageView style1,style2,style3,style4,style5,style6,style7,style8,
            style9,style10,style11,style12,style13,style14,style15,style16;
    private TextView title_left, title_right, title_center,select_title_text,title_right_left,addAnli;
    private TextView  SaveRW;
    private RelativeLayout title_rl ;
    private SharedPreferences.Editor editor;
    private SharedPreferences read;
    private Bitmap bm;
    private File file;
    /**
     * Request code compared in onActivityResult, where it is the only request code handled.
     */
    private static final int TAKE_PICTURE = 0;
    private GridAdapter adapter;
    private GridView noScrollgridview;
    private TextView imgnum;
    private String id;
    private MyApplication mApp;
    private EditText xxms;
    private TextView upLoad_tv,rmzj_tv;
    private RelativeLayout rmzj_rl;
    /**
     * zpmc, xmzj and xmmj hold the case name, total price and area as typed, and start as ""
     * because the add button tests each against "" to find missing input. bj and sf are copied
     * from the intent in onCreate, titlebj0, mianjibj0, huxingbj0 and stylebj0 receive the loaded
     * record's values in edit mode, and sjfg_str is the chosen style label, reset to "" by
     * initSJFG.
     */
    private String zpmc="",xmzj="",xmmj="",bj,
            mianjibj0,huxingbj0,stylebj0
            ,titlebj0,moneybj0,sf,sjfg_str,sjyq_str;
    private ArrayList<String> listfile = new ArrayList<>();
    /**
     * Reused buffer for the arr parameter of a new submission; UplodeAnLi and SaveRW reset it with
     * setLength(0) before appending, so a second submission does not inherit the zeros of the
     * first.
     */
    private StringBuffer strf = new StringBuffer("");
    /**
     * These lists are static, so their contents belong to the class rather than to one screen
     * instance; onDestroy empties every one of them.
     */
    private static List<String> img_path=new ArrayList<>();
    /**
     * Filled on each edit submission by splitting Bimp.drr: entries starting with "http" go to
     * img_path_wl (images already on the server) and all others to img_path_bd (local files to
     * upload). Both are cleared before every split.
     */
    private static List<String> img_path_wl=new ArrayList<>();
    private static List<String> img_path_bd=new ArrayList<>();
    private static List<String> img_id=new ArrayList<>();
    private static List<String> img_path_db=new ArrayList<>();
    /**
     * Server ids of images to remove, joined into the drr parameter on edit submissions. This
     * class only reads and clears it; nothing in this class adds to it.
     */
    public static List<String> img_delet_id=new ArrayList<>();
    /**
     * Server ids of the loaded record's images, appended in the same order as their URLs are
     * appended to Bimp.drr, so index i here describes the i-th server image. Edit submissions copy
     * these ids into arr.
     */
    public static List<String> img_save_id=new ArrayList<>();
    private File fileFromBytes0;
    private File fileFromBytes1;
    private File fileFromBytes2;
    private Bitmap bitmap0;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private ImageView[] iv;
    /**
     * Option lists for the wheel picker; the confirm handler in PopupWindowView indexes them with
     * the wheel's current item, so the order here is the order shown. rwhx serves both the task
     * form and the case form.
     */
    private String[] rwlx={"室内设计","工装设计","软装设计","3D设计","建筑设计","园林设计"},
            rwhx = {"平层户型","跃层户型","错层户型","复式户型"},
            sjjy = {"应届生","1年以内","1-3年","3-5年","5-10年","10年以上"};
    /**
     * Task-form area and price as typed in ShowMonelDialog types 3 and 5, or as loaded in edit
     * mode; both are later passed to Integer.parseInt, and the numeric keyboard and length filters
     * keep typed values within int range.
     */
    private String strmj="";
    private String xmzj1="";
    private Dialog mDialog;
    private ProgressDialog progressDialog;
    /**
     * yq1 to yq4 are the four design-requirement toggles of the task form, read by saveSJYQ.
     * updata_b marks unsaved changes: each edit sets it, nothing in this class clears it, and the
     * back arrow asks for confirmation while it is true.
     */
    private boolean yq1,yq2,yq3,yq4,updata_b;
    private TextView sjyq_tv1,sjyq_tv2,sjyq_tv3,sjyq_tv4;
    /**
     * Path appended to Bimp.drr when a TAKE_PICTURE result arrives.
     */
    private String path="";
    private String sjjyx,rwhxx,rwlxx;
    private TextView rwlx_tv,rwhx_tv,rwmj_tv,rwdz_tv,sjjy_tv;
    private RelativeLayout rwlx_rl,rwhx_rl,rwmj_rl,rwdz_rl,sjjy_rl;
    /**
     * Picks the layout and initialiser chain from sf; for any other sf value no content view is
     * set. The order matters: initView loads mApp, which Init and the later network calls need,
     * and initView0 or initView1 finds the form views before setView0/setView1 and
     * setListener0/setListener1 use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        sf = intent.getStringExtra("sf");
        // Build.VERSION.SDK is the API level as a string, hence the Integer.valueOf conversion.
        Config.VersionCode = Integer.valueOf(Build.VERSION.SDK);//当前手机的系统版本号
        Config.ScreenMap = Config.getScreenSize(this,this);//获取当前手机的系统尺寸。
        mDialog = new CustomAlertDialog(this);
        bj = intent.getStringExtra("bj");
        progressDialog = new ProgressDialog(FaBuAnLiActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
        if("0".equals(sf)){
            setContentView(R.layout.activity_fa_bu_an_li2);
            ScrollView s = (ScrollView)findViewById(R.id.main_sv);//让ScrollView 滚动到顶部
            s.smoothScrollTo(0,0);
            initView();
            Init();
            initView1();
            setView1();
            setListener1();
            init0();
        }else if("1".equals(sf)){
            setContentView(R.layout.activity_fa_bu_an_li0);
            initView();
            Init();
            initView0();
            setView0();
            setListener0();
            init0();
        }
    }

    /**
     * Edit-mode entry for the case form: acts only when sf is "0", reading the record id from the
     * intent and starting the detail request.
     */
    private void bJInitView() {
        if("0".equals(sf)){
            id = getIntent().getStringExtra("id");
            Log.d("bjjjj",id);
            setBJView1(id);
        }
    }
    /** 编辑时   访问网络 */
    private void setBJView1(String id) {
        // Loads an existing case for editing. The reply's code field chooses the outcome: 200
        // fills the form, 404 shows a toast, and 406 hands this screen and the static
        // AnLiListActivity.allist and MajorActivity.majorActivity instances to ExitUtils.exit. The
        // id must be a decimal integer because it is parsed before sending.
        RequestParams params=new RequestParams(Contants.AnLiDetils);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",Integer.parseInt(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try{
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    switch ((code)){
                        case "200":
                            // The data member is read as a string and parsed again; zpmc and xmmj
                            // share their values with titlebj0 and mianjibj0 through chained
                            // assignment, while xmzj keeps the raw price digits that a later
                            // submission parses.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            zpmc =  titlebj0 = jsonObject.getString("title");
                            xmzj = jsonObject.getString("money");
                            xmmj = mianjibj0 = jsonObject.getString("mianji");
                            huxingbj0 = jsonObject.getString("huxing");
                            stylebj0 = jsonObject.getString("style");

                            // The whole reply is parsed a second time with Gson only to reach the
                            // image list as typed objects.
                            Gson gson = new Gson();
                            AnLiDetailsEntity0 anLiDetailsEntity0 = gson.fromJson(s, AnLiDetailsEntity0.class);
                            AnLiDetailsEntity0.DataBean data = anLiDetailsEntity0.getData();
                            List<AnLiDetailsEntity0.DataBean.ImgsBean> imgs = data.getImgs();
                            Log.d("listitem", imgs.size() + "");
                            // Each server image adds its id to img_save_id and its URL
                            // (Contants.imgUrl plus limg) to Bimp.drr in the same step, keeping
                            // both lists aligned. Example: images with ids 12 and 15 give
                            // img_save_id [12, 15] and two http entries at the end of Bimp.drr.
                            for (int i = 0; i < imgs.size(); i++) {
                                img_save_id.add(imgs.get(i).getId());
                                Bimp.drr.add(Contants.imgUrl +imgs.get(i).getLimg());
                                Log.d("bjjjj", Contants.imgUrl +imgs.get(i).getLimg());
                            }
                            for (String imgId:img_save_id) {
                                Log.d("asdfdsa",imgId);
                            }
                            // A fresh adapter is made so that its update() starts a loader thread
                            // that decodes the newly added URLs; with no images the adapter set in
                            // Init stays.
                            if (Bimp.drr.size() != 0) {
                                adapter = new GridAdapter(FaBuAnLiActivity.this);
                                adapter.update();
                                noScrollgridview.setAdapter(adapter);
                            }
                            Log.d("bjjjj", "wai---------->" + Bimp.drr.size());
                            rwmc_tv.setText(zpmc);
                            // The price is shown through DH.getString with a 元 suffix, while xmzj
                            // keeps the unformatted value that is sent.
                            xmzj_tv.setText(DH.getString(xmzj) + "元");
                            xmmj_tv.setText(xmmj + "m²");
                            xmhx_tv.setText(huxingbj0);
                            // Maps the stored style label to its tile and shows it selected. A
                            // label matching none of the sixteen cases leaves sjfg_str at "" from
                            // initSJFG, so submitting then asks for a style.
                            switch (stylebj0) {
                                case "美式乡村":
                                    sjfg_str = "美式乡村";
                                    style1.setImageResource(R.mipmap.style1_1);
                                    break;
                                case "欧式古典":
                                    sjfg_str = "欧式古典";
                                    style2.setImageResource(R.mipmap.style1_2);
                                    break;
                                case "时尚混搭":
                                    sjfg_str = "时尚混搭";
                                    style3.setImageResource(R.mipmap.style1_3);
                                    break;
                                case "北欧":
                                    sjfg_str = "北欧";
                                    style4.setImageResource(R.mipmap.style1_4);
                                    break;
                                case "中式":
                                    sjfg_str = "中式";
                                    style5.setImageResource(R.mipmap.style1_5);
                                    break;
                                case "法式":
                                    sjfg_str = "法式";
                                    style6.setImageResource(R.mipmap.style1_6);
                                    break;
                                case "日式":
                                    sjfg_str = "日式";
                                    style7.setImageResource(R.mipmap.style1_7);
                                    break;
                                case "现代":
                                    sjfg_str = "现代";
                                    style8.setImageResource(R.mipmap.style1_8);
                                    break;
                                case "田园":
                                    sjfg_str = "田园";
                                    style9.setImageResource(R.mipmap.style1_9);
                                    break;
                                case "东南亚":
                                    sjfg_str = "东南亚";
                                    style10.setImageResource(R.mipmap.style1_10);
                                    break;
                                case "地中海":
                                    sjfg_str = "地中海";
                                    style11.setImageResource(R.mipmap.style1_11);
                                    break;
                                case "韩式":
                                    sjfg_str = "韩式";
                                    style12.setImageResource(R.mipmap.style1_12);
                                    break;
                                case "清新":
                                    sjfg_str = "清新";
                                    style13.setImageResource(R.mipmap.style1_13);
                                    break;
                                case "宜家":
                                    sjfg_str = "宜家";
                                    style14.setImageResource(R.mipmap.style1_14);
                                    break;
                                case "小资":
                                    sjfg_str = "小资";
                                    style15.setImageResource(R.mipmap.style1_15);
                                    break;
                                case "其它":
                                    sjfg_str = "其它";
                                    style16.setImageResource(R.mipmap.style1_16);
                                    break;
                            }
                            break;
                        // On 404 the toast is the only effect; the form keeps its empty initial
                        // values.
                        case "404":
                            Toast.makeText(FaBuAnLiActivity.this,"案例不存在",Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> alist = new ArrayList<Activity>();
                            alist.add(FaBuAnLiActivity.this);
                            alist.add(AnLiListActivity.allist);
                            alist.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaBuAnLiActivity.this, alist);
                            break;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure and cancellation of the detail request are ignored, leaving the form as
            // initialised.
            @Override
            public void onError(Throwable throwable, boolean b) {}
            @Override
            public void onCancelled(CancelledException e) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * Sets the title bar for the task form: bj "!1" gives the edit title, anything else the
     * publish title. bj must be non-null here because equals is called on it. It also dismisses
     * the progress dialog that initView0 showed.
     */
    private void setView0() {
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        if(bj.equals("!1")){
            title_center.setText("编辑任务");
        }else{
            title_center.setText("发布任务");
        }
        title_rl.setBackgroundResource(R.color.colorThemehui);
        progressDialog.dismiss();
    }

    /**
     * Title bar for the case form. The test runs the other way round from setView0: bj "1" gives
     * the add title and every other value the edit title. The progress dialog is dismissed here,
     * after initView1 has sent any detail request, without waiting for that reply.
     */
    private void setView1() {
        title_right_left.setVisibility(View.GONE);
        title_right.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        if(bj.equals("1")){
            title_center.setText("添加案例");
        }else{
            title_center.setText("编辑案例");
        }
        title_rl.setBackgroundResource(R.color.colorThemehui);
        progressDialog.dismiss();
    }

    /**
     * Finds the title bar views shared by both layouts and caches the application object; every
     * later use of mApp depends on this running first.
     */
    private void initView() {
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        mApp = (MyApplication) getApplication();
    }
    /** 初始化图片缓存的 SharedPreferences */
    private void init0() {
        // Opens the private "loadImage" preferences once for writing and once for reading and
        // keeps both handles in fields.
        editor = FaBuAnLiActivity.this.getSharedPreferences("loadImage"
                , Context.MODE_PRIVATE).edit();
        read = getSharedPreferences("loadImage",
                Context.MODE_PRIVATE);
    }

    /**
     * Wires the case form. Each input row opens ShowMonelDialog with a type code (99 name, 98
     * price, 97 area), and the layout row opens the wheel picker with type 96 over rwhx.
     */
    private void setListener1() {
        rwmc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(99);
            }
        });
        xmzj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(98);
            }
        });
        xmmj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(97);
            }
        });
        xmhx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView(rwhx,96);
            }
        });
        setStyleListener();
        // Checks fields in a fixed order and shows a toast for the first missing one, so only one
        // message appears per tap. Only when all are present does it lock the button and choose
        // editing (bj "!1") or publishing.
        addAnli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try block is needed because UplodeAnLi declares IOException; any exception
                // from the branches is printed and swallowed.
                try{
                if("".equals(zpmc)){
                    Toast.makeText(FaBuAnLiActivity.this,"请填写项目名称",Toast.LENGTH_SHORT).show();
                }else if("".equals(xmzj)){
                    Toast.makeText(FaBuAnLiActivity.this,"请填写项目总价",Toast.LENGTH_SHORT).show();
                }else if("".equals(xmmj)){
                    Toast.makeText(FaBuAnLiActivity.this,"请填写项目面积",Toast.LENGTH_SHORT).show();
                }else if("".equals(xmhx_tv.getText().toString())){
                    Toast.makeText(FaBuAnLiActivity.this,"请填写项目户型",Toast.LENGTH_SHORT).show();
                }else if("".equals(sjfg_str)){
                    Toast.makeText(FaBuAnLiActivity.this,"请选择项目风格",Toast.LENGTH_SHORT).show();
                }else if(Bimp.drr.size()==0){
                    Toast.makeText(FaBuAnLiActivity.this,"请选择作品图片",Toast.LENGTH_SHORT).show();
                }else{
                    // The button stays disabled until a reply with code 200, 402 or 404, or a
                    // failed request, re-enables it, which blocks a second submission while one
                    // is in flight.
                    addAnli.setEnabled(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    if(bj.equals("!1")){
                        progressDialog.setMessage("案例修改中,请耐心等待......");
                        progressDialog.show();
                        BjlodeAnLi();
                    }else{
                        progressDialog.setMessage("案例发布中,请耐心等待......");
                        progressDialog.show();
                        UplodeAnLi();
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Back arrow: with unsaved changes ExitActivity.Exit is given a confirmation text,
        // otherwise the screen closes at once.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updata_b){
                    ExitActivity.Exit("信息未保存，确定退出？", FaBuAnLiActivity.this);
                }else{
                    finish();
                }
            }
        });
    }

    /**
     * Submits an edited case on a new thread, since image compression and file writes happen
     * before the request is posted. It sends the form fields plus id, uploads local images as img
     * files, and encodes image bookkeeping in two comma lists: arr lists kept server ids followed
     * by a 0 per new upload, and drr lists deleted ids. Which combination is sent depends on the
     * sizes of img_delet_id, img_save_id and the two split lists.
     */
    private void BjlodeAnLi() {new Thread(new Runnable() {
        @Override
        public void run() {
            // stradd collects arr, strdel collects drr, and strwlid collects kept ids in the mixed
            // case; all three start empty for each submission.
            final StringBuffer stradd = new StringBuffer();
            stradd.append("");
            final StringBuffer strdel = new StringBuffer();
            strdel.append("");
            final StringBuffer strwlid = new StringBuffer();
            strwlid.append("");
            if(Bimp.drr.size()==0){
                Toast.makeText(FaBuAnLiActivity.this,"请最少添加一张图片",Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                addAnli.setEnabled(true);
            }else{
                RequestParams params = new RequestParams(Contants.AddAnli);
                params.addParameter("uid",mApp.getUid());
                Log.d("zxcvcxz","uid----->"+mApp.getUid());
                params.addParameter("mcode",mApp.getMcode());
                params.addParameter("title",zpmc);
                Log.d("zxcvcxz","title----->"+zpmc);
                // money and mianji are sent as integers; the dialogs limit them to 8 and 7 digits,
                // so 99999999 is the largest typed value and fits an int. Text that is not an
                // integer throws NumberFormatException on this thread.
                params.addParameter("money",Integer.parseInt(xmzj));
                Log.d("zxcvcxz","money----->"+Integer.parseInt(xmzj));
                params.addParameter("mianji",Integer.parseInt(xmmj));
                Log.d("zxcvcxz","mianji----->"+Integer.parseInt(xmmj));
                params.addParameter("huxing",xmhx_tv.getText().toString());
                Log.d("zxcvcxz","huxing----->"+xmhx_tv.getText().toString());
                params.addParameter("style",sjfg_str);
                Log.d("zxcvcxz","style----->"+sjfg_str);
                params.addParameter("id",id);
                Log.d("zxcvcxz","id----->"+id);
                // Both lists are cleared before splitting so a repeat submission does not keep the
                // previous split. Classification reads the first four characters, so every entry
                // must be at least four characters long.
                img_path_wl.clear();
                img_path_bd.clear();
                for(int i=0;i<Bimp.drr.size();i++){
                    Log.d("aaaa",Bimp.drr.get(i).substring(0,4));
                    if(Bimp.drr.get(i).substring(0,4).equals("http")){
                        img_path_wl.add(Bimp.drr.get(i));
                        Log.d("aaaa",Bimp.drr.get(i));
                    }else{
                        img_path_bd.add(Bimp.drr.get(i));
                        Log.d("aaaa",Bimp.drr.get(i));
                    }
                }
                Log.d("adadad","img_delet_id.size()-------->"+img_delet_id.size());
                Log.d("adadad","img_save_id.size()-------->"+img_save_id.size());
                Log.d("adadad","img_path_bd.size()--------->"+img_path_bd.size());
                Log.d("adadad","img_path_wl.size()--------->"+img_path_wl.size());
                // Case 1: nothing deleted, server images kept and no new local images. arr is the
                // kept ids joined with the trailing comma cut off, for example ids 12 and 15 build
                // "12,15," and send "12,15"; drr is empty.
                if(img_delet_id.size()==0&&img_save_id.size()!=0&&img_path_bd.size()==0&&img_path_wl.size()!=0){
                    for(int j=0;j<img_save_id.size();j++){
                        stradd.append(img_save_id.get(j)+",");
                    }
                    params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                    Log.d("zxcvcxz","arr----->"+stradd.substring(0,stradd.length()-1));
                    params.addParameter("drr","");
                    Log.d("zxcvcxz","drr----->");
                }else if(img_delet_id.size()!=0&&img_save_id.size()==0){
                    int size = img_path_bd.size();
                    for (int i = 0; i < size; i++) {
                        String s = img_path_bd.get(i);
                        Log.d("Bimp",s);
                        // bitmapToArr turns the local path into bytes and getFileFromBytes writes
                        // them to Image<i>.jpg in the external storage root; the same names are
                        // reused on every submission, overwriting earlier files.
                        byte[] bArr = ImageUtils2.bitmapToArr(s);
                        fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                        params.addParameter("img"+i,fileFromBytes0);
                        if(i==0){
                            stradd.append("0");
                        }else{
                            stradd.append(",0");
                        }

                    }
                    params.addParameter("arr",""+stradd);
                    Log.d("adadad",""+stradd);
                    for(int j=0;j<img_delet_id.size();j++){
                        strdel.append(img_delet_id.get(j)+",");
                    }
                    params.addParameter("drr",strdel.substring(0,strdel.length()-1));
                    Log.d("adadad",strdel.substring(0,strdel.length()-1));
                }else if(img_path_wl.size()==0){
                    int size = img_path_bd.size();
                    for (int i = 0; i < size; i++) {
                        String s = img_path_bd.get(i);
                        Log.d("Bimp",s);
                        byte[] bArr = ImageUtils2.bitmapToArr(s);
                        fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                        params.addParameter("img"+i,fileFromBytes0);
                        {
                            stradd.append("0,");
                            Log.d("Bimp","0,");
                            Log.d("Bimp",""+stradd);
                        }

                    }
                    params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                    params.addParameter("drr","");
                }else if(img_path_bd.size()==0){
                    Log.d("Bimp","img_save_id----->"+img_save_id.size());
                    Log.d("Bimp","img_delet_id----->"+img_delet_id.size());
                    for(int j=0;j<img_save_id.size();j++){
                        stradd.append(img_save_id.get(j)+",");
                    }
                    for(int j=0;j<img_delet_id.size();j++){
                        strdel.append(img_delet_id.get(j)+",");
                    }
                    params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                    params.addParameter("drr",strdel.substring(0,strdel.length()-1));
                }else {
                    int size = img_path_bd.size();
                    for (int i = 0; i < size; i++) {
                        String s = img_path_bd.get(i);
                        Log.d("Bimp",s);
                        byte[] bArr = ImageUtils2.bitmapToArr(s);
                        fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                        params.addParameter("img"+(img_save_id.size()+i),fileFromBytes0);
                        stradd.append("0,");
                        Log.d("Bimp",""+stradd);
                    }
                    for(int j=0;j<img_save_id.size();j++){
                        strwlid.append(img_save_id.get(j)+",");
                    }
                    for(int j=0;j<img_delet_id.size();j++){
                        strdel.append(img_delet_id.get(j)+",");
                    }
                    // When no ids are kept but some are deleted, this branch adds neither arr nor
                    // drr to the request.
                    if(img_save_id.size()==0&&img_delet_id.size()!=0){
                        Log.d("asdsa", "img_save_id.size()----->" + img_save_id.size());
                        Log.d("asdsa", "img_delet_id.size()----->" + img_delet_id.size());
                    }else{
                        // strwlid still ends with a comma, so it is joined directly to the trimmed
                        // zero list: kept ids 12 and 15 with two uploads give "12,15," plus "0,0",
                        // that is "12,15,0,0". The first two branches cover one buffer being
                        // empty.
                        if("".equals(strwlid+"")){
                            params.addParameter("arr", (stradd+"").substring(0, (stradd+"").length() - 1));
                            Log.d("aaaaaa",(stradd+"").substring(0, (stradd+"").length() - 1));
                        }else if("".equals(stradd+"")){
                            params.addParameter("arr", (strwlid+"").substring(0, (strwlid+"").length() - 1));
                            Log.d("aaaaaa",(strwlid+"").substring(0, (strwlid+"").length() - 1));
                        }else{
                            params.addParameter("arr", strwlid+(stradd+"").substring(0, (stradd+"").length() - 1));
                            Log.d("aaaaaa",strwlid+(stradd+"").substring(0, (stradd+"").length() - 1));
                        }

                        Log.d("aaaaaa","------------------>"+strdel);
                        // drr gets the deleted ids without the trailing comma, or "" when none
                        // were deleted.
                        if(!((strdel+"").equals(""))&&strdel!=null){
                            params.addParameter("drr", (strdel+"").substring(0, (strdel+"").length() - 1));
                        }else{
                            params.addParameter("drr", "");
                        }
                    }
                }
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            // Code 406 is checked on the raw JSON first and passes this screen
                            // plus the static AnLiListActivity.allist and
                            // MajorActivity.majorActivity to ExitUtils.exit; the Gson switch below
                            // therefore does nothing for 406.
                            if(code.equals("406")){
                                List<Activity> alist = new ArrayList<Activity>();
                                alist.add(FaBuAnLiActivity.this);
                                alist.add(AnLiListActivity.allist);
                                alist.add(MajorActivity.majorActivity);
                                ExitUtils.exit(FaBuAnLiActivity.this, alist);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Codes 200, 402 and 404 dismiss the progress dialog and re-enable the
                        // button, and 200 also closes the screen; any other code leaves the dialog
                        // showing and the button disabled.
                        Gson gson=new Gson();
                        CurrentEntity currentEntity = gson.fromJson(s, CurrentEntity.class);
                        String code = currentEntity.getCode();
                        switch ((code)){
                            case "200":
                                progressDialog.dismiss();
                                addAnli.setEnabled(true);
                                Toast.makeText(FaBuAnLiActivity.this,"成功",Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case "402":
                                progressDialog.dismiss();
                                addAnli.setEnabled(true);
                                Toast.makeText(FaBuAnLiActivity.this,"信息保存失败，请重新尝试",Toast.LENGTH_SHORT).show();
                                break;
                            case "404":
                                progressDialog.dismiss();
                                addAnli.setEnabled(true);
                                Toast.makeText(FaBuAnLiActivity.this,"信息不能为空",Toast.LENGTH_SHORT).show();
                                break;
                            case "406":
                                break;
                        }
                    }

                    // A transport failure also releases the button and dialog, so the user can
                    // submit again.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        progressDialog.dismiss();
                        addAnli.setEnabled(true);
                        Toast.makeText(FaBuAnLiActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {}

                    @Override
                    public void onFinished() {}
                });
            }
        }
    }).start();
    }

    /**
     * Publishes a new case: every Bimp.drr entry is treated as a local path and uploaded as img0
     * to img(n-1), on a new thread because each image is compressed and written to a file first.
     */
    private void UplodeAnLi() throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams(Contants.AddAnli);
                params.addParameter("uid",mApp.getUid());
                params.addParameter("mcode",mApp.getMcode());
                params.addParameter("title",zpmc);
                params.addParameter("money",Integer.parseInt(xmzj));
                params.addParameter("mianji",Integer.parseInt(xmmj));
                params.addParameter("huxing",xmhx_tv.getText().toString());
                params.addParameter("style",sjfg_str);
                // strf is a field, so it is emptied before the loop builds a fresh arr.
                strf.setLength(0);
                int size = Bimp.drr.size();
                for(int i=0;i<size;i++) {
                    String s = Bimp.drr.get(i);
                    Log.d("Bimp",s);
                    byte[] bArr = ImageUtils2.bitmapToArr(s);
                    // Image<i>.jpg in the external storage root is overwritten on each submission
                    // with the compressed image at index i.
                    String fileAndPath = Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg";
                    fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, fileAndPath);
                    params.addParameter("img" + i, fileFromBytes0);
                    if (i == 0) {
                        strf.append("0");
                        Log.d("Bimp", "0");
                    } else {
                        strf.append(",0");
                        Log.d("Bimp", ",0");
                    }
                    Log.d("Bimp", "" + String.valueOf(strf));
                }


                // arr holds one 0 per uploaded image with no trailing comma: three images give
                // "0,0,0".
                params.addParameter("arr",""+String.valueOf(strf));
                Log.d("Bimp","Bimp");
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("uplode",s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            // 200 confirms and closes the screen; 402 and 404 release the button
                            // and dialog for a retry; 406 only shows a toast and leaves both in
                            // their busy state.
                            switch ((code))
                            {
                                case "200":
                                    Toast.makeText(FaBuAnLiActivity.this,"案例发布成功",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    addAnli.setEnabled(true);
                                    finish();
                                    break;
                                case "402":
                                    Toast.makeText(FaBuAnLiActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    addAnli.setEnabled(true);
                                    break;
                                case "404":
                                    Toast.makeText(FaBuAnLiActivity.this,"所选内容都不能为空",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    addAnli.setEnabled(true);
                                    break;
                                case "406":
                                    Toast.makeText(FaBuAnLiActivity.this,"Toa",Toast.LENGTH_SHORT).show();
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        progressDialog.dismiss();
                        addAnli.setEnabled(true);
                        Toast.makeText(FaBuAnLiActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {}

                    @Override
                    public void onFinished() {}
                });
            }
        }).start();
    }

    /**
     * Wires the task form: wheel pickers for type (1), layout (2) and experience (4), input
     * dialogs for area (3) and price (5), the address picker, the four requirement toggles, the
     * style tiles, back, and save.
     */
    private void setListener0() {
        rwlx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView(rwlx,1);
            }
        });
        rwhx_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView(rwhx,2);
            }
        });
        rwmj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(3);
            }
        });
        // rwdz_rl gets a listener twice; a view keeps only its last OnClickListener, so the one
        // set below that opens showAddresspop is the one in effect.
        rwdz_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sjjy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowView(sjjy,4);
            }
        });
        xmzj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMonelDialog(5);
            }
        });
        rwdz_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddresspop();
            }
        });
        // Counts touches on the description box per listener instance and sets the unsaved flag on
        // the second one. Returning false lets the EditText handle the touch as usual.
        xxms.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag=0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if(touch_flag==2){
                    updata_b = true;
                }
                return false;
            }
        });
        // Each requirement tag toggles its yq flag and switches between the selected background
        // with white text and the unselected background with green text; the other three tags
        // repeat the pattern.
        sjyq_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                if(yq1){
                    yq1 = false;
                    sjyq_tv1.setBackgroundResource(R.drawable.biaoqian_wei);
                    sjyq_tv1.setTextColor(Color.parseColor("#97C638"));
                }else{
                    yq1 = true;
                    sjyq_tv1.setBackgroundResource(R.drawable.biaoqian_yi);
                    sjyq_tv1.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        xxms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
            }
        });
        sjyq_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                if(yq2){
                    yq2 = false;
                    sjyq_tv2.setBackgroundResource(R.drawable.biaoqian_wei);
                    sjyq_tv2.setTextColor(Color.parseColor("#97C638"));
                }else{
                    yq2 = true;
                    sjyq_tv2.setBackgroundResource(R.drawable.biaoqian_yi);
                    sjyq_tv2.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        sjyq_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                if(yq3){
                    yq3 = false;
                    sjyq_tv3.setBackgroundResource(R.drawable.biaoqian_wei);
                    sjyq_tv3.setTextColor(Color.parseColor("#97C638"));
                }else{
                    yq3 = true;
                    sjyq_tv3.setBackgroundResource(R.drawable.biaoqian_yi);
                    sjyq_tv3.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        sjyq_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                if(yq4){
                    yq4 = false;
                    sjyq_tv4.setBackgroundResource(R.drawable.biaoqian_wei);
                    sjyq_tv4.setTextColor(Color.parseColor("#97C638"));
                }else{
                    yq4 = true;
                    sjyq_tv4.setBackgroundResource(R.drawable.biaoqian_yi);
                    sjyq_tv4.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        setStyleListener();
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updata_b){
                    ExitActivity.Exit("信息未保存，确定退出？", FaBuAnLiActivity.this);
                }else{
                    finish();
                }
            }
        });
        // saveSJYQ runs before validation and returns null when no tag is on, but the toggle check
        // below stops the submission in that case. Validation shows a toast for the first empty
        // field in a fixed order and, once all are filled, disables the button and chooses edit
        // (bj "!1") or create (bj "1").
        SaveRW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sjyqstr = saveSJYQ();
                try {
                    if("".equals(rwlx_tv.getText())){
                        Toast.makeText(FaBuAnLiActivity.this, "请选择项目类型", Toast.LENGTH_SHORT).show();
                    }else if("".equals(rwhx_tv.getText())){
                        Toast.makeText(FaBuAnLiActivity.this, "请选择项目户型", Toast.LENGTH_SHORT).show();
                    }else if ("".equals(rwmj_tv.getText())) {
                        Toast.makeText(FaBuAnLiActivity.this, "请填写任务面积", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(rwdz_tv.getText())) {
                        Toast.makeText(FaBuAnLiActivity.this, "请选择任务地址", Toast.LENGTH_SHORT).show();
                    } else if (!(yq1)&&!(yq2)&&!(yq3)&&!(yq4)) {
                        Toast.makeText(FaBuAnLiActivity.this, "请选择设计要求", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(sjfg_str)) {
                        Toast.makeText(FaBuAnLiActivity.this, "请选择风格", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(sjjy_tv.getText())) {
                        Toast.makeText(FaBuAnLiActivity.this, "请选择经验", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(xmzj_tv.getText())) {
                        Toast.makeText(FaBuAnLiActivity.this, "请填写项目总价", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(xxms.getText().toString())) {
                        Toast.makeText(FaBuAnLiActivity.this, "请填写详细描述", Toast.LENGTH_SHORT).show();
                    } else if (Bimp.drr.size()==0) {
                        Toast.makeText(FaBuAnLiActivity.this,"请选择作品图片",Toast.LENGTH_SHORT).show();
                    } else {
                        SaveRW.setEnabled(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        if(bj.equals("!1")){
                            progressDialog.setMessage("任务修改中,请耐心等待......");
                            progressDialog.show();
                            BjSaveRW(sjyqstr);
                        }else if(bj.equals("1")){
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setMessage("任务发布中，请耐心等待……");
                            progressDialog.show();
                            SaveRW(sjyqstr);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /** 编辑设计 访问网络*/
    private void BjSaveRW(String sjyqstr) {
        // Submits an edited task on a new thread to the SJSFB endpoint with the task fields and
        // id. Image handling follows the same five cases as BjlodeAnLi: kept server ids and a 0
        // per new upload in arr, deleted ids in drr, local images uploaded as img files.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuffer stradd = new StringBuffer();
                stradd.append("");
                final StringBuffer strdel = new StringBuffer();
                strdel.append("");
                final StringBuffer strwlid = new StringBuffer();
                strwlid.append("");
                if(Bimp.drr.size()==0){
                    Toast.makeText(FaBuAnLiActivity.this,"请最少添加一张图片",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    SaveRW.setEnabled(true);
                }else{
                        RequestParams params = new RequestParams(Contants.SJSFB);
                        params.addParameter("uid", mApp.getUid());
                        params.addParameter("mcode", mApp.getMcode());
                        params.addParameter("tasktype", rwlx_tv.getText().toString());
                        params.addParameter("huxing", rwhx_tv.getText().toString());
                        // strmj and xmzj1 hold digits when set through the dialog; a value that is
                        // not an integer throws NumberFormatException here.
                        params.addParameter("mianji", Integer.parseInt(strmj));
                        params.addParameter("exper", sjjy_tv.getText().toString());
                        params.addParameter("money", Integer.parseInt(xmzj1));
                        params.addParameter("style", sjfg_str);
                        params.addParameter("sjyq", sjyqstr);
                        // The address text is "province city district" separated by single spaces,
                        // as built by showAddresspop and setBJView0; fewer than three parts would
                        // throw ArrayIndexOutOfBoundsException.
                        String[] split = rwdz_tv.getText().toString().split(" ");
                        params.addParameter("province", split[0]);
                        params.addParameter("city", split[1]);
                        params.addParameter("area", split[2]);
                        params.addParameter("detail", xxms.getText().toString());
                        params.addParameter("id", id);
                        img_path_wl.clear();
                        img_path_bd.clear();
                        for(int i=0;i<Bimp.drr.size();i++){
                            Log.d("aaaa",Bimp.drr.get(i).substring(0,4));
                            if(Bimp.drr.get(i).substring(0,4).equals("http")){
                                img_path_wl.add(Bimp.drr.get(i));
                                Log.d("aaaa",Bimp.drr.get(i));
                            }else{
                                img_path_bd.add(Bimp.drr.get(i));
                                Log.d("aaaa",Bimp.drr.get(i));
                            }
                        }
                        // Case 1: no deletions and only server images kept, so arr is the joined
                        // kept ids and drr is empty.
                        if(img_delet_id.size()==0&&img_save_id.size()!=0&&img_path_bd.size()==0&&img_path_wl.size()!=0){
                            for(int j=0;j<img_save_id.size();j++){
                                stradd.append(img_save_id.get(j)+",");
                            }
                            params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                            Log.d("qazaq","arr----->"+stradd.substring(0,stradd.length()-1));
                            params.addParameter("drr","");
                            Log.d("qazaq","drr----->");
                        }else if(img_delet_id.size()!=0&&img_save_id.size()==0){
                            int size = img_path_bd.size();
                            for (int i = 0; i < size; i++) {
                                String s = img_path_bd.get(i);
                                Log.d("Bimp",s);
                                byte[] bArr = ImageUtils2.bitmapToArr(s);
                                fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                                params.addParameter("img"+i,fileFromBytes0);
                                if(i==0){
                                    stradd.append("0");
                                }else{
                                    stradd.append(",0");
                                }
                            }
                            params.addParameter("arr",""+stradd);
                            Log.d("adadad",""+stradd);
                            for(int j=0;j<img_delet_id.size();j++){
                                strdel.append(img_delet_id.get(j)+",");
                            }
                            params.addParameter("drr",strdel.substring(0,strdel.length()-1));
                            Log.d("adadad",strdel.substring(0,strdel.length()-1));
                        }else if(img_path_wl.size()==0){
                            int size = img_path_bd.size();
                            for (int i = 0; i < size; i++) {
                                String s = img_path_bd.get(i);
                                Log.d("Bimp",s);
                                byte[] bArr = ImageUtils2.bitmapToArr(s);
                                fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                                params.addParameter("img"+i,fileFromBytes0);
                                {
                                    stradd.append("0,");
                                    Log.d("Bimp","0,");
                                    Log.d("Bimp",""+stradd);
                                }

                            }
                            params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                            params.addParameter("drr","");
                        }else if(img_path_bd.size()==0){
                            Log.d("Bimp","img_save_id----->"+img_save_id.size());
                            Log.d("Bimp","img_delet_id----->"+img_delet_id.size());
                            for(int j=0;j<img_save_id.size();j++){
                                stradd.append(img_save_id.get(j)+",");
                            }
                            for(int j=0;j<img_delet_id.size();j++){
                                strdel.append(img_delet_id.get(j)+",");
                            }
                            params.addParameter("arr",""+stradd.substring(0,stradd.length()-1));
                            params.addParameter("drr",strdel.substring(0,strdel.length()-1));
                        }else {
                            int size = img_path_bd.size();
                            for (int i = 0; i < size; i++) {
                                String s = img_path_bd.get(i);
                                Log.d("Bimp",s);
                                byte[] bArr = ImageUtils2.bitmapToArr(s);
                                fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, Environment.getExternalStorageDirectory()+"/Image"+i+".jpg");
                                params.addParameter("img"+(img_save_id.size()+i),fileFromBytes0);
                                stradd.append("0,");
                                Log.d("Bimp",""+stradd);
                            }
                            for(int j=0;j<img_save_id.size();j++){
                                strwlid.append(img_save_id.get(j)+",");
                            }
                            for(int j=0;j<img_delet_id.size();j++){
                                strdel.append(img_delet_id.get(j)+",");
                            }
                            if(img_save_id.size()==0&&img_delet_id.size()!=0){
                                Log.d("asdsa", "img_save_id.size()----->" + img_save_id.size());
                                Log.d("asdsa", "img_delet_id.size()----->" + img_delet_id.size());
                            }else{
                                if("".equals(strwlid+"")){
                                    params.addParameter("arr", (stradd+"").substring(0, (stradd+"").length() - 1));
                                    Log.d("aaaaaa",(stradd+"").substring(0, (stradd+"").length() - 1));
                                }else if("".equals(stradd+"")){
                                    params.addParameter("arr", (strwlid+"").substring(0, (strwlid+"").length() - 1));
                                    Log.d("aaaaaa",(strwlid+"").substring(0, (strwlid+"").length() - 1));
                                }else{
                                    params.addParameter("arr", strwlid+(stradd+"").substring(0, (stradd+"").length() - 1));
                                    Log.d("aaaaaa",strwlid+(stradd+"").substring(0, (stradd+"").length() - 1));
                                }

                                Log.d("aaaaaa","------------------>"+strdel);
                                if(!((strdel+"").equals(""))&&strdel!=null){
                                    params.addParameter("drr", (strdel+"").substring(0, (strdel+"").length() - 1));
                                }else{
                                    params.addParameter("drr", "");
                                }
                            }
                        }
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.getString("code");
                                    switch ((code)) {
                                        // On 200 the dialog is dismissed and the screen closes
                                        // while the button stays disabled; 402 and 404 re-enable
                                        // it, and 406 goes to ExitUtils.exit as elsewhere.
                                        case "200":
                                            Toast.makeText(FaBuAnLiActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                            finish();
                                            break;
                                        case "402":
                                            Toast.makeText(FaBuAnLiActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                            SaveRW.setEnabled(true);
                                            break;
                                        case "404":
                                            Toast.makeText(FaBuAnLiActivity.this, "必填项不能为空", Toast.LENGTH_SHORT).show();
                                            progressDialog.dismiss();
                                            SaveRW.setEnabled(true);
                                            break;
                                        case "406":
                                            List<Activity> alist = new ArrayList<Activity>();
                                            alist.add(FaBuAnLiActivity.this);
                                            alist.add(AnLiListActivity.allist);
                                            alist.add(MajorActivity.majorActivity);
                                            ExitUtils.exit(FaBuAnLiActivity.this, alist);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                progressDialog.dismiss();
                                SaveRW.setEnabled(true);
                                Toast.makeText(FaBuAnLiActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {}

                            @Override
                            public void onFinished() {}
                        });
                    }
                }
        }).start();
    }

    /** 获取 设计要求 文字 */
    private String saveSJYQ() {
        // Joins the selected requirement labels in the fixed order yq1 to yq4 with commas and
        // returns null when none is selected. Example: yq1 and yq3 set give "纯设计,需要施工".
        StringBuffer strbufyq=new StringBuffer();
        List<String> sjyqlist = new ArrayList<>();
        if(yq1){
            sjyqlist.add("纯设计");
        }
        if(yq2){
            sjyqlist.add("需要预算");
        }
        if(yq3){
            sjyqlist.add("需要施工");
        }
        if(yq4){
            sjyqlist.add("需要跟单");
        }
        if(sjyqlist.size()==0) {
            return null;
        }else {
            for(int i=0;i<sjyqlist.size();i++){
                if(i==0){
                    strbufyq.append(sjyqlist.get(0));
                }else{
                    strbufyq.append("," + sjyqlist.get(i));
                }
            }
            return strbufyq+"";
        }
    }
    /** 添加设计 访问网络 */
    private void SaveRW(String sjyqstr) {
        // Creates a new task: same fields as BjSaveRW without id, every Bimp.drr entry uploaded as
        // a local image from img0 on, and arr holding one 0 per image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params=new RequestParams(Contants.SJSFB);
                params.addParameter("uid",mApp.getUid());
                params.addParameter("mcode",mApp.getMcode());
                params.addParameter("tasktype",rwlx_tv.getText().toString());
                params.addParameter("huxing",rwhx_tv.getText().toString());
                params.addParameter("mianji",Integer.parseInt(strmj));
                params.addParameter("exper",sjjy_tv.getText().toString());
                params.addParameter("money",Integer.parseInt(xmzj1));
                params.addParameter("style",sjfg_str);
                params.addParameter("sjyq",sjyqstr);
                String[] split = rwdz_tv.getText().toString().split(" ");
                params.addParameter("province",split[0]);
                params.addParameter("city",split[1]);
                params.addParameter("area",split[2]);
                params.addParameter("detail",xxms.getText().toString());
                strf.setLength(0);
                int size = Bimp.drr.size();
                for(int i=0;i<size;i++) {
                    String s = Bimp.drr.get(i);
                    Log.d("Bimp",s);
                    byte[] bArr = ImageUtils2.bitmapToArr(s);
                    String fileAndPath = Environment.getExternalStorageDirectory() + "/Image" + i + ".jpg";
                    fileFromBytes0 = ImageDispose.getFileFromBytes(bArr, fileAndPath);
                    params.addParameter("img" + i, fileFromBytes0);
                    if (i == 0) {
                        strf.append("0");
                        Log.d("Bimp", "0");
                    } else {
                        strf.append(",0");
                        Log.d("Bimp", ",0");
                    }
                    Log.d("Bimp", "" + String.valueOf(strf));
                }


                params.addParameter("arr",""+String.valueOf(strf));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            switch ((code))
                            {
                                case "200":
                                    Toast.makeText(FaBuAnLiActivity.this,"创建成功",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    // After a successful create the flow continues to
                                    // MatchingActivity before this screen closes.
                                    startActivity(new Intent(FaBuAnLiActivity.this, MatchingActivity.class));
                                    finish();
                                    break;
                                case "402":
                                    Toast.makeText(FaBuAnLiActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    SaveRW.setEnabled(true);
                                    break;
                                case "404":
                                    Toast.makeText(FaBuAnLiActivity.this,"必填项不能为空",Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    SaveRW.setEnabled(true);
                                    break;
                                case "406":
                                    List<Activity> alist = new ArrayList<Activity>();
                                    alist.add(FaBuAnLiActivity.this);
                                    alist.add(AnLiListActivity.allist);
                                    alist.add(MajorActivity.majorActivity);
                                    ExitUtils.exit(FaBuAnLiActivity.this, alist);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        progressDialog.dismiss();
                        SaveRW.setEnabled(true);
                        Toast.makeText(FaBuAnLiActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {}

                    @Override
                    public void onFinished() {}
                });
            }
        }).start();

    }

    /**
     * Style tiles form a single choice: each tap marks the form changed, resets all sixteen tiles
     * and sjfg_str through initSJFG, then sets its own label and selected icon. Tapping the
     * selected tile again leaves it selected.
     */
    private void setStyleListener() {
        style1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "美式乡村";
                style1.setImageResource(R.mipmap.style1_1);
            }
        });
        style2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "欧式古典";
                style2.setImageResource(R.mipmap.style1_2);
            }
        });
        style3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "时尚混搭";
                style3.setImageResource(R.mipmap.style1_3);
            }
        });
        style4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "北欧";
                style4.setImageResource(R.mipmap.style1_4);
            }
        });
        style5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "中式";
                style5.setImageResource(R.mipmap.style1_5);
            }
        });
        style6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "法式";
                style6.setImageResource(R.mipmap.style1_6);
            }
        });
        style7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "日式";
                style7.setImageResource(R.mipmap.style1_7);
            }
        });
        style8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "现代";
                style8.setImageResource(R.mipmap.style1_8);
            }
        });
        style9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "田园";
                style9.setImageResource(R.mipmap.style1_9);
            }
        });
        style10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "东南亚";
                style10.setImageResource(R.mipmap.style1_10);
            }
        });
        style11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "地中海";
                style11.setImageResource(R.mipmap.style1_11);
            }
        });
        style12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "韩式";
                style12.setImageResource(R.mipmap.style1_12);
            }
        });
        style13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "清新";
                style13.setImageResource(R.mipmap.style1_13);
            }
        });
        style14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "宜家";
                style14.setImageResource(R.mipmap.style1_14);
            }
        });
        style15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
               sjfg_str = "小资";
                style15.setImageResource(R.mipmap.style1_15);
            }
        });
        style16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                initSJFG();
                sjfg_str = "其它";
                style16.setImageResource(R.mipmap.style1_16);
            }
        });
    }

    /**
     * Finds the case-form views and resets the style tiles; in edit mode it shows a loading dialog
     * that outside taps cannot dismiss and starts the detail request.
     */
    private void initView1() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rwmc_rl=(RelativeLayout)findViewById(R.id.fb_rwmc_rl);
        xmzj_rl=(RelativeLayout)findViewById(R.id.fb_xmzj_rl);
        xmmj_rl=(RelativeLayout)findViewById(R.id.fb_xmmj_rl);
        xmhx_rl=(RelativeLayout)findViewById(R.id.fb_xmhx_rl);

        rwmc_tv=(TextView) findViewById(R.id.fb_rwmc_tv);
        xmzj_tv=(TextView) findViewById(R.id.fb_xmzj_tv);
        xmmj_tv=(TextView) findViewById(R.id.fb_xmmj_tv);
        xmhx_tv=(TextView) findViewById(R.id.fb_xmhx_tv);
        style1 = (ImageView) findViewById(R.id.style1);
        style2 = (ImageView) findViewById(R.id.style2);
        style3 = (ImageView) findViewById(R.id.style3);
        style4 = (ImageView) findViewById(R.id.style4);
        style5 = (ImageView) findViewById(R.id.style5);
        style6 = (ImageView) findViewById(R.id.style6);
        style7 = (ImageView) findViewById(R.id.style7);
        style8 = (ImageView) findViewById(R.id.style8);
        style9 = (ImageView) findViewById(R.id.style9);
        style10 = (ImageView) findViewById(R.id.style10);
        style11 = (ImageView) findViewById(R.id.style11);
        style12 = (ImageView) findViewById(R.id.style12);
        style13 = (ImageView) findViewById(R.id.style13);
        style14 = (ImageView) findViewById(R.id.style14);
        style15 = (ImageView) findViewById(R.id.style15);
        style16 = (ImageView) findViewById(R.id.style16);
        imgnum=(TextView)findViewById(R.id.imgnum);
        addAnli=(TextView)findViewById(R.id.add_anli);
        initSJFG();
        if("!1".equals(bj)){
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("加载中……");
            progressDialog.show();
            bJInitView();
        }
    }

    /**
     * Finds the task-form views, shows the loading dialog that setView0 later dismisses, and
     * resets the style tiles; only in edit mode is the task detail requested.
     */
    private void initView0() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rwlx_rl=(RelativeLayout)findViewById(R.id.fb_rwlx_rl);
        rwhx_rl=(RelativeLayout)findViewById(R.id.fb_rwhx_rl);
        rwmj_rl=(RelativeLayout)findViewById(R.id.fb_rwmj_rl);
        rwdz_rl=(RelativeLayout)findViewById(R.id.fb_rwdz_rl);
        sjjy_rl=(RelativeLayout)findViewById(R.id.sjjy_rl);
        xmzj_rl=(RelativeLayout)findViewById(R.id.xmzj_rl);
        rwlx_tv=(TextView)findViewById(R.id.fb_rwlx_tv);
        rwhx_tv=(TextView)findViewById(R.id.fb_rwhx_tv);
        rwmj_tv=(TextView)findViewById(R.id.fb_rwmj_tv);
        rwdz_tv=(TextView)findViewById(R.id.fb_rwdz_tv);
        sjjy_tv=(TextView)findViewById(R.id.sjjy_tv);
        xmzj_tv=(TextView)findViewById(R.id.xmzj_tv);
        sjyq_tv1=(TextView)findViewById(R.id.sjyq_tv1);
        sjyq_tv2=(TextView)findViewById(R.id.sjyq_tv2);
        sjyq_tv3=(TextView)findViewById(R.id.sjyq_tv3);
        sjyq_tv4=(TextView)findViewById(R.id.sjyq_tv4);

        style1 = (ImageView) findViewById(R.id.style1);
        style2 = (ImageView) findViewById(R.id.style2);
        style3 = (ImageView) findViewById(R.id.style3);
        style4 = (ImageView) findViewById(R.id.style4);
        style5 = (ImageView) findViewById(R.id.style5);
        style6 = (ImageView) findViewById(R.id.style6);
        style7 = (ImageView) findViewById(R.id.style7);
        style8 = (ImageView) findViewById(R.id.style8);
        style9 = (ImageView) findViewById(R.id.style9);
        style10 = (ImageView) findViewById(R.id.style10);
        style11 = (ImageView) findViewById(R.id.style11);
        style12 = (ImageView) findViewById(R.id.style12);
        style13 = (ImageView) findViewById(R.id.style13);
        style14 = (ImageView) findViewById(R.id.style14);
        style15 = (ImageView) findViewById(R.id.style15);
        style16 = (ImageView) findViewById(R.id.style16);
        imgnum=(TextView)findViewById(R.id.imgnum);
        SaveRW=(TextView)findViewById(R.id.fbrw_rw);
        xxms =(EditText)findViewById(R.id.xxms);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中……");
        progressDialog.show();
        initSJFG();
        if("!1".equals(bj)){
            bJ0InitView();
        }
    }

    /**
     * Edit-mode entry for the task form: acts only when sf is "1", reading the record id from the
     * intent.
     */
    private void bJ0InitView() {
        if("1".equals(sf)){
            id=getIntent().getStringExtra("id");
            setBJView0(id);
        }
    }
    /** 编辑任务时 访问网络 */
    private void setBJView0(String id) {
        // Loads an existing task for editing. On code 200 it fills the task fields, the address
        // names used by the picker, the description and the image lists; 404 shows a toast and 406
        // goes to ExitUtils.exit.
        RequestParams params=new RequestParams(Contants.RenWuDetils);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",Integer.parseInt(id));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("result",s);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    switch ((code)){
                        case "200":
                            JSONObject jsonObject = new JSONObject(object.getString("data"));
                            rwlxx = jsonObject.getString("tasktype");
                            rwhxx= jsonObject.getString("huxing");
                            strmj =jsonObject.getString("mianji");
                            // The loaded province, city and district go into the mCurrent* names,
                            // and the address text is rebuilt from them with single spaces so the
                            // save split finds three parts.
                            mCurrentProviceName = jsonObject.getString("province");
                            mCurrentCityName =  jsonObject.getString("city");
                            mCurrentDistrictName = jsonObject.getString("area");
                            sjjyx = jsonObject.getString("exper");
                            xmzj1 = jsonObject.getString("money");
                            xxms.setText(jsonObject.getString("detail"));
                            stylebj0 = jsonObject.getString("style");
                            sjyq_str = jsonObject.getString("sjyq");

                            Gson gson = new Gson();
                            // The same AnLiDetailsEntity0 class reads the image list of the task
                            // reply.
                            AnLiDetailsEntity0 anLiDetailsEntity0 = gson.fromJson(s, AnLiDetailsEntity0.class);
                            AnLiDetailsEntity0.DataBean data = anLiDetailsEntity0.getData();
                            List<AnLiDetailsEntity0.DataBean.ImgsBean> imgs = data.getImgs();
                            Log.d("listitem", imgs.size() + "");
                            // As in setBJView1, ids and URLs are appended in step so img_save_id
                            // index i matches the i-th server image in Bimp.drr.
                            for (int i = 0; i < imgs.size(); i++) {
                                img_save_id.add(imgs.get(i).getId());
                                Bimp.drr.add(Contants.imgUrl+imgs.get(i).getLimg());
                                Log.d("bjjjj", Contants.imgUrl +imgs.get(i).getLimg());
                            }
                            if(Bimp.drr.size()!=0) {
                                adapter = new GridAdapter(FaBuAnLiActivity.this);
                                adapter.update();
                                noScrollgridview.setAdapter(adapter);
                            }
                            Log.d("bjjjj", "wai---------->" + Bimp.drr.size());

                            rwlx_tv.setText(rwlxx);
                            rwhx_tv.setText(rwhxx);
                            rwmj_tv.setText(strmj+"m²");
                            rwdz_tv.setText(mCurrentProviceName+" "+mCurrentCityName+" "+mCurrentDistrictName);
                            sjjy_tv.setText(sjjyx);
                            xmzj_tv.setText(DH.getString(xmzj1)+"元");

                            // The stored requirements are a comma list: "纯设计,需要施工" turns on yq1
                            // and yq3 and paints their tags selected, and parts matching no case
                            // are skipped.
                            String[] split = sjyq_str.split(",");
                            for(int i=0;i<split.length;i++){
                                switch (split[i]){
                                    case "纯设计":
                                        yq1 = true;
                                        sjyq_tv1.setBackgroundResource(R.drawable.biaoqian_yi);
                                        sjyq_tv1.setTextColor(Color.parseColor("#ffffff"));
                                        break;
                                    case "需要预算":
                                        yq2 = true;
                                        sjyq_tv2.setBackgroundResource(R.drawable.biaoqian_yi);
                                        sjyq_tv2.setTextColor(Color.parseColor("#ffffff"));
                                        break;
                                    case "需要施工":
                                        yq3 = true;
                                        sjyq_tv3.setBackgroundResource(R.drawable.biaoqian_yi);
                                        sjyq_tv3.setTextColor(Color.parseColor("#ffffff"));
                                        break;
                                    case "需要跟单":
                                        yq4 = true;
                                        sjyq_tv4.setBackgroundResource(R.drawable.biaoqian_yi);
                                        sjyq_tv4.setTextColor(Color.parseColor("#ffffff"));
                                        break;
                                }
                            }
                            // Same label-to-tile mapping as the case form; a label outside the
                            // sixteen leaves no style selected.
                            switch (stylebj0) {
                                case "美式乡村":
                                    sjfg_str = "美式乡村";
                                    style1.setImageResource(R.mipmap.style1_1);
                                    break;
                                case "欧式古典":
                                    sjfg_str = "欧式古典";
                                    style2.setImageResource(R.mipmap.style1_2);
                                    break;
                                case "时尚混搭":
                                    sjfg_str = "时尚混搭";
                                    style3.setImageResource(R.mipmap.style1_3);
                                    break;
                                case "北欧":
                                    sjfg_str = "北欧";
                                    style4.setImageResource(R.mipmap.style1_4);
                                    break;
                                case "中式":
                                    sjfg_str = "中式";
                                    style5.setImageResource(R.mipmap.style1_5);
                                    break;
                                case "法式":
                                    sjfg_str = "法式";
                                    style6.setImageResource(R.mipmap.style1_6);
                                    break;
                                case "日式":
                                    sjfg_str = "日式";
                                    style7.setImageResource(R.mipmap.style1_7);
                                    break;
                                case "现代":
                                    sjfg_str = "现代";
                                    style8.setImageResource(R.mipmap.style1_8);
                                    break;
                                case "田园":
                                    sjfg_str = "田园";
                                    style9.setImageResource(R.mipmap.style1_9);
                                    break;
                                case "东南亚":
                                    sjfg_str = "东南亚";
                                    style10.setImageResource(R.mipmap.style1_10);
                                    break;
                                case "地中海":
                                    sjfg_str = "地中海";
                                    style11.setImageResource(R.mipmap.style1_11);
                                    break;
                                case "韩式":
                                    sjfg_str = "韩式";
                                    style12.setImageResource(R.mipmap.style1_12);
                                    break;
                                case "清新":
                                    sjfg_str = "清新";
                                    style13.setImageResource(R.mipmap.style1_13);
                                    break;
                                case "宜家":
                                    sjfg_str = "宜家";
                                    style14.setImageResource(R.mipmap.style1_14);
                                    break;
                                case "小资":
                                    sjfg_str = "小资";
                                    style15.setImageResource(R.mipmap.style1_15);
                                    break;
                                case "其它":
                                    sjfg_str = "其它";
                                    style16.setImageResource(R.mipmap.style1_16);
                                    break;
                            }
                            break;
                        case "404":
                            Toast.makeText(FaBuAnLiActivity.this,"案例不存在",Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> alist = new ArrayList<Activity>();
                            alist.add(FaBuAnLiActivity.this);
                            alist.add(AnLiListActivity.allist);
                            alist.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaBuAnLiActivity.this, alist);
                            break;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {}
            @Override
            public void onCancelled(CancelledException e) {}

            @Override
            public void onFinished() {}
        });
    }

    /**
     * Clears the style choice and shows every tile with its unselected icon; callers then select
     * at most one tile.
     */
    private void initSJFG() {
        sjfg_str="";
        style1.setImageResource(R.mipmap.style1);
        style2.setImageResource(R.mipmap.style2);
        style3.setImageResource(R.mipmap.style3);
        style4.setImageResource(R.mipmap.style4);
        style5.setImageResource(R.mipmap.style5);
        style6.setImageResource(R.mipmap.style6);
        style7.setImageResource(R.mipmap.style7);
        style8.setImageResource(R.mipmap.style8);
        style9.setImageResource(R.mipmap.style9);
        style10.setImageResource(R.mipmap.style10);
        style11.setImageResource(R.mipmap.style11);
        style12.setImageResource(R.mipmap.style12);
        style13.setImageResource(R.mipmap.style13);
        style14.setImageResource(R.mipmap.style14);
        style15.setImageResource(R.mipmap.style15);
        style16.setImageResource(R.mipmap.style16);
    }
    /** 弹出输入框**/
    private void ShowMonelDialog(int type) {
        // Shows a one-line input dialog whose title, preset text, length limit and keyboard depend
        // on type: 3 task area, 5 task price, 99 case name, 98 case price, 97 case area. The value
        // is written back to its field only on confirm.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View alertDialogView = View.inflate(this, R.layout.my_dialog, null);
        final EditText dialog_et = (EditText) alertDialogView.findViewById(R.id.dialog_et);
        Money.setEditTextInhibitInputSpace(dialog_et);
        TextView dialog3_tv = (TextView) alertDialogView.findViewById(R.id.dialog_title);
        if(type==3){
            dialog3_tv.setText("任务面积(m²)");
            if(!("".equals(strmj))) {
                dialog_et.setText(strmj);
            }
            // Area allows up to 7 digits (9999999) and prices up to 8 (99999999), both below the
            // int maximum of 2147483647, which keeps the later Integer.parseInt from overflowing.
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            dialog_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            Money.setPricePoint(dialog_et);
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }else if(type==5){
            dialog3_tv.setText("项目总价(元)");
            if(!("".equals(xmzj1))){
                dialog_et.setText(xmzj1);
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            dialog_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            Money.setPricePoint(dialog_et);
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }else if(type==99){
            dialog3_tv.setText("项目名称");
            if(!("".equals(zpmc))){
                dialog_et.setText(zpmc);
            }
            // The name field has a 15-character limit and keeps the default text keyboard.
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }else if(type==98){
            dialog3_tv.setText("项目总价(元)");
            if(!("".equals(xmzj))){
                dialog_et.setText(xmzj);
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            dialog_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            Money.setPricePoint(dialog_et);
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }else if(type==97){
            dialog3_tv.setText("项目面积(m²)");
            if(!("".equals(xmmj))){
                dialog_et.setText(xmmj);
            }
            dialog_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            dialog_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            Money.setPricePoint(dialog_et);
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }
        TextView dialog_bt = (TextView) alertDialogView.findViewById(R.id.dialog_bt);
        dialog_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm marks the form changed even when the input is refused.
                updata_b = true;
                String s = dialog_et.getText().toString().trim();
                // Numeric types refuse empty text and the exact text "0" with a toast and keep the
                // old value; the name (type 99) is stored as typed, even when empty, and the add
                // button catches an empty name later.
                if(type==3){
                    if(s.equals("")||s.equals("0")){
                        Toast.makeText(FaBuAnLiActivity.this,"面积输入有误",Toast.LENGTH_SHORT).show();
                    }else{
                        strmj=s;
                        rwmj_tv.setText(strmj + "m²");
                    }
                }else if(type==5){
                    if(s.equals("")||s.equals("0")){
                        Toast.makeText(FaBuAnLiActivity.this,"价格输入有误",Toast.LENGTH_SHORT).show();
                    }else{
                        xmzj1=s;
                        xmzj_tv.setText(DH.getString(xmzj1) + "元");
                    }
                }else if(type==99){
                    zpmc = s;
                    rwmc_tv.setText(zpmc);
                }else if(type==98){
                    if(s.equals("")||s.equals("0")){
                        Toast.makeText(FaBuAnLiActivity.this,"价格输入有误",Toast.LENGTH_SHORT).show();
                    }else{
                        xmzj=s;
                        xmzj_tv.setText(DH.getString(xmzj) + "元");
                    }
                }else if(type==97){
                    if(s.equals("")||s.equals("0")){
                        Toast.makeText(FaBuAnLiActivity.this,"面积输入有误",Toast.LENGTH_SHORT).show();
                    }else{
                        xmmj=s;
                        xmmj_tv.setText(xmmj + "m²");
                    }
                }
                // The keyboard is hidden and the dialog closed in every case, including refused
                // input.
                imm.hideSoftInputFromWindow(alertDialogView.getWindowToken(), 0);
                myDialog.dismiss();
            }
        });
        // The dialog is kept in myDialog so the confirm and back handlers can dismiss it; opening
        // another dialog replaces the reference.
        myDialog = alertDialog.create();
        myDialog.setView(alertDialogView, 0, 0, 0, 0);
        // Requests the soft keyboard once the dialog is visible, after the EditText has been
        // attached to a window.
        myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(dialog_et, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        myDialog.show();
        ImageButton dialog_back = (ImageButton) alertDialogView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Shows a bottom wheel picker over array; type 1, 2, 4 or 96 chooses the title and which field
     * receives the pick. The popup is stored in mAddressPop, the same field the address picker
     * uses.
     */
    private void PopupWindowView(String[] array,int type) {
        View popView = LayoutInflater.from(this).inflate(R.layout.elect_view, null);
        mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mAddressPop.setContentView(popView);
        mAddressPop.setOutsideTouchable(false);
        mAddressPop.setBackgroundDrawable(new BitmapDrawable());
        popView.setFocusable(true); // 设置PopupWindow可获得焦点
        mAddressPop.setFocusable(true); // 设置PopupWindow可获得焦点
        mViewElect = (WheelView) popView.findViewById(R.id.id_select_view);
        popu_cuo = (FrameLayout) popView.findViewById(R.id.popu_cuo0);
        popu_dui = (FrameLayout) popView.findViewById(R.id.popu_dui0);
        mViewElect.addChangingListener(this);
        mViewElect.setViewAdapter(new ArrayWheelAdapter<>(this, array));
        mViewElect.setVisibleItems(7);
        mAddressPop.setOnDismissListener(new poponDismissListener());
        mAddressPop.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        select_title_text = (TextView)popView.findViewById(R.id.select_tv);
        if(type==1){
            select_title_text.setText("任务类型");
        }else if(type==2){
            select_title_text.setText("任务户型");
        }else if(type==4){
            select_title_text.setText("设计经验");
        }else if(type==96){
            select_title_text.setText("项目户型");
        }

        // Dims the window behind the popup; confirm, cancel and the dismiss listener each restore
        // full opacity.
        backgroundAlpha(0.6f);
        mAddressPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Reads the wheel's current index into the matching option list: index 2 on the experience
        // wheel selects sjjy[2], "1-3年". Type 96 writes the layout straight to the case form's
        // text view.
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updata_b = true;
                if(type==1){
                    rwlxx=rwlx[mViewElect.getCurrentItem()];
                    rwlx_tv.setText(rwlxx);
                }else if(type==2){
                    rwhxx=rwhx[mViewElect.getCurrentItem()];
                    rwhx_tv.setText(rwhxx);
                }else if(type==4){
                    sjjyx=sjjy[mViewElect.getCurrentItem()];
                    sjjy_tv.setText(sjjyx);
                }else if(type==96){
                    xmhx_tv.setText(rwhx[mViewElect.getCurrentItem()]);
                }
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });
        popu_cuo.setOnClickListener(new View.OnClickListener() {//关闭pop
            @Override
            public void onClick(View v) {
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Sets the alpha of this activity's window: 1 is opaque and 0.6 gives the dimmed look
        // while a popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Restores full opacity whenever a popup closes, including closes that bypass the confirm and
     * cancel buttons.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * The three address wheels, assigned each time showAddresspop runs; onChanged compares against
     * them by reference.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    @Override
    public void onChanged(DateView date, int oldValue, int newValue) {

    }

    /**
     * Keeps the address wheels dependent: a province change reloads cities and, through
     * updateCities, districts; a city change reloads districts; a district change records its
     * name.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince)
        {
            updateCities();
        } else if (wheel == mViewCity)
        {
            updateAreas();
        } else if (wheel == mViewDistrict)
        {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
        }
    }

    /**
     * 弹出省市区选择框
     */
    private void showAddresspop() {
        // Shows the province, city and district picker. Its data comes from initProvinceDatas,
        // which fills mProvinceDatas and the city and district maps keyed by name before the
        // wheels get their adapters.
        View popView = LayoutInflater.from(this).inflate(R.layout.city_popupwindow, null);
        mAddressPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAddressPop.setContentView(popView);
        mAddressPop.setOutsideTouchable(false); // 设置PopupWindow外部区域是否可触摸
        mAddressPop.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        popView.setFocusable(false);
        backgroundAlpha(0.6f);

        mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
        mViewCity = (WheelView) popView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView)popView.findViewById(R.id.id_district);

        FrameLayout city_cuo = (FrameLayout) popView.findViewById(R.id.city_cuo);
        FrameLayout city_dui = (FrameLayout) popView.findViewById(R.id.city_dui);
        TextView title_text = (TextView)popView.findViewById(R.id.city_title) ;
        title_text.setText("任务地址");
        mAddressPop.setOnDismissListener(new poponDismissListener());
        city_cuo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });
        city_dui.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                updata_b = true;
                mAddressPop.dismiss();
                // On confirm the three names are read from the wheels' current positions and
                // joined with single spaces, the format the save methods split.
                String currentProvice = mProvinceDatas[mViewProvince.getCurrentItem()];
                String currentCity = mCitisDatasMap.get(currentProvice)[mViewCity.getCurrentItem()];
                String currentDistrict = mDistrictDatasMap.get(currentCity)[mViewDistrict.getCurrentItem()];
                rwdz_tv.setText(currentProvice+ " "+ currentCity + " " + currentDistrict);
                backgroundAlpha(1f);
            }
        });

        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        // The province data is loaded before the adapters are set. updateCities already calls
        // updateAreas, so the call after it runs updateAreas a second time for the same city.
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
        // A freshly inflated task layout serves as the view passed to showAtLocation.
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_fa_bu_an_li0, null);
        mAddressPop.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas()
    {
        // Looks up the cities of the current province, takes the one at the city wheel's position,
        // and fills the district wheel; a city with no district list gets a single empty entry so
        // the wheel is never empty. The district wheel then returns to its first item.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null)
        {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities()
    {
        // Takes the province at the wheel's position, fills the city wheel from the map or with a
        // single empty entry, resets it to the first city and cascades to the districts.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null)
        {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Sets the image limit to 9 through mApp, then binds the grid to a new GridAdapter whose
     * update() starts decoding Bimp.drr. Tapping the last cell (index Bimp.bmp.size()) opens
     * TestPicActivity to add pictures; any other cell opens PhotoActivity with its position as ID.
     */
    public void Init() {
        mApp.setNum(9);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == Bimp.bmp.size()) {
                    //点击添加图片到相册选择
                    Intent intent = new Intent(FaBuAnLiActivity.this, TestPicActivity.class);
                    FaBuAnLiActivity.this.startActivity(intent);
                } else {
                    //查看图片
                    Intent intent = new Intent(FaBuAnLiActivity.this,
                            PhotoActivity.class);
                    intent.putExtra("ID", position);
                    FaBuAnLiActivity.this.startActivity(intent);
                }
            }
        });
    }
    public String getString(String s) {
        String path = null;
        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i++) {
                s.charAt(i);
            }
        }
        return path;
    }
    /**
     * Runs when returning from the picker or viewer screens: marks the form changed and binds a
     * new adapter so images added to Bimp.drr meanwhile get decoded and shown.
     */
    @Override
    protected void onRestart() {
        updata_b = true;
        adapter = new GridAdapter(FaBuAnLiActivity.this);
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        super.onRestart();
    }

    /**
     * Only the TAKE_PICTURE request is handled, and the path is added only while the count is
     * below the limit set in Init.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (Bimp.drr.size() < mApp.getNum() && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;
        }
    }

    /**
     * Grid adapter over the decoded bitmaps in Bimp.bmp, with one extra cell for the add button.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * One cell per decoded bitmap plus the add cell: 3 bitmaps give 4 cells.
         */
        public int getCount() {
            return (Bimp.bmp.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * Reuses cell views through the ViewHolder tag. The cell at index Bimp.bmp.size() shows
         * the add icon; the others show their bitmap, which is null for an image that failed to
         * load.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == Bimp.bmp.size()) {
                Log.d("asdfdsa",""+Bimp.bmp.size());
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // When the count reaches the limit the add cell is hidden: with the limit set to 9
                // in Init and nine bitmaps, the add cell is at position 9 and goes GONE.
                if (position == mApp.getNum()) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }

        /**
         * Created on the main thread together with the adapter, so its messages run there; message
         * 1 refreshes the grid through the activity's current adapter field.
         */
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * Starts a worker that decodes Bimp.drr from index Bimp.max to the end, one image per lock
         * pass, appending each to Bimp.bmp and advancing Bimp.max so both lists stay aligned. It
         * posts a refresh after each decoded image and once more when max equals the list size,
         * then stops; entries added later need another update().
         */
        public void loading() {

            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        // The class-wide lock makes overlapping loaders (one per adapter, for
                        // example after onRestart) take turns, and each pass rechecks Bimp.max
                        // inside the lock, so no index is decoded twice.
                        synchronized (FaBuAnLiActivity.class) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm=null;
                                // Entries starting with "http" are downloaded and decoded from the
                                // stream; other entries are local paths scaled by
                                // Bimp.revitionImageSize.
                                if(path.substring(0,4).equals("http")){
                                    URL imageURl=new URL(path);
                                    URLConnection con=imageURl.openConnection();
                                    con.connect();
                                    InputStream in=con.getInputStream();
                                    bm=BitmapFactory.decodeStream(in);
                                    in.close();
                                }else{
                                    bm = Bimp.revitionImageSize(path);
                                }
                                Bimp.bmp.add(bm);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);


                            } catch (IOException e) {
                                // On an I/O failure a null bitmap still takes the slot and max
                                // advances, so the next entry is tried and indexes stay aligned;
                                // no refresh is posted for this one.
                                e.printStackTrace();
                                Bimp.bmp.add(null);
                                Bimp.max += 1;
                            }
                        }
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Resets the shared Bimp state and every static list, since they outlive the instance; without
     * this the next opening of the screen would start with the previous images and ids.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.drr.clear();
        Bimp.max = 0;
        Bimp.bmp.clear();
        Bimp.act_bool = true;
        img_path.clear();
        img_path_wl.clear();
        img_path_bd.clear();
        img_save_id.clear();
        img_delet_id.clear();
        img_path_db.clear();
        img_id.clear();
        if(Bimp.drr.size()==Bimp.max){
        }
    }
}
