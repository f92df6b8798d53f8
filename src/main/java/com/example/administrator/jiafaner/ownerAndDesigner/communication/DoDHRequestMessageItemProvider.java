/*
 * Renders SendDHRequest chat messages in the RongCloud kit and lets the receiver agree with one
 * tap. The messages carry a request to exchange phone numbers or WeChat IDs. bindView picks the
 * text, icon and button state from the message direction and content. For received requests it
 * also reads per-message flags kept through PreferenceHelper in the "message_phone_mark" and
 * "message_weixin_mark" groups. The first bind of a received request stamps its start time, and
 * later binds compare that time with now to close the request after 12 hours. An agree tap sets
 * the isChecked flag, then posts GetAgreeJiaoHuan and, on code 200, GetJiaoHuan; a 406 or an error
 * clears the flag so the tap can be retried.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AllBaseEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.StringUtils;
import com.google.gson.Gson;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The tag binds this provider to SendDHRequest content, and the items are drawn centred with no
 * avatar, so the row is just the card built in newView.
 */
@ProviderTag(messageContent = SendDHRequest.class, showPortrait = false, centerInHorizontal = true)
public class DoDHRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<SendDHRequest> {
    /**
     * Holds the views found once in newView and stored as the item view's tag, so bindView can
     * reuse them on recycled rows without looking them up again. checkForRes is the agree button
     * whose background and enabled state bindView sets.
     */
    class ViewHolder {
        private TextView dismiss;
        private TextView sendThings;
        private TextView statusInComm;
        private ImageView iconForComm;
        private LinearLayout checkForRes;
    }
    /**
     * Supplies the uid and mcode sent with both exchange requests. They are read when the button
     * is tapped, not when the item is bound.
     */
    private MyApplication mApp = MyApplication.getApplication();
    private String extra;
    private String contentText;
    private String[] split;
    /**
     * Runs on every display of a message, including re-binds of recycled views, so each branch
     * sets the texts and the icon again. Only the exact strings "交换手机" and "交换微信" count as phone
     * and WeChat requests, and any other content shows the not-agreed card. A new click listener
     * is attached on every bind, replacing the one left on the view by the previous message.
     */
    @Override
    public void bindView(View v, int position, SendDHRequest content, final UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        extra = content.getExtra();
        contentText = content.getContent();
        split = contentText.split("#");
        // Sent requests need no timer or flags; they only report that the request went out. The
        // direction check inside the listeners keeps a tap on a sent card from posting anything.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if (content.getContent().equals("交换手机")) {
                viewHolder.sendThings.setText("您 已 发 出 交 换 手 机 请 求");
                viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                viewHolder.iconForComm.setImageResource(R.drawable.chat_send);
                viewHolder.statusInComm.setText("已发送");
            } else if (content.getContent().equals("交换微信")) {
                viewHolder.sendThings.setText("您 已 发 出 交 换 微 信 请 求");
                viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                viewHolder.iconForComm.setImageResource(R.drawable.chat_send);
                viewHolder.statusInComm.setText("已发送");
            } else {
                viewHolder.sendThings.setText("对 方 未 同 意 您 的 请 求");
                viewHolder.dismiss.setText("或请求超时系统默认关闭本次交换");
                viewHolder.iconForComm.setImageResource(R.drawable.chat_notagree);
                viewHolder.statusInComm.setText("未同意");
            }
        } else {
            // A received request shows one of three states: already agreed (flag set), expired
            // (window older than 12 hours) or open. Only the open state enables the button.
            if (content.getContent().equals("交换手机")) {
                // Receiver state lives in the "message_phone_mark" preference group, its keys led
                // by the message's UId, so each phone-exchange request has its own window and flag.
                // When isChecked is true, agree was already tapped, so the button is greyed and
                // disabled.
                boolean flag_check = PreferenceHelper.readBoolean("message_phone_mark", message.getUId() + "isChecked");
                if (flag_check) {
                    viewHolder.sendThings.setText("我 想 和 你 交 换 手 机 号 是 否 同 意");
                    viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                    viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                    viewHolder.statusInComm.setText("同意");
                    // An agreed request keeps the open wording and icon but shows the alternate
                    // background and a disabled button, so a second agree cannot be sent from it.
                    viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round1);
                    viewHolder.checkForRes.setEnabled(false);
                } else {
                    // isFirst is 1 once this phone request has been bound. Any other value starts
                    // the timer in the last branch.
                    int isFirst = PreferenceHelper.readInt("message_phone_mark", message.getUId() + "isFirst");
                    // With isFirst at 1, the window start saved on the first bind is in the "date"
                    // key, and the state depends on how long ago that was.
                    if (isFirst == 1) {
                        String currentTime = StringUtils.formatDateTime(new Date(System.currentTimeMillis()));
                        String getTime = PreferenceHelper.readString("message_phone_mark", message.getUId() + "date");
                        // Both times pass through the same StringUtils.formatDateTime format,
                        // since "date" is written with it on the first bind. The distance is then
                        // compared with 12 below.
                        double distanceTime = DensityUtil.getDistanceTime(currentTime, getTime);
                        // Requests not answered within 12 hours are treated as closed
                        if (distanceTime >= 12) {
                            viewHolder.sendThings.setText("对 方 交 换 手 机 的 请 求");
                            viewHolder.dismiss.setText("由 于 超 时 系 统 默 认 关 闭 本 次 交 换");
                            // An expired request switches to the decline icon and wording and gets
                            // the disabled button, the same look as an agreed one.
                            viewHolder.iconForComm.setImageResource(R.drawable.chat_notagree);
                            viewHolder.statusInComm.setText("未同意");
                            viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round1);
                            viewHolder.checkForRes.setEnabled(false);
                        } else {
                            viewHolder.sendThings.setText("我 想 和 你 交 换 手 机 号 是 否 同 意");
                            viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                            viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                            viewHolder.statusInComm.setText("同意");
                            viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round);
                            viewHolder.checkForRes.setEnabled(true);
                        }
                    } else {
                        // First time this phone request is shown on this device, its 12-hour window
                        // starts now, at display time rather than when it was sent. For example, a
                        // request first bound at 09:00 shows as closed from 21:00 on. isChecked is
                        // also cleared here so a later agree tap is accepted.
                        viewHolder.sendThings.setText("我 想 和 你 交 换 手 机 号 是 否 同 意");
                        viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                        viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                        viewHolder.statusInComm.setText("同意");
                        viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round);
                        viewHolder.checkForRes.setEnabled(true);
                        // "message_id" is a single key for the whole group, so it holds only the
                        // UId of the latest request written by a first bind or a tap.
                        PreferenceHelper.writeString("message_phone_mark", "message_id", message.getUId());
                        String currentTime = StringUtils.formatDateTime(new Date(System.currentTimeMillis()));
                        PreferenceHelper.writeString("message_phone_mark", message.getUId() + "date", currentTime);
                        PreferenceHelper.writeBoolean("message_phone_mark", message.getUId() + "isChecked", false);
                        // Written after the date, so the next bind finds the start time already
                        // saved when it takes the timer branch.
                        PreferenceHelper.writeInt("message_phone_mark", message.getUId() + "isFirst", 1);
                    }
                }
            } else if(content.getContent().equals("交换微信")) {
                boolean flag_check = PreferenceHelper.readBoolean("message_weixin_mark", message.getUId() + "isChecked");
                if (flag_check) {
                    viewHolder.sendThings.setText("我 想 和 你 交 换 微 信 号 是 否 同 意");
                    viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                    viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                    viewHolder.statusInComm.setText("同意");
                    viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round1);
                    viewHolder.checkForRes.setEnabled(false);
                } else {
                    int isFirst = PreferenceHelper.readInt("message_weixin_mark", message.getUId() + "isFirst");
                    if (isFirst == 1) {
                        String currentTime = StringUtils.formatDateTime(new Date(System.currentTimeMillis()));
                        String getTime = PreferenceHelper.readString("message_weixin_mark", message.getUId() + "date");
                        double distanceTime = DensityUtil.getDistanceTime(currentTime, getTime);
                        // Same 12-hour rule as for phone requests, measured from the time saved in
                        // this group's own "date" key.
                        if (distanceTime >= 12) {
                            viewHolder.sendThings.setText("对 方 交 换 微 信 的 请 求");
                            viewHolder.dismiss.setText("由 于 超 时 系 统 默 认 关 闭 本 次 交 换");
                            viewHolder.iconForComm.setImageResource(R.drawable.chat_notagree);
                            viewHolder.statusInComm.setText("未同意");
                            viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round1);
                            viewHolder.checkForRes.setEnabled(false);
                        } else {
                            viewHolder.sendThings.setText("我 想 和 你 交 换 微 信 号 是 否 同 意");
                            viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                            viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                            viewHolder.statusInComm.setText("同意");
                            viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round);
                            viewHolder.checkForRes.setEnabled(true);
                        }
                    } else {
                        // A WeChat request shown for the first time starts its own window and
                        // clears its agree flag.
                        viewHolder.sendThings.setText("我 想 和 你 交 换 微 信 号 是 否 同 意");
                        viewHolder.dismiss.setText("【本次交换】12小时内未同意系统默认关闭");
                        viewHolder.iconForComm.setImageResource(R.drawable.chat_change);
                        viewHolder.statusInComm.setText("同意");
                        viewHolder.checkForRes.setBackgroundResource(R.drawable.button_round);
                        viewHolder.checkForRes.setEnabled(true);
                        PreferenceHelper.writeString("message_weixin_mark", "message_id", message.getUId());
                        String currentTime = StringUtils.formatDateTime(new Date(System.currentTimeMillis()));
                        PreferenceHelper.writeString("message_weixin_mark", message.getUId() + "date", currentTime);
                        PreferenceHelper.writeBoolean("message_weixin_mark", message.getUId() + "isChecked", false);
                        PreferenceHelper.writeInt("message_weixin_mark", message.getUId() + "isFirst", 1);
                    }
                }
            } else {
                // Received content that is neither request string shows the same decline notice as
                // the sender side.
                viewHolder.sendThings.setText("对 方 未 同 意 您 的 请 求");
                viewHolder.dismiss.setText("或请求超时系统默认关闭本次交换");
                viewHolder.iconForComm.setImageResource(R.drawable.chat_notagree);
                viewHolder.statusInComm.setText("未同意");
            }
        }
        // The listener is chosen by content alone. WeChat requests get the handler on the weixin
        // group, and all other content, including phone requests and decline notices, gets the
        // phone handler. The phone handler checks the content again before acting.
        if(content.getContent().equals("交换微信")){
            viewHolder.checkForRes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the request is posted, so a second tap sends nothing.
                    // A network error or a 406 clears it again.
                    boolean isChecked = PreferenceHelper.readBoolean("message_weixin_mark", message.getUId() + "isChecked");
                    // Only received requests act. A tap on a sent request reads the flag and
                    // returns without writing anything.
                    if (!isChecked && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                        PreferenceHelper.writeString("message_weixin_mark", "message_id", message.getUId());
                        PreferenceHelper.writeBoolean("message_weixin_mark", message.getUId() + "isChecked", true);
                        // The agree request carries the current user (uid, mcode), the
                        // conversation partner and the exchange kind lx.
                        RequestParams requestParams = new RequestParams(Contants.GetAgreeJiaoHuan);
                        requestParams.addParameter("uid",mApp.getUid());
                        requestParams.addParameter("mcode",mApp.getMcode());
                        // mTargetId is read when the tap happens, so it names the partner of the
                        // conversation open at that moment.
                        requestParams.addParameter("suid",ConversationActivity.mTargetId);
                        // lx: 0 = phone exchange, 1 = WeChat exchange
                        if(content.getContent().equals("交换手机")){
                            requestParams.addParameter("lx",0);
                        }else {
                            // Inside the WeChat listener the content is "交换微信", so the test above
                            // is false and lx is sent as 1.
                            requestParams.addParameter("lx",1);
                        }
                        // The post is asynchronous. The flag written above already blocks further
                        // taps while it is in flight, and the callbacks below decide whether it
                        // stays set.
                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                // The body is parsed as AllBaseEntity and only its code string is
                                // used. Codes other than "200" and "406" match no case and leave
                                // the flag set.
                                AllBaseEntity allBaseEntity = gson.fromJson(result, AllBaseEntity.class);
                                String code = allBaseEntity.getCode();
                                switch (code) {
                                    case "200":
                                        // GetJiaoHuan is posted only after GetAgreeJiaoHuan
                                        // returns 200, with the same four parameters.
                                        RequestParams requestParams = new RequestParams(Contants.GetJiaoHuan);
                                        requestParams.addParameter("uid",mApp.getUid());
                                        requestParams.addParameter("mcode",mApp.getMcode());
                                        requestParams.addParameter("suid",ConversationActivity.mTargetId);
                                        if(content.getContent().equals("交换手机")){
                                            requestParams.addParameter("lx",0);
                                        }else {
                                            requestParams.addParameter("lx",1);
                                        }
                                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                Gson gson = new Gson();
                                                AllBaseEntity allBaseEntity = gson.fromJson(result, AllBaseEntity.class);
                                                String code = allBaseEntity.getCode();
                                                // The reply code is read but neither case does
                                                // anything, and the callbacks below are empty. So
                                                // the isChecked flag stays set whatever this second
                                                // call returns.
                                                switch (code){
                                                    case "200":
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
                                        break;
                                    case "406":
                                        // A 406 clears the isChecked flag again, so the request can be agreed to later.
                                        Log.d("code","TOKEN错误");
                                        PreferenceHelper.writeBoolean("message_weixin_mark", message.getUId() + "isChecked", false);
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // An error on the agree call clears the flag, so on the next bind
                                // the request counts as not yet agreed and the button is enabled
                                // again.
                                PreferenceHelper.writeBoolean("message_weixin_mark", message.getUId() + "isChecked", false);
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
            });
        }else{
            // This handler is attached to phone requests and decline notices alike. Its extra
            // content check means only a tap on a received "交换手机" card posts anything.
            viewHolder.checkForRes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = PreferenceHelper.readBoolean("message_phone_mark", message.getUId() + "isChecked");
                    if (!isChecked && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                            && content.getContent().equals("交换手机")) {
                        PreferenceHelper.writeString("message_phone_mark", "message_id", message.getUId());
                        PreferenceHelper.writeBoolean("message_phone_mark", message.getUId() + "isChecked", true);
                        // Same two-step flow as the WeChat handler, with every flag read and
                        // written in the "message_phone_mark" group.
                        RequestParams requestParams = new RequestParams(Contants.GetAgreeJiaoHuan);
                        requestParams.addParameter("uid",mApp.getUid());
                        requestParams.addParameter("mcode",mApp.getMcode());
                        requestParams.addParameter("suid",ConversationActivity.mTargetId);
                        // Only a received phone request gets here, so lx is 0.
                        if(content.getContent().equals("交换手机")){
                            requestParams.addParameter("lx",0);
                        }else {
                            requestParams.addParameter("lx",1);
                        }
                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                AllBaseEntity allBaseEntity = gson.fromJson(result, AllBaseEntity.class);
                                String code = allBaseEntity.getCode();
                                switch (code) {
                                    case "200":
                                        // Second call, with lx 0, made only after the agree call
                                        // returns 200.
                                        RequestParams requestParams = new RequestParams(Contants.GetJiaoHuan);
                                        requestParams.addParameter("uid",mApp.getUid());
                                        requestParams.addParameter("mcode",mApp.getMcode());
                                        requestParams.addParameter("suid",ConversationActivity.mTargetId);
                                        if(content.getContent().equals("交换手机")){
                                            requestParams.addParameter("lx",0);
                                        }else {
                                            requestParams.addParameter("lx",1);
                                        }
                                        x.http().post(requestParams, new Callback.CommonCallback<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                Gson gson = new Gson();
                                                AllBaseEntity allBaseEntity = gson.fromJson(result, AllBaseEntity.class);
                                                String code = allBaseEntity.getCode();
                                                switch (code){
                                                    case "200":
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
                                        break;
                                    case "406":
                                        Log.d("code","TOKEN错误");
                                        // As in the WeChat handler, code 406 clears this request's
                                        // phone flag so a later tap can retry.
                                        PreferenceHelper.writeBoolean("message_phone_mark", message.getUId() + "isChecked", false);
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Errors also clear the phone flag, matching the WeChat handler.
                                PreferenceHelper.writeBoolean("message_phone_mark", message.getUId() + "isChecked", false);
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
            });
        }
    }

    @Override
    public Spannable getContentSummary(SendDHRequest sendDHRequest) {
        // The summary is the raw content string, so a phone request reads as "交换手机" wherever the
        // kit shows message previews.
        return new SpannableString(sendDHRequest.getContent());
    }

    /**
     * Taps on the card body do nothing; only the checkForRes listener set in bindView reacts.
     */
    @Override
    public void onItemClick(View view, int i, SendDHRequest sendDHRequest, UIMessage uiMessage) {

    }
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root element's layout attributes from the XML are
        // not applied at inflate time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.sendThings = (TextView) view.findViewById(R.id.sendThings);
        viewHolder.dismiss = (TextView) view.findViewById(R.id.dismiss);
        viewHolder.statusInComm = (TextView) view.findViewById(R.id.statusInComm);
        viewHolder.iconForComm = (ImageView) view.findViewById(R.id.iconForComm);
        viewHolder.checkForRes = (LinearLayout) view.findViewById(R.id.checkForRes);
        // bindView reads this tag back and casts it, so every view it binds must have come from
        // this method.
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Long presses on the card do nothing either.
     */
    @Override
    public void onItemLongClick(View view, int i, SendDHRequest sendDHRequest, UIMessage uiMessage) {

    }
}
