/*
 * Renders the custom RefuseDHRequest message as a title row with an icon and opens a detail screen
 * when tapped. Incoming messages show the text before the first "!" of the content as the title.
 * The extra decides the icon, and in onItemClick it also decides which activity opens and which
 * "_"-separated pieces of the extra go into its bundle. onItemClick starts activities from the
 * Context saved in newView.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.loginOrRegister.newselectnext.Designer.DesignerNo5;
import com.example.administrator.jiafaner.ownerAndDesigner.ShowAdActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

// 消息显示需要指定 消息对应的 messageContent。
//当收到消息后，融云服务会使用当前注册的 provider 来对应解析并显示消息。
@ProviderTag(messageContent = RefuseDHRequest.class)
public class RefuseDHRequestMessageItemProvider extends IContainerItemProvider.MessageProvider<RefuseDHRequest> {

    /**
     * Set by each newView call, so clicks start activities from the context of the most recently
     * created row.
     */
    private Context context;
    private MyApplication myApplication = MyApplication.getApplication();
    private String[] split;

    class ViewHolder {
        TextView titleInCommunication;
        TextView contentInCommunication;
        ImageView imgInCommunication;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_message1, null);
        ViewHolder holder = new ViewHolder();
        holder.titleInCommunication = (TextView) view.findViewById(R.id.titleInCommunication);
        holder.contentInCommunication = (TextView) view.findViewById(R.id.contentInCommunication);
        holder.imgInCommunication = (ImageView) view.findViewById(R.id.imgInCommunication);


        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, RefuseDHRequest content, final UIMessage message) {


        ViewHolder holder = (ViewHolder) view.getTag();
        // For content "Title!body", split gives ["Title", "body"] and the title is "Title";
        // without a "!", the whole content is the title. The split runs for outgoing rows too.
        split = content.getContent().split("!");
        // Only incoming messages are filled in. Outgoing rows are cleared.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {

            holder.titleInCommunication.setText(split[0]);
            holder.contentInCommunication.setText("点击查看详情");
            // Any extra containing "price" gets the quote icon; the same test routes the tap to
            // DesignerNo5.
            if (content.getExtra().contains("price")) {
                holder.imgInCommunication.setBackgroundResource(R.mipmap.baojia);

            } else {
                holder.imgInCommunication.setBackgroundResource(R.mipmap.tuisong);
            }

        } else {
            holder.titleInCommunication.setText("");
            holder.contentInCommunication.setText("");
            holder.imgInCommunication.setBackgroundResource(0);
        }


    }

    @Override
    public Spannable getContentSummary(RefuseDHRequest content) {
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, final RefuseDHRequest content, UIMessage message) {
        // A "price" extra needs at least three "_"-separated parts and any other extra at least
        // two, or the array index throws. Example: extra "price_u1_p9" opens DesignerNo5 with suid
        // "u1" and id "p9", while extra "ad_u2" opens ShowAdActivity with uid "u2", mid set to the
        // current user's uid and id "100". Taps are handled in both directions, even though
        // outgoing rows are blank.
        String[] extras = content.getExtra().split("_");
        if (content.getExtra().contains("price")) {
            Intent intent = new Intent(context, DesignerNo5.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", extras[2]);
            bundle.putString("suid", extras[1]);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, ShowAdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("mid",myApplication.getUid());
            bundle.putString("uid", extras[1]);
            bundle.putString("id", "100");
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    }

    @Override
    public void onItemLongClick(View view, int position, RefuseDHRequest content, UIMessage message) {
    }

}
