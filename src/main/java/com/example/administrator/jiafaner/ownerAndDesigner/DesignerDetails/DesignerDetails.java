/*
 * Shows a designer's profile page: it loads the profile from the server, fills the header, and
 * drives the favourite and contact buttons from codes the server returns. onCreate builds the
 * views, precomputes the expanded sizes, requests the profile and, while a stored flag is unset,
 * shows a guide over the button bar; onResume requests the profile again. The reply's fav and talk
 * codes go into static fields, set the footer through setFoot, and later choose the action taken
 * in onClick, gouTong and shouCang. As the app bar collapses, onOffsetChanged fades in the title
 * and shrinks the three tab rows and their icons.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails;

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
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the app bar offset listener in onStart and removes itself in onDestroy, so
 * the header animation runs only while that registration holds.
 */
public class DesignerDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {

    private TextView title_center;//标题
    private TextView xinxi_tv;//信息
    private TextView hudong_tv;//互动
    private TextView shipin_tv;//视频
    private TextView name;//设计师
    private TextView type;//风格
    private TextView city;//城市
    private TextView money;//报价
    private TextView exper;//经验
    private ImageViewPlus head;//头像
    private AppBarLayout appBar;
    private ImageView xinxi_iv;//信息
    private ImageView hudong_iv;//互动
    private ImageView shipin_iv;//视频

    /**
     * Left edges of the three tab icons, read again from the views on every offset change before
     * they are shifted.
     */
    private float img1x;
    private float img2x;
    private float img3x;
    private float text1Top;
    private float text2Top;
    private float text3Top;
    /**
     * Expanded heights of the three tab rows in pixels, set once in setView; onOffsetChanged
     * shrinks from these values, not from the current height.
     */
    private int information_rlHeight;
    private int interactive_rlHeight;
    private int video_rlHeight;
    private RelativeLayout information_rl;
    private RelativeLayout interactive_rl;
    private RelativeLayout video_rl;

    private ImageView sex;
    private int img1Width;
    private int img1Height;
    private int img2Width;
    private int img2Height;
    private int img3Width;
    private int img3Height;
    private float text1r;
    private float text2r;
    private float text3r;
    private ImageView title_img;
    /**
     * Static, so one list is shared by every instance of this screen; gouTong passes it to
     * GouTong.FB.
     */
    public  static List<String> fb=new ArrayList<>();
    private String  headurl;
    private MyApplication mApp;
    private String tid;
    private String suid;
    private TextView des_gt_tv;
    private ImageView sc_iv;//收藏
    /**
     * Local favourite state: setFoot seeds it from the server's fav code and shouCang flips it
     * after each successful request.
     */
    private boolean pd_sc=false;//判断收藏
    /**
     * Public and static, so code outside this activity can read them; each profile load overwrites
     * them, so with several instances open they hold the most recent reply.
     */
    public static String des_talk;//判断沟通
    public static String des_fav;//判断收藏
    private boolean ts_bool=true;
    /**
     * Set to false when the screen is opened with a non-empty "pd" extra; the action button then
     * closes the screen instead of starting a conversation.
     */
    private boolean  isNext= true;//判断点沟通 还是返回
    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    private ImageView head_rz;
    private ImageView longing_iv;
    /**
     * Static handle to this screen's root layout; onDestroy clears it only if it still points at
     * this instance's view.
     */
    public static RelativeLayout rootViewInDesignerDetail;
    private LinearLayout gtsc_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: setView, initDate and the guide all use the views and mApp that
        // it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.designer_details_activity_new);
        initView();//初始化控件
        setView();
        initDate();

        setListener();

        // The flag is written before the guide is shown, so the guide appears at most once even if
        // this screen is left at once. Posting to gtsc_rl delays showGuideView until the bar has
        // been laid out, so the guide can find where its target sits.
        if (!PreferenceHelper.readBoolean("first_shadow","gt_sjs")){
            PreferenceHelper.writeBoolean("first_shadow","gt_sjs",true);
            gtsc_rl.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }

    }

    /**
     * Dims the screen at alpha 150 and outlines gtsc_rl with rounded corners and 5 of padding;
     * touches outside do not dismiss it, and MutiComponent("gt") supplies the overlay content.
     */
    private void showGuideView() {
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
        builder.addComponent(new MutiComponent("gt"));
        Guide guide = builder.createGuide();

        guide.setShouldCheckLocInWindow(true);
        guide.show(this);

    }

    /**
     * Reads the designer ids from the launching intent and posts the profile request; the callback
     * fills the header, sets the footer buttons and switches the status view. It runs from both
     * onCreate and onResume, so opening the screen sends it twice and every later return sends it
     * again, which refreshes the fav and talk codes after login or chat.
     */
    private void initDate() {
        //获取用户数据
        Intent intent = getIntent();
        tid=intent.getStringExtra("id");
        suid=intent.getStringExtra("uid");
        Log.d("xx","id--->"+tid);
        Log.d("xx","uid--->"+suid);
        if (!TextUtils.isEmpty(intent.getStringExtra("pd"))){
            TextView gt_tv = (TextView) findViewById(R.id.gt_tv);
            isNext=false;
            ImageView sc = (ImageView) findViewById(R.id.sc_iv);
        }

        final RequestParams params = new RequestParams(Contants.FaXianXiangQing);
        // uid and mcode identify the viewer and come from MyApplication; tid and suid come from
        // the intent and may be null if the launcher sent no extras.
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",tid);
        params.addParameter("suid",suid);
        params.addParameter("typeid","2");
        // An sf of "9" adds fx=0 as a body parameter; every other parameter goes through
        // addParameter.
        if(mApp.getSf().equals("9")){
            params.addBodyParameter("fx","0");
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only 200, 204 and 406 are handled. Any other code leaves the loading view
                    // showing; a JSON error or a network failure shows the error view.
                    switch (code){
                        case "200":
                            String data = jsonObject.getString("data");
                            JSONObject object = new JSONObject(data);
                            title_center.setText(object.getString("name"));
                            // Only these two values set an icon; any other sex leaves the image as
                            // the layout set it.
                            if (object.getString("sex").equals("男")){
                                sex.setImageResource(R.mipmap.headxb_nan);
                            }else if (object.getString("sex").equals("女")){
                                sex.setImageResource(R.mipmap.headxb_nv);
                            }
                            name.setText(object.getString("name"));
                            // Joins the comma list with " 丨 " and then drops the three leading
                            // characters. Example: "A,B" becomes " 丨 A 丨 B", and substring(3)
                            // gives "A 丨 B". An empty jobtype yields " 丨 ", which cuts down to "".
                            String[] split = object.getString("jobtype").split(",");
                            StringBuffer strbuf = new StringBuffer();
                            for (int i = 0; i < split.length; i++) {
                                strbuf.append(" 丨 "+split[i]);
                            }
                            String s=strbuf+"";
                            String substring = s.substring(3, s.length());
                            type.setText(substring);
                            city.setText(object.getString("city"));
                            exper.setText(object.getString("exper"));
                            money.setText(DH.getString(object.getString("price")));

                            // The same avatar address feeds three places: the header image here, a
                            // round thumbnail in the collapsed title, and headurl, which the
                            // avatar click later loads at full size.
                            x.image().bind(head,Contants.imgUrl+object.getString("headpic"));
                            headurl=Contants.imgUrl+object.getString("headpic");
                            Glide.with(getApplicationContext()).load(headurl)
                                    .transform(new GlideCircleTransform(DesignerDetails.this))
                                    .into(title_img);

                            // Stored before setFoot uses them; until this reply arrives both can
                            // still be null, which the favourite click and gouTong check for.
                            des_fav= object.getString("fav");
                            des_talk = object.getString("talk");
                            // The verification badge shows only when idcard is exactly "1".
                            if ("1".equals(object.getString("idcard"))) {
                                head_rz.setVisibility(View.VISIBLE);
                            }else {
                                head_rz.setVisibility(View.GONE);
                            }
                            setFoot(des_fav,des_talk);
                            multipleStatusView.showContent();

                            break;
                        case "204":
                            multipleStatusView.showEmpty();
                            // The empty view's image is an AnimationDrawable that has to be
                            // started by hand, as the loading one is in initView.
                            empty_iv = (ImageView) findViewById(R.id.empty_retry_view);
                            AnimationDrawable animationDrawabl = (AnimationDrawable) empty_iv.getDrawable();
                            animationDrawabl.start();
                            break;
                        case "406":
                            // Code 406 closes this screen and the main activity together through
                            // ExitUtils; shouCang handles 406 in the same way.
                            List<Activity> mlist = new ArrayList<>();
                            mlist.add(DesignerDetails.this);
                            mlist.add(MajorActivity.majorActivity);
                            ExitUtils.exit(DesignerDetails.this,mlist);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    private void setListener() {

    }

    /**
     * Converts the fixed dp sizes to pixels once: 30dp for each tab icon's width and height and
     * 60dp for each tab row's height. These are the fully expanded sizes that onOffsetChanged
     * scales down.
     */
    private void setView() {

        img1Width = DensityUtil.dip2px(this,30);
        img2Width = DensityUtil.dip2px(this,30);
        img3Width = DensityUtil.dip2px(this,30);
        img1Height = DensityUtil.dip2px(this,30);
        img2Height = DensityUtil.dip2px(this,30);
        img3Height = DensityUtil.dip2px(this,30);
        information_rlHeight= DensityUtil.dip2px(this,60);
        interactive_rlHeight= DensityUtil.dip2px(this,60);
        video_rlHeight=  DensityUtil.dip2px(this,60);
    }

    /**
     * Adds the information fragment, looks up every view the other methods use, and starts the
     * loading state with its animation running until the profile reply switches the status view.
     */
    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A recreated activity keeps its restored information fragment.
        if (fm.findFragmentById(R.id.designer_details) == null) {
            DesignerDetailsInformation information = new DesignerDetailsInformation();
            ft.add(R.id.designer_details,information);
        }
        ft.commit();

        mApp = (MyApplication) getApplication();

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        xinxi_tv = (TextView) findViewById(R.id.xinxi_tv);
        sex = (ImageView) findViewById(R.id.tx_sex);
        hudong_tv = (TextView) findViewById(R.id.hudong_tv);
        shipin_tv = (TextView) findViewById(R.id.shipin_tv);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        xinxi_iv = (ImageView) findViewById(R.id.xinxi_iv);
        hudong_iv = (ImageView) findViewById(R.id.hudong_iv);
        shipin_iv = (ImageView) findViewById(R.id.shipin_iv);
        sc_iv = (ImageView) findViewById(R.id.sc_iv);
        des_gt_tv = (TextView) findViewById(R.id.gt_tv);

        information_rl = (RelativeLayout) findViewById(R.id.information);
        interactive_rl = (RelativeLayout) findViewById(R.id.interactive);
        video_rl = (RelativeLayout) findViewById(R.id.video);
        title_center = (TextView) findViewById(R.id.title_center);
        title_img = (ImageView) findViewById(R.id.title_img);

        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        city = (TextView) findViewById(R.id.city_tv);
        exper = (TextView) findViewById(R.id.exper_tv);
        money = (TextView) findViewById(R.id.money_tv);

        head = (ImageViewPlus) findViewById(R.id.tx);
        head_rz = (ImageView) findViewById(R.id.head_rz);
        rootViewInDesignerDetail = (RelativeLayout) findViewById(R.id.rootViewInDesignerDetail);
        gtsc_rl = (LinearLayout) findViewById(R.id.gtsc_rl);
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
    }
    /**
     * Handles clicks for the back, share, favourite, interactive, video, action button and avatar
     * views, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:
                DesignerDetails.this.finish();
                break;
            case R.id.title_right:
                new FenXiangUtils().fenxiang(this,title_center,suid,tid,"0");
                break;
            case R.id.sc_iv:
                // A null des_fav means the profile has not loaded yet, so the tap is ignored. Code
                // "2" sends the user to log in, "10" means no permission, and any other value
                // toggles the favourite.
                if (des_fav == null) {
                    break;
                }
                if (des_fav.equals("2")){
                    Toast.makeText(DesignerDetails.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DesignerDetails.this, NewLogin.class));
                }  else if (des_fav.equals("10")){
                    Toast.makeText(DesignerDetails.this, "无权限", Toast.LENGTH_SHORT).show();
                }else {
                    shouCang();
                }
                break;
            case R.id.interactive:
                Intent intent = new Intent(this, IdentityOne.class);
                Bundle bundle = new Bundle();
                bundle.putString("suid",suid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.video:
                Intent intent1 = new Intent(this, VideoList.class);
                Bundle bundle1 = new Bundle();
                // The "!me" value tells VideoList the list belongs to another user, the designer
                // in suid.
                bundle1.putString("pd","!me");
                bundle1.putString("suid",suid);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.gt_tv:
                // A normal launch acts on the talk code; a launch with the "pd" extra only closes
                // this screen and returns to the caller.
                if (isNext){
                gouTong( des_talk);
                }else {
                    finish();
                }
                break;
            case R.id.tx:
                // headurl is set only after a successful profile reply. The avatar loads as a
                // bitmap first, then BigHeadImg.fit converts it before it is sent in the intent.
                Glide.with(this).load(headurl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Intent intent2 = new Intent(DesignerDetails.this,BigHeadImg.class);
                                intent2.putExtra("img",BigHeadImg.fit(resource));
                                startActivity(intent2);
                            }
                        });
                break;
        }
    }
    /**
     * setBackground needs API 16; the other view calls here work on earlier versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // f = |offset| / total scroll range goes from 0 when expanded to 1 when collapsed, so the
        // title and its round avatar fade from clear to opaque.
        title_center.setAlpha(Math.abs(verticalOffset)/(float)appBar.getTotalScrollRange());
        title_img.setAlpha(Math.abs(verticalOffset)/(float)appBar.getTotalScrollRange());

        final ViewGroup.LayoutParams layoutParamsxinxi_iv = xinxi_iv.getLayoutParams();
        // Icons shrink linearly to half size: with a 90-pixel height, f = 0.5 gives 90 - 45*0.5 =
        // 67 (the float is cut down to an int) and f = 1 gives 45. img1Height/2 is integer
        // division, so odd sizes lose half a pixel.
        layoutParamsxinxi_iv.height = (int) (img1Height-(img1Height/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        layoutParamsxinxi_iv.width = (int)(img1Width-(img1Width/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        xinxi_iv.setLayoutParams(layoutParamsxinxi_iv);
        final ViewGroup.LayoutParams layoutParamshudong_iv = hudong_iv.getLayoutParams();
        layoutParamshudong_iv.height = (int) (img2Height-(img2Height/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        layoutParamshudong_iv.width = (int)(img2Width-(img2Width/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        hudong_iv.setLayoutParams(layoutParamshudong_iv);
        final ViewGroup.LayoutParams layoutParamsshipin_iv = shipin_iv.getLayoutParams();
        layoutParamsshipin_iv.height = (int)(img3Height-(img3Height/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        layoutParamsshipin_iv.width = (int)(img3Width-(img3Width/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        shipin_iv.setLayoutParams(layoutParamsshipin_iv);

        // Each left edge is read from the view on every call and moved by half of itself times f;
        // at f = 1 an icon at x = 100 is set to 50.
        img1x = xinxi_iv.getLeft();
        img2x = hudong_iv.getLeft();
        img3x = shipin_iv.getLeft();
        xinxi_iv.setLeft((int)(img1x-(img1x/2.0f)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));
        hudong_iv.setLeft((int)(img2x-(img2x/2.0f)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));
        shipin_iv.setLeft((int)(img3x-(img3x/2.0f)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));

        // Each label's top moves toward 0 by top/1.5 times f, so at full collapse it sits at one
        // third of the top it had when this call read it.
        text1Top = xinxi_tv.getTop();
        text2Top = hudong_tv.getTop();
        text3Top = shipin_tv.getTop();
        xinxi_tv.setTop((int)(text1Top-(text1Top/1.5)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));
        hudong_tv.setTop((int)(text2Top-(text2Top/1.5)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));
        shipin_tv.setTop((int)(text3Top-(text3Top/1.5)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange())));

        // Rows shrink from their 60dp height to half at full collapse, using the same f as the
        // icons.
        final ViewGroup.LayoutParams layoutParamsinformation_rl = information_rl.getLayoutParams();
        layoutParamsinformation_rl.height = (int)(information_rlHeight-(information_rlHeight/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        information_rl.setLayoutParams(layoutParamsinformation_rl);
        final ViewGroup.LayoutParams layoutParamsinteractive_rl = interactive_rl.getLayoutParams();
        layoutParamsinteractive_rl.height = (int)(interactive_rlHeight-(interactive_rlHeight/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        interactive_rl.setLayoutParams(layoutParamsinteractive_rl);
        final ViewGroup.LayoutParams layoutParamsvideo_rl = video_rl.getLayoutParams();
        layoutParamsvideo_rl.height = (int)(video_rlHeight-(video_rlHeight/2)*((float)Math.abs(verticalOffset)/appBar.getTotalScrollRange()));
        video_rl.setLayoutParams(layoutParamsvideo_rl);

        // Above a fifth of the range the information row turns solid light grey, with alpha =
        // |offset|*255/range in integers: with a range of 400 and an offset of -200, 200 > 80
        // gives alpha 51000/400 = 127. At or below the threshold the drawable background comes
        // back.
        if(Math.abs(verticalOffset)>appBar.getTotalScrollRange()/5){
            information_rl.setBackgroundColor(Color.argb(Math.abs(verticalOffset)*255/appBar.getTotalScrollRange(),0xe5,0xe5,0xe5));
        }else{
            information_rl.setBackground(ContextCompat.getDrawable(this,R.drawable.mian_xinxi));
        }
    }

    /**
     * Turns the server's fav and talk codes into the favourite icon and the action button label. A
     * fav that is not "0" or "1" changes neither pd_sc nor the icon. A talk code outside the
     * listed ones keeps p at -1, so the label stays as it was. Codes 4, 7, 8, 9 and 10 all show
     * "立即沟通", and only 1, 2 and 3 show other text.
     */
    private void setFoot(String fav, String talk) {
        int p=-1;
        switch (fav){
            case "0"://未收藏
                pd_sc=false;
                sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                break;
            case "1":// 已收藏
                pd_sc=true;
                sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                break;
        }
        switch (talk){
            case "0"://立即沟通
                p=0;
                break;
            case "1"://立即报价
                p=1;
                break;
            case "2"://继续沟通
                p=2;
                break;
            case "3"://您已报价
                p=3;
                break;
            case "4":// 抢购
                p=4;
                break;
            case "7"://立即沟通
                p=5;
                break;
            case "8":// 立即沟通
                p=6;
                break;
            case "9"://立即沟通
                p=7;
                break;
            case "10"://立即沟通
                p=8;
                break;
        }
        switch (p){
            case 0:
                des_gt_tv.setText("立即沟通");
                break;
            case 1:
                des_gt_tv.setText("立即报价");
                break;
            case 2://继续沟通
                des_gt_tv.setText("继续沟通");
                break;
            case 3:// 您已报价
                des_gt_tv.setText("您已报价");
                break;
            case 4://活动
                des_gt_tv.setText("立即沟通");
                break;
            case 5:
                des_gt_tv.setText("立即沟通");
                break;
            case 6:
                des_gt_tv.setText("立即沟通");
                break;
            case 7://未登录用户
                des_gt_tv.setText("立即沟通");
                break;
            case 8:
                des_gt_tv.setText("立即沟通");
                break;
        }
    }

    @Override
    protected void onStart() {
        // Registered on every start, which means onOffsetChanged can run before the profile reply
        // arrives; it uses only views and sizes set up in onCreate.
        super.onStart();
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
        // Clears the static field only when it still refers to this instance's root, so a newer
        // instance that already replaced it keeps its own reference.
        if (rootViewInDesignerDetail == findViewById(R.id.rootViewInDesignerDetail)) {
            rootViewInDesignerDetail = null;
        }
    }

    /**
     * Runs the action for a talk code, which is the same code setFoot used for the label. A null
     * code, before the profile loads, does nothing, and codes not listed here are ignored.
     */
    private void gouTong(String gt) {
        //0没项目 //1可报价  // 2继续沟通的  //3已报价  //4抢购
        if (gt == null) {
            return;
        }
        switch (gt) {
            case "0"://立即沟通
                // Codes 0 and 4 both go to GouTong.FB and differ only in their prompt text; 0 asks
                // for a task to be published and 4 for an activity.
                new GouTong(this).FB(mApp.getSf(),"请先发布任务",fb,(TextView)findViewById(R.id.gt_tv));
                break;
            case "1"://立即报价
                GouTong gouTong = new GouTong(this);
                gouTong.BJ((TextView)findViewById(R.id.gt_tv),mApp.getUid(),mApp.getMcode(),tid,suid);
                break;
            case "2":// 继续沟通的
                GouTong gouTong1 = new GouTong(this);
                gouTong1.GT(tid,suid);
                break;
            case "3"://已报价
                Toast.makeText(this, "您已经报过价了", Toast.LENGTH_SHORT).show();
                break;
            case "4"://抢购
                new GouTong(this).FB(mApp.getSf(),"请先发布活动",fb,(TextView)findViewById(R.id.gt_tv));
                break;
            case "7"://立即沟通
                // For code 7 the viewer's sf decides the path: "2" goes through GTM with the
                // viewer's credentials, and any other value opens the conversation directly with
                // GT.
                if (mApp.getSf().equals("2")){
                    GouTong gouTong2 = new GouTong(this);
                    gouTong2.GTM((TextView)findViewById(R.id.gt_tv),mApp.getUid(),mApp.getMcode(),tid,suid);
                }else {
                    GouTong gouTong3 = new GouTong(this);
                    gouTong3.GT(tid,suid);
                }

                break;
            case "8":
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
            case "9":// 未登录
                Toast.makeText(DesignerDetails.this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(DesignerDetails.this, NewLogin.class));
                break;
            case "10":
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sends the favourite request as a GET; the request does not say whether to add or remove. On
     * code 200 the screen flips pd_sc and swaps the icon and toast, so it stays correct only if
     * the server toggled the same way. Network errors and other codes leave the state unchanged
     * with no message.
     */
    private void shouCang() {
        RequestParams requestParams = new RequestParams(Contants.ShouCang);
        requestParams.addBodyParameter("uid",mApp.getUid());
        requestParams.addBodyParameter("mcode",mApp.getMcode());
        requestParams.addBodyParameter("suid",suid);
        requestParams.addBodyParameter("tid",tid);
        requestParams.addBodyParameter("typeid","1");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("shoucang",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")){
                        if (pd_sc){//判断收藏
                            pd_sc=false;
                            DesignerDetails.this.sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                            Toast.makeText(DesignerDetails.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }else{
                            pd_sc=true;
                            DesignerDetails.this.sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                            Toast.makeText(DesignerDetails.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }

                    }else if (code.equals("406")){
                        List<Activity> mlist = new ArrayList<>();
                        mlist.add(DesignerDetails.this);
                        mlist.add(MajorActivity.majorActivity);
                        ExitUtils.exit(DesignerDetails.this,mlist);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK so that shares started from the title_right
        // button can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again whenever the screen returns to the front, so the favourite state and action
        // label reflect changes made on screens opened from here, such as login.
        initDate();
    }
}
