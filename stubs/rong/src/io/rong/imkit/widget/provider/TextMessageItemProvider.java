/* Stand-in for RongCloud IMKit's TextMessageItemProvider (not served by any registry): draws a
 * TextMessage in a bubble, left when received and right when sent. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        text.setTextSize(16);
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        TextView text = (TextView) v;
        text.setText(content.getContent());
        String bubble = message.getMessageDirection() == Message.MessageDirection.SEND ? "rc_ic_bubble_right" : "rc_ic_bubble_left";
        text.setBackgroundResource(v.getResources().getIdentifier(bubble, "drawable", v.getContext().getPackageName()));
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /**
     * Long press does nothing in this stub, unlike IMKit's TextMessageItemProvider, whose long
     * press opens a menu of actions such as copy and delete.
     */
    @Override
    public void onItemLongClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
