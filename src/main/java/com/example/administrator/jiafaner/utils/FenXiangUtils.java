/*
 * Shows a bottom share sheet over an activity, dims the activity while the sheet is open, and
 * turns each tapped row into a share, a report or a feedback screen. fenxiang saves the activity,
 * the anchor view and the suid, tid and type values in fields. Every later click handler and
 * network callback reads those fields, so fenxiang must run before JB or any request method. A
 * share tap posts to Contants.SHARE, and on a 200 reply the returned text, description, link and
 * picture drive either an SMS intent or a ShareAction. The report row dismisses the sheet and
 * opens a second popup whose rows post their label text to Contants.JuBao.
 */
package com.example.administrator.jiafaner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.yijian.NewYiJianFanKui;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.RWDetail;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FenXiangUtils {
    private MyApplication mApp = MyApplication.getApplication();
    private Gson mGson = new Gson();
    /**
     * Holds whichever popup was shown last. fenxiang sets it to the share sheet and JB replaces it
     * with the report sheet, so dismiss calls and the isShowing check act on the current one.
     */
    private PopupWindow window;
    private Activity activity;
    private TextView tv;
    /**
     * suid and tid are sent with both share and report requests; type is sent only as the share
     * request's page value.
     */
    private String suid;
    private String tid;
    private String type;
    private Context context;

    /**
     * Report rows and their labels, assigned only by JB; setListenerProperty dereferences them, so
     * it must run after JB's findViewById calls.
     */
    private RelativeLayout jubao_rl1;
    private RelativeLayout jubao_rl2;
    private RelativeLayout jubao_rl3;
    private RelativeLayout jubao_rl4;
    private RelativeLayout jubao_rl5;
    private RelativeLayout jubao_rl6;
    private RelativeLayout jubao_rl7;
    private TextView jubao_tv1;
    private TextView jubao_tv2;
    private TextView jubao_tv3;
    private TextView jubao_tv4;
    private TextView jubao_tv5;
    private TextView jubao_tv6;
    private TextView jubao_tv7;
    /**
     * Saves the arguments for later callbacks, builds the share sheet, wires its rows, dims the
     * activity window to 0.6 alpha and shows the sheet at the bottom of the screen.
     */
    public void fenxiang(final Activity mActivity, final TextView mTv, String mSuid, String mTid, String mType){
        activity =  mActivity;
        tv = mTv;
        suid = mSuid;
        tid = mTid;
        type = mType;
        context = mActivity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fenxiang_layout,null);
        TextView qx = view.findViewById(R.id.qx);//取消
        LinearLayout pyq_ll = view.findViewById(R.id.pyq_ll);//朋友圈
        LinearLayout wxhy_ll = view.findViewById(R.id.wxhy_ll);//微信好友
        LinearLayout sjqq_ll = view.findViewById(R.id.sjqq_ll);//手机QQ
        LinearLayout qqkj_ll = view.findViewById(R.id.qqkj_ll);//QQ空间
        LinearLayout xlwb_ll = view.findViewById(R.id.xlwb_ll);//新浪微博
        LinearLayout txwb_ll = view.findViewById(R.id.txwb_ll);//腾讯微博
        LinearLayout zfb_ll = view.findViewById(R.id.zfb_ll);//支付宝
        LinearLayout dx_ll = view.findViewById(R.id.dx_ll);//短信
        LinearLayout jb_ll = view.findViewById(R.id.jb_ll);//举报
        LinearLayout yjfk_ll = view.findViewById(R.id.yjfk_ll);//意见反馈
        // The zfb_ll row is hidden but still added at index 6 below, which keeps each row's list
        // position aligned with the cases in FenXiang; index 6 has no case there.
        zfb_ll.setVisibility(View.GONE);
        // Order matters: each row's index in this list is the value FenXiang switches on.
        List<LinearLayout> fx_list = new ArrayList<>();
        fx_list.add(pyq_ll);
        fx_list.add(wxhy_ll);
        fx_list.add(sjqq_ll);
        fx_list.add(qqkj_ll);
        fx_list.add(xlwb_ll);
        fx_list.add(txwb_ll);
        fx_list.add(zfb_ll);
        fx_list.add(dx_ll);
        // Index 0 opens the report popup and index 1 opens the feedback screen, matching JuBao's
        // switch.
        List<LinearLayout> jb_list = new ArrayList<>();
        jb_list.add(jb_ll);
        jb_list.add(yjfk_ll);
        FenXiang(fx_list);
        JuBao(jb_list);
        window = new PopupWindow(
                view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss listener captures this same lp object and sets alpha back to 1.0 when the
        // sheet closes; without it the activity would stay dimmed.
        final WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        // A focusable popup takes input, so it can be dismissed with the back key.
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // tv only supplies the window token; Gravity.BOTTOM with zero offsets places the sheet at
        // the bottom edge of the screen.
        window.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
        qx.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Binds each share row to a platform code: index 0 gives "3", 1 gives "2", 2 gives "5", 3
     * gives "6", 4 gives "4", 5 gives "7" and 7 gives "1". Index 6, the hidden zfb_ll row, matches
     * no case and does nothing.
     */
    private void FenXiang(List<LinearLayout> fx_list){
        for(int i =0;i<fx_list.size();i++){
            // The loop index is copied into a final local, so each anonymous listener keeps its
            // own index.
            final int finalI = i;
            fx_list.get(finalI).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI){
                        case 0://朋友圈
                            getSharedData(type,"3");
                            break;
                        case 1://微信好友
                            getSharedData(type,"2");
                            break;
                        case 2://手机QQ
                            getSharedData(type,"5");
                            break;
                        case 3://QQ空间
                            getSharedData(type,"6");
                            break;
                        case 4://新浪微博
                            getSharedData(type,"4");
                            break;
                        case 5://腾讯微博
                            getSharedData(type,"7");
                            break;
                        case 7://短信
                            getSharedData(type,"1");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Reports the outcome of every ShareAction as a toast on the context saved by fenxiang; a
     * cancelled share uses the long duration.
     */
    private  UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context,"分享取消",Toast.LENGTH_LONG).show();
        }
    };

    /**
     * s is the platform code chosen in FenXiang and selects the share branch once the reply
     * arrives; mark is the lx value sent to the server.
     */
    private void getSharedData(String type, final String s){
        String mark = null;
            // Codes 5, 6 and 7 map to 2, 3 and 4, and every other code passes through unchanged.
            // For example, a tap on sjqq_ll sets s to "5", posts lx "2", and then shares to
            // SHARE_MEDIA.QQ.
            if(s.equals("5")){
                mark = "2";
            }else if(s.equals("6")){
                mark = "3";
            }else if(s.equals("7")){
                mark = "4";
            }else {
                mark = s;
            }
            // The request carries suid, tid, the caller's type as page and mark as lx.
            RequestParams requestParams = new RequestParams(Contants.SHARE);
            requestParams.addParameter("suid", suid);
            requestParams.addParameter("tid",tid);
            requestParams.addParameter("page",type);
            requestParams.addParameter("lx",mark);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A popup closed meanwhile shares nothing.
                    if (!window.isShowing()) {
                        return;
                    }
                    // Only code "200" leads to a share; any other code leaves the sheet open and
                    // shows no message.
                    RWDetail rwDetail = mGson.fromJson(result,RWDetail.class);
                    if(rwDetail.getCode().equals("200")){
                        String str = rwDetail.getData().getStr();
                        String des = rwDetail.getData().getDes();
                        String link = rwDetail.getData().getLink();
                        String pic = rwDetail.getData().getPic();
                        switch (s){
                            case "1"://短信
                                // SMS uses only str: it opens a send-to intent with an empty
                                // smsto: recipient and puts str in sms_body.
                                Uri smsToUri = Uri.parse("smsto:");
                                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                                intent.putExtra("sms_body", str);
                                context.startActivity(intent);
                                break;
                            case "2"://微信好友
                                    // Each ShareAction casts context back to Activity, which holds
                                    // because fenxiang assigns the activity to context. The title,
                                    // description, picture and link fill the shared card.
                                    new ShareAction((Activity)context)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                    .withTitle(str)//标题
                                    .withText(des)//描述
                                    .withMedia(new UMImage(context,pic))//分享图片
                                    .withTargetUrl(link)//链接
                                    .setCallback(umShareListener)//回调监听器
                                    .share();
                                break;
                            case "3"://朋友圈
                                new ShareAction((Activity)context)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                        .withTitle(str)//标题
                                        .withText(des)//描述
                                        .withMedia(new UMImage(context,pic))//分享图片
                                        .withTargetUrl(link)//链接
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                break;
                            case "4"://新浪微博
                                // SINA, and TENCENT below, receive only str as text, with no
                                // title, picture or link.
                                new ShareAction((Activity)context)
                                        .setPlatform(SHARE_MEDIA.SINA)//传入平台
                                        .withText(str)//分享内容
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                break;
                            case "5"://手机QQ
                                new ShareAction((Activity)context)
                                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                        .withTitle(str)//标题
                                        .withText(des)//描述
                                        .withMedia(new UMImage(context,pic))//分享图片
                                        .withTargetUrl(link)//链接
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                break;
                            case "6"://QQ空间
                                new ShareAction((Activity)context)
                                        .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                                        .withTitle(str)//标题
                                        .withText(des)//描述
                                        .withMedia(new UMImage(context,pic))//分享图片
                                        .withTargetUrl(link)//链接
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                break;
                            case "7"://腾讯微博
                                new ShareAction((Activity) context)
                                        .setPlatform(SHARE_MEDIA.TENCENT)//传入平台
                                        .withText(str)//分享内容
                                        .setCallback(umShareListener)//回调监听器
                                        .share();
                                break;
                        }
                        // The sheet closes only after a 200 reply, once the share or SMS intent
                        // has been started.
                        window.dismiss();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A transport failure shows a failure toast and leaves the sheet open.
                    Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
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
     * Wires the report and feedback rows. Both dismiss the share sheet before moving on, which
     * also restores the window alpha through its dismiss listener.
     */
    private void JuBao(List<LinearLayout> jb_list){
        for(int i=0;i<jb_list.size();i++){
            final int finalI = i;
            jb_list.get(finalI).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalI){
                        case 0://举报
                            // Dismissing first matters because JB reassigns window, so the share
                            // sheet has to be closed while the field still points to it.
                            window.dismiss();
                            JB();
                            break;
                        case 1://意见反馈
                            window.dismiss();
                            activity.startActivity(new Intent(activity, NewYiJianFanKui.class));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the report popup over the same activity and anchor that fenxiang saved, so fenxiang
     * must have run first. It reuses the window field, dims the activity again, restores alpha in
     * its own dismiss listener, and then attaches the row listeners.
     */
    public void JB(){
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popview_jubao,null);
        jubao_rl1 = view.findViewById(R.id.jubao_rl1);
        jubao_rl2 = view.findViewById(R.id.jubao_rl2);
        jubao_rl3 = view.findViewById(R.id.jubao_rl3);
        jubao_rl4 = view.findViewById(R.id.jubao_rl4);
        jubao_rl5 = view.findViewById(R.id.jubao_rl5);
        jubao_rl6 = view.findViewById(R.id.jubao_rl6);
        jubao_rl7 = view.findViewById(R.id.jubao_rl7);

        jubao_tv1 = view.findViewById(R.id.jubao_tv1);
        jubao_tv2 = view.findViewById(R.id.jubao_tv2);
        jubao_tv3 = view.findViewById(R.id.jubao_tv3);
        jubao_tv4 = view.findViewById(R.id.jubao_tv4);
        jubao_tv5 = view.findViewById(R.id.jubao_tv5);
        jubao_tv6 = view.findViewById(R.id.jubao_tv6);
        jubao_tv7 = view.findViewById(R.id.jubao_tv7);

        window = new PopupWindow(
                view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the current window attributes again instead of reusing the captured lp,
                // then sets alpha back to 1.0.
                WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
        // Must follow the findViewById calls above, because the listeners read the jubao_ fields.
        setListenerProperty();
    }

    /**
     * Rows 1 to 6 each send their own label text as the report content and then close the popup;
     * row 7 only closes it.
     */
    private void setListenerProperty(){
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
        jubao_rl7.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Posts a report with the logged-in uid and mcode from MyApplication, plus the suid and tid
     * saved by fenxiang; string is the label text of the tapped row.
     */
    private void CoolManJubao(String string) {
        RequestParams params = new RequestParams(Contants.JuBao);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("suid",suid);
        params.addParameter("tid",tid);
        params.addParameter("content",string);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply's code picks the outcome: "200" shows a success toast, "203" a
                    // failure toast, and "406" passes the activity and the static
                    // MajorActivity.majorActivity to ExitUtils.exit. Any other code shows nothing.
                    // A body without a code field lands in the catch and is only printed.
                    String code = new JSONObject(result).getString("code");
                    switch (code) {
                        case "200":
                            Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "203":
                            Toast.makeText(activity, "举报失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(activity, list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(activity, "举报失败", Toast.LENGTH_SHORT).show();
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
