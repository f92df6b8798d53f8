/*
 * Renders a RefuseWXRequest message as a single bubble of text. An incoming message whose content
 * object has a non-empty string form shows its text in a left bubble. Every other case, outgoing
 * messages included, shows a fixed refusal note in a right bubble.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

// 消息显示需要指定 消息对应的 messageContent。
@ProviderTag(messageContent = RefuseWXRequest.class)
public class RefuseWXRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<RefuseWXRequest> {




    class ViewHolder {
        TextView getKeyOther;
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message1, null);
        ViewHolder holder = new ViewHolder();
        holder.getKeyOther = (TextView) view.findViewById(R.id.getKeyOther);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View view, int position, RefuseWXRequest content, UIMessage message) {


        ViewHolder viewHolder = (ViewHolder) view.getTag();
             // The emptiness test is on message.getContent().toString(), not on
             // content.getContent(); the left bubble then shows content.getContent().
             if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !TextUtils.isEmpty(message.getContent().toString())) {
                viewHolder.getKeyOther.setText(content.getContent());
                viewHolder.getKeyOther.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            } else {
                viewHolder.getKeyOther.setText("你拒绝了对方的微信交换请求");
                viewHolder.getKeyOther.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }

    }


    @Override
    public Spannable getContentSummary(RefuseWXRequest content) {
        // TextUtils.isEmpty also covers null, so missing content gives an empty summary instead of
        // passing null to SpannableString.
        return new SpannableString(TextUtils.isEmpty(content.getContent()) ? "" : content.getContent());
    }


    @Override
    public void onItemClick(View view, int position, RefuseWXRequest content, final UIMessage message) {
    }


    @Override
    public void onItemLongClick(View view, int position, RefuseWXRequest content, UIMessage message) {
    }

}
