/*
 * Binds each sale item to an inflated row that shows its title, image, hot badge, tiered prices,
 * units and a live countdown to its end time. Each row's countdown is a TimerTask on one shared
 * Timer. The tasks are tracked by position in mTasks, so a redrawn row cancels its previous task
 * before it schedules a new one. updateData swaps in the new list and resizes the per-row flag
 * lists, and it asks the hosting SalesListActivity whether this is a first load. Row clicks go to
 * the listener set through setOnListViewItemListener, and the caller can stop every countdown by
 * cancelling the Timer returned by getTimer.
 */
package com.example.administrator.jiafaner.sales.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.sales.model.OnListViewItemListener;
import com.example.administrator.jiafaner.sales.model.SalesListBean;
import com.example.administrator.jiafaner.sales.view.SalesListActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//专属销售全部销售列表
public class AdapterInSalesList extends BaseAdapter {

  /**
   * Used for inflation, Glide, UI-thread posts and casts to both Activity and SalesListActivity,
   * so it must be a SalesListActivity.
   */
  private Context context;
  private List<SalesListBean.DataBean> dataList;
  private ViewHolderInSalesList viewHolderInSalesList;
  private OnListViewItemListener mOnListViewItemListener;
  /**
   * checkList and isThread start with one false entry per item, and updateData grows them along
   * with the data.
   */
  private List<Boolean> checkList;
  private List<Boolean> isThread;
  /**
   * A single Timer thread runs the countdown tasks of all rows.
   */
  private Timer mTimer = new Timer();
  /**
   * Maps a row position to its live countdown task, so redrawing that position cancels the old
   * task first.
   */
  private Map<Integer, TimerTask> mTasks = new HashMap<>();


  /**
   * Both flag lists get one false entry per item, and a null dataList throws here.
   */
  public AdapterInSalesList(Context context, List dataList) {
    this.context = context;
    this.dataList = dataList;
    checkList = new ArrayList<>();
    isThread = new ArrayList<>();
    for (int i = 0; i < dataList.size(); i++) {
      checkList.add(false);
      isThread.add(false);
    }
  }

  //刷新数据
  public void updateData(List dataList) {
    this.dataList = dataList;
    // On a first load the check flags are rebuilt from scratch to match the new size. Otherwise
    // only indices past the old size are appended to both lists: for example, 10 old entries and
    // 15 items add five false entries at indices 10 to 14, and the existing flags are kept.
    if (((SalesListActivity) context).mSalesListPresent.isFirst) {
      checkList.clear();
      for (int i = 0; i < dataList.size(); i++) {
        checkList.add(false);
      }
    } else {
      int mark = checkList.size();
      for (int i = 0; i < dataList.size(); i++) {
        if (i >= mark) {
          checkList.add(false);
          isThread.add(false);
        }
      }
    }
  }

  //订单列表监听
  public void setOnListViewItemListener(OnListViewItemListener mOnListViewItemListener) {
    this.mOnListViewItemListener = mOnListViewItemListener;
  }

  @Override
  public int getCount() {
    return dataList.size();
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
    // A new holder and a new row are made on every call and the recycled view argument is not
    // used, so each redraw also reschedules that row's countdown.
    viewHolderInSalesList = new ViewHolderInSalesList();

    View convertView = LayoutInflater.from(context).inflate(R.layout.sale_list_item, viewGroup, false);
    viewHolderInSalesList.title = (TextView) convertView.findViewById(R.id.title);
    viewHolderInSalesList.contentPic = (ImageView) convertView.findViewById(R.id.picInSalesItem);
    viewHolderInSalesList.checkHot = (ImageView) convertView.findViewById(R.id.checkHot);
    viewHolderInSalesList.prePrice = (TextView) convertView.findViewById(R.id.originalPrice);
    viewHolderInSalesList.saleNumber = (TextView) convertView.findViewById(R.id.sales);
    viewHolderInSalesList.fPrice = (TextView) convertView.findViewById(R.id.fprice);
    viewHolderInSalesList.sPrice = (TextView) convertView.findViewById(R.id.sprice);
    viewHolderInSalesList.tPrice = (TextView) convertView.findViewById(R.id.tprice);
    viewHolderInSalesList.unit1 = (TextView) convertView.findViewById(R.id.unit1);
    viewHolderInSalesList.unit2 = (TextView) convertView.findViewById(R.id.unit2);
    viewHolderInSalesList.unit3 = (TextView) convertView.findViewById(R.id.unit3);
    viewHolderInSalesList.unit4 = (TextView) convertView.findViewById(R.id.unit4);
    viewHolderInSalesList.djs_tian_tv = (TextView) convertView.findViewById(R.id.djs_tian_tv);
    viewHolderInSalesList.djs_shi_tv = (TextView) convertView.findViewById(R.id.djs_shi_tv);
    viewHolderInSalesList.djs_fen_tv = (TextView) convertView.findViewById(R.id.djs_fen_tv);
    viewHolderInSalesList.djs_miao_tv = (TextView) convertView.findViewById(R.id.djs_miao_tv);


    viewHolderInSalesList.title.setText(dataList.get(position).getTitle());
    // The image URL is Contants.imgUrl followed by the item's indeximg.
    Glide.with(context).load(Contants.imgUrl + dataList.get(position).getIndeximg()).into(viewHolderInSalesList.contentPic);
    // Only the exact string "0" hides the hot badge; any other value shows it, and a null value
    // throws.
    if (dataList.get(position).getHot().equals("0")) {
      viewHolderInSalesList.checkHot.setVisibility(View.GONE);
    } else {
      viewHolderInSalesList.checkHot.setVisibility(View.VISIBLE);
    }
    //定时器


    final ViewHolderInSalesList finalViewHolderInSalesList = viewHolderInSalesList;
    // getEtime must parse as an int, or NumberFormatException is thrown. A one-element array holds
    // this row's end time for the inner class.
    final int[] endTime = {Integer.parseInt(dataList.get(position).getEtime())};
    final String startTime = dataList.get(position).getStime();

    // The task runs at once and then every 1000 ms on the shared Timer's background thread. Text
    // changes are posted to the UI thread, so context must be an Activity. Each getView call replaces
    // the row's earlier task, and tasks keep running until the Timer is cancelled through getTimer.
    TimerTask oldTask = mTasks.get(position);
    if (oldTask != null) {
      oldTask.cancel();
    }
    TimerTask task = new TimerTask() {
      public void run() {
        ((Activity) context).runOnUiThread(new Runnable() {
          public void run() {
            // Each tick shows the time from now until etime.
            final String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
            // TimeConverter's result is split by setCountdownText, so it must hold at least four
            // comma-separated parts.
            setCountdownText(finalViewHolderInSalesList.djs_tian_tv, finalViewHolderInSalesList.djs_shi_tv, finalViewHolderInSalesList.djs_fen_tv, finalViewHolderInSalesList.djs_miao_tv, DensityUtil.TimeConverter(DensityUtil.getTimeSpan(DensityUtil.TimeStamp2Date(endTime[0]+"" , "yyyy-MM-dd HH:mm:ss"), DensityUtil.TimeStamp2Date(nowTime, "yyyy-MM-dd HH:mm:ss"), 4)));

      Log.d("",DensityUtil.TimeConverter(DensityUtil.getTimeSpan(DensityUtil.TimeStamp2Date(endTime[0]+"" , "yyyy-MM-dd HH:mm:ss"), DensityUtil.TimeStamp2Date(nowTime, "yyyy-MM-dd HH:mm:ss"), 4)));

          }
        });

      }
    };
    mTimer.schedule(task, 0, 1000); // 立即启动定时器
    mTasks.put(position, task);
    // The original price is shown as ¥ + oprice + 元, so an oprice of 120 gives ¥120元.
    viewHolderInSalesList.prePrice.setText("¥" + dataList.get(position).getOprice() + "元");
    viewHolderInSalesList.fPrice.setText((dataList.get(position).getFprice()));
    viewHolderInSalesList.sPrice.setText((dataList.get(position).getSprice()));
    viewHolderInSalesList.tPrice.setText(dataList.get(position).getTprice());
    viewHolderInSalesList.saleNumber.setText(dataList.get(position).getSales());
    // The unit 平方 is shown as /m², and any other unit is appended as is. For example, this gives
    // >100/m², or >100件 for the unit 件; the 200 and 300 tiers follow the same rule.
    viewHolderInSalesList.unit1.setText(String.format("%s%s", ">100", dataList.get(position).getUnit().equals("平方") ? "/m²" : dataList.get(position).getUnit()));
    viewHolderInSalesList.unit2.setText(String.format("%s%s", ">200", dataList.get(position).getUnit().equals("平方") ? "/m²" : dataList.get(position).getUnit()));
    viewHolderInSalesList.unit3.setText(String.format("%s%s", ">300", dataList.get(position).getUnit().equals("平方") ? "/m²" : dataList.get(position).getUnit()));

    //listview事件处理
    convertView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Forwards the clicked row and its position; the listener must be set before any click, or
        // this throws NullPointerException.
        mOnListViewItemListener.listViewItemListener(view, position);
      }
    });


    return convertView;
  }

  /**
   * 设置倒计时文本
   *
   * @param fTimetv 天
   * @param sTimetv 时
   * @param tTimetv 分
   * @param mTimetv 秒
   * @param timeStr 以逗号分隔的 天,时,分,秒
   */
  private void setCountdownText(TextView fTimetv, TextView sTimetv, TextView tTimetv, TextView mTimetv, String timeStr) {
    // Parts after the fourth are ignored, and fewer than four throw
    // ArrayIndexOutOfBoundsException.
    String[] time = timeStr.split(",");
    fTimetv.setText(time[0]);
    sTimetv.setText(time[1]);
    tTimetv.setText(time[2]);
    mTimetv.setText(time[3]);

  }

  /**
   * Cancelling this Timer stops every row's countdown at once, and after that the schedule call in
   * getView throws IllegalStateException.
   */
  public Timer getTimer(){
    return mTimer ;
  }
  /**
   * Holds the row's views, found once in getView, so the countdown task can update them.
   */
  private class ViewHolderInSalesList {
    private TextView title;
    private ImageView contentPic;
    private ImageView checkHot;
    private TextView prePrice;
    private TextView fPrice;
    private TextView sPrice;
    private TextView tPrice;
    private TextView unit1;
    private TextView unit2;
    private TextView unit3;
    private TextView unit4;
    private TextView saleNumber;
    public TextView djs_tian_tv;
    public TextView djs_shi_tv;
    public TextView djs_fen_tv;
    public TextView djs_miao_tv;

  }
}
