/*
 * Renders the custom WeChat-exchange request message in a Rong IM conversation and handles the
 * receiver's answer. bindView picks one of four layouts from two things: the message direction,
 * and whether the content equals "交换微信". Any other content is shown as a refusal. For an incoming
 * request, the DAO lookup keyed by the message UId decides whether the agree and refuse buttons
 * are live; it stays empty until a successful answer stores "true" for that UId. Agreeing posts
 * two requests to the server in sequence, while refusing sends a new message of the same type back
 * to the peer through RongIM.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.CurrentEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//showPortrait 是否显示头像，centerInHorizontal 为 true 时居中显示
// 消息显示需要指定 消息对应的 messageContent。
//当收到消息后，融云服务会使用当前注册的 provider 来对应解析并显示消息。
@ProviderTag(messageContent = SendWXRequest.class, showPortrait = false, centerInHorizontal = true
)
public class DoWXRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<SendWXRequest> {


    /**
     * Recreated on each newView with that call's context and shared by every row this provider
     * binds, including the click callbacks created in bindView.
     */
    private ContactInjfoDao contactInjfoDao;
    private MyApplication mApp = MyApplication.getApplication();
    /**
     * Sent as the "lx" parameter on both agree requests. It is a provider-wide field read at tap
     * time, so a click uses whatever value the latest incoming-request bind stored, which is 1 in
     * both branches that set it.
     */
    private int exchangeType;
    //定义自定义消息布局信息
    class ViewHolder {
        TextView getKey;
        TextView getKeyOther;
        TextView messages;
        RelativeLayout message_rl;
        LinearLayout message_ll;
        TextView message_tv;
        TextView message_yes;
        TextView message_no;

    }

    private String extra;
    private String content;
    private String[] split;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // newView is where a Context first reaches this provider, so the DAO is built here; each
        // new row replaces the shared instance.
        contactInjfoDao = new ContactInjfoDao(context);
        // Inflating with a null parent leaves attaching the row to the list; layout attributes on
        // the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
        ViewHolder holder = new ViewHolder();
        holder.getKey = (TextView) view.findViewById(R.id.getKey);
        holder.getKeyOther = (TextView) view.findViewById(R.id.getKeyOther);
        holder.messages = (TextView) view.findViewById(R.id.messages);
        holder.message_rl = (RelativeLayout) view.findViewById(R.id.message_rl);
        holder.message_ll = (LinearLayout) view.findViewById(R.id.message_ll);
        holder.message_tv = (TextView) view.findViewById(R.id.message_tv);
        holder.message_yes = (TextView) view.findViewById(R.id.message_yes);
        holder.message_no = (TextView) view.findViewById(R.id.message_no);
        // bindView reads the holder back from this tag, so every view it receives must have come
        // from newView.
        view.setTag(holder);
        return view;
    }

    //当收到消息后，自动会调用此方法，您可以进行消息界面内容的填充。
    @Override
    public void bindView(View view, int position, SendWXRequest content, final UIMessage message) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        extra = content.getExtra();
        this.content = content.getContent();

        split = this.content.split("#");


        // Outgoing rows show one of two notes. The sender sees a waiting note for its own request.
        // Any other content, such as the "拒绝交换微信" reply sent by the refuse button, shows a note
        // that the sender refused.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if (content.getContent().equals("交换微信")) {
                viewHolder.getKey.setVisibility(View.GONE);
                viewHolder.messages.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                viewHolder.messages.setText("您已发出交换微信请求，请耐心等待…");
                viewHolder.messages.setVisibility(View.VISIBLE);
                viewHolder.message_tv.setVisibility(View.GONE);
                viewHolder.message_ll.setVisibility(View.GONE);
                viewHolder.getKeyOther.setVisibility(View.GONE);
            } else {
                viewHolder.getKeyOther.setVisibility(View.VISIBLE);
                viewHolder.getKey.setVisibility(View.GONE);
                viewHolder.messages.setVisibility(View.GONE);
                viewHolder.message_tv.setVisibility(View.GONE);
                viewHolder.message_ll.setVisibility(View.GONE);
                viewHolder.getKeyOther.setText("你拒绝了对方的微信交换请求");
                viewHolder.getKeyOther.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }
        } else {
            if (content.getContent().equals("交换微信")) {
                viewHolder.getKeyOther.setVisibility(View.GONE);
                viewHolder.message_rl.setVisibility(View.VISIBLE);
                // An empty DAO result means this request has not been answered yet, so both
                // buttons get their active backgrounds and the prompt reads "对方想…". Otherwise the
                // prompt reads "我想…" and the buttons are greyed.
                if (TextUtils.isEmpty(contactInjfoDao.alterRecordMessageDate(message.getUId()))) {
                    viewHolder.getKey.setVisibility(View.GONE);
                    viewHolder.message_tv.setText("对方想和你交换微信,是否同意");
                    exchangeType=1;
                    viewHolder.message_rl.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                    viewHolder.messages.setVisibility(View.GONE);
                    viewHolder.message_tv.setVisibility(View.VISIBLE);
                    viewHolder.message_ll.setVisibility(View.VISIBLE);
                    viewHolder.message_yes.setBackgroundResource(R.drawable.btn_style2);
                    viewHolder.message_no.setBackgroundResource(R.drawable.btn_style);
                    viewHolder.message_rl.setFocusable(true);
                    viewHolder.message_rl.requestFocus();
                    viewHolder.message_yes.setFocusable(true);
                    viewHolder.message_yes.requestFocus();
                    viewHolder.message_no.setFocusable(true);
                    viewHolder.message_no.requestFocus();
                } else {
                    viewHolder.getKey.setVisibility(View.GONE);
                    viewHolder.message_tv.setText("我想和你交换微信,是否同意");
                    exchangeType=1;
                    viewHolder.message_rl.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                    viewHolder.messages.setVisibility(View.GONE);
                    viewHolder.message_tv.setVisibility(View.VISIBLE);
                    viewHolder.message_ll.setVisibility(View.VISIBLE);
                    // These nulls hold only until the listeners are reattached below; in an
                    // answered row, a later tap is stopped by the same DAO check inside onClick.
                    viewHolder.message_yes.setOnClickListener(null);
                    viewHolder.message_no.setOnClickListener(null);
                    viewHolder.message_yes.setBackgroundResource(R.drawable.get_no_click);
                    viewHolder.message_no.setBackgroundResource(R.drawable.get_no_click);
                }
            } else {
                // Incoming content other than "交换微信", such as the peer's "拒绝交换微信" reply, is shown
                // as a refusal by the other side.
                viewHolder.message_rl.setVisibility(View.GONE);
                viewHolder.messages.setVisibility(View.GONE);
                viewHolder.getKeyOther.setVisibility(View.VISIBLE);
                viewHolder.getKeyOther.setText("对方拒绝了你的交换请求");
                viewHolder.getKeyOther.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
        }
        // Listeners are attached on every bind, whatever the direction, and each reads the DAO
        // again at tap time, so an answer recorded after this bind still blocks a second answer.
        viewHolder.message_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(contactInjfoDao.alterRecordMessageDate(message.getUId()))) {

                    // Listeners are cleared before the network call, so a second tap cannot
                    // post twice. The UId is recorded only once the server accepts, so a rebind
                    // after a failure shows the buttons again.
                    viewHolder.message_yes.setOnClickListener(null);
                    viewHolder.message_no.setOnClickListener(null);
                    viewHolder.message_yes.setBackgroundResource(R.drawable.get_no_click);
                    viewHolder.message_no.setBackgroundResource(R.drawable.get_no_click);
                    // First request: tells the server the current user agrees. uid and mcode come
                    // from the application object, and suid is the peer read from
                    // ConversationActivity.mTargetId at tap time.
                    RequestParams params1 = new RequestParams(Contants.GetAgreeJiaoHuan);
                    params1.addParameter("uid", mApp.getUid());
                    params1.addParameter("mcode", mApp.getMcode());
                    params1.addParameter("suid", ConversationActivity.mTargetId);
                    params1.addParameter("lx", exchangeType);
                    x.http().post(params1, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            Gson gson = new Gson();
                            // The reply is parsed as a CurrentEntity and only its code is used.
                            // Codes other than "200" and "406" do nothing here, leaving the
                            // buttons greyed but the answer unrecorded.
                            CurrentEntity allBaseEntity = gson.fromJson(result, CurrentEntity.class);
                            String code = allBaseEntity.getCode();
                            switch (code) {
                                case "200":
                                    // Recording happens before the second request, so the row
                                    // counts as answered even if that follow-up request fails.
                                    contactInjfoDao.addRecordMessageDate(message.getUId(), "true");
                                    // Second request: sends the same four parameters to a
                                    // different endpoint. Both handled result codes simply break,
                                    // and its error, cancel and finish callbacks are empty.
                                    RequestParams params1 = new RequestParams(Contants.GetJiaoHuan);
                                    params1.addParameter("uid", mApp.getUid());
                                    params1.addParameter("mcode", mApp.getMcode());
                                    params1.addParameter("suid", ConversationActivity.mTargetId);
                                    params1.addParameter("lx", exchangeType);
                                    x.http().post(params1, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {

                                            Gson gson = new Gson();
                                            CurrentEntity allBaseEntity1 = gson.fromJson(result, CurrentEntity.class);
                                            String code1 = allBaseEntity1.getCode();
                                            switch (code1) {
                                                case "200":
                                                case "406":
                                                    break;
                                            }

                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                        }

                                        @Override
                                        public void onCancelled(Callback.CancelledException cex) {
                                        }

                                        @Override
                                        public void onFinished() {
                                        }
                                    });
                                    break;
                                // A token error leaves the answer unrecorded, so the row can be
                                // answered again after a rebind.
                                case "406":
                                    Log.d("code", "TOKEN错误");
                                    Toast.makeText(mApp, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        }

                        // Errors leave the answer unrecorded, so the buttons come back on the
                        // next bind.
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(mApp, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
        });
        viewHolder.message_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(contactInjfoDao.alterRecordMessageDate(message.getUId()))) {

                    viewHolder.message_yes.setOnClickListener(null);
                    viewHolder.message_no.setOnClickListener(null);
                    viewHolder.message_yes.setBackgroundResource(R.drawable.get_no_click);
                    viewHolder.message_no.setBackgroundResource(R.drawable.get_no_click);
                    // Both content and extra are "拒绝交换微信". Because the content differs from
                    // "交换微信", bindView renders it as "你拒绝了对方的微信交换请求" for the sender and
                    // "对方拒绝了你的交换请求" for the peer.
                    SendWXRequest customizeMessage = SendWXRequest.obtain("拒绝交换微信", "拒绝交换微信");
                    // The request is recorded as answered only once the refusal is sent.
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, ConversationActivity.mTargetId, customizeMessage, "提示消息123", "附加信息的", new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                            contactInjfoDao.addRecordMessageDate(message.getUId(), "true");
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(mApp, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });


    }

    //此方法返回 自定义消息 在会话列表中显示的内容。
    @Override
    public Spannable getContentSummary(SendWXRequest content) {
        // The conversation-list summary is the same fixed text for every request or refusal; the
        // message content is not consulted.
        return new SpannableString("你有一条新消息");
    }

    @Override
    public void onItemClick(View view, int position, SendWXRequest content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, SendWXRequest content, UIMessage message) {
    }


}
