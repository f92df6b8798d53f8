/*
 * Backs a pull-to-refresh list of a merchant's activities: each row is drawn from mDatas and lets
 * the user promote, take offline, edit or delete that entry. getView binds the image, counts,
 * title and a status badge, then sets click areas that open a confirmation, a NiftyDialogBuilder
 * dialog for delete and a dimmed PopupWindow for promote and offline. Confirming sends an xUtils
 * POST with the app's uid, mcode and the activity id. On a "200" code the callback changes mDatas,
 * either setting the status or removing the item, and calls notifyDataSetChanged so getView
 * redraws. The status string drives both the badge and which action the promote area runs.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.AnliList2Activity;
import com.example.administrator.jiafaner.Me.release.business.HuoDong;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ShangJia.TuiGuangZhong;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.SJHDListEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Rows come straight from mDatas by position. Status "4" marks an activity being promoted and
 * switches its promote area to an offline action; "0" is set after going offline.
 */
public class SJHDListAdapter extends BaseAdapter {
    /**
     * Shared with the screen that passed it in. The adapter removes entries on delete and changes
     * statuses in place, so the caller's list sees the same changes.
     */
    private List<SJHDListEntity.DataBean> mDatas;
    /**
     * Kept as an Activity rather than a plain Context because backgroundAlpha needs getWindow() to
     * dim the screen behind the popups.
     */
    private Activity context;
    private MyApplication mApp;
    private Effectstype effect;
    /**
     * Holds the popup most recently built by XX or TG. Each call replaces it, and the dismiss
     * listeners act on whatever this field holds when they run.
     */
    private PopupWindow window;
    /**
     * mzwnr_tv, mzwnr and mlist are the host screen's views; DelectThis toggles them when the last
     * item is deleted.
     */
    private TextView mzwnr_tv;
    private ImageView mzwnr;
    private PullToRefreshListView mlist;
    /**
     * Used only as the anchor passed to showAtLocation. It must be attached to a window when a
     * popup opens.
     */
    private TextView mTv;

    /**
     * Both constructors store the same fields and differ only in the accepted host screen type.
     * The raw List is assigned to the typed field without a check, so its elements must be
     * SJHDListEntity.DataBean or getView fails on first access.
     */
    public SJHDListAdapter(List mDatas, AnliList2Activity context, MyApplication mApp, ImageView mzwnr, TextView mzwnr_tv, PullToRefreshListView mlist_anli, TextView Mtv) {
        this.mDatas = mDatas;
        this.context = context;
        this.mApp = mApp;
        this.mzwnr = mzwnr;
        this.mzwnr_tv = mzwnr_tv;
        this.mlist = mlist_anli;
        this.mTv = Mtv;
    }
    public SJHDListAdapter(List mDatas, TuiGuangZhong context, MyApplication mApp, ImageView mzwnr, TextView mzwnr_tv, PullToRefreshListView mlist_anli, TextView Mtv) {
        this.mDatas = mDatas;
        this.context = context;
        this.mApp = mApp;
        this.mzwnr = mzwnr;
        this.mzwnr_tv = mzwnr_tv;
        this.mlist = mlist_anli;
        this.mTv = Mtv;
    }

    @Override
    public int getCount() {
        // The row count follows mDatas directly, so any change to that list must be followed by
        // notifyDataSetChanged before the list view next lays out.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and getItemId returns 0 for every row. Row data is read from mDatas by
        // position inside this class instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHoder hoder;
        // Standard holder reuse: a new row is inflated and its child views looked up once, then
        // the holder is stored as the tag so recycled rows skip the findViewById calls.
        if (convertView == null){
            hoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sjhd_list_item, parent, false);
            hoder.sy = ((ImageView) convertView.findViewById(R.id.sy_item_iv));
            hoder.shoucang = ((TextView) convertView.findViewById(R.id.shoucang_item_tv));
            hoder.chakan = ((TextView) convertView.findViewById(R.id.chakan_item_tv));
            hoder.fenxiang = ((TextView) convertView.findViewById(R.id.fenxiang_item_tv));
            hoder.bt = ((TextView) convertView.findViewById(R.id.bt_item_tv));
            hoder.tg = ((TextView) convertView.findViewById(R.id.tg_item_tv));
            hoder.bj = ((TextView) convertView.findViewById(R.id.bj_item_tv));
            hoder.sc = ((TextView) convertView.findViewById(R.id.sc_item_tv));
            hoder.tid = ((TextView) convertView.findViewById(R.id.tid));
            hoder.sh_iv = ((ImageView) convertView.findViewById(R.id.tuiguang_iv));
            hoder.tg_iv = ((ImageView) convertView.findViewById(R.id.tg_item_iv));
            hoder.bj_item_iv = ((ImageView) convertView.findViewById(R.id.bj_item_iv));
            hoder.tg_rl = ((RelativeLayout) convertView.findViewById(R.id.tg_rl));
            hoder.bj_rl = ((RelativeLayout) convertView.findViewById(R.id.bj_rl));
            hoder.sc_rl = ((RelativeLayout) convertView.findViewById(R.id.sc_rl));


            convertView.setTag(hoder);
        }else {
            hoder = (ViewHoder) convertView.getTag();
        }
        // The image path from the item is appended to Contants.imgUrl, and xUtils loads it into
        // the cover ImageView asynchronously.
        x.image().bind(hoder.sy, Contants.imgUrl+mDatas.get(position).getIndeximg());
        // The counts are passed as Strings, so setText shows them as given; an int here would be
        // treated as a resource id instead.
        hoder.shoucang.setText(mDatas.get(position).getFnum());
        hoder.chakan.setText(mDatas.get(position).getVnum());
        hoder.fenxiang.setText(mDatas.get(position).getSnum());
        hoder.bt.setText(mDatas.get(position).getTitle());

        String sh=mDatas.get(position).getStatus();
        // The promote label and icon are reset on every bind. A recycled row that last showed an
        // item with status "4" would otherwise keep "下线" for an item that is not being promoted.
        hoder.tg.setText("推广");
        hoder.tg_iv.setImageResource(R.mipmap.ts_img);
        // Status must be non-null, because a switch on a null String throws NullPointerException.
        // Only "0" to "4" are handled; any other value leaves the badge as it was.
        switch (sh){
            case "3":
                //审核中
                hoder.sh_iv.setVisibility(View.VISIBLE);
                hoder.sh_iv.setImageResource(R.mipmap.jiaoshenhezhong);
                break;
            case "0":
                //交易结束
                hoder.sh_iv.setVisibility(View.VISIBLE);
                hoder.sh_iv.setImageResource(R.mipmap.jiaoyijiesu);
                hoder.tg.setText("推广");
                hoder.tg_iv.setImageResource(R.mipmap.ts_img);
                break;
            case "2":
                //审核失败
                hoder.sh_iv.setVisibility(View.VISIBLE);
                hoder.sh_iv.setImageResource(R.mipmap.jiaoshenheshibai);
                break;
            case "1":
                hoder.sh_iv.setVisibility(View.GONE);
                break;
            case "4":
            //推广中
                hoder.sh_iv.setVisibility(View.VISIBLE);
                hoder.sh_iv.setImageResource(R.mipmap.jiaotuiguangzhong);
                hoder.tg.setText("下线");
                hoder.tg_iv.setImageResource(R.mipmap.xx_img);
                break;
        }
        //推广
        hoder.tg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an item with status "4" goes to XX (offline confirmation); "0", "1",
                // "2", "3" or anything else goes to TG (promotion confirmation).
                if ("4".equals(mDatas.get(position).getStatus())){
                    XX(hoder.tg,mDatas.get(position).getId(),position,hoder);
                }else {
                    TG(hoder.tg,mDatas.get(position).getId(),position,hoder);
                }
            }
        });
        //删除
        hoder.sc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delect(hoder,position);
            }
        });
        //编辑
        hoder.bj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuoDong.class);
                intent.putExtra("bj","!1");
                intent.putExtra("id",mDatas.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Asks for confirmation before deleting. NiftyDialogBuilder.getInstance is called on each tap
     * and the builder is configured again every time before show().
     */
    private void Delect(final ViewHoder hoder, final int position) {
        final NiftyDialogBuilder dialogBuilder= NiftyDialogBuilder.getInstance(context);
        effect = Effectstype.Newspager;
        dialogBuilder
                .withTitle(null, null)
                .withTitleColor("#FFFFFF")
                .withDividerColor(R.color.colorTheme)
                .withMessage("是否删除这个活动?","")
                .withIconImg(0)
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .isCancelableOnTouchOutside(false)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("取消")
                .withButton2Text("确定")
                .setCustomView(R.layout.custom_view, hoder.sc.getContext())
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the request is sent; a failed
                        // request only shows a toast and leaves the row in place.
                        dialogBuilder.dismiss();
                        DelectThis(position);
                    }
                })
                .show();
    }
    /**
     * Sends the delete request for the item at the given position. That position is the one bound
     * when the row was last drawn, so the list must not have shifted since then.
     */
    private void DelectThis(final int position) {
        RequestParams params=new RequestParams(Contants.SJHDDelct);
        // Captured before the request so removal in the callback targets this exact object, even
        // if mDatas is reordered or shrinks while the request is in flight.
        final SJHDListEntity.DataBean item = mDatas.get(position);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",mDatas.get(position).getId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jso=new JSONObject(result);
                    String code=jso.getString("code");
                    // Only "200", "404" and "405" are handled; any other code is ignored with no
                    // message. A body without a "code" field throws JSONException, which is only
                    // printed.
                    switch (code){
                        case "200":
                            //删除成功
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            // The item captured when the request was sent is removed by
                            // identity. After notifyDataSetChanged the list rebinds every visible
                            // row, so later clicks use the new positions.
                            mDatas.remove(item);
                            notifyDataSetChanged();
                            // When the last item is removed, the list is hidden and the
                            // empty-state image is shown.
                            if (mDatas.size() == 0){
                                mzwnr_tv.setVisibility(View.GONE);
                                mzwnr.setVisibility(View.VISIBLE);
                                // The cast requires the empty-state ImageView's drawable to be an
                                // AnimationDrawable; otherwise ClassCastException is thrown here.
                                // start() runs the frame animation.
                                AnimationDrawable anim = (AnimationDrawable) mzwnr.getDrawable();
                                anim.start();
                                mlist.setVisibility(View.GONE);
                            }
                            break;
                        case "404":
                            //找不到对应的活动
                            Toast.makeText(context, "找不到对应的活动", Toast.LENGTH_SHORT).show();
                            break;
                        case "405":
                            //删除失败
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors show the same text as a "405" reply.
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //下线
    private void XX(TextView tg, final String id, final int position, final ViewHoder hoder) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.fb_layout,null);
        final TextView tv1 = ((TextView) view.findViewById(R.id.fb_tv1));
        TextView tv2 = ((TextView) view.findViewById(R.id.fb_tv2));
        TextView tv3 = ((TextView) view.findViewById(R.id.fb_ok));
        ImageView pop_iv = ((ImageView) view.findViewById(R.id.pop_iv));
        tv1.setText("活动下线");
        tv2.setText("确定下线这个活动？");
        tv3.setText("立即下线");
        // The popup spans the full width and wraps its content height.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Dims the whole activity window to 60% opacity while the popup is open. The dismiss
        // listener below sets it back to 1.0, and it runs however the popup is closed.
        backgroundAlpha(0.6f) ;
        // Focusable lets the popup take key events such as Back, so it can be dismissed without
        // tapping its own views.
        window.setFocusable(true) ;
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.notfabu_anim_style);
        // With Gravity.CENTER and zero offsets the popup is centred in the window that mTv belongs
        // to; mTv only supplies that window.
        window.showAtLocation(mTv, Gravity.CENTER, 0, 0);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the popup closes; the reply arrives later, after the
                // popup is gone.
                OkXX(id,position,hoder);
                window.dismiss();
            }
        });
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }
    /**
     * Posts the offline request for the given id.
     */
    private void OkXX(String id, final int position, final ViewHoder hoder) {
        RequestParams params=new RequestParams(Contants.HDXX);
        // Captured at send time so the status change in the callback lands on the object that was
        // confirmed, even if positions shift meanwhile.
        final SJHDListEntity.DataBean item = mDatas.get(position);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                    try {
                        JSONObject jso=new JSONObject(result);
                        String code=jso.getString("code");
                        switch (code){
                            case "200":
                                //下线成功
                                Toast.makeText(context, "下线成功", Toast.LENGTH_SHORT).show();
                                // Setting "0" makes the next bind show the ended badge and the
                                // "推广" label, and the next tap on the promote area opens TG.
                                item.setStatus("0");
                                notifyDataSetChanged();
                                break;
                            // Only "200" and "205" are handled; other codes give no feedback.
                            case "205":
                                //下线失败
                                Toast.makeText(context, "下线失败", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "下线失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //推广
    private void TG(TextView tg, final String id,final int position, final ViewHoder hoder) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.fb_layout,null);
        final TextView tv1 = ((TextView) view.findViewById(R.id.fb_tv1));
        TextView tv2 = ((TextView) view.findViewById(R.id.fb_tv2));
        TextView tv3 = ((TextView) view.findViewById(R.id.fb_ok));
        ImageView pop_iv = ((ImageView) view.findViewById(R.id.pop_iv));
        tv1.setText("活动推广");
        tv2.setText("推广扣除500金币");
        tv3.setText("立即推广");
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        backgroundAlpha(0.6f) ;
        window.setFocusable(true) ;

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        ColorDrawable dw = new ColorDrawable(18000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.notfabu_anim_style);
        window.showAtLocation(mTv, Gravity.CENTER, 0, 0);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TGok(position);
                window.dismiss();
            }
        });
        pop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }
    /**
     * Posts the promotion request with s set to "1" for the item at the given position.
     */
    private void TGok(final int  position) {
        RequestParams params=new RequestParams(Contants.HDTG);
        // Captured before sending for the same reason as in DelectThis and OkXX: the callback
        // updates this object, not whatever sits at the position later.
        final SJHDListEntity.DataBean item = mDatas.get(position);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",mDatas.get(position).getId());
        params.addParameter("s","1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jso=new JSONObject(result);
                    String code=jso.getString("code");
                    switch (code){
                        case "200":
                            //推广成功
                            Toast.makeText(context, "活动推广成功", Toast.LENGTH_SHORT).show();
                            // Status "4" makes the next bind show the in-promotion badge and the
                            // "下线" label, and routes the next tap on the promote area to XX.
                            item.setStatus("4");
                            notifyDataSetChanged();
                            break;
                        // "205" and a network error both show "发布失败"; "204" means not enough coins
                        // and "206" means the activity's end time is not after the current time.
                        // Codes not listed here give no feedback.
                        case "205":
                            //发布失败
                            Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "204":
                            //金币不足
                            Toast.makeText(context, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        case "206":
                            //活动结束时间必须大于当前时间
                            Toast.makeText(context, "活动结束时间必须大于当前时间", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //设置popwindow背景，透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
    /**
     * Holds one row's child views. It is stored as the row's tag and captured by that row's click
     * listeners, so those listeners work on whichever row view the holder belongs to.
     */
    public class ViewHoder {
        ImageView sy;
        TextView shoucang;
        TextView chakan;
        TextView fenxiang;
        TextView bt;
        TextView tg;
        TextView bj;
        TextView sc;
        TextView tid;
        ImageView sh_iv;
        ImageView tg_iv;
        ImageView bj_item_iv;
        /**
         * These three layouts are the tap targets for promote/offline, edit and delete; getView
         * sets their listeners again each time a row is bound.
         */
        RelativeLayout tg_rl;
        RelativeLayout bj_rl;
        RelativeLayout sc_rl;
    }
}
