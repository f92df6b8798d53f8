/*
 * Shows a full-screen share sheet with seven targets. Tapping a target posts the sharer uid, the
 * target id, the page code and a channel number to the share endpoint. The returned title,
 * description, link and picture then start an SMS intent or an Umeng share. Tapping the root
 * layout, pressing back, or getting any Umeng result runs hideLayout and then dismisses;
 * hideLayout removes the last child view from a static root layout of the screen that page
 * selects. The context is cast to Activity for the window metrics and for ShareAction, so the
 * dialog must be built with an Activity.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.AnLidetails;
import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.Me.designerZY.PersonalHomePage;
import com.example.administrator.jiafaner.Me.sgdZY.SGDHomePage;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.entity.RWDetail;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 弹出内容分享框
 */

public class SharedDialog extends AlertDialog implements View.OnClickListener {
    /**
     * One clickable row per share target; onClick maps each row to a channel index from 1 to 7 for
     * getNetData.
     */
    private LinearLayout dx_share, wx_share, pyq_share, wb_share, qq_share, qqZone_share, tencentWB_share;
    /**
     * Root of the dialog layout; a tap on it that no row handles closes the dialog.
     */
    private RelativeLayout rootViewInShare;
    private Context context;

    /**
     * Sent to the server as suid.
     */
    private String uid;
    /**
     * Sent to the server as tid. For page "7", hideLayout also uses it: the value "0" selects
     * SGDHomePage's root over SGDDetails'.
     */
    private String id;
    /**
     * Sent with every request, and hideLayout switches on it. Codes "0" to "7" are handled; any
     * other value removes nothing.
     */
    private String page;
    private Gson gson = new Gson();

    public SharedDialog(Context context, int theme, String uid, String id, String page) {
        super(context, theme);
        this.uid = uid;
        this.id = id;
        this.context = context;
        this.page = page;
    }

    private void initEvent() {
        dx_share.setOnClickListener(this);
        wx_share.setOnClickListener(this);
        pyq_share.setOnClickListener(this);
        wb_share.setOnClickListener(this);
        qq_share.setOnClickListener(this);
        qqZone_share.setOnClickListener(this);
        tencentWB_share.setOnClickListener(this);
        rootViewInShare.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, because findViewById reads from the inflated
     * shared_list_layout. initEvent must follow it, or its setOnClickListener calls would hit null
     * fields.
     */
    private void initParam() {
        dx_share = (LinearLayout) findViewById(R.id.dx_share);
        wx_share = (LinearLayout) findViewById(R.id.wx_share);
        pyq_share = (LinearLayout) findViewById(R.id.pyq_share);
        wb_share = (LinearLayout) findViewById(R.id.wb_share);
        qq_share = (LinearLayout) findViewById(R.id.qq_share);
        qqZone_share = (LinearLayout) findViewById(R.id.qqZone_share);
        tencentWB_share = (LinearLayout) findViewById(R.id.tencentWB_share);
        rootViewInShare = (RelativeLayout) findViewById(R.id.rootViewInShare);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, then the view lookup, then the listeners, because initParam
        // needs the inflated layout and initEvent needs the fields that initParam fills.
        setContentView(R.layout.shared_list_layout);
        initParam();
        initEvent();
        doMain();
    }

    private void doMain() {
        // Copies the display's pixel size into the window's attribute object; for example, a 1080
        // by 1920 screen gives width 1080 and height 1920.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        //数值的单位是像素
        params.width = screenWidth;
        params.height = screenHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootViewInShare:
                // The layout removal runs before dismiss, as it does on every close path in this
                // class.
                hideLayout(page);
                dismiss();
                break;
            case R.id.dx_share:
                // Channel indices: 1 SMS, 2 WeChat, 3 WeChat moments, 4 Weibo, 5 QQ, 6 QQ Zone, 7
                // Tencent Weibo. These match the platforms in the success switch of getNetData.
                getNetData(1);
                break;
            case R.id.wx_share:
                getNetData(2);
                break;
            case R.id.pyq_share:
                getNetData(3);
                break;
            case R.id.wb_share:
                getNetData(4);

                break;
            case R.id.qq_share:
                getNetData(5);

                break;
            case R.id.qqZone_share:
                getNetData(6);

                break;
            case R.id.tencentWB_share:
                getNetData(7);

                break;
            default:
                break;
        }
    }

    /**
     * Each case removes the child at index getChildCount() - 1 of a static root layout that
     * belongs to another screen. page must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    private void hideLayout(String page) {
        switch (page) {
            case "0":
                DesignerDetails.rootViewInDesignerDetail.removeViewAt(DesignerDetails.rootViewInDesignerDetail.getChildCount() - 1);
                break;
            case "1":
                OwnerDetails.rootViewInRWDetail.removeViewAt(OwnerDetails.rootViewInRWDetail.getChildCount() - 1);
                break;
            case "2":
                PersonalHomePage.mRootViewInHomePage.removeViewAt(PersonalHomePage.mRootViewInHomePage.getChildCount() - 1);
                break;
            case "3":
                AnLidetails.rootViewInRenWuDetail.removeViewAt(AnLidetails.rootViewInRenWuDetail.getChildCount() - 1);
                break;
            case "4":
                SettingActivity.rootViewInSetting.removeViewAt(SettingActivity.rootViewInSetting.getChildCount() - 1);
                break;
            case "5":
                // Codes "5" and "6" both act on ShowAdActivity's root.
                ShowAdActivity.rootViewInShowAD.removeViewAt(ShowAdActivity.rootViewInShowAD.getChildCount() - 1);
                break;
            case "6":
                ShowAdActivity.rootViewInShowAD.removeViewAt(ShowAdActivity.rootViewInShowAD.getChildCount() - 1);
                break;
            case "7":
                // id must be non-null here, or equals throws; "0" picks SGDHomePage's root and any
                // other id picks SGDDetails'.
                if (id.equals("0")){
                    SGDHomePage.rootViewInMyHome.removeViewAt(SGDHomePage.rootViewInMyHome.getChildCount() - 1);
                }else{
                    SGDDetails.rootViewInSGD.removeViewAt(SGDDetails.rootViewInSGD.getChildCount() - 1);
                }

                break;
            default:
                break;
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of back closes the dialog, so the repeat events of a held key
        // do not run hideLayout again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            hideLayout(page);
            dismiss();
        }
        // Returns true for every key code without calling super, so each key event is reported as
        // handled here.
        return true;
    }

    //友盟分享回调监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            hideLayout(page);
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            hideLayout(page);
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
            hideLayout(page);
            dismiss();
        }
    };

    /**
     * i is the channel index from onClick. It picks the lx value sent to the server and, in the
     * success callback, the share platform.
     */
    private void getNetData(final int i) {
        //请求内容数据
        RequestParams params = new RequestParams(Contants.SHARE);
        params.addParameter("suid", uid);
        params.addParameter("tid", id);
        // Every case sends page. lx equals i for 1 to 4, while 5, 6 and 7 reuse 2, 3 and 4; for
        // example, QQ (i = 5) posts lx 2, the same as WeChat. Any other i sends neither page nor
        // lx.
        switch (i) {
            case 1:
                params.addParameter("page", page);
                params.addParameter("lx", 1);
                break;
            case 2:
                params.addParameter("page", page);
                params.addParameter("lx", 2);
                //微信朋友
                break;
            case 3:
                params.addParameter("page", page);
                params.addParameter("lx", 3);
                break;
            case 4:
                params.addParameter("page", page);
                params.addParameter("lx", 4);
                break;
            case 5:
                params.addParameter("page", page);
                params.addParameter("lx", 2);
                break;
            case 6:
                params.addParameter("page", page);
                params.addParameter("lx", 3);
                break;
            case 7:
                params.addParameter("page", page);
                params.addParameter("lx", 4);
                break;
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A dialog closed meanwhile shares nothing.
                if (!isShowing()) {
                    return;
                }
                RWDetail rw = gson.fromJson(result, RWDetail.class);
                // getCode must be non-null. Any code other than "200" ends here with no share and
                // no message, and the dialog stays open.
                if (rw.getCode().equals("200")) {
                    // str serves as the title, or as the whole text for SMS, Weibo and Tencent
                    // Weibo. des, link and pic are used only by the WeChat, moments, QQ and QQ
                    // Zone shares.
                    String str = rw.getData().getStr();
                    String des = rw.getData().getDes();
                    String link = rw.getData().getLink();
                    String pic = rw.getData().getPic();
                    switch (i) {
                        case 1:
                            //调用系统短信分享
                            Uri uri = Uri.parse("smsto:");//不指定号码
                            // This path hands off to the messaging app and never reaches
                            // umShareListener, so the dialog stays open and the host layout is
                            // untouched.
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
                            smsIntent.putExtra("sms_body", str);//短信内容
                            context.startActivity(smsIntent);
                            break;
                        case 2:
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(str)                //标题
                                    .withText(des)                //描述
                                    .withMedia(new UMImage(context, pic))
                                    .withTargetUrl(link)
                                    .setCallback(umShareListener).share();
                            break;
                        case 3:
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(str)                //标题
                                    .withText(des)                //朋友圈显示文字
                                    .withMedia(new UMImage(context, pic))    //分享缩略图
                                    .withTargetUrl(link)        //链接地址
                                    .setCallback(umShareListener).share();
                            break;
                        case 4:
                            // Weibo and Tencent Weibo send str as plain text, with no image or
                            // link.
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA)
                                    .withText(str)
                                    .setCallback(umShareListener).share();
                            break;
                        case 5:
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                                    .withTitle(str)                //标题
                                    .withText(des)                //描述
                                    .withMedia(new UMImage(context, pic))    //分享缩略图
                                    .withTargetUrl(link)        //链接地址
                                    .setCallback(umShareListener).share();
                            break;
                        case 6:
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                                    .withTitle(str)                //标题
                                    .withText(des)                //描述
                                    .withMedia(new UMImage(context, pic))    //分享缩略图
                                    .withTargetUrl(link)        //链接地址
                                    .setCallback(umShareListener).share();
                            break;
                        case 7:
                            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.TENCENT)
                                    .withText(str)
                                    .setCallback(umShareListener).share();
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows the same failure toast as umShareListener.onError.
                // Unlike that callback, it leaves the dialog open and the host layout in place.
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
