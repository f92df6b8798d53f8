/* Stand-in for RongCloud IMKit's IContainerItemProvider (not served by any registry). */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    /**
     * Draws one MessageContent type (named by its @ProviderTag) in the chat, and gives its summary
     * for the conversation list. Registered through RongIM.registerMessageTemplate.
     */
    abstract class MessageProvider<K extends MessageContent> {
        public abstract View newView(Context context, ViewGroup group);

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K content);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        public abstract void onItemLongClick(View view, int position, K content, UIMessage message);
    }
}
