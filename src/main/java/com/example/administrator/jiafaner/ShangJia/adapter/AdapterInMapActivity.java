/*
 * Lists map search results (PoiItem) in a RecyclerView, with each row showing the place title and
 * snippet in the selectaddress_item layout. The owner passes the list to the constructor and can
 * swap it later through updateData, which rebinds every row. A listener registered with
 * setOnRecyclerViewItemClickListener is told the title of the tapped row. Rows are bound through
 * the private holder, which looks up its three views once.
 */
package com.example.administrator.jiafaner.ShangJia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.example.administrator.jiafaner.R;

import java.util.List;

public class AdapterInMapActivity extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PoiItem> dataList;

    public AdapterInMapActivity(Context context, List<PoiItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Keeps the given list reference rather than a copy of its own. Later edits to that list show
     * up only after another notify call.
     */
    public void updateData(List<PoiItem> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selectaddress_item, parent, false);
        return new ViewHolderInMapActivity(view);
    }

    /**
     * Each bind attaches a new click listener that captures this position and reads the title when
     * the tap happens.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolderInMapActivity) holder).address_title.setText(dataList.get(position).getTitle());
        ((ViewHolderInMapActivity) holder).address_content.setText(dataList.get(position).getSnippet());
        ((ViewHolderInMapActivity) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until a listener has been registered.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(view, dataList.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, because calling size() on null throws here.
        return dataList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data);
    }

    /**
     * Finds the title, snippet and root layout once per inflated row, so binding reuses them.
     */
    private class ViewHolderInMapActivity extends RecyclerView.ViewHolder {
        private TextView address_title, address_content;
        private RelativeLayout rootLayout;

        public ViewHolderInMapActivity(View itemView) {
            super(itemView);
            address_title = (TextView) itemView.findViewById(R.id.address_title);
            address_content = (TextView) itemView.findViewById(R.id.address_content);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
        }
    }
}
