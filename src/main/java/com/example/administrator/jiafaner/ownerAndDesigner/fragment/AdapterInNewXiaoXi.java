/*
 * Keeps its own copy of the row list and picks a view type for each row from mark. Both row
 * layouts are built in code rather than inflated. A conversation row shows a red badge only when
 * it is unread with a positive count, and a click opens Rong's private chat with that user's id
 * and name. A month header turns a two-digit month into an "N月" label.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.utils.ImageViewPlus;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 消息页列表：mark "0" 是一个会话（头像、名字、日期、最后一条消息、未读数，点击进入聊天），
 * mark "1" 是月份标题（date 为 "MM"）。行在代码里搭，id 与 ViewHolder1InXiaoXi / ViewHolder2InXiaoXi 对应。
 */
public class AdapterInNewXiaoXi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_MONTH = 1;
    private final Context mContext;
    /**
     * updateData replaces this list; nothing modifies it in place.
     */
    private List<XiaoXiBean> mList;

    public AdapterInNewXiaoXi(Context context, List<XiaoXiBean> list) {
        mContext = context;
        // Copied so that later changes to the caller's list do not reach the adapter without a
        // notifyDataSetChanged.
        mList = new ArrayList<>(list);
    }

    /** 换成新的数据；拷贝一份，调用方之后清空自己的列表不影响显示。 */
    public void updateData(List<XiaoXiBean> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only mark "1" is a header. Any other value, including null, draws a conversation row.
        return "1".equals(mList.get(position).getMark()) ? TYPE_MONTH : TYPE_CONVERSATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MONTH) {
            TextView month = text(R.id.month, 14, Color.GRAY);
            month.setPadding(dp(16), dp(8), dp(16), dp(4));
            month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder2InXiaoXi(month);
        }
        LinearLayout row = new LinearLayout(mContext);
        // The ViewHolders find each child by these ids, so the ids must stay in step with
        // ViewHolder1InXiaoXi and ViewHolder2InXiaoXi.
        row.setId(R.id.content_layout);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(10), dp(16), dp(10));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageViewPlus head = new ImageViewPlus(mContext);
        head.setId(R.id.imageViewPlus);
        row.addView(head, new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(12), 0, 0, 0);
        LinearLayout top = new LinearLayout(mContext);
        // Weight 1 gives the name the remaining width and puts the date at the right end. The
        // bottom line does the same for the content and the badge.
        top.addView(text(R.id.titleInXiaoxi, 16, Color.BLACK), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(text(R.id.date, 12, Color.GRAY));
        texts.addView(top);
        LinearLayout bottom = new LinearLayout(mContext);
        bottom.addView(text(R.id.contentInXiaoxi, 14, Color.GRAY), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView red = text(R.id.redMarkInXiaoxi, 11, Color.WHITE);
        red.setBackgroundColor(Color.RED);
        red.setGravity(Gravity.CENTER);
        // The minimum width keeps a one-digit badge at least 18dp wide.
        red.setMinWidth(dp(18));
        bottom.addView(red);
        texts.addView(bottom);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new ViewHolder1InXiaoXi(row);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 11dp at density 1.5 is 16.5, plus 0.5 gives
        // 17, where plain truncation would give 16.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(int id, int sp, int color) {
        TextView text = new TextView(mContext);
        text.setId(id);
        text.setTextSize(sp);
        text.setTextColor(color);
        // Single line, so long names or messages do not make the row taller.
        text.setSingleLine();
        return text;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final XiaoXiBean bean = mList.get(position);
        if (holder instanceof ViewHolder2InXiaoXi) {
            ((ViewHolder2InXiaoXi) holder).month.setText(Integer.parseInt(bean.getDate()) + "月");
            return;
        }
        ViewHolder1InXiaoXi h = (ViewHolder1InXiaoXi) holder;
        Glide.with(mContext).load(bean.getHeadPic()).into(h.imageViewPlus);
        h.titleInXiaoxi.setText(bean.getName());
        h.date.setText(bean.getDate());
        h.contentInXiaoxi.setText(bean.getContent());
        // Both conditions are needed: a read row or a count of 0 hides the badge. For example,
        // read false with count 0 stays hidden.
        boolean unread = !bean.isRead() && bean.getCount() > 0;
        h.redMarkInXiaoxi.setVisibility(unread ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a recycled view never shows a stale
        // number when it becomes visible.
        h.redMarkInXiaoxi.setText(String.valueOf(bean.getCount()));
        h.content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name becomes the title query parameter of the chat screen, which shows it
                // until that screen loads the real name.
                RongIM.getInstance().startPrivateChat(mContext, bean.getUserId(), bean.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
