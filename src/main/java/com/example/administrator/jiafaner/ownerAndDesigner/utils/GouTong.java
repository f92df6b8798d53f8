/*
 * Shows the popup dialogs that detail screens use before chatting, before quoting a price, or to
 * send the user off to create missing content, and posts the matching requests. Each GouTong wraps
 * one Activity, which supplies the inflater, the window to dim and the starting point for intents.
 * GTM shows a charge confirmation: its OK button runs TSok, and on code 200 TSok updates static
 * talk flags on the detail classes and opens a RongIM chat through GT. BJ collects a price that
 * BJOK posts, and FB picks its text and destination from sf and title. All three dialogs store
 * their popup in the shared window field and dim the activity until dismissed.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.release.gszy.GSZY;
import com.example.administrator.jiafaner.Me.sgdZY.BJSGDHomePageActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.DesignerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.NewOwnerXX;
import com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails.OwnerDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.SGDDetails.SGDDetails;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.Money;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GouTong {
    /**
     * Shared by GTM, BJ and FB; each call overwrites it, so every dismiss() below acts on
     * whichever popup was shown last. BJ's touch listener also sets it to null, which is why BJOK
     * checks it first.
     */
    private PopupWindow window;
    /**
     * Typed as Activity rather than Context because getWindow(), finish() and startActivity() are
     * all used on it.
     */
    private Activity mContext;
    //业主详情沟通
    public GouTong(OwnerDetails ownerDetails) {
        this.mContext = ownerDetails;
    }
    //设计师沟通
    public GouTong(DesignerDetails designerDetails) {
        this.mContext = designerDetails;
    }
    //施工队沟通
    public GouTong(SGDDetails sgdDetails){
        this.mContext=sgdDetails;
    }
    /**
     * Like the three constructors above, this one only stores the host activity; no view work
     * happens until a dialog method is called.
     */
    public GouTong(ShowAdActivity showAdActivity) {
        this.mContext=showAdActivity;
    }




    /**
     * uid, mcode and suid go to the charge request, while tid and suid are kept for the chat. The
     * OK button does not close the popup itself; it stays open until the server answers 200 or the
     * user closes it.
     */
    public void GTM(final TextView gt_tv, final String uid,
                 final String mcode, final String tid, final String suid){
        //第一次沟通确认框
        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the root layout's own size attributes are ignored; the
        // PopupWindow constructor below sets full width and content height.
        View view=factory.inflate(R.layout.fb_layout,null);
        TextView fb_tv1=view.findViewById(R.id.fb_tv1);
        TextView fb_tv2=view.findViewById(R.id.fb_tv2);
        TextView fb_ok=view.findViewById(R.id.fb_ok);
        ImageView pop_iv=view.findViewById(R.id.pop_iv);
        fb_tv1.setText("第一次沟通需消费298金币");
        fb_tv2.setText("是否立即沟通？");
        fb_ok.setText("确定");

        window=new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Dims before showing; the dismiss listener restores 1f, so every way the popup closes
        // returns the activity to full brightness.
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // A background drawable is what lets a focusable PopupWindow close on an outside touch or
        // the back key.
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        //设置动画
        window.setAnimationStyle(R.style.notfabu_anim_style);
        // gt_tv serves only as the source of the window token; the popup is centred in the window,
        // not on the view.
        window.showAtLocation(gt_tv, Gravity.CENTER,0,0);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        fb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TSok(uid,mcode,tid,suid,gt_tv);
            }
        });
    }
    //提示确认
    private void TSok(final String uid, final String mcode, final String tid, final String suid, final TextView gt_tv) {
        // tid is not sent here; it is only needed for GT after a successful charge.
        RequestParams params=new RequestParams(Contants.TOSENDMONEY);
        params.addParameter("uid",uid);
        params.addParameter("mcode",mcode);
        params.addParameter("suid",suid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result","推送----->"+result);
                try {
                    JSONObject object=new JSONObject(result);
                    // Android's JSONObject.getString converts a numeric value to text, so both 200
                    // and "200" match the cases below. A missing "code" throws JSONException,
                    // which is only printed, leaving the popup open.
                    String code=object.getString("code");
                    switch (code){
                        // Example: code 200 relabels the button to 继续沟通 and sets the static talk
                        // flags of all three detail classes to "2". It then closes the popup and
                        // opens the private chat with suid.
                        case "200":
                            Toast.makeText(mContext, "消费成功", Toast.LENGTH_SHORT).show();
                            gt_tv.setText("继续沟通");
                            DesignerDetails.des_talk="2";
                            OwnerDetails.talk="2";
                            SGDDetails.sgd_des_talk="2";
                            window.dismiss();
                            GT(tid,suid);
                            break;
                        // Codes 204 and 205 only show a toast; the popup stays up so the user can
                        // retry or close it.
                        case "204":
                            Toast.makeText(mContext, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        case "205":
                            Toast.makeText(mContext, "扣费失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            break;
                        // 406 passes the host activity and the static MajorActivity.majorActivity
                        // to ExitUtils.exit as one list.
                        case "406":
                            Toast.makeText(mContext, "asdasd", Toast.LENGTH_SHORT).show();
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(mContext);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(mContext,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation leave no message and keep the popup open.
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
    /*沟通，跳转聊天*/
    public void GT(String tid,String suid){
        // When RongIM has no instance, the call does nothing. suid is passed as the chat target id
        // and tid as the conversation title.
        if (RongIM.getInstance()!=null){
            RongIM.getInstance().startPrivateChat(mContext,suid,tid);
        }
    }




    //报价弹出框
    public void BJ(final TextView gt_tv,final String uid,
                   final String mcode,final String tid, final String suid){
        // Builds a price-entry popup whose confirm button sends the entered amount through BJOK.
        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View view=factory.inflate(R.layout.bj_layout,null);
        final EditText editText=view.findViewById(R.id.et);
        TextView bj_ok=view.findViewById(R.id.bj_ok);
        TextView bj_qx=view.findViewById(R.id.bj_qx);
        // TYPE_CLASS_NUMBER brings up a digits-only keyboard without a decimal point.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Money.setPricePoint(editText);
        //限制EditText文本长度---
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        window=new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        //设置动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(gt_tv, Gravity.CENTER,0,0);
        bj_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        bj_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact strings "" and "0" are rejected. Input such as "05" passes and is
                // sent as 5 after parseInt.
                if (editText.getText().toString().equals("")||editText.getText().toString().equals("0")||editText.getText().equals(null)){
                    Toast.makeText(mContext, "金额有误", Toast.LENGTH_SHORT).show();
                }else {
                    BJOK(editText.getText().toString(),uid,mcode,tid,suid,gt_tv);
                }
            }
        });
        // The root view only gets touches that no child consumes, so tapping blank parts of the
        // popup closes it. Returning false lets normal handling continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(window!=null && window.isShowing()){
                    window.dismiss();
                    // Nulling the field is why BJOK checks window before dismissing; a later
                    // dismiss() from GTM or FB listeners would see null.
                    window=null;
                }
                return false;
            }
        });
    }
    //报价成功判断
    private void BJOK(String price, String uid,
                      final String mcode, final String tid, final String suid, final TextView gt_tv) {
        RequestParams params=new RequestParams(Contants.WYBJ);
        params.addParameter("uid",uid);
        params.addParameter("mcode",mcode);
        params.addParameter("suid",suid);
        params.addParameter("tid",tid);
        // Sent as an int, not the raw text, so leading zeros are stripped ("0150" becomes 150).
        params.addParameter("myprice",Integer.parseInt(price));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result","报价----->"+result);
                try {
                    JSONObject object=new JSONObject(result);
                    String code=object.getString("code");
                    switch (code){
                        // Only OwnerDetails.talk is updated here, set to "3", unlike TSok, which
                        // updates all three detail classes.
                        case "200":
                            Toast.makeText(mContext, "报价成功", Toast.LENGTH_SHORT).show();
                            gt_tv.setText("您已报价");
                            OwnerDetails.talk="3";
                            if (window!=null) {
                                window.dismiss();
                            }
                            break;
                        // In this endpoint 204 means the quote failed and 205 means too few coins,
                        // the reverse of the messages shown in TSok.
                        case "204":
                            Toast.makeText(mContext, "报价失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "205":
                            Toast.makeText(mContext, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        case "404":
                            break;
                        // Same exit path as in TSok: the host and MajorActivity.majorActivity are
                        // handed to ExitUtils.exit.
                        case "406":
                            Toast.makeText(mContext, "asdasd", Toast.LENGTH_SHORT).show();
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(mContext);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(mContext,list);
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



    //发布弹出框
    public void FB(final String sf,final String title, final List<String> fb, TextView gt_tv){
        // Reuses the fb_layout used by GTM, so both dialogs share the same close image and button
        // ids.
        LayoutInflater factory = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View view=factory.inflate(R.layout.fb_layout,null);
        TextView tv1=view.findViewById(R.id.fb_tv1);
        TextView tv2=view.findViewById(R.id.fb_tv2);
        TextView tv3=view.findViewById(R.id.fb_ok);
        ImageView pop_iv=view.findViewById(R.id.pop_iv);
        // The text is chosen first from title, then from sf. With "请先发布任务", sf "1" asks to publish
        // a task, "0" and "4" ask to create a homepage, and any other sf asks to publish a case. A
        // title outside the three checked ones keeps the layout's default text.
        if (title.equals("请先发布任务")){
            if (sf.equals("1")){
                tv1.setText("您尚未发布任务");
                tv2.setText("请发布任务后继续此操作");
                tv3.setText("立即发布任务");
            }else if (sf.equals("4")){
                tv1.setText("您尚未创建主页");
                tv2.setText("请创建主页后继续此操作");
                tv3.setText("立即创建主页");
            }else if (sf.equals("0")){
                tv1.setText("您尚未创建主页");
                tv2.setText("请创建主页后继续此操作");
                tv3.setText("立即创建主页");
            }else {
                tv1.setText("您尚未发布案例");
                tv2.setText("请发布案例后继续此操作");
                tv3.setText("立即发布案例");
            }
        }else if (title.equals("请先创建主页")){
            tv1.setText("您尚未创建主页");
            tv2.setText("请创建主页后继续此操作");
            tv3.setText("立即创建主页");
        }else if (title.equals("请先发布活动")){
            tv1.setText("您没有发布/推广活动");
            tv2.setText("请发布/推广活动后继续此操作");
            tv3.setText("立即发布/推广活动");
        }
        window=new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });


        // Dimming and dismiss handling match GTM and BJ, so closing by any route restores alpha
        // 1f.
        backgroundAlpha(0.6f);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        //设置动画
        window.setAnimationStyle(R.style.notfabu_anim_style);
        window.showAtLocation(gt_tv, Gravity.CENTER,0,0);
        // The route repeats the title and sf checks. Example: title 请先发布任务 with sf "0" opens
        // BJMyHomePageActivity with extra bj="1" and keeps the host open. Title 请先创建主页 always
        // finishes the host, even when sf matches none of "2", "0" or "4" and nothing new is
        // started.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals("请先发布任务")){
                    if (sf.equals("4")){
                        mContext.startActivity(new Intent(mContext,BJSGDHomePageActivity.class));
                    }else if (sf.equals("0")){
                        Intent intent=new Intent(mContext,BJMyHomePageActivity.class);
                        intent.putExtra("bj","1");
                        mContext.startActivity(intent);
                    }else if (sf.equals("1")) {
                        mContext.startActivity(new Intent(mContext, NewOwnerXX.class));
                    }else {
                        // Appends "3" to the static fb list of each detail class before opening
                        // MajorActivity and finishing the host.
                        OwnerDetails.fb.add("3");
                        DesignerDetails.fb.add("3");
                        SGDDetails.fb.add("3");
                        Intent intent=new Intent(mContext,MajorActivity.class);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }
                    // Dismissed after startActivity and, in this branch, the host is finished only
                    // on the fallback path above.
                    window.dismiss();
                }else if (title.equals("请先创建主页")){
                    if (sf.equals("2")){
                        Intent intent=new Intent(mContext,GSZY.class);
                        intent.putExtra("pd","1");
                        mContext.startActivity(intent);
                    }else if (sf.equals("0")){
                        Intent intent=new Intent(mContext,BJMyHomePageActivity.class);
                        intent.putExtra("bj","1");
                        mContext.startActivity(intent);
                    }else if (sf.equals("4")){
                        mContext.startActivity(new Intent(mContext,BJSGDHomePageActivity.class));
                    }
                    window.dismiss();
                    // Dismissing before finish() takes the popup down while its host window still
                    // exists.
                    mContext.finish();
                }else if (title.equals("请先发布活动")){
                    // Always takes the same path whatever sf is: mark the three fb lists, open
                    // MajorActivity, then close the popup and host.
                    OwnerDetails.fb.add("3");
                    DesignerDetails.fb.add("3");
                    SGDDetails.fb.add("3");
                    Intent intent=new Intent(mContext,MajorActivity.class);
                    mContext.startActivity(intent);
                    window.dismiss();
                    mContext.finish();
                }
            }
        });
        // A view keeps only one click listener, so this one replaces the identical listener set
        // above.
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }




    //弹出框内容弹出设置透明
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; the popup is a separate window, so it
        // stays fully opaque. The callers pass 0.6f when showing and 1f on dismiss.
        WindowManager.LayoutParams lp =mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }
}
