/*
 * Shows the details screen for one owner. It puts up a loading view, posts the task and user ids
 * from the launching intent to a details endpoint, and uses the reply to fill the header, set the
 * favorite icon and the action button label, and switch the status view to content, empty or
 * error. Taps on the action button, favorite icon, head, interactive and video areas are
 * dispatched by view id, and what they do depends on the fav and talk values from the last reply,
 * which are kept in static fields. A collapsing app bar drives onOffsetChanged, which fades in the
 * title and shrinks the three tab icons and rows as the bar scrolls away.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.New.NewLogin;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.IdentityOne;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.GouTong;
import com.example.administrator.jiafaner.ownerAndDesigner.video.VideoList;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.FenXiangUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OwnerDetails extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    private   ImageViewPlus      head;
    private ImageViewPlus        title_img;
    private AppBarLayout         appBar;
    private TextView             xinxi_tv, hudong_tv, shipin_tv;
    private RelativeLayout       information_rl, interactive_rl, video_rl;
    /**
     * Full-size icon and row dimensions, computed once in setView and used by onOffsetChanged as
     * the baseline that each scroll step shrinks from, so the shrink never compounds across
     * callbacks.
     */
    private int                  img1Width;
    private int                  img2Width;
    private int                  img3Width;
    private int                  img1Height;
    private int                  img2Height;
    private int                  img3Height;
    private int                  information_rlHeight;
    private int                  interactive_rlHeight;
    private int                  video_rlHeight;
    /**
     * Scratch values that onOffsetChanged overwrites from the views' current left and top
     * positions on each callback.
     */
    private float                img1x;
    private float                img2x;
    private float                img3x;
    private float                text1Top;
    private float                text2Top;
    private float                text3Top;
    private float                text1r;
    private float                text2r;
    private float                text3r;
    private ImageView            xinxi_iv;
    private ImageView            hudong_iv;
    private ImageView            shipin_iv;
    /**
     * Target user id and task id, read from the intent extras "uid" and "id" in initDate, and sent
     * with both the details request and the favorite request.
     */
    private String               suid;
    private String               tid;
    private TextView             gt_tv;
    private ImageView            sc_iv;
    private TextView             name;
    private TextView             title_center;
    private ImageView            sex;
    private TextView             type;
    /**
     * Local favorite state, initialised from fav in setFoot and flipped by each successful
     * favorite request, so the icon and toast follow the last toggle without reloading.
     */
    private boolean              pd_sc = false;
    /**
     * Public and static, so code outside this instance can reach the root layout; onDestroy clears
     * it only while it still points at this activity's view.
     */
    public  static RelativeLayout rootViewInRWDetail;
    /**
     * Handed to GouTong.FB when talk is "0" or "4"; this class never adds to it.
     */
    public  static List<String> fb   = new ArrayList<>();
    /**
     * Raw fav and talk codes from the last successful details reply; onClick and gouTong branch on
     * them, and a later reply or another instance overwrites them because they are static.
     */
    public  static String       fav;
    public  static String       talk;
    private String              fx;
    private MyApplication       mApp;
    private ImageView           head_rz;
    /**
     * Full URL of the head picture from the last reply; tapping the head loads it with Glide for
     * the large view.
     */
    private String              headurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView must run before the others because setDate needs mApp and the bound views, and
        // initDate must run before setDate because the request carries tid and suid.
        setContentView(R.layout.owner_details_activity_new);
        multipleStatusView =(MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.showLoading();
        longing_iv=(ImageView)findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        initView();
        setView();
        initDate();
        setDate();


    }
    /**
     * Loads the owner details, or shows the no-network state when NetworkDetector reports no
     * connection. Tapping the retry image calls this method again, so each tap makes one new
     * attempt rather than looping.
     */
    private void setDate() {
        boolean detect =NetworkDetector.detect(this);
        if (!detect){
            multipleStatusView.showNoNetwork();
            notWl_iv=(ImageView)findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDate();
                }
            });
        }else {
            // Body: uid and mcode from the application, the target tid and suid, typeid "2", and
            // fx "1" only when the application's sf is "9".
            RequestParams params = new RequestParams(Contants.FaXianXiangQing);
            params.addBodyParameter("uid", mApp.getUid());
            params.addBodyParameter("mcode", mApp.getMcode());
            params.addBodyParameter("tid", tid);
            params.addBodyParameter("suid", suid);
            params.addBodyParameter("typeid", "2");
            if (mApp.getSf().equals("9")) {
                params.addBodyParameter("fx", "1");
            }
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.d("result", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");


                        // Any code other than 200, 204 or 406 changes nothing, so the loading view
                        // stays up; a JSONException is only printed, with the same result.
                        switch (code) {
                            case "200":
                                JSONObject object = new JSONObject(jsonObject.getString("data"));
                                // Both the head and the title image show the same picture, and
                                // headurl keeps it for the tap-to-enlarge action.
                                x.image().bind(head, Contants.imgUrl + object.getString("headpic"));
                                headurl=Contants.imgUrl + object.getString("headpic");
                                x.image().bind(title_img, headurl);
                                // Only the two listed sex values set an icon; any other value
                                // leaves the icon the layout supplied.
                                if (object.getString("sex").equals("男")) {
                                    sex.setImageResource(R.mipmap.headxb_nan);
                                } else if (object.getString("sex").equals("女")) {
                                    sex.setImageResource(R.mipmap.headxb_nv);
                                }
                                title_center.setText(object.getString("name"));
                                name.setText(object.getString("name"));
                                type.setText(object.getString("tasktype"));
                                fav = object.getString("fav");
                                talk = object.getString("talk");
                                // The badge shows only when idcard is exactly "1"; any other
                                // value, including a missing one that is not a JSON error, hides
                                // it.
                                if ("1".equals(object.getString("idcard"))) {
                                    head_rz.setVisibility(View.VISIBLE);
                                } else {
                                    head_rz.setVisibility(View.GONE);
                                }
                                // The status view switches to content only after every field is
                                // filled, so a JSONException on a missing key leaves the loading
                                // view showing.
                                setFoot(fav, talk);
                                multipleStatusView.showContent();
                                break;
                            case "204":
                                multipleStatusView.showEmpty();
                                empty_iv=(ImageView)findViewById(R.id.empty_retry_view);
                                AnimationDrawable animationDrawable = (AnimationDrawable) empty_iv.getDrawable();
                                animationDrawable.start();
                                break;

                            // Code 406 ends both this activity and MajorActivity.majorActivity
                            // through ExitUtils.
                            case "406":
                                List<Activity> list = new ArrayList<>();
                                list.add(OwnerDetails.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(OwnerDetails.this, list);
                                break;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network failures show the error state with a retry toast; there is no
                    // automatic retry here.
                    multipleStatusView.showError();
                    Toast.makeText(OwnerDetails.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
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
     * Reads the target ids from the intent. When the "pd" extra is non-empty, the action button
     * and favorite icon are set unclickable; initView has already bound these same views, so this
     * only changes their clickable flag.
     */
    private void initDate() {
        Intent intent = getIntent();
        tid = intent.getStringExtra("id");
        suid = intent.getStringExtra("uid");
        if (!TextUtils.isEmpty(intent.getStringExtra("pd"))) {
            gt_tv = (TextView) findViewById(R.id.gt_tv);
            gt_tv.setClickable(false);
            sc_iv = (ImageView) findViewById(R.id.sc_iv);
            sc_iv.setClickable(false);
        }
    }

    /**
     * Baselines for onOffsetChanged: three icons from DensityUtil.dip2px(this, 40f) and three rows
     * from dip2px(this, 80f); the rows are halved there with integer division.
     */
    private void setView() {
        img1Width = DensityUtil.dip2px(this, 40f);
        img2Width = DensityUtil.dip2px(this, 40f);
        img3Width = DensityUtil.dip2px(this, 40f);

        img1Height = DensityUtil.dip2px(this, 40f);
        img2Height = DensityUtil.dip2px(this, 40f);
        img3Height = DensityUtil.dip2px(this, 40f);
        information_rlHeight = DensityUtil.dip2px(this, 80f);
        interactive_rlHeight = DensityUtil.dip2px(this, 80f);
        video_rlHeight = DensityUtil.dip2px(this, 80f);
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A recreated activity keeps its restored information fragment.
        if (fragmentManager.findFragmentById(R.id.owner_details) == null) {
            DetailsInformation information = new DetailsInformation();
            transaction.add(R.id.owner_details, information);
        }
        // Commits even when nothing was added; the transaction is then empty and has no effect.
        transaction.commit();
        mApp = (MyApplication) getApplication();
        title_center = (TextView) findViewById(R.id.title_center);
        title_img = (ImageViewPlus) findViewById(R.id.title_img);
        xinxi_tv = (TextView) findViewById(R.id.xinxi_tv);
        hudong_tv = (TextView) findViewById(R.id.hudong_tv);
        shipin_tv = (TextView) findViewById(R.id.shipin_tv);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        xinxi_iv = (ImageView) findViewById(R.id.xinxi_iv);
        hudong_iv = (ImageView) findViewById(R.id.hudong_iv);
        shipin_iv = (ImageView) findViewById(R.id.shipin_iv);
        sc_iv = (ImageView) findViewById(R.id.sc_iv);
        gt_tv = (TextView) findViewById(R.id.gt_tv);
        head = (ImageViewPlus) findViewById(R.id.tx);
        sex = (ImageView) findViewById(R.id.tx_sex);
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        head_rz = (ImageView) findViewById(R.id.head_rz);
        rootViewInRWDetail = (RelativeLayout) findViewById(R.id.rootViewInRWDetail);
        information_rl = (RelativeLayout) findViewById(R.id.information);
        interactive_rl = (RelativeLayout) findViewById(R.id.interactive);
        video_rl = (RelativeLayout) findViewById(R.id.video);
    }

    /**
     * Maps the reply codes onto the footer. fav "0" and "1" set pd_sc and the icon; other fav
     * values such as "2" or "10" leave both unchanged and are handled when the icon is tapped.
     * Each listed talk code sets a label, and unlisted codes keep the previous text.
     */
    private void setFoot(String fav, String talk) {
        switch (fav) {

            case "0":
                pd_sc = false;
                sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                break;
            case "1":
                pd_sc = true;
                sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                break;

        }
        switch (talk) {

            case "0":
                gt_tv.setText("立即沟通");
                break;
            case "1":
                gt_tv.setText("立即报价");
                break;
            case "2":
                gt_tv.setText("继续沟通");
                break;
            case "3":
                gt_tv.setText("您已报价");
                break;
            case "4":
                gt_tv.setText("立即沟通");
                break;
            case "7":
                gt_tv.setText("立即沟通");
                break;
            case "8":
                gt_tv.setText("立即沟通");
                break;
            case "9":
                gt_tv.setText("立即沟通");
                break;
            case "10":
                gt_tv.setText("立即沟通");
                break;
            default:
                break;
        }
    }


    /**
     * Dispatches taps by view id; nothing in this class registers it as a listener, so it is
     * reached only through whatever routes clicks to it by id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:

                // Starts a share through FenXiangUtils; share results come back through
                // onActivityResult, which forwards them to UMShareAPI.
                new FenXiangUtils().fenxiang(this, title_center, suid, tid, "1");

                break;
            case R.id.video:
                Intent intent2 = new Intent(this, VideoList.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("pd", "!me");
                bundle2.putString("suid", suid);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.tx:
                // The large view opens only after Glide has decoded the bitmap, and it receives
                // the bitmap as returned by BigHeadImg.fit.
                Glide.with(this).load(headurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Intent intent = new Intent(OwnerDetails.this, BigHeadImg.class);
                        intent.putExtra("img", BigHeadImg.fit(resource));
                        startActivity(intent);
                    }
                });
                break;
            case R.id.interactive:
                Intent intent = new Intent(this, IdentityOne.class);
                Bundle bundle = new Bundle();
                bundle.putString("suid", suid);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.gt_tv:
                gouTong(talk);
                break;
            case R.id.sc_iv:
                // fav "2" sends the user to login and "10" refuses with a toast; any other value,
                // including "0" and "1", sends the toggle request.
                if (fav.equals("2")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, NewLogin.class));
                } else if (fav.equals("10")) {
                    Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                } else {
                    shouCang();
                }
                break;
        }
    }

    /**
     * Chooses the footer action from talk, using the same codes that setFoot turns into labels, so
     * the label and the action stay paired. Codes with no case do nothing.
     */
    private void gouTong(String talk) {
        switch (talk) {

            case "0":
                new GouTong(this).FB(mApp.getSf(), "请先发布任务", fb, (TextView) findViewById(R.id.gt_tv));
                break;
            case "1":// 立即报价
                new GouTong(this).BJ((TextView) findViewById(R.id.gt_tv), mApp.getUid(), mApp.getMcode(), tid, suid);
                break;
            case "2":// 继续沟通
                new GouTong(this).GT(tid, suid);
                break;
            case "3":// 您已报价
                Toast.makeText(this, "您已经报过价了", Toast.LENGTH_SHORT).show();
                break;
            case "4":
                new GouTong(this).FB(mApp.getSf(), "请先发布活动", fb, (TextView) findViewById(R.id.gt_tv));
                break;
            case "7":
                // This condition is true for every sf except "2", so only sf "2" takes GTM and
                // every other sf takes GT.
                if (mApp.getSf().equals("1") || !mApp.getSf().equals("2")) {
                    new GouTong(this).GT(tid, suid);
                } else {
                    new GouTong(this).GTM((TextView) findViewById(R.id.gt_tv), mApp.getUid(), mApp.getMcode(), tid, suid);
                }
                break;
            case "8":
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
            case "9":
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, NewLogin.class));
                break;
            case "10":
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the favorite with a GET using typeid "1". The reply is checked only for its code,
     * and on 200 the new state is pd_sc inverted locally, not read from the server. Failures are
     * silent and leave the icon unchanged.
     */
    private void shouCang() {
        RequestParams params = new RequestParams(Contants.ShouCang);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("suid", suid);
        params.addBodyParameter("tid", tid);
        params.addBodyParameter("typeid", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("shoucang", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        if (pd_sc) {
                            pd_sc = false;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_wei);
                            Toast.makeText(OwnerDetails.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            pd_sc = true;
                            sc_iv.setImageResource(R.mipmap.new_shoucang_yi);
                            Toast.makeText(OwnerDetails.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    } else if (code.equals("406")) {
                        List<Activity> list = new ArrayList<>();
                        list.add(OwnerDetails.this);
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(OwnerDetails.this, list);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Both alpha values use f = |i| / totalScrollRange, which runs from 0 when the bar is
        // fully expanded to 1 when it is fully collapsed, so the title fades in as the header
        // scrolls away.
        title_center.setAlpha((float) Math.abs(i) / appBar.getTotalScrollRange());
        title_img.setAlpha((float) Math.abs(i) / appBar.getTotalScrollRange());

        final ViewGroup.LayoutParams img1layoutParams = xinxi_iv.getLayoutParams();
        // Icons shrink toward 1 - 1/1.8 of their baseline size. For example, with a baseline of 80
        // and f = 0.5, the size is (int)(80 - 44.44 * 0.5) = 57; at f = 1 it is 35.
        img1layoutParams.height = (int) (this.img1Height - ((this.img1Height) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        img1layoutParams.width = (int) (this.img1Width - ((this.img1Width) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        xinxi_iv.setLayoutParams(img1layoutParams);

        final ViewGroup.LayoutParams img2layoutParams = hudong_iv.getLayoutParams();
        img2layoutParams.height = (int) (this.img2Height - ((this.img2Height) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        img2layoutParams.width = (int) (this.img2Width - ((this.img2Width) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        hudong_iv.setLayoutParams(img2layoutParams);

        final ViewGroup.LayoutParams img3layoutParams = shipin_iv.getLayoutParams();
        img3layoutParams.height = (int) (this.img3Height - ((this.img3Height) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        img3layoutParams.width = (int) (this.img3Width - ((this.img3Width) / 1.8) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        shipin_iv.setLayoutParams(img3layoutParams);

        // The shift is based on each icon's current left, not on a stored baseline, so the amount
        // moved depends on where the last layout put the icon.
        img1x = xinxi_iv.getLeft();
        img2x = hudong_iv.getLeft();
        img3x = shipin_iv.getLeft();

        // At f = 1, an icon whose left is 100 is set to 50; at f = 0, it stays where it is.
        xinxi_iv.setLeft((int) (img1x - ((img1x) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        hudong_iv.setLeft((int) (img2x - ((img2x) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        shipin_iv.setLeft((int) (img3x - ((img3x) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));

        // Each label moves up by up to half its current top as f reaches 1.
        text1Top = xinxi_tv.getTop();
        text2Top = hudong_tv.getTop();
        text3Top = shipin_tv.getTop();

        xinxi_tv.setTop((int) (text1Top - ((text1Top) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        hudong_tv.setTop((int) (text2Top - ((text2Top) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));
        shipin_tv.setTop((int) (text3Top - ((text3Top) / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange())));

        final ViewGroup.LayoutParams layoutParamsinformation_rl = information_rl.getLayoutParams();
        // The rows shrink toward half height. For example, with a baseline of 160, f = 0.25 gives
        // (int)(160 - 80 * 0.25) = 140, and f = 1 gives 80.
        layoutParamsinformation_rl.height = (int) (information_rlHeight - (information_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        information_rl.setLayoutParams(layoutParamsinformation_rl);

        final ViewGroup.LayoutParams layoutParamsinteractive_rl = interactive_rl.getLayoutParams();
        layoutParamsinteractive_rl.height = (int) (interactive_rlHeight - (interactive_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        interactive_rl.setLayoutParams(layoutParamsinteractive_rl);

        final ViewGroup.LayoutParams layoutParamsvideo_rl = video_rl.getLayoutParams();
        layoutParamsvideo_rl.height = (int) (video_rlHeight - (video_rlHeight / 2) * ((float) Math.abs(i) / appBar.getTotalScrollRange()));
        video_rl.setLayoutParams(layoutParamsvideo_rl);

    }

    /**
     * Switches between the loading, empty, error, no-network and content states; the retry images
     * inside the first, second and no-network states run frame animations that setDate and
     * onCreate start.
     */
    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    private ImageView notWl_iv;
    private ImageView longing_iv;
    @Override
    protected void onStart() {
        super.onStart();
        // Registers in onStart and unregisters in onDestroy, so the scroll animation runs only
        // while this activity's listener is attached to the bar.
        appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appBar.removeOnOffsetChangedListener(this);
        // Clears the static root only when it belongs to this instance, so a newer instance's view
        // is not dropped when an older one is destroyed.
        if (rootViewInRWDetail != null && rootViewInRWDetail.getContext() == this) {
            rootViewInRWDetail = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that a share started from title_right can finish its
        // callback flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the details again each time the activity resumes, so fav, talk and the footer
        // reflect any change made on a screen opened from here, such as login or chat.
        setDate();
    }
}
