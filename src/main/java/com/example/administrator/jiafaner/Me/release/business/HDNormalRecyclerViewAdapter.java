/*
 * Backs an image grid in which each entry of the shared static Bimp.drr list, either a web address
 * or a local file path, becomes a tile with a picture, a caption field and a delete button. While
 * fewer than nine images are held, a trailing add tile follows them. Captions are read from and
 * written back to HuoDong.list at the same index, so Bimp.drr, HuoDong.list and HuoDong.save_id
 * must stay aligned entry for entry. Tapping the add tile or a picture records the current count
 * in HuoDong.save_num before starting TestPicActivity or HuoDongPhotoActivity. Deleting goes
 * through a confirmation dialog that removes the entry from all three lists and redraws the grid.
 */
package com.example.administrator.jiafaner.Me.release.business;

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

public class HDNormalRecyclerViewAdapter extends RecyclerView.Adapter<HDNormalRecyclerViewAdapter.NormalTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    public HDNormalRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile inflates hd_img. The add tile and the image tiles share this layout and
        // differ only in which children onBindViewHolder makes visible.
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.hd_img, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, final int position) {
        // The caption is saved on any focus change, gained or lost, because hasFocus is ignored.
        // The index written is the position captured when this tile was bound.
        holder.et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText et = (EditText) v.findViewById(R.id.hd_item_et);
                // Below index nine, the save is skipped when Bimp.bmp does not hold nine entries
                // and the position equals HuoDong.list.size(), an index with no stored caption. At
                // index nine or above it always writes.
                if (position < 9) {
                    // 根据Position更新list中对应位置的值
                    if (Bimp.bmp.size() != 9 && position != HuoDong.list.size()) {
                        (HuoDong.list.get(position)).setContent(et.getText().toString());
                    }
                } else {
                    (HuoDong.list.get(position)).setContent(et.getText().toString());
                }
            }
        });
        // With fewer than nine images, the last position is the add tile. For example, with three
        // images the count is four, and position 3 shows only the add button.
        if (Bimp.drr.size() != 9) {
            //加载集合最后数据设置为加号
            if (position == Bimp.drr.size()) {
                // Every child's visibility is set on every bind because holders are reused.
                // Otherwise a recycled image tile would keep showing its picture, caption and
                // delete row here.
                holder.iv.setVisibility(View.GONE);
                holder.et.setVisibility(View.GONE);
                holder.xian.setVisibility(View.GONE);
                holder.rl.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores the image count as it stood before TestPicActivity is started.
                        HuoDong.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, TestPicActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                try {
                    // Entries starting with http are loaded through Glide, and any other entry is
                    // decoded as a file path by Bimp.revitionImageSize. Each entry needs at least
                    // four characters, or substring throws.
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        Glide.with(mContext).load(Bimp.drr.get(position)).into(holder.iv);
                    } else if (!Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        holder.iv.setImageBitmap(Bimp.revitionImageSize(Bimp.drr.get(position)));
                    }
                } catch (IOException e) {
                    // A failed decode leaves the tile blank instead of showing the image of a
                    // previously bound tile.
                    e.printStackTrace();
                    holder.iv.setImageDrawable(null);
                }
                holder.iv.setVisibility(View.VISIBLE);
                holder.et.setVisibility(View.VISIBLE);
                holder.xian.setVisibility(View.VISIBLE);
                holder.rl.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);
                // The caption is filled from HuoDong.list only for an index that has an entry
                // there. The check against HuoDong.list.size() skips an index past the stored
                // captions.
                if (position < 9) {
                    if (Bimp.drr.size() != 9) {
                        if (position != HuoDong.list.size()) {
                            // 加载集合内的数据
                            holder.et.setText((HuoDong.list.get(position)).getContent());
                        }
                    } else {
                        holder.et.setText((HuoDong.list.get(position)).getContent());
                    }

                }

                // The listener captures the position at bind time. After a deletion,
                // notifyDataSetChanged rebinds every tile, so the ID extra passed here is
                // refreshed.
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HuoDong.save_num = Bimp.drr.size();
                        Intent intent = new Intent(mContext, HuoDongPhotoActivity.class);
                        intent.putExtra("ID", position);
                        mContext.startActivity(intent);
                    }
                });
                holder.delect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yOrN(position, "确定删除么？");
                    }
                });
            }
        } else {
            // With exactly nine images there is no add tile, so every position is a picture and is
            // bound the same way as in the image branch above.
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
            holder.iv.setVisibility(View.VISIBLE);
            holder.et.setVisibility(View.VISIBLE);
            holder.xian.setVisibility(View.VISIBLE);
            holder.rl.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.GONE);
            if (position < 9) {
                if (Bimp.drr.size() != 9) {
                    if (position != HuoDong.list.size()) {
                        // 加载集合内的数据
                        holder.et.setText((HuoDong.list.get(position)).getContent());
                    }
                } else {
                    holder.et.setText((HuoDong.list.get(position)).getContent());
                }

            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HuoDong.save_num = Bimp.drr.size();
                    Intent intent = new Intent(mContext, HuoDongPhotoActivity.class);
                    intent.putExtra("ID", position);
                    mContext.startActivity(intent);
                }
            });
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yOrN(position, "确定删除么？");

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Nine is the cap. Below it, one extra slot holds the add tile; at nine, the count equals
        // the number of images.
        if (Bimp.drr.size() != 9) {
            return Bimp.drr.size() + 1;
        } else {
            return Bimp.drr.size();
        }
    }

    /**
     * The picture, xian, rl, caption field and delete icon are shown or hidden together, and
     * always opposite to add.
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
            iv = (ImageView) view.findViewById(R.id.item_grida_image);
            xian = view.findViewById(R.id.view);
            rl = view.findViewById(R.id.delect_rl);
            add = view.findViewById(R.id.add);
            et = view.findViewById(R.id.hd_item_et);
            delect = view.findViewById(R.id.hd_item_delect);
        }
    }

    /**
     * Shows a confirmation with the given message. The first button only dismisses it, and the
     * second deletes the entry at position and then dismisses.
     */
    private void yOrN(final int position, String Message) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(mContext);
        Effectstype effectstype = Effectstype.Newspager;
        dialogBuilder.withTitle(null, null)
                .withTitleColor("#0099FF")
                .withDividerColor("#00ff00")
                .withMessage(Message, "")
                .withIconImg(0)
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(700)
                .withEffect(effectstype)
                .withButton1Text("取消").withButton2Text("确定")
                .setCustomView(R.layout.custom_view, mContext)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing the only remaining image resets all shared state: the captions and
                // paths are cleared, Bimp.max returns to zero and FileUtils.deleteDir is called.
                if (Bimp.drr.size() == 1) {
                    // For a web-address entry, its HuoDong.save_id value is appended to
                    // HuoDong.delect_id before removal, so that id stays recorded after the lists
                    // shrink. Local paths add nothing.
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        HuoDong.delect_id.add(HuoDong.save_id.get(position));
                    }
                    HuoDong.save_id.remove(position);
                    HuoDong.list.clear();
                    Bimp.drr.clear();
                    Bimp.max = 0;
                    FileUtils.deleteDir();
                } else {
                    // Same rule as above: only http entries put their save_id value into
                    // HuoDong.delect_id.
                    if (Bimp.drr.get(position).substring(0, 4).equals("http")) {
                        HuoDong.delect_id.add(HuoDong.save_id.get(position));
                    }
                    // Removing the same index from save_id, list and drr keeps the three lists
                    // aligned, and Bimp.max drops by one to match. For example, deleting index 1
                    // of three images leaves two, and the former index 2 becomes index 1.
                    HuoDong.save_id.remove(position);
                    HuoDong.list.remove(position);
                    Bimp.drr.remove(position);
                    Bimp.max--;
                }
                // Redraws the whole grid, because every later tile has shifted down by one and the
                // positions captured by its listeners are stale.
                notifyDataSetChanged();
                dialogBuilder.dismiss();
            }
        })
                .show();
    }
}
