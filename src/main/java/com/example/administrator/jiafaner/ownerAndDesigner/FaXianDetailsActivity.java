/*
 * Shows the details for one "id" and "uid" pair in one of two layouts: activity_stylist_details,
 * with an image carousel, or activity_owner_details, with a list of cases. The "sf", "fx" and
 * "mark" extras decide which layout is used. onCreate picks iniv or inivme, which set the layout,
 * bind the views, start a details POST and wire the title bar. The response fills the views, and
 * then YzYueSu or SjsYueSu label the collect and talk buttons and attach listeners that lead to
 * collecting, chat, quoting, pushing or prompts. A successful quote or push re-runs the same setup
 * to refresh the page. Popups share the single window field and dim the screen until dismissed,
 * while infoList feeds names and pictures to RongIM through getUserInfo.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.FaBuAnLiActivity;
import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.entity.SJSDetailsEntity;
import com.example.administrator.jiafaner.entity.StylistDetailsEntity;
import com.example.administrator.jiafaner.entity.UserNameAndPic;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.Entity.Friend;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.Money;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.example.administrator.jiafaner.utils.ScreenShotUtils;
import com.example.administrator.jiafaner.utils.adapter.OwnerItemAdapter;
import com.example.administrator.jiafaner.utils.viewpage.SliderLayout;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.BaseSliderView;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.TextSliderView;
import com.example.administrator.jiafaner.utils.viewpage.Tricks.ViewPagerEx;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements the slider callbacks so the carousel can report to the activity, and
 * RongIM.UserInfoProvider so the chat UI can ask getUserInfo for a name and picture by user id. Of
 * the slider callbacks only onPageSelected does anything; slide taps are handled by the per-slide
 * listeners set in ViewPager.
 */
public class FaXianDetailsActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,RongIM.UserInfoProvider{

    private static final int SCALE_FACTOR = 5;
    private TextView title,title_left;
    private TextView title_right_left;
    private TextView title_right;
    private ImageView sex,sc_iv,gt_iv,sex_img;
    private SliderLayout mDemoSlider;
    private TextView name,type1,type2,money,mianji,city,exper,sex_tv,ownerName,ownertype,ownerMoney,ownerCity,ownerExper,ownerStyle,ownerBq1,ownerBq2,
            ownerBq3,ownerBq4,ownerBq5,ownerBq6,ownerBq7,ownerBq8,ownerGs,ownerGs_age,ownerZw,ownerSchool,ownerSchool_age,ownerXk,ownerXl;
    private TextView bq1,bq2,bq3,bq4,ms,xianshiquanbu;
    private TextView sc;
    private TextView gt;
    private Intent intent;
    private String id;
    private String uid;
    private String fx;
    private ImageViewPlus head;
    private ListView listView;
    private MyApplication mApp;
    private OwnerItemAdapter ownerAapter;
    /**
     * Case entries shown in the owner list. initOwnerDate creates it and hands this same instance
     * to OwnerItemAdapter, and setOwnerDate appends to it before asking the adapter to update, so
     * it must exist before an owner response arrives.
     */
    private List<SJSDetailsEntity> sjsData;
    private RelativeLayout  jubao_rl1,jubao_rl2,jubao_rl3,jubao_rl4,jubao_rl5,
            jubao_rl6,jubao_rl7,title_rl;
    private TextView jubao_tv1,jubao_tv2,jubao_tv3,jubao_tv4,
            jubao_tv5,jubao_tv6,jubao_tv7;
    private ImageView ownerSex;
    private ImageViewPlus ownerHead;
    /**
     * True while the description in ms is in its one-line state. Each click on the show-all label
     * flips it and switches ms between one line and up to 100 lines.
     */
    private boolean flag = true;
    /**
     * Shared across instances. FB adds "3" to it just before opening MajorActivity from the
     * publish-activity prompt.
     */
    public  static List<String> fb = new ArrayList<>();
    private StylistDetailsEntity stylistDetailsEntity;
    private Gson gson = new Gson();
    /**
     * The one popup currently on screen. FB, JuBao, BJ and TS each replace it with a new
     * PopupWindow, and the touch listeners on their root views set it to null after dismissing.
     */
    private PopupWindow window;
    private TextView gt_tv,sc_tv;
    private LinearLayout owner_item3;
    private LinearLayout owner_item4;
    /**
     * Handle to the latest details request from initOwnerDate or initDate. It is kept so that
     * initDate can cancel a pending request before a reload and onDestroy can cancel one when the
     * page goes away.
     */
    private org.xutils.common.Callback.Cancelable mCancelable;
    private Effectstype effect;
    private LinearLayout zstp;
    /**
     * Entries that getUserInfo searches for chat display. getAdminInfo adds one under the
     * signed-in user's id and a 200 stylist response adds the user it describes. Each reload
     * appends again and getUserInfo returns the first match, so earlier entries win for a repeated
     * id.
     */
    private List<Friend> infoList;
    private SharedPreferences.Editor editor;
    /**
     * True when the intent carries no "mark" extra. It selects iniv over inivme in onCreate and on
     * reloads, and decides whether the share dialog reads "sf" as a string extra or as an int
     * extra.
     */
    private boolean me;
    /**
     * Identity code held as text. With "mark" absent it is the "sf" string extra; otherwise it is
     * the "sf" int extra converted, which becomes "100" when that extra is missing. iniv, inivme,
     * initDate and initOwnerDate all branch on it.
     */
    private String sf;
    /**
     * Name of the user shown on this page, written by setOwnerDate and by a 200 stylist response.
     * Being static, it keeps the last loaded name after this page closes, since onDestroy does not
     * clear it.
     */
    public static String talkUserName;
    /**
     * Name of the signed-in user, filled asynchronously by the request in onCreate; it stays null
     * until that request succeeds.
     */
    private String authorName;
    /**
     * Static handle to the most recently created instance. It is set in onCreate and cleared in
     * onDestroy only when it still points at the instance being destroyed.
     */
    public static FaXianDetailsActivity faXianDetailsActivity;
    private RelativeLayout rootRela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read once here. "id" is sent as tid in every request and used as the chat
        // title. "uid" is sent as suid and used as the chat target. "fx" decides the layout in
        // iniv when sf is 9, 2, 8 or 3.
        intent = getIntent();
        id = intent.getStringExtra("id");
        uid = intent.getStringExtra("uid");
        fx = intent.getStringExtra("fx");
        mApp = (MyApplication) getApplication();

        // The handle is published before the layout is set up, so getFaXianDetailsActivity already
        // returns this instance while the page is still loading.
        faXianDetailsActivity = this;

        infoList = new ArrayList<>();
        // The presence of "mark" picks between two opposite readings of sf. With no mark, "0"
        // means the stylist layout and "1" the owner layout; with a mark, "1" means the stylist
        // layout and "0" the owner layout.
        me = TextUtils.isEmpty(intent.getStringExtra("mark"));
        if (me ) {
            sf = intent.getStringExtra("sf");
            iniv();
        }
        else{
            // Here sf comes from an int extra; a missing extra yields "100", which matches neither
            // branch in inivme.
            sf = String.valueOf(intent.getIntExtra("sf", 100));
            inivme();
        }
        //获取当前用户的姓名
        RequestParams requestParams = new RequestParams(Contants.GET_NAME_AND_HEADIMG);
        requestParams.addParameter("uid",mApp.getUid());
        requestParams.addParameter("mcode",mApp.getMcode());
        // Only the name is kept from this response. Errors and cancellations are ignored, and
        // authorName then stays null.
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserNameAndPic userNameAndPic = gson.fromJson(result,UserNameAndPic.class);
                authorName = userNameAndPic.getData().getName();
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
     * Layout setup for the mark path. "1" gives the stylist layout filled by initView and
     * initDate; "0" gives the owner layout, whose header sits above a ListView of cases. The title
     * listeners and the admin info request run after the branch because they use views that only
     * initView or initOwnerView bind.
     */
    private void inivme() {
        if (sf.equals("1"))
        {
            setContentView(R.layout.activity_stylist_details);
            Log.d("details", "sf1---->" + sf);
            initView();
            initDate();
            setLinstener();
        } else if (sf.equals("0"))
        {
            setContentView(R.layout.activity_owner_details);
            listView = (ListView) findViewById(R.id.list);
            // The owner header is inflated on its own and added as a ListView header so it scrolls
            // with the case rows. Setting a null click listener still marks the view clickable, so
            // taps on the header are consumed by the header itself.
            View headView = getLayoutInflater().inflate(R.layout.activity_owner_details_head, null);
            headView.setOnClickListener(null);
            listView.addHeaderView(headView);

            initOwnerView();
            initOwnerDate();
            setOwnerLinstener();


        }

        setTitleLinstener();
        getAdminInfo();


    }

    /**
     * Layout setup for the no-mark path, and the setup that BJOK and TSok re-run after a success.
     * "0" gives the stylist layout and "1" the owner layout. "9", "2", "8" or "3" defer to fx,
     * where "1" means owner and "0" means stylist. For example, sf "2" with fx "0" loads the
     * stylist layout and calls initDate.
     */
    private void iniv() {
        if (sf.equals("0"))
        {
            setContentView(R.layout.activity_stylist_details);
            Log.d("details", "sf1---->" + sf);
            initView();
            initDate();
            setLinstener();
        } else if (sf.equals("1"))
        {
            setContentView(R.layout.activity_owner_details);
            listView = (ListView) findViewById(R.id.list);
            View headView = getLayoutInflater().inflate(R.layout.activity_owner_details_head, null);
            headView.setOnClickListener(null);
            listView.addHeaderView(headView);

            initOwnerView();
            initOwnerDate();
            setOwnerLinstener();

        } else if (sf.equals("9") || sf.equals("2") || sf.equals("8") || sf.equals("3")) {
            // fx is compared directly here, so this branch expects the "fx" extra whenever sf is
            // 9, 2, 8 or 3.
            if (fx.equals("1")) {
                setContentView(R.layout.activity_owner_details);
                listView = (ListView) findViewById(R.id.list);
                View headView = getLayoutInflater().inflate(R.layout.activity_owner_details_head, null);
                headView.setOnClickListener(null);
                listView.addHeaderView(headView);

                initOwnerView();
                initOwnerDate();
                setOwnerLinstener();

            } else if (fx.equals("0")) {

                setContentView(R.layout.activity_stylist_details);
                initView();
                initDate();
                setLinstener();

            }


        }

        setTitleLinstener();
        getAdminInfo();

    }

    /**
     * Constructed with this activity during field initialisation; getScreenShot passes it the
     * target file on each load.
     */
    private ScreenShotUtils screenShotUtils = new ScreenShotUtils(this);
    /**
     * Static, so the path of the latest screenshot can be read from outside this instance.
     */
    public static String filePath;
    public static ProgressDialog progressDialog;

    /**
     * 截屏
     */
    private void getScreenShot(){
        // The file name is always the same under the external storage root, so each load
        // overwrites the previous screenshot.
        filePath = Environment.getExternalStorageDirectory() + "/jiafaner_shoot/shotScreen.png";
        // The capture and file write run on a new background thread. The thread is started only
        // after a 200 details response has been applied to the views, and nothing waits for it to
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                screenShotUtils.shoot(new File(filePath));
            }
        }).start();

    }


    //单例
    public static FaXianDetailsActivity getFaXianDetailsActivity(){
        return faXianDetailsActivity;
    }

    public static Bitmap bmp;

    /**
     * 根据uid 获取 头像跟姓名
     */
    private void getAdminInfo() {
        // Requests a name and picture with suid set to this page's uid. The response is checked
        // twice: first as raw JSON for code 406, which logs out through ExitUtils, and then
        // through Gson for code 200.
        RequestParams requestParams = new RequestParams(Contants.GET_NAME_AND_HEADIMG);
        requestParams.addParameter("uid",mApp.getUid());
        requestParams.addParameter("mcode",mApp.getMcode());
        requestParams.addParameter("suid",uid);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code){
                        case "406":
                            // A 406 closes both this page and MajorActivity.majorActivity through
                            // ExitUtils. The switch does not return, so the Gson parse below still
                            // runs afterwards.
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this,list);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // On 200 the entry is stored under the signed-in user's id from mApp rather than
                // under uid, so getUserInfo can answer for that id.
                UserNameAndPic userNamePic = gson.fromJson(result,UserNameAndPic.class);
                if (userNamePic.getCode().equals("200")){

                    String hostName = userNamePic.getData().getName();
                    String hostPic= Contants.imgUrl +  userNamePic.getData().getHeadpic();
                    infoList.add(new Friend(mApp.getUid(), hostName,hostPic));

                }else{
                    Toast.makeText(FaXianDetailsActivity.this,"",Toast.LENGTH_SHORT).show();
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
        // The provider is registered right after the request is sent, before the request
        // completes. The true flag asks RongIM to cache what getUserInfo returns, and onDestroy
        // removes the registration.
        RongIM.setUserInfoProvider(this,true);
    }


    //设计师的沟通点击事件
    private void GouTong() {
        // Opens a RongIM private chat with uid as the target and id as the title; nothing happens
        // when the RongIM instance is null.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(this,uid,id);
        }
    }

    //收藏接口
    private void ShouCang() {
        // Sends a collect toggle with typeid "1", while the detail requests send "2". On 200 the
        // label flips based on its current text rather than on a value from the response, so sc_tv
        // must already match the server state, as YzYueSu and SjsYueSu set it.
        RequestParams params = new RequestParams(Contants.ShouCang);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("suid", uid);
        params.addBodyParameter("tid", id);
        params.addBodyParameter("typeid", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                String code = currentEntity.getCode();
                switch (code) {
                    case "200":
                        String s = sc_tv.getText().toString();
                        // For example, the label "已收藏" becomes "+收藏" with the uncollected icon.
                        // Any other label, such as "+收藏", becomes "已收藏" with the collected icon.
                        if ("已收藏".equals(s)) {
                            sc_tv.setText("+收藏");
                            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
                            Toast.makeText(FaXianDetailsActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            sc_tv.setText("已收藏");
                            sc_iv.setImageResource(R.mipmap.shoucang_yi_iv);
                            Toast.makeText(FaXianDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "204":

                        break;

                    case "406":
                        // The same 406 handling as the other requests: this page and
                        // MajorActivity.majorActivity are passed to ExitUtils together.
                        List<Activity> list = new ArrayList<>();
                        list.add(FaXianDetailsActivity.this);
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(FaXianDetailsActivity.this,list);
                        break;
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
     * Wires the three title bar actions: the report button opens JuBao, the left button closes the
     * page, and the share button builds a SharedDialog. It must run after initAllView has bound
     * the title views.
     */
    private void setTitleLinstener() {
        title_right_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JuBao();
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps this page's sf into the value SharedDialog receives. On the no-mark path,
                // sf 0, 9, 2 or 3 becomes "1", and then fx overrides it when present: "0" gives
                // "1" and any other fx gives "0". For example, sf "2" with fx "1" becomes "0".
                // Other sf values, such as "1" or "8", become "0". On the mark path the int extra
                // is passed on as text.
                SharedDialog sharedDialog = null;
                String sf;
                if(me) {
                    // This sets a local copy, so the sf field that iniv, initDate and
                    // initOwnerDate read when the page reloads after a quote or a push stays as is.
                    sf = intent.getStringExtra("sf");
                    if (sf.equals("0")||sf.equals("9")||sf.equals("2")||sf.equals("3")) {
                        sf = "1";
                        if (fx!=null){
                            if (fx.equals("0")) {
                                sf="1";
                            } else {
                                sf="0";
                            }
                        }
                    } else if (sf.equals("9")) {
                    } else {
                        sf = "0";
                    }
                    sharedDialog = new SharedDialog(FaXianDetailsActivity.this, R.style.dialog, uid, id, sf);
                }else{
                    sf = String.valueOf(intent.getIntExtra("sf", 100));
                    sharedDialog = new SharedDialog(FaXianDetailsActivity.this, R.style.dialog, uid, id, sf);
                }
                // The title feature is removed before show so the dialog opens without a title
                // bar.
                sharedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sharedDialog.show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI so that sharing started from this activity can
        // receive its outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setOwnerLinstener() {


    }

    /**
     * Wires the show-all label under the description. Only the stylist layout calls it, since only
     * initView binds ms and xianshiquanbu.
     */
    private void setLinstener() {
        Log.d("details", "sf8---->" + sf);
        xianshiquanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    // Expanding lifts the limit to 100 lines and turns off single-line mode.
                    // Collapsing sets one line and single-line mode again. Both states end
                    // overflowing text with an ellipsis.
                    ms.setMaxLines(100);
                    ms.setEllipsize(TextUtils.TruncateAt.END);
                    ms.setSingleLine(false);
                    xianshiquanbu.setText("收起");
                    xianshiquanbu.setTextColor(Color.parseColor("#888888"));
                } else {
                    flag = true;
                    ms.setLines(1);
                    ms.setEllipsize(TextUtils.TruncateAt.END);
                    ms.setSingleLine(true);
                    xianshiquanbu.setText("显示全部");
                    xianshiquanbu.setTextColor(Color.parseColor("#97C638"));

                }

            }
        });

    }

    /**
     * Sets the collect (sc) and talk (gt) click handlers from the fav and talk codes of the latest
     * response. It runs on every load, and each call replaces the previous listeners. Collecting
     * first checks the app-wide identity: "8" or "9" opens a prompt leading to SelectIdentity
     * instead of calling ShouCang.
     */
    private void YueSuListener(final int fav, final int talk) {

        sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("8".equals(mApp.getSf()) || "9".equals(mApp.getSf())) {
                    final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(FaXianDetailsActivity.this);

                    effect = Effectstype.Newspager;
                    dialogBuilder
                            .withTitle(null, null)
                            .withTitleColor("#0099FF")
                            .withDividerColor("#00ff00")
                            .withMessage("您还没有选择身份，是否前去选择？", "")
                            .withIconImg(0)
                            .withMessageColor("#999999")
                            .withDialogColor("#FFFFFF")
                            .isCancelableOnTouchOutside(false)
                            .withDuration(700)
                            .withEffect(effect)
                            .withButton1Text("取消")
                            .withButton2Text("确定")
                            .setCustomView(R.layout.custom_view, v.getContext())
                            .setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                }
                            })
                            .setButton2Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    startActivity(new Intent(FaXianDetailsActivity.this, SelectIdentity.class));
                                }
                            })
                            .show();
                } else {
                    // fav 0 and 1 both call ShouCang, which toggles the state. 2 and 10 only show
                    // a toast, and any other value does nothing.
                    switch (fav) {
                        case 0:
                            ShouCang();
                            break;
                        case 1:
                            ShouCang();
                            break;
                        case 2:
                            Toast.makeText(FaXianDetailsActivity.this, "请选择你的身份", Toast.LENGTH_SHORT).show();
                            break;
                        case 10:
                            Toast.makeText(FaXianDetailsActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });

        gt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each talk code picks one action. For example, talk 1 opens the quote popup BJ
                // and 5 the push popup TS. 2 and 7 open a chat, 0 and 4 show FB prompts, and 9
                // shows the identity prompt. 3, 6, 8 and 10 only show a toast, and codes outside 0
                // to 10 do nothing.
                switch (talk) {
                    case 0:
                        // Identity "1" is asked to publish a task and "0" to create a home page;
                        // other identities get no prompt for talk 0. FB matches these exact
                        // strings again to choose its texts and target.
                        if ("1".equals(mApp.getSf())) {
                            FB("请先发布任务");
                        } else if ("0".equals(mApp.getSf())) {
                            FB("请先创建主页");
                        }
                        break;
                    case 1:
                        BJ();
                        break;
                    case 2:
                        GouTong();
                        break;
                    case 3:
                        Toast.makeText(FaXianDetailsActivity.this, "您已经报过价了", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        FB("请先发布活动");
                        break;
                    case 5:
                        TS();
                        break;
                    case 6:
                        Toast.makeText(FaXianDetailsActivity.this, "您已推送", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        GouTong();
                        break;
                    case 8:
                        Toast.makeText(FaXianDetailsActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(FaXianDetailsActivity.this);

                        effect = Effectstype.Newspager;
                        dialogBuilder
                                .withTitle(null, null)
                                .withTitleColor("#0099FF")
                                .withDividerColor("#00ff00")
                                .withMessage("您还没有选择身份，是否前去选择？", "")
                                .withIconImg(0)
                                .withMessageColor("#999999")
                                .withDialogColor("#FFFFFF")
                                .isCancelableOnTouchOutside(false)
                                .withDuration(700)
                                .withEffect(effect)
                                .withButton1Text("取消")
                                .withButton2Text("确定")
                                .setCustomView(R.layout.custom_view, v.getContext())
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogBuilder.dismiss();
                                    }
                                })
                                .setButton2Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogBuilder.dismiss();
                                        startActivity(new Intent(FaXianDetailsActivity.this, SelectIdentity.class));
                                    }
                                })
                                .show();
                        break;
                    case 10:
                        Toast.makeText(FaXianDetailsActivity.this, "无权限", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    //发布任务或店铺
    private void FB(String str) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds the prompt popup from fb_layout. str must be one of the three prompt strings
        // checked below, because the texts and the button's target are chosen by exact match; any
        // other string leaves the layout's own texts and a button with no action.
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = (ImageView) view.findViewById(R.id.pop_iv);


        if (str.equals("请先发布任务")) {
            tv1.setText("您尚未发布任务");
            tv2.setText("请发布任务后继续此操作");
            tv3.setText("立即发布任务");
        } else if (str.equals("请先创建主页")) {
            tv1.setText("您尚未创建主页");
            tv2.setText("请创建主页后继续此操作");
            tv3.setText("立即创建主页");
        } else if (str.equals("请先发布活动")) {
            tv1.setText("您没有发布活动(商品)");
            tv2.setText("请发布活动(商品)后继续此操作");
            tv3.setText("立即发布活动");
        }


        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon dismisses the popup, and poponDismissListener then restores full
                // opacity.
                window.dismiss();
            }
        });

        // Shown centred, using the talk button's window as the anchor. The screen dims to 0.6
        // before showing, and the dismiss listener restores it. Being focusable lets the popup
        // take focus and key events.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹出时背景变暗
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置好参数之后再show
        window.showAtLocation(gt, Gravity.CENTER, 0, 0);

        // The task prompt opens FaBuAnLiActivity with the app identity and bj "1". The home-page
        // prompt opens BJMyHomePageActivity with bj "1" and also finishes this page. The activity
        // prompt records "3" in fb and opens MajorActivity, leaving the popup open.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str.equals("请先发布任务")) {
                    Intent intent = new Intent(FaXianDetailsActivity.this, FaBuAnLiActivity.class);
                    intent.putExtra("sf",mApp.getSf());
                    intent.putExtra("bj", "1");
                    startActivity(intent);
                    window.dismiss();
                } else if (str.equals("请先创建主页")) {
                    Intent intent = new Intent(FaXianDetailsActivity.this, BJMyHomePageActivity.class);
                    intent.putExtra("bj", "1");
                    startActivity(intent);
                    finish();
                    window.dismiss();
                } else if (str.equals("请先发布活动")) {
                    fb.add("3");
                    Intent intent = new Intent(FaXianDetailsActivity.this, MajorActivity.class);
                    startActivity(intent);
                }
            }
        });

        // A touch that reaches the popup's root view, rather than a child that handles it,
        // dismisses the popup and clears window. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    //举报
    private void JuBao() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds the report popup. The seven rows and their labels are kept in fields because
        // setListenerProperty, called after the popup is shown, attaches its handlers through
        // them.
        View view = inflater.inflate(R.layout.popview_jubao, null);
        jubao_rl1 = (RelativeLayout) view.findViewById(R.id.jubao_rl1);
        jubao_rl2 = (RelativeLayout) view.findViewById(R.id.jubao_rl2);
        jubao_rl3 = (RelativeLayout) view.findViewById(R.id.jubao_rl3);
        jubao_rl4 = (RelativeLayout) view.findViewById(R.id.jubao_rl4);
        jubao_rl5 = (RelativeLayout) view.findViewById(R.id.jubao_rl5);
        jubao_rl6 = (RelativeLayout) view.findViewById(R.id.jubao_rl6);
        jubao_rl7 = (RelativeLayout) view.findViewById(R.id.jubao_rl7);

        jubao_tv1 = (TextView) view.findViewById(R.id.jubao_tv1);
        jubao_tv2 = (TextView) view.findViewById(R.id.jubao_tv2);
        jubao_tv3 = (TextView) view.findViewById(R.id.jubao_tv3);
        jubao_tv4 = (TextView) view.findViewById(R.id.jubao_tv4);
        jubao_tv5 = (TextView) view.findViewById(R.id.jubao_tv5);
        jubao_tv6 = (TextView) view.findViewById(R.id.jubao_tv6);
        jubao_tv7 = (TextView) view.findViewById(R.id.jubao_tv7);


        // Shown at the bottom, anchored to the report button's window, with the same dim and
        // dismiss handling as the other popups.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹出时背景变暗
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置好参数之后再show
        window.showAtLocation(title_right_left, Gravity.BOTTOM, 0, 0);

        setListenerProperty();  //监听事件

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    /**
     * Rows one to six send their own label text as the report content and then close the popup
     * without waiting for the request. Row seven only closes it.
     */
    private void setListenerProperty() {
        jubao_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv1.getText().toString());
                window.dismiss();
            }
        });

        jubao_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv2.getText().toString());
                window.dismiss();
            }
        });
        jubao_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv3.getText().toString());
                window.dismiss();
            }
        });
        jubao_rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv4.getText().toString());
                window.dismiss();
            }
        });
        jubao_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv5.getText().toString());
                window.dismiss();
            }
        });
        jubao_rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoolManJubao(jubao_tv6.getText().toString());
                window.dismiss();
            }
        });
        jubao_rl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }

    /**
     * Posts a report for this page's uid and id with the chosen reason as content. As in
     * getAdminInfo, a raw JSON check handles 406 first and Gson then reads the code again. Only
     * 200 gives the user feedback.
     */
    private void CoolManJubao(String string) {
        RequestParams params = new RequestParams(Contants.JuBao);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("suid", uid);
        params.addBodyParameter("tid", id);
        params.addBodyParameter("content", string);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("jubao", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code){
                        case "406":
                            Toast.makeText(FaXianDetailsActivity.this,"asdasd",Toast.LENGTH_SHORT).show();
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this,list);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                Gson gson = new Gson();

                CurrentEntity currentEntity = gson.fromJson(result, CurrentEntity.class);
                String code = currentEntity.getCode();
                switch (code) {
                    case "200":
                        Toast.makeText(FaXianDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                        break;

                    case "204":
                        break;

                    case "406":
                        break;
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
     * Fills the owner header from the data object of a 200 response. fav and talk go first to
     * YzYueSu, which sets the buttons and their listeners. The other fields then fill the header,
     * the tags and the work, education and case sections. A missing key throws JSONException,
     * which the caller catches, leaving the rest of the page unfilled.
     */
    private void setOwnerDate(JSONObject jsonObject, String result) throws JSONException {
        int fav = jsonObject.getInt("fav");
        int talk = jsonObject.getInt("talk");
        YzYueSu(fav, talk);

        talkUserName = jsonObject.getString("name");

        ownerName.setText(jsonObject.getString("name"));
        ownertype.setText(jsonObject.getString("jobtype"));
        ownerMoney.setText(DH.getString(jsonObject.getString("price")));
        ownerCity.setText(jsonObject.getString("city"));
        ownerExper.setText(jsonObject.getString("exper"));
        ownerStyle.setText(jsonObject.getString("style"));


        x.image().bind(ownerHead, Contants.imgUrl + jsonObject.getString("headpic"));
        // Tapping the avatar opens CollectImagesActivity with the full picture URL. The key is
        // read from the JSON again at tap time, inside its own try block.
        ownerHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaXianDetailsActivity.this, CollectImagesActivity.class);
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("imgUrl",Contants.imgUrl + jsonObject.getString("headpic"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Only "男" and "女" set an icon; any other value leaves the layout's default.
        String sexx = jsonObject.getString("sex");
        if (sexx.equals("男")) {
            ownerSex.setImageResource(R.mipmap.headxb_nan);
        } else if (sexx.equals("女")) {
            ownerSex.setImageResource(R.mipmap.headxb_nv);
        }
        // A comma is put in front so the split always yields an empty first part and the tags sit
        // at index 1 upward; the tag count is the array length minus one. For example, "A,B,C"
        // becomes ",A,B,C", splits into four parts, and case 4 shows three tags. Lengths 2 to 9
        // show one to eight tags. Any other length matches no case, and all tags stay hidden as
        // initOwnerView left them.
        String advantage = "," + jsonObject.getString("advantage");
        String[] ownerSplit = advantage.split(",");
        switch (ownerSplit.length) {
            case 2:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                break;
            case 3:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                break;
            case 4:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                break;
            case 5:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                ownerBq4.setVisibility(View.VISIBLE);
                ownerBq4.setText(ownerSplit[4]);
                break;
            case 6:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                ownerBq4.setVisibility(View.VISIBLE);
                ownerBq4.setText(ownerSplit[4]);
                ownerBq5.setVisibility(View.VISIBLE);
                ownerBq5.setText(ownerSplit[5]);
                break;
            case 7:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                ownerBq4.setVisibility(View.VISIBLE);
                ownerBq4.setText(ownerSplit[4]);
                ownerBq5.setVisibility(View.VISIBLE);
                ownerBq5.setText(ownerSplit[5]);
                ownerBq6.setVisibility(View.VISIBLE);
                ownerBq6.setText(ownerSplit[6]);
                break;
            case 8:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                ownerBq4.setVisibility(View.VISIBLE);
                ownerBq4.setText(ownerSplit[4]);
                ownerBq5.setVisibility(View.VISIBLE);
                ownerBq5.setText(ownerSplit[5]);
                ownerBq6.setVisibility(View.VISIBLE);
                ownerBq6.setText(ownerSplit[6]);
                ownerBq7.setVisibility(View.VISIBLE);
                ownerBq7.setText(ownerSplit[7]);
                break;
            case 9:
                ownerBq1.setVisibility(View.VISIBLE);
                ownerBq1.setText(ownerSplit[1]);
                ownerBq2.setVisibility(View.VISIBLE);
                ownerBq2.setText(ownerSplit[2]);
                ownerBq3.setVisibility(View.VISIBLE);
                ownerBq3.setText(ownerSplit[3]);
                ownerBq4.setVisibility(View.VISIBLE);
                ownerBq4.setText(ownerSplit[4]);
                ownerBq5.setVisibility(View.VISIBLE);
                ownerBq5.setText(ownerSplit[5]);
                ownerBq6.setVisibility(View.VISIBLE);
                ownerBq6.setText(ownerSplit[6]);
                ownerBq7.setVisibility(View.VISIBLE);
                ownerBq7.setText(ownerSplit[7]);
                ownerBq8.setVisibility(View.VISIBLE);
                ownerBq8.setText(ownerSplit[8]);
                break;
        }



//		工作经验
        boolean b2 = TextUtils.isEmpty(jsonObject.get("work").toString());
        Log.d("nnuumm", "work--->" + b2);
        // Work counts as absent when its string form is empty. Otherwise it is read as a nested
        // object whose period holds a start and an end separated by a comma, so "2015,2018" is
        // shown as "2015-2018". The period must have at least two parts.
        if (b2) {
            owner_item3.setVisibility(View.GONE);
        } else {
            owner_item3.setVisibility(View.VISIBLE);
            // getString returns the text whether the value is a nested object or a string of JSON,
            // and that text is parsed into its own object here.
            JSONObject work = new JSONObject(jsonObject.getString("work"));
            ownerGs.setText(work.getString("companyname"));
            String[] split1 = work.getString("period").split(",");
            ownerGs_age.setText(split1[0] + "-" + split1[1]);
            ownerZw.setText(work.getString("officename"));

        }
        //			教育经历
        Object edu = jsonObject.get("edu");
        boolean b1 = TextUtils.isEmpty(edu.toString());
        Log.d("nnuumm", "edu--->" + b1);
        // Education follows the same rule: an empty string hides the section. Otherwise the nested
        // object supplies school, period, subject and degree, with the period split and rejoined
        // with "-" as for work.
        if (b1) {
            owner_item4.setVisibility(View.GONE);
        } else {
            owner_item4.setVisibility(View.VISIBLE);
            JSONObject edu1 = new JSONObject(jsonObject.getString("edu"));
            ownerSchool.setText(edu1.getString("schoolname"));
            String[] split = edu1.getString("period").split(",");
            ownerSchool_age.setText(split[0] + "-" + split[1]);
            ownerXk.setText(edu1.getString("profession"));
            ownerXl.setText(edu1.getString("education"));
        }

        //		样板间
        Object aCase = jsonObject.get("case");
        boolean b = TextUtils.isEmpty(aCase.toString());
        Log.d("nnuumm", "case--->" + b + "");
        // An empty "case" hides the cases block. Otherwise each array element is converted with
        // Gson and appended to sjsData, and the adapter is refreshed once after the loop. A reload
        // starts from the new empty list that initOwnerDate creates, so cases are not duplicated.
        if (b) {
            zstp.setVisibility(View.GONE);
        } else {
            Log.d("details", "------------------->" + aCase);
            zstp.setVisibility(View.VISIBLE);
            JSONArray aCase1 = jsonObject.getJSONArray("case");
            int length = aCase1.length();
            Log.d("nnuumm", "case----->" + aCase1);
            Log.d("nnuumm", "length----->" + length);
            for (int i = 0; i < aCase1.length(); i++) {
                SJSDetailsEntity sJSDetailsEntity = gson.fromJson(aCase1.get(i).toString(), SJSDetailsEntity.class);
                sjsData.add(sJSDetailsEntity);
            }
            ownerAapter.updateData(sjsData);
            Log.d("nnuumm", "asd");
        }

    }

    /**
     * Labels the owner page's collect and talk buttons from the raw codes. fav 1 shows collected;
     * 0, 2 and 10 show not collected; other values leave the label unchanged. talk 2, 3 and 6 use
     * the "continue" icon and the other codes from 0 to 10 the "now" icon; codes outside that
     * range leave the talk button untouched.
     */
    private void YzYueSu(int fav, int talk) {
        //收藏
        if (fav == 0) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        } else if (fav == 1) {
            sc_tv.setText("已收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_yi_iv);
        } else if (fav == 2) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        } else if (fav == 10) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        }


        //沟通
        switch (talk) {
            case 0:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 1:
                gt_tv.setText("立即报价");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 2:
                gt_tv.setText("继续沟通");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 3:
                gt_tv.setText("您已报价");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 4:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 5:
                gt_tv.setText("立即推送");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 6:
                gt_tv.setText("您已推送");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 7:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 8:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 9:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 10:
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;

        }


        // Listeners are attached after the labels, with the same fav and talk values the labels
        // were drawn from, so a click always matches what the button shows.
        YueSuListener(fav, talk);
    }

    /**
     * Fills the stylist page from the parsed data bean, starting with SjsYueSu for the buttons.
     * The avatar tap opens CollectImagesActivity. The style text and its icon go into the views
     * named sex_tv and sex_img.
     */
    private void setDate(final StylistDetailsEntity.DataBean data) {

        SjsYueSu(data);


        x.image().bind(head, Contants.imgUrl + data.getHeadpic());
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaXianDetailsActivity.this, CollectImagesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imgUrl",Contants.imgUrl + data.getHeadpic());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        String sexx = data.getSex();
        if (sexx.equals("男")) {
            sex.setImageResource(R.mipmap.headxb_nan);
        } else if (sexx.equals("女")) {
            sex.setImageResource(R.mipmap.headxb_nv);
        }
        sex_tv.setText(data.getStyle());
        sex_img.setImageResource(R.mipmap.style);
        name.setText(data.getName());
        type1.setText(data.getTasktype());
        type2.setText(data.getHuxing());
        money.setText(DH.getString(data.getMoney()));
        // The area gets a square-metre suffix; for example, "90" is shown as "90m²".
        mianji.setText(data.getMianji() + "m\u00B2");
        city.setText(data.getCity());
        exper.setText(data.getExper());
        String sjyq = data.getSjyq();

        // Tags are taken only when sjyq is non-null, not the literal text "null" and not empty;
        // otherwise an empty array matches no case. For example, "A,B" splits into two parts and
        // shows bq1 and bq2. Up to four tags are shown; with five or more, no case matches and all
        // four stay hidden.
        boolean hasTags = sjyq != null && !sjyq.equals("null") && !sjyq.equals("");
        {
            String[] split = hasTags ? sjyq.split(",") : new String[0];
            int length = split.length;
            switch (length) {
                case 1:
                    bq1.setVisibility(View.VISIBLE);
                    bq1.setText(split[0]);
                    break;
                case 2:
                    bq1.setVisibility(View.VISIBLE);
                    bq1.setText(split[0]);
                    bq2.setVisibility(View.VISIBLE);
                    bq2.setText(split[1]);
                    break;
                case 3:
                    bq1.setVisibility(View.VISIBLE);
                    bq1.setText(split[0]);
                    bq2.setVisibility(View.VISIBLE);
                    bq2.setText(split[1]);
                    bq3.setVisibility(View.VISIBLE);
                    bq3.setText(split[2]);
                    break;
                case 4:
                    bq1.setVisibility(View.VISIBLE);
                    bq1.setText(split[0]);
                    bq2.setVisibility(View.VISIBLE);
                    bq2.setText(split[1]);
                    bq3.setVisibility(View.VISIBLE);
                    bq3.setText(split[2]);
                    bq4.setVisibility(View.VISIBLE);
                    bq4.setText(split[3]);
                    break;
            }
            ms.setText(data.getDetail());

            // 轮播图片
            HashMap<String, String> url_maps = new HashMap<>();
            // Each image puts its small URL into url_maps under its index as text ("0", "1", and
            // so on) and its large URL into bigImg at the same index, so a slide's key also points
            // to its large image. With no images the block is hidden and no slides are added.
            final List<StylistDetailsEntity.DataBean.ImgsBean> imgs = data.getImgs();
            final List<String> bigImg = new ArrayList<>();
            for (int i = 0, length1 = imgs.size(); i < length1; i++) {
                String simg = imgs.get(i).getSimg();
                String limg = imgs.get(i).getLimg();
                url_maps.put(i + "", Contants.imgUrl + simg);
                bigImg.add(Contants.imgUrl + limg);
                Log.d("url", Contants.imgUrl + simg);
            }
            if (bigImg.size() == 0) {
                zstp.setVisibility(View.GONE);
            } else {

                ViewPager(url_maps, bigImg);

            }


        }


    }

    /**
     * Uses the same mapping as YzYueSu, reading fav and talk from the data bean, and attaches the
     * listeners last through YueSuListener.
     */
    private void SjsYueSu(StylistDetailsEntity.DataBean data) {
        //收藏
        if (data.getFav() == 1) {
            sc_tv.setText("已收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_yi_iv);
        } else if (data.getFav() == 0) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        } else if (data.getFav() == 2) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        } else if (data.getFav() == 10) {
            sc_tv.setText("+收藏");
            sc_iv.setImageResource(R.mipmap.shoucang_wei_iv);
        }


        //沟通
        switch (data.getTalk()) {
            case 0:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 1:
                //立即报价
                gt_tv.setText("立即报价");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 2:
                //继续沟通
                gt_tv.setText("继续沟通");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 3:
                //  您已报价
                gt_tv.setText("您已报价");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 4:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 5:
                //  立即推送
                gt_tv.setText("立即推送");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 6:
                //  您已推送
                gt_tv.setText("您已推送");
                gt_iv.setImageResource(R.mipmap.goutong_jixu_iv);
                break;
            case 7:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 8:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 9:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;
            case 10:
                //立即沟通
                gt_tv.setText("立即沟通");
                gt_iv.setImageResource(R.mipmap.goutong_liji_iv);
                break;

        }


        YueSuListener(data.getFav(), data.getTalk());
    }

    /**
     * Adds one slide per map key. HashMap iteration order is unspecified, so slides may appear out
     * of index order. Each slide keeps its own key as description and extra, and a tap opens
     * ImagePagerActivity with the whole bigImg list and that key as image_index. For example, the
     * slide with key "2" passes "2".
     */
    private void ViewPager(HashMap<String, String> url_maps, final List<String> bigImg) {
        for (final String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            Intent intent_l = new Intent(FaXianDetailsActivity.this, ImagePagerActivity.class);

                            // The cast holds because setDate creates bigImg as an ArrayList.
                            intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) bigImg);
                            intent_l.putExtra("image_index", name);

                            startActivity(intent_l);
                        }
                    });

            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            mDemoSlider.addSlider(textSliderView);
        }
        // Slides use the accordion transformer with the indicator centred at the bottom, and the
        // slider's duration is set to 2500. This activity receives page changes through
        // onPageSelected.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setDuration(2500);
        mDemoSlider.addOnPageChangeListener(this);

    }

    /**
     * Loads the owner page. The list and adapter are recreated first, so each call, including a
     * reload after a quote or a push, starts with an empty case list. The request sends typeid "2"
     * and adds fx only when sf is "9".
     */
    private void initOwnerDate() {
        title.setText("设计师资料");
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setBackgroundResource(R.mipmap.title_fenxiang);

        sjsData = new ArrayList<>();
        ownerAapter = new OwnerItemAdapter(sjsData, this);
        listView.setAdapter(ownerAapter);

        RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("tid", id);
        params.addBodyParameter("suid", uid);
        params.addBodyParameter("typeid", "2");
        if (sf.equals("9")) {
            params.addBodyParameter("fx", fx);
        }


        mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("details", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code){
                        case "200":
                            // The data member is read as text and parsed into its own object. On
                            // 200 the views are filled before the screenshot thread starts, so the
                            // capture follows the filled page. A 406 logs out, and any other code
                            // leaves the page as it is.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            setOwnerDate(jsonObject1,result);
                            getScreenShot();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this,list);
                            break;
                        default:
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
     * Loads the stylist page with the same request parameters as initOwnerDate. A request still
     * running from an earlier call is cancelled first, which matters when BJOK or TSok re-run the
     * setup while a load is pending.
     */
    private void initDate() {
        title.setText("任务详情");
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setBackgroundResource(R.mipmap.title_fenxiang);
        Log.d("details", "sf4---->" + sf);
        RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("tid", id);
        params.addBodyParameter("suid", uid);
        params.addBodyParameter("typeid", "2");
        if (sf.equals("9")) {
            params.addBodyParameter("fx", fx);
        }


        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }

        mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("details", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code){
                        case "406":
                            Toast.makeText(FaXianDetailsActivity.this,"asdasd",Toast.LENGTH_SHORT).show();
                            Log.d("details", "sf7---->406");
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this,list);
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // After the raw 406 check, Gson reads the whole response into a
                // StylistDetailsEntity kept in a field. On 200 the described user's id, name and
                // full picture URL are added to infoList for RongIM and the name goes into
                // talkUserName. The views are then filled and the screenshot follows. 204 and 406
                // do nothing further here.
                stylistDetailsEntity = gson.fromJson(result, StylistDetailsEntity.class);
                String code = stylistDetailsEntity.getCode();

                switch (code) {
                    case "200":
                        Log.d("details", "sf6---->" + sf);
                        //添加融云数据源
                        infoList.add(new Friend(stylistDetailsEntity.getData().getUid(), stylistDetailsEntity.getData().getName(), Contants.imgUrl + stylistDetailsEntity.getData().getHeadpic()));
                        talkUserName = stylistDetailsEntity.getData().getName();
                        final StylistDetailsEntity.DataBean data = stylistDetailsEntity.getData();

                        setDate(data);
                        getScreenShot();
                        Log.d("details", "sf7---->" + sf);
                        break;
                    case "204":
                        Log.d("details", "sf7---->204");
                        break;
                    case "406":
                        break;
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
     * Binds the owner layout's views after the shared title and button views. The eight tag views
     * start hidden, so setOwnerDate shows only as many as it has tags for. The case block here
     * uses the id zsimgs, while the stylist layout uses zsimg.
     */
    private void initOwnerView() {
        initAllView();

        owner_item3 = (LinearLayout) findViewById(R.id.owner_item3);
        owner_item4 = (LinearLayout) findViewById(R.id.owner_item4);

        ownerName = (TextView) findViewById(R.id.owner_name_tv);
        ownertype = (TextView) findViewById(R.id.owner_type_tv);
        ownerMoney = (TextView) findViewById(R.id.owner_money_tv);
        ownerCity = (TextView) findViewById(R.id.owner_city_tv);
        ownerExper = (TextView) findViewById(R.id.owner_exper_tv);

        ownerHead = (ImageViewPlus) findViewById(R.id.owner_head_iv);

        ownerSex = (ImageView) findViewById(R.id.owner_sex_iv);

        ownerStyle = (TextView) findViewById(R.id.owner_style_tv);

        ownerBq1 = (TextView) findViewById(R.id.owner_style_tv1);
        ownerBq1.setVisibility(View.GONE);
        ownerBq2 = (TextView) findViewById(R.id.owner_style_tv2);
        ownerBq2.setVisibility(View.GONE);
        ownerBq3 = (TextView) findViewById(R.id.owner_style_tv3);
        ownerBq3.setVisibility(View.GONE);
        ownerBq4 = (TextView) findViewById(R.id.owner_style_tv4);
        ownerBq4.setVisibility(View.GONE);
        ownerBq5 = (TextView) findViewById(R.id.owner_style_tv5);
        ownerBq5.setVisibility(View.GONE);
        ownerBq6 = (TextView) findViewById(R.id.owner_style_tv6);
        ownerBq6.setVisibility(View.GONE);
        ownerBq7 = (TextView) findViewById(R.id.owner_style_tv7);
        ownerBq7.setVisibility(View.GONE);
        ownerBq8 = (TextView) findViewById(R.id.owner_style_tv8);
        ownerBq8.setVisibility(View.GONE);

        ownerGs = (TextView) findViewById(R.id.owner_gs_tv);
        ownerGs_age = (TextView) findViewById(R.id.owner_gs_age_tv);
        ownerZw = (TextView) findViewById(R.id.owner_zw_tv);

        ownerSchool = (TextView) findViewById(R.id.owner_school_tv);
        ownerSchool_age = (TextView) findViewById(R.id.owner_school_age_tv);
        ownerXk = (TextView) findViewById(R.id.owner_xk_tv);
        ownerXl = (TextView) findViewById(R.id.owner_xl_tv);

        zstp = (LinearLayout) findViewById(R.id.zsimgs);
    }

    /**
     * Binds the stylist layout's views after the shared ones. The four tag views start hidden, so
     * setDate shows only those it fills.
     */
    private void initView() {
        initAllView();
        Log.d("details", "sf2---->" + sf);
        head = (ImageViewPlus) findViewById(R.id.faxian_details_item_touxiang);
        sex = (ImageView) findViewById(R.id.faxian_details_item_sex);
        name = (TextView) findViewById(R.id.faxian_details_item_name);
        type1 = (TextView) findViewById(R.id.faxian_detauls_item_xinxi_type1);
        type2 = (TextView) findViewById(R.id.faxian_detauls_item_xinxi_type2);
        money = (TextView) findViewById(R.id.faxian_detauls_item_xinxi_money);
        mianji = (TextView) findViewById(R.id.faxian_details_item_xinxi_text1);
        city = (TextView) findViewById(R.id.faxian_details_item_xinxi_text2);
        exper = (TextView) findViewById(R.id.faxian_details_item_xinxi_text3);
        sex_img = (ImageView) findViewById(R.id.faxian_details_item_xinxi_img4);
        sex_tv = (TextView) findViewById(R.id.faxian_details_item_xinxi_text4);

        bq1 = (TextView) findViewById(R.id.faxian_item_style1);
        bq1.setVisibility(View.GONE);
        bq2 = (TextView) findViewById(R.id.faxian_item_style2);
        bq2.setVisibility(View.GONE);
        bq3 = (TextView) findViewById(R.id.faxian_item_style3);
        bq3.setVisibility(View.GONE);
        bq4 = (TextView) findViewById(R.id.faxian_item_style4);
        bq4.setVisibility(View.GONE);

        ms = (TextView) findViewById(R.id.xqms_tv);
        xianshiquanbu = (TextView) findViewById(R.id.xsqb_tv);

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        Log.d("details", "sf3---->" + sf);
        zstp = (LinearLayout) findViewById(R.id.zsimg);
    }

    /**
     * Binds the views both layouts share: the title bar, whose report button is made visible and
     * whose background is set here, and the collect and talk buttons that YzYueSu and SjsYueSu
     * later fill.
     */
    private void initAllView() {
        title = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_right_left.setVisibility(View.VISIBLE);

        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_rl.setBackgroundResource(R.color.colorThemehui);

        sc = (TextView) findViewById(R.id.details_sc);
        sc_iv = (ImageView) findViewById(R.id.details_sc_iv);
        sc_tv = (TextView) findViewById(R.id.details_sc_tv);
        gt = (TextView) findViewById(R.id.details_gt);
        gt_iv = (ImageView) findViewById(R.id.details_gt_iv);
        gt_tv = (TextView) findViewById(R.id.details_gt_tv);
    }

    // 设置屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.6 while a popup is showing and 1 once
        // it is dismissed. Values run from 0 to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Attached to each popup, so every way of closing it (a button, the back key or the root touch
     * listener) brings the window back to full opacity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {

            backgroundAlpha(1f);
        }

    }

    /**
     * Called by RongIM with a user id. It scans infoList in insertion order and returns the first
     * entry with that id as a UserInfo built from the stored name and picture URL. It returns null
     * when nothing matches, for example before getAdminInfo or a stylist load has added an entry.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        for (Friend i : infoList)
            if (i.getUserId().equals(s))
                return new UserInfo(i.getUserId(), i.getUserName(), Uri.parse(i.getPortraitUri()));

        return null;
    }

    private void BJ() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.bj_layout, null);

        // Builds the quote popup. The amount field takes numbers, gets further handling from
        // Money.setPricePoint and is capped at eight characters, so a digits-only amount is at
        // most 99999999 and fits the int that BJOK parses.
        final EditText editText = (EditText) view.findViewById(R.id.et);
        TextView bj_ok = (TextView) view.findViewById(R.id.bj_ok);
        TextView bj_qx = (TextView) view.findViewById(R.id.bj_qx);


        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(editText);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});


        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹出时背景变暗
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置好参数之后再show
        window.showAtLocation(gt, Gravity.CENTER, 0, 0);


        bj_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        bj_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and the single text "0" are rejected with a toast. Anything else
                // goes to BJOK, and the popup stays open until that request succeeds.
                if (editText.getText().toString().equals("") ||
                        editText.getText().toString().equals("0") ||
                        editText.getText().equals(null)) {
                    Toast.makeText(FaXianDetailsActivity.this, "金额有误", Toast.LENGTH_SHORT).show();
                } else {
                    BJOK(editText.getText().toString());
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    /**
     * Posts the quote with the amount parsed as an int. On 200 the page is rebuilt and the popup
     * closed. 205 reports insufficient coins and 204 a failed quote, both leaving the popup open.
     * 406 logs out, and 404 does nothing.
     */
    private void BJOK(String string) {

        RequestParams params = new RequestParams(Contants.WYBJ);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("suid", uid);
        params.addParameter("tid", id);
        params.addParameter("myprice", Integer.parseInt(string));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", "报价----->" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            Toast.makeText(FaXianDetailsActivity.this, "报价成功", Toast.LENGTH_SHORT).show();
                            // On success the whole page is rebuilt through iniv or inivme, as in
                            // onCreate. The layout is set again, the views are re-bound, and the
                            // details reload so the button shows the new talk state.
                            if (me) iniv(); else inivme();
                            if (window != null) window.dismiss();
                            break;
                        case "406":
                            Toast.makeText(FaXianDetailsActivity.this, "asdasd", Toast.LENGTH_SHORT).show();
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this, list);
                            break;
                        case "205":
                            Toast.makeText(FaXianDetailsActivity.this, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            break;
                        case "204":
                            Toast.makeText(FaXianDetailsActivity.this, "报价失败", Toast.LENGTH_SHORT).show();

                            break;
                        default:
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

    //推送
    private void TS() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Builds the push popup with the same dim, focus and dismiss handling as BJ. Confirming
        // calls TSok and leaves the popup open until the request succeeds.
        View view = inflater.inflate(R.layout.tg_layout, null);

        final TextView editText = (TextView) view.findViewById(R.id.et);
        TextView ts_ok = (TextView) view.findViewById(R.id.ts_ok);
        TextView ts_qx = (TextView) view.findViewById(R.id.ts_qx);

        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 弹出时背景变暗
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置好参数之后再show
        window.showAtLocation(gt, Gravity.CENTER, 0, 0);


        ts_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        ts_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TSok();

            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }

    private void TSok() {


        // Posts a push request for this page's uid and id. Codes are handled as in BJOK: 200
        // rebuilds the page and closes the popup, 205 and 204 show toasts, and 406 logs out.
        RequestParams params = new RequestParams(Contants.WYTS);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("suid", uid);
        params.addParameter("tid", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", "推送----->" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            Toast.makeText(FaXianDetailsActivity.this, "推送成功", Toast.LENGTH_SHORT).show();
                            // As with a quote, success reloads the page through iniv or inivme so
                            // the talk button changes to its pushed state.
                            if (me) iniv(); else inivme();
                            if (window != null) window.dismiss();
                            break;
                        case "406":
                            Toast.makeText(FaXianDetailsActivity.this, "asdasd", Toast.LENGTH_SHORT).show();
                            List<Activity> list = new ArrayList<>();
                            list.add(FaXianDetailsActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(FaXianDetailsActivity.this, list);
                            break;
                        case "205":
                            Toast.makeText(FaXianDetailsActivity.this, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            break;
                        case "204":
                            Toast.makeText(FaXianDetailsActivity.this, "推送失败", Toast.LENGTH_SHORT).show();

                            break;
                        default:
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


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the newly selected slide position.
        Log.d("Slider Demo", "Page Changed: " + position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
//		取消未完成的网络请求
        if (mCancelable != null && !mCancelable.isCancelled()) {
            mCancelable.cancel();
        }
        if (faXianDetailsActivity == this) {
            faXianDetailsActivity = null;
            RongIM.setUserInfoProvider(null, true);
        }
        super.onDestroy();
    }
}
