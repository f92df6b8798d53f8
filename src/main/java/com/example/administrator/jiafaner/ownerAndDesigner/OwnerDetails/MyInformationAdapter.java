/*
 * Adapter for a fixed list of six rows. Row 0 shows tag chips split from a comma-separated string,
 * rows 1 to 4 show icon, label and value from three parallel lists at index position - 1, and row
 * 5 is an image banner. The adapter also serves as the banner's adapter, loading each URL into its
 * ImageView with Glide. Tapping a banner image opens ImagePagerActivity with all URLs and the
 * tapped index. The lists are stored as given, so changes the caller makes to them show on the
 * next bind.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.OwnerDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.MyFlowLayout;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class MyInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BGABanner.Adapter {
    /**
     * The ordinals 0, 1 and 2 are used as the view type numbers.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2,
        ITEM3
    }


    private String mType_str;
    private List<String> mType_name_list;
    private List<String> mType_context_list;
    private List<Integer> mType_img;
    private List<String> mFoot_path;


    /**
     * Used to inflate rows, create tag views, load images and start activities.
     */
    private Context mActivity;

    public MyInformationAdapter(Context activity,
                                String type_str,
                                List<String> type_name_list,
                                List<String> type_context_list,
                                List<Integer> type_img,
                                List<String> foot_path) {
        mActivity = activity;
        mType_str = type_str;
        mType_name_list = type_name_list;
        mType_context_list = type_context_list;
        mType_img = type_img;
        mFoot_path = foot_path;

    }

    @Override
    public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
        // Glide is given the application context, so loads are not tied to the activity's
        // lifecycle.
        Glide.with(mActivity.getApplicationContext())
                .load(model)
                .placeholder(R.drawable.bg_pic)
                .centerCrop()
                .into((ImageView) view);
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {

        TextView textView_type;

        MyFlowLayout mFlowLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            //获取控件ID
            textView_type = (TextView) itemView.findViewById(R.id.type_title);

            mFlowLayout = (MyFlowLayout) itemView.findViewById(R.id.flowlayout);
        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView_name;
        TextView textView_context;

        public MyViewHolder2(View itemView) {
            super(itemView);
            //获取控件ID
            imageView = (ImageView) itemView.findViewById(R.id.faxian_details_center_iv);
            textView_name = (TextView) itemView.findViewById(R.id.center_type_name);
            textView_context = (TextView) itemView.findViewById(R.id.center_type_context);
        }
    }

    class MyViewHolder3 extends RecyclerView.ViewHolder {
        //轮播图
        BGABanner bgaBanner;

        public MyViewHolder3(View itemView) {
            super(itemView);
            //获取控件ID
            //轮播图
            bgaBanner = (BGABanner) itemView.findViewById(R.id.cktp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these three ordinals, so the null return at the end is
        // never reached.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            return new MyViewHolder1(LayoutInflater.from(mActivity)
                    .inflate(R.layout.designer_information_item1, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM3.ordinal()) {
            return new MyViewHolder3(LayoutInflater.from(mActivity)
                    .inflate(R.layout.list_item_foot_layout, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM2.ordinal()) {
            return new MyViewHolder2(LayoutInflater.from(mActivity)
                    .inflate(R.layout.list_item_center_layout, parent, false));
        }

        return null;
    }

    /**
     * Row 0 builds tags, rows 1 to 4 fill from the lists, and row 5 hides the banner when the list
     * is the single "" marker, otherwise attaches data and a click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder1) {
            // Each comma-separated part becomes one tag, e.g. "a,b,c" gives three tags.
            String[] split = mType_str.split(",");
            ((MyViewHolder1) holder).textView_type.setText("任务要求");

            ViewGroup.LayoutParams layoutParams = ((MyViewHolder1) holder).mFlowLayout.getLayoutParams();
            // Fewer than 5 tags gets a 120 px high layout, otherwise 200 px; e.g. 3 tags gives
            // 120.
            if (split.length < 5) {
                layoutParams.height = 120;
            } else {
                layoutParams.height = 200;
            }
            ((MyViewHolder1) holder).mFlowLayout.setLayoutParams(layoutParams);

            // Tags are added on every bind of row 0. Earlier ones are removed first.
            ((MyViewHolder1) holder).mFlowLayout.removeAllViews();
            for (int i = 0; i < split.length; i++) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 20 px left and top gaps between tags.
                lp.leftMargin = 20;
                lp.topMargin = 20;

                TextView view = new TextView(mActivity);
                view.setTextColor(Color.rgb(107, 107, 107));
                // The size is in sp.
                view.setTextSize(12);
                view.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.biaoqian_hui));
                view.setText(split[i]);
                ((MyViewHolder1) holder).mFlowLayout.addView(view, lp);


            }
        } else if (holder instanceof MyViewHolder2) {
            ((MyViewHolder2) holder).imageView.setImageResource(mType_img.get(position - 1));
            ((MyViewHolder2) holder).textView_name.setText(mType_name_list.get(position - 1));
            // Only index 1, the area row, gets "m²" appended, e.g. position 2 reads index 1 and
            // "120" shows as "120m²"; the index 3 branch and the else branch set the text the same
            // way.
            if (position - 1 == 1) {
                ((MyViewHolder2) holder).textView_context.setText(mType_context_list.get(position - 1) + "m²");
            } else if (position - 1 == 3) {

                ((MyViewHolder2) holder).textView_context.setText(mType_context_list.get(position - 1));
            } else {
                ((MyViewHolder2) holder).textView_context.setText(mType_context_list.get(position - 1));
            }


        } else if (holder instanceof MyViewHolder3) {
            //轮播图

            if (mFoot_path.size() == 1 && mFoot_path.get(0).equals("")) {
                ((MyViewHolder3) holder).bgaBanner.setVisibility(View.GONE);
            } else {
                ((MyViewHolder3) holder).bgaBanner.setAdapter(this);
                ((MyViewHolder3) holder).bgaBanner.setData(mFoot_path, null);
                ((MyViewHolder3) holder).bgaBanner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
                    // The banner's own position argument is the tapped image index passed to the
                    // pager.
                    @Override
                    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                        Intent intent_l = new Intent(mActivity, ImagePagerActivity.class);
                        // The cast needs mFoot_path to be an ArrayList; DetailsInformation passes
                        // an ArrayList.
                        intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) mFoot_path);
                        intent_l.putExtra("image_index", position);
                        intent_l.putExtra("ad", "0");
                        mActivity.startActivity(intent_l);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Always six rows, whatever the data: one tag row, four info rows, one banner.
        return 6;
    }

    /**
     * Position 0 maps to ITEM1, position 5 to ITEM3, and positions 1 to 4 to ITEM2.
     */
    @Override
    public int getItemViewType(int position) {
        //根据位置不同返回不同的type值
        return position == 0 ? ITEM_TYPE.ITEM1.ordinal() : position == 5 ? ITEM_TYPE.ITEM3.ordinal() : ITEM_TYPE.ITEM2.ordinal();
    }


}
