/*
 * Subclass with no overrides. It only passes the context to ConversationListAdapter, so its rows
 * look and behave exactly like the parent's.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * NewConsavertionListFrg 用的会话列表适配器，行的画法沿用 ConversationListAdapter。
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
