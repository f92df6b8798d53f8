/* Stand-in for RongCloud IMKit's ConversationFragment (not served by any registry): the chat
 * with the user named by the host activity's data, rong://<package>/conversation/private?targetId=…
 * (what RongIM.startPrivateChat sends). Each message is drawn by the provider registered for its
 * type, on the sender's side unless the provider's @ProviderTag centres it; RongExtension is the
 * input bar; the latest messages show at the bottom. Showing the chat marks its messages read. */
package io.rong.imkit.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private String mTargetId;
    private final List<Message> mMessages = new ArrayList<>();
    private BaseAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only targetId is read, so every chat is private, unlike IMKit, which also takes the
        // conversation type from the data's path.
        mTargetId = getActivity().getIntent().getData().getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(inflater.getContext());
        list.setDivider(null);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setStackFromBottom(true);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mMessages.size();
            }

            @Override
            public Object getItem(int position) {
                return mMessages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(position, parent.getContext());
            }
        };
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(new RongExtension(this, mTargetId));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().registerObserver(mObserver);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().unregisterObserver(mObserver);
        super.onPause();
    }

    private void refresh() {
        RongIM.getInstance().clearMessagesUnreadStatus(mTargetId);
        mMessages.clear();
        mMessages.addAll(RongIM.getInstance().getHistoryMessages(mTargetId));
        mAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private View row(final int position, Context context) {
        Message message = mMessages.get(position);
        final MessageContent content = message.getContent();
        final IContainerItemProvider.MessageProvider provider = RongIM.getMessageProvider(content.getClass());
        if (provider == null) {
            TextView unknown = new TextView(context);
            unknown.setText(message.getObjectName());
            return unknown;
        }
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        row.setGravity(tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
        // showPortrait adds only the sender's name as text, with no avatar, unlike IMKit, which
        // draws the portrait image.
        if (tag.showPortrait()) {
            TextView name = new TextView(context);
            name.setText(RongIM.getUserName(message.getSenderUserId()));
            row.addView(name);
        }
        final UIMessage uiMessage = new UIMessage(message);
        View v = provider.newView(context, row);
        provider.bindView(v, position, content, uiMessage);
        v.setOnClickListener(view -> provider.onItemClick(view, position, content, uiMessage));
        v.setOnLongClickListener(view -> {
            provider.onItemLongClick(view, position, content, uiMessage);
            return true;
        });
        row.addView(v);
        return row;
    }
}
