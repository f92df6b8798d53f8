/*
 * Shows the images held in the shared list Bimp.drr as a grid of at most nine cells, adding an
 * "add picture" cell after the last image while the list does not hold exactly nine entries. Each
 * bind reads the list directly, so the grid follows whatever the list holds when RecyclerView asks
 * for a cell. Entries starting with "http" load through Glide and others are decoded with
 * Bimp.revitionImageSize. Each tap stores the current list size in Sgd.save_num before starting
 * the next screen: TestPicActivity from the add cell, or SgdPhotoActivity with the tapped index
 * for an image cell.
 */
package com.example.administrator.jiafaner.Me.release.sgd;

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

public class SgdNormalRecyclerViewAdapter extends RecyclerView.Adapter<SgdNormalRecyclerViewAdapter.NormalTextViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public SgdNormalRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SgdNormalRecyclerViewAdapter.NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each cell is inflated from item_published_grida and is not attached to the parent yet;
        // RecyclerView attaches it.
        SgdNormalRecyclerViewAdapter.NormalTextViewHolder holder = new SgdNormalRecyclerViewAdapter.NormalTextViewHolder(mLayoutInflater.inflate(R.layout.item_published_grida, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final SgdNormalRecyclerViewAdapter.NormalTextViewHolder holder, final int position) {

        // The branch must match getItemCount: with 3 images there are 4 positions, 0–2 show images
        // and position 3 is the add cell.
        if (Bimp.drr.size() != 9) {
            if (position == Bimp.drr.size()) {
                // Holders are recycled, so a cell that showed a photo before must have its image
                // cleared or the photo would cover the add icon.
                holder.iv.setImageDrawable(null);
                holder.iv.setBackgroundResource(R.drawable.icon_addpic_unfocused);

                holder.iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Sgd.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, TestPicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Clears any add icon left from a recycled add cell, so it cannot show behind the
                // photo.
                holder.iv.setBackgroundResource(0);
                try {
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        Glide.with(mContext).load(Bimp.drr.get(position)).into(holder.iv);

                    } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));

                    }

                } catch (IOException e) {

                    // A failed decode empties the cell so a recycled holder does not keep showing
                    // an earlier photo.
                    e.printStackTrace();
                    holder.iv.setImageDrawable(null);
                }


                holder.iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Sgd.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, SgdPhotoActivity.class);
                        // The extra is the adapter position captured at bind time.
                        intent.putExtra("ID", position);

                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            holder.iv.setBackgroundResource(0);
            try {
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

                    Sgd.save_num = Bimp.drr.size();
                    Intent intent = new Intent(mContext, SgdPhotoActivity.class);
                    intent.putExtra("ID", position);

                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Example: 4 images give 5 cells (4 photos and the add cell); exactly 9 images give 9
        // cells and no add cell.
        if (Bimp.drr.size() != 9) {
            return Bimp.drr.size() + 1;
        }
        return 9;
    }

    //    图片显示框
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;

        /**
         * The single ImageView of a cell, looked up once per holder rather than on each bind.
         */
        NormalTextViewHolder(View view) {

            super(view);
            iv = (ImageView) view.findViewById(R.id.item_grida_image);
        }
    }
}
