/*
 * Caches the progress bar and status text of the footer row at the end of the seller and trade
 * lists. The adapters show or hide the bar and set the text depending on whether loading has
 * reached the end.
 */
package com.example.administrator.jiafaner.agents.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

public class ViewHolderInMore extends RecyclerView.ViewHolder {

    public ProgressBar mProgressBar;
    public TextView mTextView;

    public ViewHolderInMore(View itemView) {
        super(itemView);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressInTradeFrg);
        mTextView = (TextView) itemView.findViewById(R.id.textViewInTradeFrg);
    }
}
