/*
 * Shows one profile's detail screen: a collapsing header with avatar, name, types, city, period
 * and price range, an information fragment below it, and a footer with a favourite toggle and a
 * talk button. onCreate binds views, reads the target ids from the Intent and posts a detail
 * request, and each resume posts that request again. The response fills the header and then
 * setFoot, which turns the favourite and talk codes into footer state. Click handlers read that
 * state: gouTong picks an action from the talk code, and shouCang sends the favourite request and
 * flips the local flag. While the app bar scrolls, onOffsetChanged shrinks the three tab rows and
 * fades in the title from the pixel baselines set in setView.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.IdentityOne;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.MutiComponent;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.GouTong;
import com.example.administrator.jiafaner.ownerAndDesigner.video.VideoList;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.FenXiangUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SGDDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    private TextView title_center;
    private ImageView title_img;
    private AppBarLayout appBar;
    private ImageView xinxi_iv;
    private ImageView hudong_iv;
    private ImageView shipin_iv;
    private RelativeLayout information_rl;//资料控件
    private RelativeLayout interactive_rl;//互动控件
    private RelativeLayout video_rl;//视频控件
    private TextView xinxi_tv;
    private TextView hudong_tv;
    private TextView shipin_tv;
    /**
     * Scratch copies of each tab icon's current left edge. onOffsetChanged overwrites them on
     * every call, so they hold no state between calls.
     */
    private float img1x;
    private float img2x;
    private float img3x;
    /**
     * Scratch copies of each tab label's current top, read and written again on every offset
     * change.
     */
    private float text1Top;
    private float text2Top;
    private float text3Top;
    /**
     * Full-size icon sizes in pixels, set once in setView. onOffsetChanged scales from these, not
     * from the live layout params, so repeated scroll events do not compound the shrink.
     */
    private int img1Width;//控件原始宽度
    private int img2Width;
    private int img3Width;
    private int img1Height;//控件原始高度
    private int img2Height;
    private int img3Height;
    /**
     * Full-size tab row heights in pixels (60dp). They are the baseline the rows collapse from,
     * down to half.
     */
    private int information_rlHeight;//资料控件
    private int interactive_rlHeight;//互动控件
    private int video_rlHeight;//视频控件

    private ImageViewPlus head;//头像
    private ImageView sex;//性别
    private ImageView head_rz;//认证
    private TextView name;//名字
    private TextView type;//类型
    private TextView city;//城市
    private TextView exper;//时间
    private TextView money;//价格
    /**
     * Full avatar URL saved from the detail response. Tapping the avatar loads it again as a
     * bitmap for the large-image screen, so it stays null until the first 200 response.
     */
    private String headurl;//头像url

    /**
     * tid and suid come from the launching Intent's "id" and "uid" extras and go into every
     * request this screen sends.
     */
    private String tid;//id
    private String suid;//id
    /**
     * Gives the current user's uid, mcode and role code (getSf). It is assigned in initView, so
     * initView must run before initData or gouTong.
     */
    private MyApplication mApp;//uid+用户身份
    private MultipleStatusView multipleStatusView;
    private ImageView longing_iv;
    private ImageView empty_iv;
    private ImageView notWl_iv;
    /**
     * Favourite code from the last detail response. It is static, so every instance shares it, and
     * it stays null until a response arrives. onClick ignores favourite taps while it is null.
     */
    public static String des_fav;//是否收藏
    /**
     * Talk code from the last detail response. It is static and shared, setFoot maps it to the
     * button text, and gouTong maps it to an action.
     */
    public static String sgd_des_talk;//沟通状态
    /**
     * Local favourite state, seeded by setFoot from des_fav ("0" or "1") and flipped by shouCang
     * after each 200 reply.
     */
    private boolean pd_sc =  false;//判断收藏
    /**
     * Shared list handed to GouTong.FB for the "publish first" prompts.
     */
    public static List<String> fb = new ArrayList<>();
    /**
     * Static handle to this screen's root layout, so other classes can reach it. onDestroy clears
     * it only when it still points at this activity's view.
     */
    public static LinearLayout rootViewInSGD;
    /**
     * Footer container holding the talk and favourite controls. The first-run guide highlights it.
     */
    private LinearLayout gtsc_rl;
    private TextView des_gt_tv;
    private ImageView sc_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initView binds views and mApp, setView fills the size
        // baselines, getData reads tid and suid, and only then can initData build its request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgddetails_new);

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The loading state stays on screen until initData's callback switches it to content,
        // empty, error or no-network. A response code other than 200, 204 or 406 leaves it
        // loading.
        multipleStatusView.showLoading();

        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        // The retry view's drawable must be an AnimationDrawable or this cast throws. It only
        // animates once start is called.
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();

        initView();
        setView();
        getData();
        initData();
        setListener();
        // The preference flag makes the guide show once per install. The flag is written before
        // the guide appears, so an interrupted first showing is not repeated.
        if (!PreferenceHelper.readBoolean("first_shadow", "gt_sgd")) {
            PreferenceHelper.writeBoolean("first_shadow", "gt_sgd", true);
            // Posting delays the guide until after the first layout pass, so gtsc_rl has a size
            // and position to highlight.
            gtsc_rl.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }

    }


    private void showGuideView() {
        // Builds a dimmed overlay (alpha 150 of 255) with a rounded cut-out (corner 20, padding 5)
        // around the footer. Touches outside the target are not passed through.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(gtsc_rl)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // The component receives the key "gt", which this code passes without further use.
        builder.addComponent(new MutiComponent("gt"));
        Guide guide = builder.createGuide();
        // Asks the guide to find the target by its position in the window rather than in its
        // parent, which suits a footer inside nested layouts.
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }



    /**
     * Turns dp into pixels for the current screen density. For example, 30dp at density 3.0 gives
     * 90px for each icon and 60dp gives 180px for each row. These are the collapsed-scroll
     * starting sizes.
     */
    private void setView() {
        img1Width=DensityUtil.dip2px(this,30);
        img2Width=DensityUtil.dip2px(this,30);
        img3Width=DensityUtil.dip2px(this,30);
        img1Height=DensityUtil.dip2px(this,30);
        img2Height=DensityUtil.dip2px(this,30);
        img3Height=DensityUtil.dip2px(this,30);
        information_rlHeight=DensityUtil.dip2px(this,60);
        interactive_rlHeight=DensityUtil.dip2px(this,60);
        video_rlHeight=DensityUtil.dip2px(this,60);
    }

    private void setListener() {

    }

    /**
     * A non-empty "pd" extra makes the talk text and the favourite icon non-clickable. These are
     * the same views initView binds to des_gt_tv and sc_iv.
     */
    private void getData() {
        Intent intent=getIntent();
        tid=intent.getStringExtra("id");
        suid=intent.getStringExtra("uid");
        if(!TextUtils.isEmpty(intent.getStringExtra("pd"))){
            TextView gt=(TextView)findViewById(R.id.gt_tv);
            gt.setClickable(false);
            ImageView sc=(ImageView)findViewById(R.id.sc_iv);
            sc.setClickable(false);
        }
    }

    private void initData() {
        // With no network, the screen shows the no-network state and tapping its animated icon
        // calls initData again. Each retry checks the network again before sending anything.
        boolean detect = NetworkDetector.detect(this);
        if (!detect) {
            multipleStatusView.showNoNetwork();
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();

            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initData();
                }
            });
        } else {
            // POST body: the current user's uid and mcode, the target's tid and suid, and a fixed
            // typeid "2". The extra "fx=1" is added only when the user's role code is "9".
            RequestParams params=new RequestParams(Contants.FaXianXiangQing);
            params.addBodyParameter("uid",mApp.getUid());
            params.addBodyParameter("mcode",mApp.getMcode());
            params.addBodyParameter("tid",tid);
            params.addBodyParameter("suid",suid);
            params.addBodyParameter("typeid","2");
            // The constant comes first in the comparison only in other places. Here getSf() is
            // dereferenced, so it must not be null when initData runs.
            if(mApp.getSf().equals("9")){
                params.addBodyParameter("fx","1");
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        // Branches on the response's "code" field. Any other code, or a
                        // JSONException, changes nothing, so the loading view stays up.
                        switch (jsonObject.getString("code")){
                            case "200":
                                // "data" is read as a string and parsed again, so the server must
                                // send it as a JSON object or as a JSON-encoded string of one.
                                JSONObject object=new JSONObject(jsonObject.getString("data"));
                                x.image().bind(head, Contants.imgUrl+object.getString("headpic"));
                                headurl = Contants.imgUrl+object.getString("headpic");
                                // The same avatar goes into the collapsed title bar, clipped to a
                                // circle. The application context keeps this load from being tied
                                // to the activity's lifecycle.
                                Glide.with(getApplicationContext()).load(headurl).transform(new GlideCircleTransform(SGDDetails.this)).into(title_img);
                                // Only the two values shown pick a gender icon. Any other value
                                // leaves the layout's default icon in place.
                                switch (object.getString("sex")){
                                    case "男":
                                        sex.setImageResource(R.mipmap.headxb_nan);
                                        break;
                                    case "女":
                                        sex.setImageResource(R.mipmap.headxb_nv);
                                        break;
                                }
                                name.setText(object.getString("name"));
                                title_center.setText(object.getString("name"));
                                // Joins the comma-separated types with " 丨 " and then drops the
                                // leading 3-character separator. For example, "a,b" builds " 丨 a 丨
                                // b" and shows "a 丨 b", while an empty string splits to [""] and
                                // shows "".
                                String[] ctypes = object.getString("ctypes").split(",");
                                StringBuffer strbuf = new StringBuffer();
                                for (int i = 0; i < ctypes.length; i++) {
                                    strbuf.append(" 丨 " + ctypes[i]);
                                }
                                String str = strbuf + "";
                                type.setText(str.substring(3, str.length()));
                                city.setText(object.getString("city"));
                                exper.setText(object.getString("period"));
                                // The price range is shown as "low - high", with each bound passed
                                // through DH.getString first.
                                money.setText(DH.getString(object.getString("lprice")) + " - " + DH.getString(object.getString("rprice")));
                                // These static fields are written before setFoot runs and are read
                                // later by the click handlers. Until then, both handlers do
                                // nothing for taps on the footer.
                                des_fav = object.getString("fav");
                                sgd_des_talk = object.getString("talk");

                                // The verification badge is shown only for the exact string "1".
                                // Any other value hides it.
                                if ("1".equals(object.getString("idcard"))) {
                                    head_rz.setVisibility(View.VISIBLE);
                                } else {
                                    head_rz.setVisibility(View.GONE);
                                }

                                multipleStatusView.showContent();

                                setFoot(des_fav,sgd_des_talk);
                                break;
                            case "204":
                                //数据为空
                                multipleStatusView.showEmpty();
                                empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
                                AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                animationDrawable.start();
                                break;
                            // Code 406 closes this screen and the main activity together through
                            // ExitUtils. MajorActivity.majorActivity is read as it stands at this
                            // moment.
                            case "406":
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(SGDDetails.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(SGDDetails.this, list);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only network or HTTP failures reach this branch. Parse failures are handled
                    // inside onSuccess and leave the loading view showing.
                    multipleStatusView.showError();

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
     * A favourite code other than "0" or "1" leaves both pd_sc and the icon unchanged. The login
     * and permission codes that onClick checks ("2" and "10") fall into this case.
     */
    private void setFoot(String des_fav, String sgd_des_talk) {
        //收藏与沟通状态
        switch (des_fav) {
            case "0":
                pd_sc = false;
                sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                break;
            case "1":
                pd_sc = true;
                sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                break;
        }

        // Maps the server's talk codes to a compact 0–8 index, for example "7" → 5 and "10" → 8.
        // Codes 5, 6 and unknown ones keep -1, which matches no case below and leaves the button
        // text as it was.
        int talk = -1;
        switch (sgd_des_talk) {
            case "0":
                talk = 0;
                break;
            case "1":
                talk = 1;
                break;
            case "2":
                talk = 2;
                break;
            case "3":
                talk = 3;
                break;
            case "4":
                talk = 4;
                break;
            case "7":
                talk = 5;
                break;
            case "8":
                talk = 6;
                break;
            case "9":
                talk = 7;
                break;
            case "10":
                talk = 8;
                break;
        }
        // Indexes 0 and 4–8 all show "立即沟通". Only 1, 2 and 3 show different text, and the action
        // for each index is chosen separately in gouTong.
        switch (talk) {
            case 0:
                des_gt_tv.setText("立即沟通");
                break;
            case 1:
                des_gt_tv.setText("立即报价");
                break;
            case 2:
                des_gt_tv.setText("继续沟通");
                break;
            case 3:
                des_gt_tv.setText("您已报价");
                break;
            case 4:
                des_gt_tv.setText("立即沟通");
                break;
            case 5:
                des_gt_tv.setText("立即沟通");
                break;
            case 6:
                des_gt_tv.setText("立即沟通");
                break;
            case 7:
                des_gt_tv.setText("立即沟通");
                break;
            case 8:
                des_gt_tv.setText("立即沟通");
                break;
        }
    }

    private void initView() {
        //触发fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The information fragment is added once, in onCreate. A restart recreates the activity
        // and keeps the restored fragment.
        if (fragmentManager.findFragmentById(R.id.sgd_fragment) == null) {
            SGDDetailsInformation information = new SGDDetailsInformation();
            // Adds the information fragment to the sgd_fragment container. The commit below runs
            // even when the transaction is empty.
            transaction.add(R.id.sgd_fragment, information);
        }
        transaction.commit();

        mApp = (MyApplication) getApplication();

        title_center = (TextView) findViewById(R.id.title_center);
        title_img = (ImageView) findViewById(R.id.title_img);
        head = (ImageViewPlus) findViewById(R.id.tx);
        sex = (ImageView) findViewById(R.id.tx_sex);

        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        city = (TextView) findViewById(R.id.city_tv);
        exper = (TextView) findViewById(R.id.exper_tv);
        money = (TextView) findViewById(R.id.money_tv);

        xinxi_tv=(TextView)findViewById(R.id.xinxi_tv);
        hudong_tv=(TextView)findViewById(R.id.hudong_tv);
        shipin_tv=(TextView)findViewById(R.id.shipin_tv);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        xinxi_iv = (ImageView) findViewById(R.id.xinxi_iv);
        hudong_iv = (ImageView) findViewById(R.id.hudong_iv);
        shipin_iv = (ImageView) findViewById(R.id.shipin_iv);
        information_rl = (RelativeLayout) findViewById(R.id.information);
        interactive_rl = (RelativeLayout) findViewById(R.id.interactive);
        video_rl = (RelativeLayout) findViewById(R.id.video);
        sc_iv= (ImageView) findViewById(R.id.sc_iv);
        des_gt_tv = (TextView) findViewById(R.id.gt_tv);

        head_rz = (ImageView) findViewById(R.id.head_rz);

        // The static field is overwritten by each new instance. onDestroy compares against its own
        // view before clearing it.
        rootViewInSGD = (LinearLayout) findViewById(R.id.rootViewInSGD);
        gtsc_rl = (LinearLayout) findViewById(R.id.gtsc_rl);
    }

    /**
     * Sets the whole window's transparency: for example, 0.5f makes it half transparent and 1.0f
     * restores it. The value is applied through a new setAttributes call, because changing lp
     * alone has no effect.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取窗口属性
        lp.alpha = bgAlpha; //0.0-1.0

        getWindow().setAttributes(lp);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        //文字渐显
        title_center.setAlpha((float) Math.abs(i) / appBar.getTotalScrollRange());
        title_img.setAlpha((float) Math.abs(i) / appBar.getTotalScrollRange());

        //图片缩放并移动
        ViewGroup.LayoutParams layoutParams1 = xinxi_iv.getLayoutParams();
        // The icon shrinks linearly to half size. With the 90px baseline and ratio 0.5: 90 - 45 ×
        // 0.5 = 67.5, truncated to 67. Note that img1Height / 2 is integer division.
        layoutParams1.height = (int) (img1Height - (img1Height / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        layoutParams1.width = (int) (img1Width - (img1Width / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        xinxi_iv.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = hudong_iv.getLayoutParams();
        layoutParams2.height = (int) (img2Height - (img2Height / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        layoutParams2.width = (int) (img2Width - (img2Width / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        hudong_iv.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = shipin_iv.getLayoutParams();
        layoutParams3.height = (int) (img3Height - (img3Height / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        layoutParams3.width = (int) (img3Width - (img3Width / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        shipin_iv.setLayoutParams(layoutParams3);

        // Left edges are read from the views' current positions, not from stored originals. Each
        // is then moved toward zero by half its value times the ratio: a left of 200 at ratio 0.5
        // becomes 150.
        img1x = xinxi_iv.getLeft();
        img2x = hudong_iv.getLeft();
        img3x = shipin_iv.getLeft();

        xinxi_iv.setLeft((int) ((int)img1x - (img1x/2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        hudong_iv.setLeft((int) ((int)img2x - (img2x/2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        shipin_iv.setLeft((int)( (int)img3x - (img3x/2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));

        //text位移
        text1Top = xinxi_tv.getTop();
        text2Top = hudong_tv.getTop();
        text3Top = shipin_tv.getTop();

        xinxi_tv.setTop((int) ((int)text1Top - (text1Top/1.5) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        hudong_tv.setTop((int) ((int)text2Top - (text2Top/1.5) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        shipin_tv.setTop((int) ((int)text3Top - (text3Top/1.5) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));

        //栏目高度
        ViewGroup.LayoutParams layoutParamsinformation_rl = information_rl.getLayoutParams();
        // Each tab row collapses from its pixel baseline to half height. A 180px row at ratio 0.5
        // becomes 180 - 90 × 0.5 = 135.
        layoutParamsinformation_rl.height = (int) (information_rlHeight - (information_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        information_rl.setLayoutParams(layoutParamsinformation_rl);

        ViewGroup.LayoutParams layoutParamsinteractive_rl = interactive_rl.getLayoutParams();
        layoutParamsinteractive_rl.height = (int) (interactive_rlHeight - (interactive_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        interactive_rl.setLayoutParams(layoutParamsinteractive_rl);

        ViewGroup.LayoutParams layoutParamsvideo_rl = video_rl.getLayoutParams();
        layoutParamsvideo_rl.height = (int) (video_rlHeight - (video_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        video_rl.setLayoutParams(layoutParamsvideo_rl);

        // Above a fifth of the scroll range, the information row gets a flat grey whose alpha
        // follows the ratio. With range 300 the threshold is 60, and at |i| = 150 the alpha is 255
        // × 150 / 300 = 127 (integer maths). Below the threshold, the row gets its drawable
        // background back.
        if (Math.abs(i) > appBar.getTotalScrollRange() / 5) {
            information_rl.setBackgroundColor(Color.argb((255 * Math.abs(i) / appBar.getTotalScrollRange()), 229, 229, 229));
        } else {
            information_rl.setBackground(ContextCompat.getDrawable(this, R.drawable.mian_xinxi));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The offset listener is attached in onStart and removed only in onDestroy, so scroll
        // updates keep arriving while the activity is stopped.
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
        // The static root is cleared only when it still points at this instance's view, so a newer
        // instance that has already replaced it keeps its own reference.
        if (rootViewInSGD == findViewById(R.id.rootViewInSGD)) {
            rootViewInSGD = null;
        }
    }

    /**
     * Runs the action for the raw talk code, the same string setFoot mapped to text. Codes "5",
     * "6" and unknown codes do nothing.
     */
    private void gouTong(String talk, View view) {
        switch (talk) {
            case "0":
                // Codes "0" and "4" both go through GouTong.FB, with different prompts ("请先发布任务"
                // and "请先发布活动"). Each passes the user's role, the shared fb list and the talk
                // button.
                new GouTong(this).FB(mApp.getSf(), "请先发布任务", fb, (TextView) findViewById(R.id.gt_tv));
                break;
            case "1":
                new GouTong(this).BJ((TextView) findViewById(R.id.gt_tv), mApp.getUid(), mApp.getMcode(), tid, suid);
                break;
            case "2":
                new GouTong(this).GT(tid, suid);
                break;
            case "3":
                Toast.makeText(this, "您已经报过价了", Toast.LENGTH_SHORT).show();
                break;
            case "4":
                new GouTong(this).FB(mApp.getSf(), "请先发布活动", fb, (TextView) findViewById(R.id.gt_tv));
                break;
            case "7":

                // Code "7" depends on the viewer's role: role "2" calls GTM with the full user and
                // target ids, and every other role calls GT with only tid and suid.
                if (mApp.getSf().equals("2")) {
                    new GouTong(this).GTM((TextView) findViewById(R.id.gt_tv), mApp.getUid(), mApp.getMcode(), tid, suid);
                } else {
                    new GouTong(this).GT(tid, suid);
                }
                break;
            case "8":
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
            // Code "9" shows a login prompt and opens NewLogin. The detail data is fetched again
            // in onResume when the user comes back.
            case "9":
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, NewLogin.class));
                break;
            case "10":

                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void shouCang() {
        // GET request with typeid "1" (the detail request uses "2"). It sends no add-or-remove
        // flag, so the outcome shown depends only on pd_sc when the 200 reply arrives.
        RequestParams params = new RequestParams(Contants.ShouCang);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("suid", suid);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("typeid", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("shoucang", result);
                try {
                    String code = new JSONObject(result).getString("code");
                    if (code.equals("200")) {
                        // On 200, the local flag, the icon and the toast all flip from the current
                        // pd_sc value. Two quick taps send two requests, and each reply flips the
                        // state again.
                        if (pd_sc) {
                            pd_sc = false;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                            Toast.makeText(SGDDetails.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            pd_sc = true;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                            Toast.makeText(SGDDetails.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Code 406 closes this screen and the main activity, as in initData. Any
                        // other non-200 code and any network error leave the icon unchanged, with
                        // no message.
                        if (code.equals("406")) {
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(SGDDetails.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(SGDDetails.this, list);
                        }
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
     * Dispatches by view id for the title buttons, avatar, tabs and footer. Ids not listed are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left: //返回
                finish();
                break;
            case R.id.title_right: //分享
                // The share helper gets the title view, both ids and the fixed type "7".
                new FenXiangUtils().fenxiang(this,title_center,suid,tid,"7");
                break;
            case R.id.video:
                Intent intent2 = new Intent(this, VideoList.class);
                Bundle bundle2 = new Bundle();
                // "!me" is passed as the "pd" extra together with the target's suid.
                bundle2.putString("pd", "!me");
                bundle2.putString("suid", suid);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.tx://点击头像
                // Loads headurl as a bitmap and opens the large-image screen only when the load
                // succeeds. Before the first 200 response headurl is null, and no screen opens.
                Glide.with(this).load(headurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Intent intent = new Intent(SGDDetails.this, BigHeadImg.class);
                        intent.putExtra("img", BigHeadImg.fit(resource));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.interactive: //互动
                Intent intent1 = new Intent(this, IdentityOne.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("suid", suid);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.gt_tv://当前状态
                // A null talk code means no detail response has arrived yet, so the tap is
                // ignored.
                if (sgd_des_talk != null) {
                    gouTong(sgd_des_talk, view);
                }
                break;
            case R.id.sc_iv://收藏
                if (des_fav == null) {
                    break;
                }
                // Favourite code "2" sends the user to log in and "10" shows a no-permission
                // message. Every other non-null code, including ones setFoot does not recognise,
                // sends the favourite request.
                if (des_fav.equals("2")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, NewLogin.class));
                } else if (des_fav.equals("10")) {
                    Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                } else {
                    shouCang();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail again on every resume, including the first one right after onCreate.
        // Header, favourite and talk state then show changes made on screens opened from here,
        // such as logging in.
        initData();
    }
}
