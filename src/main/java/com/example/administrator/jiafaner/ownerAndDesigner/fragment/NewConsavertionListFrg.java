/*
 * Replaces the conversation list fragment's adapter with a ConversationListAdapterEx built for the
 * given context and keeps a reference to it in mAdapter.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.content.Context;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class NewConsavertionListFrg extends ConversationListFragment {
    private ConversationListAdapterEx mAdapter;
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        mAdapter = new ConversationListAdapterEx(context);
        return mAdapter;
    }

}
