/*
 * Renders one order as a fixed list of seven rows, each position with its own view type, layout
 * and holder class. Every value arrives as a String through the constructor and is only read when
 * a row is bound. Binding fills text and images, works out price totals with BigDecimal, turns
 * second-based timestamps into formatted dates, and wires clicks that open a larger image, start a
 * chat, open a dialog with the user's phone, or copy the order number to the clipboard.
 */
package com.example.administrator.jiafaner.sales.salesorder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ownerAndDesigner.utils.BigHead.BigHeadImg;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder1;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder2;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder3;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder4;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder5;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder6;
import com.example.administrator.jiafaner.sales.salesorder.ViewHolder.OrderViewHolder7;
import com.example.administrator.jiafaner.view.GlideCircleTransform;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * All fields are raw strings from the order response; status, the price fields and the
     * timestamps are parsed at bind time, so a null or malformed value fails only when its row is
     * bound.
     */
    private String name, telephone, province, city, area, address, dfname, headpic, indeximg, title, oprice, uphone, orderidad, t_no, time, stime, sinprice, buyamount, freight, allprice, status, suid, id;

    public OrderAdapter(Context context, String name, String telephone, String province, String city, String area, String address, String dfname, String headpic, String indeximg, String title, String oprice, String uphone, String orderidad, String t_no, String time, String stime, String sinprice, String buyamount, String freight, String allprice, String status, String suid, String id) {
        this.context = context;
        this.name = name;
        this.telephone = telephone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.dfname = dfname;
        this.headpic = headpic;
        this.indeximg = indeximg;
        this.title = title;
        this.oprice = oprice;
        this.uphone = uphone;
        this.orderidad = orderidad;
        this.t_no = t_no;
        this.time = time;
        this.stime = stime;
        this.sinprice = sinprice;
        this.buyamount = buyamount;
        this.freight = freight;
        this.allprice = allprice;
        this.status = status;
        this.suid = suid;
        this.id = id;
    }

    /**
     * Maps a view type back to its layout by enum ordinal, e.g. type 3 is ITEM4.ordinal(), giving
     * orderview4 and OrderViewHolder4; a type outside ITEM1 to ITEM7 yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM1.ordinal() ? new OrderViewHolder1(LayoutInflater.from(context).inflate(R.layout.orderview1, parent, false)) :
                viewType == ITEM_TYPE.ITEM2.ordinal() ? new OrderViewHolder2(LayoutInflater.from(context).inflate(R.layout.orderview2, parent, false)) :
                        viewType == ITEM_TYPE.ITEM3.ordinal() ? new OrderViewHolder3(LayoutInflater.from(context).inflate(R.layout.orderview3, parent, false)) :
                                viewType == ITEM_TYPE.ITEM4.ordinal() ? new OrderViewHolder4(LayoutInflater.from(context).inflate(R.layout.orderview4, parent, false)) :
                                        viewType == ITEM_TYPE.ITEM5.ordinal() ? new OrderViewHolder5(LayoutInflater.from(context).inflate(R.layout.orderview5, parent, false)) :
                                                viewType == ITEM_TYPE.ITEM6.ordinal() ? new OrderViewHolder6(LayoutInflater.from(context).inflate(R.layout.orderview6, parent, false)) :
                                                        viewType == ITEM_TYPE.ITEM7.ordinal() ? new OrderViewHolder7(LayoutInflater.from(context).inflate(R.layout.orderview7, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class rather than position; this works because getItemViewType
        // gives every position its own type. Row five computes the goods subtotal as sinprice ×
        // buyamount and the order total as that plus freight, e.g. 12.50 × 3 = 37.50, plus 10
        // gives 47.50; toPlainString keeps the scale and avoids exponent notation. A non-numeric
        // value throws NumberFormatException and a null one throws NullPointerException.
        if (holder instanceof OrderViewHolder1) {
            setStatus(((OrderViewHolder1) holder).tv);
        } else if (holder instanceof OrderViewHolder2) {
            ((OrderViewHolder2) holder).name.setText(name + " " + telephone);
            ((OrderViewHolder2) holder).addr.setText(province + city + area + address);
        } else if (holder instanceof OrderViewHolder3) {
            // Loads the counterpart's head picture with a circular transform straight into the
            // holder's image view.
            Glide.with(context).load(headpic).transform(new GlideCircleTransform(context)).into(((OrderViewHolder3) holder).img);
            ((OrderViewHolder3) holder).name.setText(dfname);
        } else if (holder instanceof OrderViewHolder4) {
            // Loading as a Bitmap into a SimpleTarget hands over the decoded image, so the click
            // listener can pass that same bitmap on; the listener is attached only once loading
            // succeeds, so until then a tap does nothing.
            Glide.with(context).load(indeximg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ((OrderViewHolder4) holder).img.setImageBitmap(resource);
                    ((OrderViewHolder4) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BigHeadImg.class);
                            // Passes the result of BigHeadImg.fit on the bitmap under the extra
                            // key "img".
                            intent.putExtra("img", BigHeadImg.fit(resource));
                            context.startActivity(intent);
                        }
                    });
                }
            });

            ((OrderViewHolder4) holder).name.setText(title);
            ((OrderViewHolder4) holder).money_now.setText("￥" + sinprice);
            ((OrderViewHolder4) holder).money_old.setText("￥" + oprice);
            ((OrderViewHolder4) holder).money_num.setText("x" + buyamount);
        } else if (holder instanceof OrderViewHolder5) {
            ((OrderViewHolder5) holder).spzj.setText("￥" + new BigDecimal(sinprice).multiply(new BigDecimal(buyamount)).toPlainString());
            ((OrderViewHolder5) holder).yf.setText("￥" + freight);
            ((OrderViewHolder5) holder).ddzj.setText("￥" + new BigDecimal(sinprice).multiply(new BigDecimal(buyamount)).add(new BigDecimal(freight)).toPlainString());
            ((OrderViewHolder5) holder).sfk.setText("￥" + allprice);
        } else if (holder instanceof OrderViewHolder6) {
            ((OrderViewHolder6) holder).lxmj_rl.setOnClickListener(new View.OnClickListener() {
                // Starts a private chat with the order's suid, passing "0" as the title argument;
                // the null check skips the call when RongIM.getInstance returns null.
                @Override
                public void onClick(View v) {
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startPrivateChat(context, suid, "0");
                }
            });
            ((OrderViewHolder6) holder).bddh_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to Activity, so this adapter must be built with an Activity
                    // context or a tap throws ClassCastException.
                    PracticeDialog pd = new PracticeDialog();
                    pd.Dialog((Activity) context, uphone, ((OrderViewHolder6) holder).bddh_rl);
                }
            });
        } else if (holder instanceof OrderViewHolder7) {
            ((OrderViewHolder7) holder).ddbh_tv.setText(orderidad);
            // For any status other than "1" the payment and stime rows are made visible and filled
            // with the transaction number and payment time; for "1" they keep whatever visibility
            // the layout gives them, and stime is not parsed.
            if (!"1".equals(status)) {
                ((OrderViewHolder7) holder).pay_rl.setVisibility(View.VISIBLE);
                ((OrderViewHolder7) holder).stime_rl.setVisibility(View.VISIBLE);
                ((OrderViewHolder7) holder).jyh_tv.setText(t_no);
                ((OrderViewHolder7) holder).pay_tv.setText(TimeStamp2Date(stime, "yyyy-MM-dd HH:mm:ss"));
            }
            ((OrderViewHolder7) holder).time_tv.setText(TimeStamp2Date(time, "yyyy-MM-dd HH:mm:ss"));

            ((OrderViewHolder7) holder).copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the label's current text, which binding set to orderidad.
                    Copy(((OrderViewHolder7) holder).ddbh_tv.getText().toString());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at seven, one per ITEM_TYPE constant, whatever the order data
        // holds.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 6 map to ITEM1 to ITEM7 by ordinal, e.g. position 4 gives ITEM5.ordinal()
        // = 4; the -1 branch is never reached while getItemCount returns 7.
        return position == 0 ? ITEM_TYPE.ITEM1.ordinal() :
                position == 1 ? ITEM_TYPE.ITEM2.ordinal() :
                        position == 2 ? ITEM_TYPE.ITEM3.ordinal() :
                                position == 3 ? ITEM_TYPE.ITEM4.ordinal() :
                                        position == 4 ? ITEM_TYPE.ITEM5.ordinal() :
                                                position == 5 ? ITEM_TYPE.ITEM6.ordinal() :
                                                        position == 6 ? ITEM_TYPE.ITEM7.ordinal() : -1;
    }

    /**
     * The ordinals of these constants are the view type ints, so adding or reordering constants
     * changes which layout each position gets in both getItemViewType and onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM1, ITEM2, ITEM3, ITEM4, ITEM5, ITEM6, ITEM7
    }

    /**
     * Shows a label for status codes "0" to "5", where "0" clears the text; any other code leaves
     * the text as it was, and a null status throws NullPointerException in the string switch.
     */
    private void setStatus(TextView tv) {
        switch (status) {
            case "0":
                tv.setText("");
                break;
            case "1":
                tv.setText("待付款");
                break;
            case "2":
                tv.setText("待付全款");
                break;
            case "3":
                tv.setText("待发货");
                break;
            case "4":
                tv.setText("待收货");
                break;
            case "5":
                tv.setText("已完成");
                break;
        }
    }


    /**
     * Puts the text on the system clipboard under the label "Label", replacing the previous clip,
     * and confirms with a short toast.
     */
    private void Copy(String s) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", s);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, "编号复制成功", Toast.LENGTH_SHORT).show();
    }

    //把时间戳转化成时间
    public String TimeStamp2Date(String timestampString, String formats) {
        // Converts a seconds timestamp to milliseconds, e.g. "60" becomes 60000; a null or
        // non-numeric string throws NumberFormatException. The date is formatted with the device's
        // default locale and time zone.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
