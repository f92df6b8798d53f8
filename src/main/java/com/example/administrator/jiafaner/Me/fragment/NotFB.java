/*
 * Builds and shows centered popups over an Activity. All but upgradeOk inflate the shared
 * fb_layout and fill its two message lines and confirm button with text for their case. Every show
 * method runs the same sequence: inflate, fill texts, create the PopupWindow into the shared
 * window field, dim the activity window to alpha 0.6, restore alpha 1.0 in the dismiss listener,
 * then show. Where a confirm button is wired, it either only closes the popup, opens an activity
 * chosen by MyApplication's getSf value, sends a request through OkHttpUtils, or calls back
 * through OnJudgeFirst. Callers set taskId and the OnJudgeFirst callback through the setters
 * before the related confirm button is tapped.
 */
package com.example.administrator.jiafaner.Me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.release.gszy.GSZY;
import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.Me.sgdZY.BJSGDHomePageActivity;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.OnJudgeFirst;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.HuatiDetail;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.adapter.AdapterInWT;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NotFB {
    /**
     * Popup most recently created by this instance; each show method replaces it, and the click
     * handlers read the field when clicked, so they act on whichever popup was shown last.
     */
    private PopupWindow window;
    /**
     * Set by setTaskId; when non-null, NotFaBu's "1" branch passes it to Task together with a pd
     * extra.
     */
    private String taskId;
    /**
     * Used by swzj for the uid and mcode request parameters; it is obtained when the instance is
     * created, while mApp is only assigned inside NotFaBu.
     */
    private MyApplication myApplication = MyApplication.getApplication();
    private MyApplication mApp;
    /**
     * Callback for judgeLeft's confirm button; it stays null until setOnJudgeFirst is called, so
     * that setter must run before the button is tapped.
     */
    private OnJudgeFirst mOnJudgeFirst;

    /**
     * Shows a prompt whose wording and confirm target depend on getSf(): "2" opens GSZY, "0" opens
     * BJMyHomePageActivity, "4" opens BJSGDHomePageActivity and "1" opens Task; for any other
     * value the layout's own texts stay and confirm only dismisses.
     */
    public void NotFaBu(final Activity activity, TextView v) {
        mApp=MyApplication.getApplication();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        // A switch on a String throws NullPointerException on null, so getSf() must return a value
        // here; "0" and "4" share wording but lead to different screens on confirm.
        switch (mApp.getSf()){
            case "2":
                tv1.setText("您还没有创建公司主页");
                tv2.setText("请先创建公司主页");
                tv3.setText("立即创建");
                break;
            case "0":
                tv1.setText("您还没有创建个人主页");
                tv2.setText("请先创建个人主页");
                tv3.setText("立即创建");
                break;
            case "4":
                tv1.setText("您还没有创建个人主页");
                tv2.setText("请先创建个人主页");
                tv3.setText("立即创建");
                break;
            case "1":
                tv1.setText("您尚未完善需求");
                tv2.setText("请完善需求后继续此操作");
                tv3.setText("完善需求");
                break;
        }
        // Full width and content height; showAtLocation below centers it on screen, with v only
        // supplying the window token.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
                window.dismiss();
            }
        });

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // lp is the activity window's own attributes object; changing alpha has no effect until
        // setAttributes pushes it back, and the dismiss listener reuses the same object to restore
        // full opacity.
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        // Focusable, so the popup takes input focus and the back key can close it, which also runs
        // the alpha restore below.
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSf() is read again at click time, so the target follows the value current
                // when tapped, not necessarily the one that chose the texts.
                if(mApp.getSf().equals("2")){
                    Intent intent= new Intent(activity, GSZY.class);
                    intent.putExtra("pd","1");
                    activity.startActivity(intent);
                }else if(mApp.getSf().equals("0")){
                    Intent i = new Intent(activity,BJMyHomePageActivity.class);
                    i.putExtra("bj","1");
                    activity.startActivity(i);
                }else if(mApp.getSf().equals("4")){
                    Intent i =new Intent(activity, BJSGDHomePageActivity.class);
                    activity.startActivity(i);
                }else if(mApp.getSf().equals("1")){
                    Intent i = new Intent(activity, Task.class);
                    // Without a prior setTaskId call, Task is started with no extras at all.
                    if(taskId!=null){
                        i.putExtra("pd","!1");
                        i.putExtra("id",taskId);
                    }
                    activity.startActivity(i);
                }
                // Dismiss runs after startActivity in every branch and on an unmatched value,
                // restoring the window alpha through the dismiss listener.
                window.dismiss();
            }
        });
    }
    /**
     * Stores the id read by NotFaBu's "1" branch; the click handler reads the field when tapped,
     * so it must be set before then.
     */
    public void setTaskId(String taskId){
        this.taskId=taskId;
    }

    //设最佳dialog
    public void swzj(final Activity activity, TextView v, final String uid, final String id) {

        // Shows the set-as-best prompt for answer id written by uid; on confirm it either refuses
        // or sends the request, and it closes the popup straight away without waiting for the
        // reply, so the callbacks below only use the activity.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView img=(ImageView)view.findViewById(R.id.img);
        // Swaps in the best_answer image, which the other fb_layout prompts leave as the layout
        // default.
        img.setImageResource(R.drawable.best_answer);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        tv1.setText("请选择您满意的答案设为最佳");
        tv2.setText("悬赏金币将支付到对方账户");
        tv3.setText("设为最佳");
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the static HuatiDetail.uid equals the passed uid, only a toast is shown and
                // no request is sent.
                if(HuatiDetail.uid.equals(uid)){
                    Toast.makeText(activity, "不能将自己的答案设为最佳", Toast.LENGTH_SHORT).show();
                }else{
                    // GET request carrying this user's uid and mcode, suid from the uid argument,
                    // aid from id, and qid and golds read from HuatiDetail's static fields at
                    // click time.
                    OkHttpUtils.get().url(Contants.ISBEST)
                            .addParams("uid", myApplication.getUid()).addParams("mcode", myApplication.getMcode())
                            .addParams("suid", uid).addParams("qid", HuatiDetail.qid).addParams("aid", id).addParams("golds", HuatiDetail.golds)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object1=new JSONObject(response);
                                        String code = object1.getString("code");
                                        // Maps the response code: "200" gives 0 (refresh broadcast
                                        // and success toast), "204" gives 1 (failure toast); any
                                        // other code keeps -1 and shows nothing.
                                        int c = -1;
                                        switch (code){
                                            case "200":
                                                c=0;
                                                break;
                                            case "204":
                                                c=1;
                                                break;
                                        }
                                        switch (c){
                                            case 0:
                                                Intent intent=new Intent();
                                                // Sends a broadcast with the AdapterInWT.TOREFRESH
                                                // action to any receivers registered for it.
                                                intent.setAction(AdapterInWT.TOREFRESH);
                                                activity.sendBroadcast(intent);
                                                Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
                                                break;
                                            case 1:
                                                Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        // A body that is not JSON or has no code field is only
                                        // logged; the user sees no message.
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
                // Runs on both branches, so the popup also closes after the self-answer toast.
                window.dismiss();
            }
        });
    }
    //升级成功后的弹窗
    public void upgradeOk(Activity activity, TextView v,String type){
        // Shows the up_grade_ok_popu layout with v's current text as the level; only for type "me"
        // are the two message lines filled, otherwise their layout texts stay. type must be
        // non-null because equals is called on it. This popup has no close icon or confirm button
        // and closes on touch.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.up_grade_ok_popu, null);
        TextView tv,tv1;
        tv=view.findViewById(R.id.user_level);
        tv1=view.findViewById(R.id.up_ok_tv);
        TextView tv2=view.findViewById(R.id.tv2);
        tv.setText(v.getText().toString());
        if(type.equals("me")){
            tv1.setText("您当前的等级是"+v.getText().toString());
            tv2.setText("点击查看特权，可查看等级特权");
        }

        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        // 触摸背景使popupWindow消失
        view.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the popup content dismisses it and clears the field; the null check
            // keeps later events of the same gesture from acting on the cleared field, and
            // returning false leaves the event unconsumed.
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    window = null;
                }
                return false;
            }
        });
    }
    //无内容弹窗
    public void zwnr(Activity activity, TextView v){
        // Notice with an empty second line; both the confirm button and the close icon only
        // dismiss.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        tv1.setText("暂无内容");
        tv2.setText("");
        tv3.setText("确定");
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               window.dismiss();
            }
        });
    }

    //已获取报价弹窗
    public void zwnr1(Activity activity, TextView v){
        // Notice that a quote was obtained; both the confirm button and the close icon only
        // dismiss.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        tv1.setText("您已获取报价");
        tv2.setText("稍后客户会将报价发送至您的消息中");
        tv3.setText("确定");
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }
    //未支付订单提示弹窗
    public void judgeLeft(Activity activity,TextView v){
        // Prompt about an unpaid order; confirm calls mOnJudgeFirst.doCommit() and then dismisses,
        // while the close icon only dismisses.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fb_layout, null);
        TextView tv1 = (TextView) view.findViewById(R.id.fb_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.fb_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.fb_ok);
        ImageView pop_iv = view.findViewById(R.id.pop_iv);
        tv1.setText("你有一笔未支付的订单，是否前去支付");
        tv2.setText("");
        tv3.setText("确定");
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //设置pop透明效果
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=0.6f;
        activity.getWindow().setAttributes(lp);
        window.setFocusable(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha=1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });

        //设置pop出入动画
        window.setAnimationStyle(R.style.notfabu_anim_style);

        window.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // doCommit runs before dismiss, so the callback executes while the activity window
               // is still dimmed.
               mOnJudgeFirst.doCommit();
               window.dismiss();
            }
        });
    }
    /**
     * Must be called before judgeLeft's confirm button is tapped, because the click uses this
     * field directly.
     */
    public void setOnJudgeFirst(OnJudgeFirst onJudgeFirst){
        this.mOnJudgeFirst=onJudgeFirst;
    }

}
