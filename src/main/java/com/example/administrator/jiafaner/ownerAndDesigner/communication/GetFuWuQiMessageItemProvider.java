/*
 * Shows a received contact detail, either a WeChat ID or a phone number, as a centred row with a
 * matching icon. newView caches the row's views in a ViewHolder tag, and bindView chooses the
 * label and icon from the message extra. getContentSummary uses the raw content as the
 * conversation-list preview.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

//showPortrait 是否显示头像，centerInHorizontal 为 true 时居中显示
// 消息显示需要指定 消息对应的 messageContent。
//当收到消息后，融云服务会使用当前注册的 provider 来对应解析并显示消息。
@ProviderTag(messageContent = GetFuWuQiMsg.class, showPortrait = false, centerInHorizontal = true
)
public class GetFuWuQiMessageItemProvider extends IContainerItemProvider.MessageProvider<GetFuWuQiMsg> {


    //定义自定义消息布局信息
    class ViewHolder {
        private TextView sendThings;
        private TextView statusInComm;
        private ImageView iconForComm;
        private ImageView iconForChoose;
        private LinearLayout checkForRes;
    }

    private String content;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_message2, null);
        ViewHolder holder = new ViewHolder();
        holder.sendThings = (TextView) view.findViewById(R.id.sendThings);
        holder.statusInComm = (TextView) view.findViewById(R.id.statusInComm);
        holder.iconForComm = (ImageView) view.findViewById(R.id.iconForComm);
        holder.iconForChoose = (ImageView) view.findViewById(R.id.iconForChoose);
        holder.checkForRes = (LinearLayout) view.findViewById(R.id.checkForRes);
        view.setTag(holder);
        return view;
    }

    //当收到消息后，自动会调用此方法，您可以进行消息界面内容的填充。
    @Override
    public void bindView(View view, int position, GetFuWuQiMsg content, UIMessage message) {
        this.content = content.getContent();
        ViewHolder holder = (ViewHolder) view.getTag();
        // Only incoming messages are filled in. Outgoing rows are cleared so a recycled view
        // shows nothing from another message.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            // The extra selects the label. For extra "wechatExtra" and content "abc", the row
            // reads "对 方 微 信：abc" with the WeChat icon; "phoneExtra" uses the phone label and
            // icon. Any other extra changes neither view, so a recycled row keeps its earlier
            // text.
            if (content.getExtra().equals("wechatExtra")) {
                holder.sendThings.setText("对 方 微 信：" + content.getContent());
                holder.iconForChoose.setBackgroundResource(R.drawable.weixin_message);
            } else if (content.getExtra().equals("phoneExtra")) {
                holder.sendThings.setText("对方的手机号是：" + content.getContent());
                holder.iconForChoose.setBackgroundResource(R.drawable.phone_message);
            }
        } else {
            holder.sendThings.setText("");
            // A background resource of 0 removes the icon's background drawable.
            holder.iconForChoose.setBackgroundResource(0);
        }
    }

    //此方法返回 自定义消息 在会话列表中显示的内容。
    @Override
    public Spannable getContentSummary(GetFuWuQiMsg content) {
        // The summary shows the bare detail without the label bindView adds in front of it.
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, GetFuWuQiMsg content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, GetFuWuQiMsg content, UIMessage message) {
    }


}
