/*
 * Backs an image grid built from the shared Bimp.drr list, where each entry is either a web
 * address or a local file path. While fewer than nine images are held, one trailing tile acts as
 * an add button; it stores the current count in Case.save_num and starts TestPicActivity. Tapping
 * a picture stores the same count and starts DesignerPhotoActivity with the tile's index as the ID
 * extra. The grid reads Bimp.drr on each bind and count query and does not modify it.
 */
package com.example.administrator.jiafaner.Me.release.designer;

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

public class DesignerNormalRecyclerViewAdapter extends RecyclerView.Adapter<DesignerNormalRecyclerViewAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public DesignerNormalRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile inflates item_published_grida and uses only its single image view.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.item_published_grida, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        // With fewer than nine images, position Bimp.drr.size() is the add tile. For example, with
        // five images, positions 0 to 4 show pictures and position 5 is the add button.
        if (Bimp.drr.size() != 9) {
            //加载集合最后数据设置为加号
            if (position == Bimp.drr.size()) {
                // The add icon is drawn as the background and the foreground image is cleared, so
                // a picture left over from a recycled tile does not cover it.
                holder.iv.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.iv.setImageDrawable(null);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Case.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, TestPicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Clearing the background removes the add icon from a holder that was previously
                // bound as the add tile.
                holder.iv.setBackgroundResource(0);
                try {
                    //加载集合的网址或手机储存路径
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        Glide.with(mContext).load(Bimp.drr.get(position)).into(holder.iv);
                    } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));
                    }
                } catch (IOException e) {
                    // On a decode failure the tile is blanked instead of keeping a recycled image.
                    e.printStackTrace();
                    holder.iv.setImageDrawable(null);
                }
                // Captures the bind-time position, which becomes the ID extra for
                // DesignerPhotoActivity.
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Case.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, DesignerPhotoActivity.class);
                        intent.putExtra("ID", position);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            // At nine images there is no add tile, so every position is a picture bound the same
            // way as above.
            holder.iv.setBackgroundResource(0);
            try {
                //加载集合的网址或手机储存路径
                if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                    Glide.with(mContext).load(Bimp.drr.get(position)).into(holder.iv);
                } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                    holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));
                }
            } catch (IOException e) {
                e.printStackTrace();
                holder.iv.setImageDrawable(null);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Case.save_num = Bimp.drr.size();
                    Intent intent = new Intent(mContext, DesignerPhotoActivity.class);
                    intent.putExtra("ID", position);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile until nine images are held; at nine, the count is just
        // the number of images.
        if (Bimp.drr.size() != 9) {
            return Bimp.drr.size() + 1;
        } else {
            return Bimp.drr.size();
        }
    }

    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;

        NormalTextViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.item_grida_image);
        }
    }
}
