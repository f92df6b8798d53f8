/* Stand-in for RongCloud IMKit's ConversationListFragment (not served by any registry): the
 * connected user's conversations through a ConversationListAdapter, kept up to date with the
 * store; a tap opens the chat. With no conversation it shows the view with id
 * rc_conversation_list_empty_layout (an ImageView and a TextView). */
package io.rong.imkit.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        LinearLayout empty = new LinearLayout(context);
        empty.setId(getResources().getIdentifier("rc_conversation_list_empty_layout", "id", context.getPackageName()));
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        empty.addView(new ImageView(context));
        TextView text = new TextView(context);
        text.setText("暂无会话");
        empty.addView(text);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        mAdapter = onResolveAdapter(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String targetId = mAdapter.getItem(position).getTargetId();
            // Every conversation opens as a private chat titled with the user's name, unlike
            // IMKit, which opens each conversation by its own type.
            RongIM.getInstance().startPrivateChat(getActivity(), targetId, RongIM.getUserName(targetId));
        });
        return root;
    }

    /** The adapter the list uses. */
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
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
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mAdapter.setConversations(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                mAdapter.setConversations(null);
            }
        });
    }
}
