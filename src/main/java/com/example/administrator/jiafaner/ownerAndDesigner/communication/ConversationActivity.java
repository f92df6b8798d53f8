/*
 * Builds the private chat screen in code: a header with the other user's avatar and name sits
 * above a container that holds Rong's ConversationFragment. On open it stores the target id from
 * the intent URI in a static field, loads both users' names and avatars into Rong's user cache,
 * and tells the server that the two have communicated. Owners (sf "1") also get a booking button.
 * It asks the server whether an unpaid booking exists, then opens either that order or a new
 * booking form. Every request sends uid, mcode and suid.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.fragment.NotFB;
import com.example.administrator.jiafaner.Me.orders.MyOrderDetail;
import com.example.administrator.jiafaner.Me.orders.WatchMyOrderY;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.UserNameAndPic;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.UserInfo;

/**
 * 融云单聊页面，由 RongIM.startPrivateChat 打开：rong://<包名>/conversation/private?targetId=…&title=…
 * 标题是对方的头像和名字（按 uid 查，和消息列表一样），下面是 ConversationFragment（它自己从 intent 读 targetId）。
 * 打开时告诉服务器（FIRSTSEND 首次沟通），双方互为"沟通过的"人。
 */
public class ConversationActivity extends AppCompatActivity {
    /** 当前会话对方的 uid，交换手机/微信时作为 suid 发给服务器。 */
    public static String mTargetId;
    /**
     * View id of the fragment container. The fragment is added and restored by this id, so it must
     * not clash with another view id in this layout.
     */
    private static final int CONTAINER_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // This field is static, so it holds the target of the conversation screen created most
        // recently. For that reason addBooking copies it into a local when it builds the button.
        mTargetId = data.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout head = new LinearLayout(this);
        head.setGravity(Gravity.CENTER);
        ImageView headPic = new ImageView(this);
        // 40dp converted to pixels. For example, at density 3.0 the avatar is 120 by 120 pixels.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        head.addView(headPic, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(this);
        // The title from the URI stays on screen until the name lookup replaces it.
        title.setText(data.getQueryParameter("title"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(20, 30, 0, 30);
        head.addView(title);
        root.addView(head);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        // A height of 0 with weight 1 lets the container take all the space under the header.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // After a recreation the fragment manager restores the fragment itself, so adding another
        // here would stack two conversation fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, new ConversationFragment()).commit();
        }
        // Passing the views makes the reply update the header as well as the cache.
        getNameAndHeadImg(mTargetId, title, headPic);
        // The user's own name and avatar go only into Rong's cache, so the null views skip the
        // header update.
        getNameAndHeadImg(MyApplication.getApplication().getUid(), null, null);
        RequestParams params = new RequestParams(Contants.FIRSTSEND);
        params.addBodyParameter("uid", MyApplication.getApplication().getUid());
        params.addBodyParameter("mcode", MyApplication.getApplication().getMcode());
        params.addBodyParameter("suid", mTargetId);
        // Fire and forget: every callback is empty, so a failed call is neither retried nor
        // reported.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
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
        // Only accounts whose sf is exactly "1" get the button. Any other value, including null,
        // gets none.
        if ("1".equals(MyApplication.getApplication().getSf())) {
            addBooking(root);
        }
    }

    /**
     * 业主（sf "1"）在标题右边的"预约"：先问服务器（JUDGEFIRSTAPPOINTMENT）有没有对他未支付的
     * 预约；有则提示前去支付，确定后打开那笔订单，没有则打开预约单 MyOrderDetail。
     */
    private void addBooking(LinearLayout root) {
        // Copied once so that a click uses this screen's target, even if another conversation
        // later overwrites the static field.
        final String suid = mTargetId;
        final TextView book = new TextView(this);
        book.setText("预约");
        book.setPadding(30, 30, 30, 30);
        // 与标题同一行，在右边
        View title = root.getChildAt(0);
        // When this runs, the header is the first child of root. It is detached first because a
        // view can have only one parent.
        root.removeView(title);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 gives the header all the room the button leaves, which pushes
        // "预约" to the right edge.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(book);
        // Index 0 keeps the bar above the fragment container.
        root.addView(bar, 0);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams(Contants.JUDGEFIRSTAPPOINTMENT);
                params.addBodyParameter("uid", MyApplication.getApplication().getUid());
                params.addBodyParameter("mcode", MyApplication.getApplication().getMcode());
                params.addBodyParameter("suid", suid);
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // "200" carries the id of an existing booking. NotFB shows its prompt,
                            // and on confirm doCommit opens WatchMyOrderY for that id; doMiss does
                            // nothing.
                            if ("200".equals(object.getString("code"))) {
                                final String id = object.getJSONObject("data").getString("id");
                                NotFB notFB = new NotFB();
                                notFB.setOnJudgeFirst(new OnJudgeFirst() {
                                    @Override
                                    public void doCommit() {
                                        startActivity(new Intent(ConversationActivity.this, WatchMyOrderY.class)
                                                .putExtra("id", id).putExtra("suid", suid));
                                    }

                                    @Override
                                    public void doMiss() {
                                    }
                                });
                                notFB.judgeLeft(ConversationActivity.this, book);
                            } else if ("203".equals(object.getString("code"))) {
                                startActivity(new Intent(ConversationActivity.this, MyOrderDetail.class).putExtra("suid", suid));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing field only logs the stack trace, and no
                            // screen opens.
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
        });
    }

    /** 查 suid 的名字和头像，告诉聊天（消息上方显示发送人的名字）；title 与 headPic 不为 null 时显示在标题上。 */
    private void getNameAndHeadImg(final String suid, final TextView title, final ImageView headPic) {
        RequestParams params = new RequestParams(Contants.GET_NAME_AND_HEADIMG);
        params.addParameter("uid", MyApplication.getApplication().getUid());
        params.addParameter("mcode", MyApplication.getApplication().getMcode());
        params.addParameter("suid", suid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Gson fills UserNameAndPic from the reply. A code other than "200" leaves both
                // the cache and the header unchanged.
                UserNameAndPic user = new Gson().fromJson(result, UserNameAndPic.class);
                if (!"200".equals(user.getCode())) {
                    return;
                }
                // Prefixed with Contants.imgUrl to form the address used by both Rong and Glide.
                String pic = Contants.imgUrl + user.getData().getHeadpic();
                // Rong reads this cache when it draws messages, so the names above messages appear
                // once this runs.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(suid, user.getData().getName(), Uri.parse(pic)));
                // headPic is only passed together with title, so the null check on title covers
                // both.
                if (title != null) {
                    title.setText(user.getData().getName());
                    // Crops the avatar to a circle. Loading through the application context ties
                    // the request to the application rather than to this activity.
                    Glide.with(getApplicationContext()).load(pic).transform(new GlideCircleTransform(ConversationActivity.this)).into(headPic);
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
}
