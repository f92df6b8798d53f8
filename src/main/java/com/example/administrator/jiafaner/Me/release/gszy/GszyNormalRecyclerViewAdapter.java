/*
 * Shows the shared picture list Bimp.drr as a grid of picture tiles, plus a trailing add tile
 * while the list holds fewer than nine. An entry starting with "http" is loaded through Glide; any
 * other entry is treated as a local path and decoded through Bimp.revitionImageSize. Tapping the
 * add tile or a picture first stores the current count in GSZY.save_num, then starts the picker or
 * the preview activity. The delete button opens a confirm dialog, and confirming updates Bimp.drr,
 * Bimp.max, GSZY.save_id and GSZY.delect_id together before rebinding every tile, so GSZY.save_id
 * must hold one entry for each picture at the same index.
 */
package com.example.administrator.jiafaner.Me.release.gszy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.FileUtils;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;

import java.io.IOException;

public class GszyNormalRecyclerViewAdapter
        extends RecyclerView.Adapter<GszyNormalRecyclerViewAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    /**
     * Holds the views of one hd_img tile. Every bind sets the visibility of iv, et, xian, rl and
     * add, because a recycled holder may last have shown either the add tile or a picture.
     */
    public static class NormalTextViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        View xian;
        RelativeLayout rl;
        ImageView add;
        EditText et;
        ImageView delect;

        NormalTextViewHolder(View view) {
            super(view);
            iv = (ImageView)view.findViewById(R.id.item_grida_image);
            xian= view.findViewById(R.id.view);
            rl=(RelativeLayout) view.findViewById(R.id.delect_rl);
            add=(ImageView) view.findViewById(R.id.add);
            et=(EditText) view.findViewById(R.id.hd_item_et);
            delect= (ImageView) view.findViewById(R.id.hd_item_delect);
        }
    }

    /**
     * The context inflates the tiles and also starts every activity that the tiles open.
     */
    public GszyNormalRecyclerViewAdapter(Context mContext) {

        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.hd_img, parent, false));
    }


    @Override
    public void onBindViewHolder(final NormalTextViewHolder holder, final int position) {
        // With nine pictures there is no add tile, so every position is a picture; otherwise the
        // position equal to the size is the extra add tile after the last picture.
        if (Bimp.drr.size()!=9){
            // For example, with three pictures, positions 0 to 2 are pictures and position 3 is
            // the add tile.
            if (position == Bimp.drr.size()) {
                holder.iv.setVisibility(View.GONE);
                holder.et.setVisibility(View.GONE);
                holder.xian.setVisibility(View.GONE);
                holder.rl.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//选择照片
                        // Records how many pictures were held at the moment the picker was opened.
                        GSZY.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, TestPicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                try {
                    // An entry starting with "http" is a remote address; anything else is a local
                    // file path that Bimp scales and decodes.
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
                // Visibility is reset on every bind because holders are reused; without it, a
                // holder that last showed the add tile would keep its picture hidden.
                holder.iv.setVisibility(View.VISIBLE);
                holder.et.setVisibility(View.GONE);
                holder.xian.setVisibility(View.GONE);
                holder.rl.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//照片预览
                        GSZY.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, GszyPhotoActivity.class);
                        // The tapped index is passed to the preview as the "ID" extra.
                        intent.putExtra("ID", position);
                        mContext.startActivity(intent);
                    }
                });
                holder.delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is removed here; the deletion happens only when the dialog in
                        // yOrN is confirmed.
                        yOrN(position,"确定删除么？");
                    }
                });
            }
        }else {
            // At nine pictures every position, including 8, is a picture, so this branch repeats
            // the picture binding without the add-tile check.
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
            holder.iv.setVisibility(View.VISIBLE);
            holder.et.setVisibility(View.GONE);
            holder.xian.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//照片预览
                    GSZY.save_num = Bimp.drr.size();
                    Intent intent = new Intent(mContext, GszyPhotoActivity.class);
                    intent.putExtra("ID", position);
                    mContext.startActivity(intent);
                }
            });
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yOrN(position,"确定删除么？");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 pictures give 5 items, the fifth being the add tile; 9 pictures give
        // exactly 9 items, so no add tile appears at the cap.
        return Bimp.drr.size()!=9?Bimp.drr.size()+1:9;

    }

    /**
     * Shows a confirm dialog for deleting the picture at position. Button 1 only dismisses the
     * dialog; button 2 applies the deletion and refreshes the grid.
     */
    private void yOrN(final int position, String content) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mContext);
        Effectstype effect = null;
        effect = Effectstype.Newspager;
        dialogBuilder
                .withTitle(null, null)
                .withTitleColor("#0099FF")
                .withDividerColor("#00ff00")
                .withMessage(content, "")
                .withIconImg(0)
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("取消")
                .withButton2Text("确定")
                .setCustomView(R.layout.custom_view, mContext)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the only picture clears the whole list, resets Bimp.max to 0
                        // and calls FileUtils.deleteDir, instead of removing a single entry.
                        if (Bimp.drr.size()==1) {//只剩一张图片时全部清空
                            // A remote picture's id is copied from GSZY.save_id into
                            // GSZY.delect_id before the entry is dropped, so the removal of a
                            // remote picture stays recorded; local pictures get no such record.
                            if (Bimp.drr.get(position).substring(0, 4).equals("http")){
                                GSZY.delect_id.add(GSZY.save_id.get(position));
                            }
                            // GSZY.save_id loses the entry at the same index for every picture,
                            // local or remote, which keeps it aligned with Bimp.drr.
                            GSZY.save_id.remove(position);
                            Bimp.drr.clear();
                            Bimp.max = 0;
                            FileUtils.deleteDir();
                        }else{
                            if (Bimp.drr.get(position).substring(0, 4).equals("http")){
                                GSZY.delect_id.add(GSZY.save_id.get(position));
                            }
                            GSZY.save_id.remove(position);
                            Bimp.drr.remove(position);
                            // Bimp.max is kept in step with the removals: one less for each
                            // picture removed, and 0 once the list empties.
                            Bimp.max--;
                        }
                        // The whole grid is rebound because every later position shifts down by
                        // one, and the add tile returns once the count falls below nine; for
                        // example, going from nine pictures to eight gives nine items, with the
                        // add tile at position 8.
                        notifyDataSetChanged();
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
