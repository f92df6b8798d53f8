/* Stand-in for RongCloud IMKit's ConversationListAdapter (not served by any registry): one row
 * per conversation with the other user's name, the unread count, the latest message's summary
 * (from its provider) and its time. Subclasses may draw rows their own way. */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private List<Conversation> mList = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    /** Shows these conversations; null shows none. */
    public void setConversations(List<Conversation> conversations) {
        mList = conversations == null ? new ArrayList<Conversation>() : conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 24, 32, 24);
        for (int size : new int[]{16, 14, 12}) {
            TextView text = new TextView(context);
            text.setTextSize(size);
            text.setSingleLine();
            row.addView(text);
        }
        return row;
    }

    protected void bindView(View v, int position, Conversation conversation) {
        ViewGroup row = (ViewGroup) v;
        int unread = conversation.getUnreadMessageCount();
        String name = RongIM.getUserName(conversation.getTargetId());
        ((TextView) row.getChildAt(0)).setText(unread > 0 ? name + " (" + unread + ")" : name);
        MessageContent content = conversation.getLatestMessage();
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageProvider(content.getClass());
        ((TextView) row.getChildAt(1)).setText(provider == null ? "" : provider.getContentSummary(content));
        ((TextView) row.getChildAt(2)).setText(new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA).format(new Date(conversation.getReceivedTime())));
    }
}
