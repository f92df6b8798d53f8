/*
 * Changes the empty-state look of the conversation list library: the empty ImageView gets an
 * animated background and the text under it is hidden. onCreateView also inflates
 * custom_empty_view and starts its animation, but returns the parent class's view unchanged.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConversationListFrg extends ConversationListFragment {

    private ImageView empty_retry_view;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = inflater.inflate(R.layout.custom_empty_view, container,false);
        empty_retry_view = (ImageView) emptyView.findViewById(R.id.empty_retry_view);
        // The cast requires the image in custom_empty_view to be an AnimationDrawable, or a
        // ClassCastException is thrown.
        AnimationDrawable animationDrawable =(AnimationDrawable) empty_retry_view.getDrawable();
        animationDrawable.start();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * View.setBackground needs API 16, which the annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on the library's empty container holding an ImageView at child 0 and a TextView
        // at child 1.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.rc_conversation_list_empty_layout);
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        imageView.setBackground(getResources().getDrawable(R.drawable.zwnr_gif));
        AnimationDrawable animationDrawable =(AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
        TextView textView = (TextView) linearLayout.getChildAt(1);
        textView.setVisibility(View.GONE);
    }
}
