/*
 * Shows goods in a grid, where each cell has a centre-cropped image, a title, the current and
 * original prices and a sales count. Cells reuse recycled views through a holder stored in the
 * view's tag. Each click is passed, with its position, to the listener set by
 * setOnGridViewItemListener.
 */
package com.example.administrator.jiafaner.sales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.model.EmptyOrderBean;
import com.example.administrator.jiafaner.sales.model.OnGridViewItemListener;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import java.util.List;

public class GridAdapterInMainTrade extends BaseAdapter {

  /**
   * The list is kept as given, and each cell reads its item by position.
   */
  private List<EmptyOrderBean.DataBean> list;
  private Context context;
  private OnGridViewItemListener mOnGridViewItemListener;

  public GridAdapterInMainTrade(Context context, List dataList) {
    this.context = context;
    this.list = dataList;
  }

  public void setOnGridViewItemListener(OnGridViewItemListener mOnGridViewItemListener) {
    this.mOnGridViewItemListener = mOnGridViewItemListener;
  }

  @Override
  public int getCount() {
    return list.size();
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolderInMainTrade viewHolderInMainTrade;

    // Views are looked up only when a cell is first inflated; a recycled view brings its holder
    // back through getTag.
    if (view == null) {
      viewHolderInMainTrade = new ViewHolderInMainTrade();
      view = LayoutInflater.from(context).inflate(R.layout.gridview_main_layout, viewGroup, false);
      viewHolderInMainTrade.goodPic = (ImageView) view.findViewById(R.id.goodPic);
      viewHolderInMainTrade.goodDescription = (TextView) view.findViewById(R.id.goodDescription);
      viewHolderInMainTrade.goodPrice = (TextView) view.findViewById(R.id.goodPrice);
      viewHolderInMainTrade.oprice = (TextView) view.findViewById(R.id.oprice);
      viewHolderInMainTrade.number = (TextView) view.findViewById(R.id.number);
      view.setTag(viewHolderInMainTrade);

    } else {
      viewHolderInMainTrade = (ViewHolderInMainTrade) view.getTag();
    }
    // The listener is set on every call, recycled view or not, so it receives this call's position
    // rather than the one the view was first built for. The listener must be set before any click.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mOnGridViewItemListener.GridViewItemListener(view, position);
      }
    });
    // The image URL is Contants.imgUrl followed by indeximg, loaded as a bitmap and centre-cropped
    // to fill the cell.
    Glide.with(context)
            .load(Contants.imgUrl + list.get(position).getIndeximg())
            .asBitmap().centerCrop()
            .into(viewHolderInMainTrade.goodPic);
    viewHolderInMainTrade.goodDescription.setText(list.get(position).getTitle());
    // Both prices get a ¥ prefix, so an nprice of 99 shows as ¥99.
    viewHolderInMainTrade.goodPrice.setText(String.format("%s%s", "¥", list.get(position).getNprice()));
    viewHolderInMainTrade.oprice.setText(String.format("%s%s", "¥", list.get(position).getOprice()));
    // The sales count is followed by 件已售出, so 12 gives 12件已售出.
    viewHolderInMainTrade.number.setText(String.format("%s%s", list.get(position).getSales(), "件已售出"));
    return view;
  }

  private class ViewHolderInMainTrade {
    private ImageView goodPic;
    private TextView goodDescription;
    private TextView goodPrice;
    private TextView oprice;
    private TextView number;
  }
}
