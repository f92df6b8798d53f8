/*
 * A RecyclerView row holder that keeps no view references of its own, only the row view passed to
 * the base class.
 */
package com.example.administrator.jiafaner.Me.orders.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolderInWatchDetailS extends RecyclerView.ViewHolder {

    public ViewHolderInWatchDetailS(View view) {
        super(view);

    }
}
