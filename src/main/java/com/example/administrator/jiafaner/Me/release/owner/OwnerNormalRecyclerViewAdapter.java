/*
 * Shows Bimp.drr as a grid of picture tiles, one ImageView each, with a trailing add tile while
 * the list holds fewer than nine. An entry starting with "http" is loaded through Glide; any other
 * entry is decoded from its local path through Bimp.revitionImageSize. Every tap first records the
 * current count in Task.save_num, then opens TestPicActivity from the add tile or
 * OwnerPhotoActivity from a picture; this grid offers no delete.
 */
package com.example.administrator.jiafaner.Me.release.owner;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;

import java.io.IOException;

public class OwnerNormalRecyclerViewAdapter
        extends RecyclerView.Adapter<OwnerNormalRecyclerViewAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;

        NormalTextViewHolder(View view) {
            super(view);
            iv = (ImageView)view.findViewById(R.id.item_grida_image);
        }
    }

    public OwnerNormalRecyclerViewAdapter(Context mContext) {

        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.item_published_grida, parent, false));
    }

    @Override
    public void onBindViewHolder(final NormalTextViewHolder holder, final int position) {
        if (Bimp.drr.size()!=9){
            // The add tile is the position just past the last picture. It is drawn by the
            // icon_addpic_unfocused background with the image cleared, since a recycled holder may
            // still hold a picture.
            if (position == Bimp.drr.size()) {
                holder.iv.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.iv.setImageDrawable(null);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//选择照片
                        Task.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, TestPicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Clears any add-tile background left on a recycled holder so only the picture
                // shows.
                holder.iv.setBackgroundResource(0);
                try {
                    // An entry starting with "http" is a remote address; anything else is a local
                    // file path.
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        Glide.with(mContext).load(Bimp.drr.get(position))
                                .into(holder.iv);
                    } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));
                    }
                } catch (IOException e) {
                    // If the read fails, the image is cleared so the holder shows no picture from
                    // an earlier binding.
                    e.printStackTrace();
                    holder.iv.setImageDrawable(null);
                }
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//照片预览
                        Task.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, OwnerPhotoActivity.class);
                        // The tapped index is passed to the preview as the "ID" extra.
                        intent.putExtra("ID", position);
                        mContext.startActivity(intent);
                    }
                });
            }
        }else {
            // At nine pictures every position is a picture, so no add-tile check is made.
            holder.iv.setBackgroundResource(0);
            try {
                if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                    Glide.with(mContext).load(Bimp.drr.get(position))
                            .into(holder.iv);
                } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                    holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                holder.iv.setImageDrawable(null);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//照片预览
                    Task.save_num = Bimp.drr.size();
                    Intent intent = new Intent(mContext, OwnerPhotoActivity.class);
                    intent.putExtra("ID", position);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 2 pictures give 3 items, the last being the add tile; 9 pictures give 9
        // items and no add tile.
        return Bimp.drr.size()!=9?Bimp.drr.size()+1:9;

    }
}
