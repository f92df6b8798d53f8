/*
 * Holds references to the views of one video row. They are looked up once by id when the holder is
 * created, so the adapter can bind them without repeated findViewById calls. The fields are public
 * because the adapter reads and sets them directly.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.video.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ViewHolderInVideoShow extends RecyclerView.ViewHolder {
    public JCVideoPlayerStandard mJCVideoPlayerStandard;
    public TextView edit;
    public TextView date;
    public TextView deleteInVideoList;

    public ViewHolderInVideoShow(View itemView) {
        super(itemView);
        mJCVideoPlayerStandard= (JCVideoPlayerStandard) itemView.findViewById(R.id.videoShow);
        date= (TextView) itemView.findViewById(R.id.date);
        edit= (TextView) itemView.findViewById(R.id.edit);
        deleteInVideoList= (TextView) itemView.findViewById(R.id.deleteInVideoList);
    }
}
