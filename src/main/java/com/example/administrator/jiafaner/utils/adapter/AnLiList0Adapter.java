/*
 * Shows a list of case entries as recycled rows and lets the user delete an entry after confirming
 * a dialog, or open the Case screen to edit it. getView fills each row from mDatas and attaches
 * two click areas. Confirming a deletion calls delectItem, which posts to the server. Only a "200"
 * reply removes the entry from the list and refreshes the rows. When that removal leaves the list
 * empty, the empty-state image, the empty-state text and the pull-to-refresh list passed to the
 * public constructor are toggled, so all three must be non-null.
 */
package com.example.administrator.jiafaner.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.release.designer.Case;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity0;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnLiList0Adapter extends MyBaseAdapter {
    /**
     * Holds the list given to the constructor by reference, so delectItem's removals shrink the
     * caller's list as well.
     */
    private List<AnLiListEntity0.DataBean> mDatas;
    private Context context;
    /**
     * These empty-state views are read only when a successful deletion leaves mDatas with no
     * entries.
     */
    private ImageView mzwnr;
    private TextView  mzwnr_tv;
    /**
     * Supplies the uid and mcode that go with every delete request.
     */
    private MyApplication mApp;
    private PullToRefreshListView mlist;
    private AnLiList0Adapter(List list) {
        super(list);
    }
    /**
     * The raw List is assigned to the typed field without a check, so its items must be
     * AnLiListEntity0.DataBean or getView fails with a ClassCastException when it reads them.
     */
    public AnLiList0Adapter(List list, Context context, ImageView zwnr, TextView zwnr_tv, PullToRefreshListView list_anli) {
        super(list);
        mDatas = list;
        this.context = context;
        mzwnr = zwnr;
        mzwnr_tv = zwnr_tv;
        mlist = list_anli;
        mApp = MyApplication.getApplication();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        ViewHoder viewHoder;
        // A fresh row is inflated and its child views looked up once. A recycled row reuses the
        // holder kept in its tag, which avoids a findViewById pass on every scroll.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anli0_list_item, paren, false);
            viewHoder.sy = (ImageView) convertView.findViewById(R.id.sy_item_iv);
            viewHoder.bt = (TextView) convertView.findViewById(R.id.bt_item_tv);
            viewHoder.money = (TextView) convertView.findViewById(R.id.money_item_tv);
            viewHoder.mianji = (TextView) convertView.findViewById(R.id.mianji_item_tv);
            viewHoder.huxing = (TextView) convertView.findViewById(R.id.huxing_item_tv);
            viewHoder.style = (TextView) convertView.findViewById(R.id.fengge_item_tv);
            viewHoder.bj = (TextView) convertView.findViewById(R.id.bj_item_tv);
            viewHoder.sc_rl = (RelativeLayout) convertView.findViewById(R.id.sc_rl);
            viewHoder.bj_rl = (RelativeLayout) convertView.findViewById(R.id.bj_rl);
            viewHoder.tid = (TextView) convertView.findViewById(R.id.tid);
            viewHoder.sh_iv = (ImageView) convertView.findViewById(R.id.tuiguang_iv);
            viewHoder.bj_iv = (ImageView) convertView.findViewById(R.id.bj_item_iv);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        // Every field is rewritten on each call, because a recycled row still carries the previous
        // entry's text and image.
        viewHoder.bt.setText(mDatas.get(position).getTitle());
        viewHoder.money.setText(DH.getString(mDatas.get(position).getMoney()));
        viewHoder.mianji.setText(mDatas.get(position).getMianji());
        viewHoder.huxing.setText(mDatas.get(position).getHuxing());
        viewHoder.style.setText(mDatas.get(position).getStyle());
        // The image URL is Contants.imgUrl followed by the entry's indeximg, and xUtils loads it
        // into the row asynchronously.
        x.image().bind(viewHoder.sy, Contants.imgUrl + mDatas.get(position).getIndeximg());
        viewHoder.tid.setText(mDatas.get(position).getId());
        String status = mDatas.get(position).getStatus();
        // Status "0" to "3" each choose a badge image. Any other value leaves the badge image the
        // view already had.
        switch (status) {
            case "0":
                viewHoder.sh_iv.setImageResource(R.mipmap.jiaoshenhezhong);
                break;
            case "1":
                viewHoder.sh_iv.setImageResource(R.mipmap.jiaotuiguangzhong);
                break;
            case "2":
                viewHoder.sh_iv.setImageResource(R.mipmap.jiaoshenheshibai);
                break;
            case "3":
                viewHoder.sh_iv.setImageResource(R.mipmap.jiaoyijiesu);
                break;
            default:
                break;
        }
        // The listener is attached again on every bind so that the captured position belongs to
        // the row's current entry, not to the one it showed before recycling.
        viewHoder.sc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is captured when the row is clicked, so confirming deletes that object
                // even if positions shift while the dialog is open.
                final AnLiListEntity0.DataBean item = mDatas.get(position);
                NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(context);
                Effectstype effect = Effectstype.Newspager;
                final NiftyDialogBuilder dialogBuilder = builder
                        .withTitle(null, null)
                        .withTitleColor("#0099FF")
                        .withDividerColor("#00ff00")
                        .withMessage("是否删除？", "")
                        .withIconImg(0)
                        .withMessageColor("#999999")
                        .withDialogColor("#FFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .withDuration(700)
                        .withEffect(effect);
                dialogBuilder.withButton1Text("取消")
                        .withButton2Text("确定")
                        .setCustomView(R.layout.custom_view, v.getContext());
                // Button 1 only closes the dialog. Button 2 starts the delete request and closes
                // the dialog at once, without waiting for the server's reply.
                dialogBuilder.setButton1Click(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delectItem(item);
                        dialogBuilder.dismiss();

                    }
                }).show();


            }
        });
        viewHoder.bj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Case for this entry, passing its id and a "bj" extra of "!1".
                Intent intent = new Intent(context, Case.class);
                intent.putExtra("bj","!1");
                intent.putExtra("id",mDatas.get(position).getId());
                context.startActivity(intent);

            }
        });
        // The badge is hidden on every row whatever the status, so the image chosen above is not
        // displayed.
        viewHoder.sh_iv.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Posts uid, mcode and the entry's id (as tid) to Contants.DelectAnli. The reply must be JSON
     * with a "code" field: "200" removes the entry, "404" and "405" only show a toast, and any
     * other code does nothing. Errors, cancellation and completion callbacks are empty, so after a
     * failed request the row stays as it was.
     */
    private void delectItem(final AnLiListEntity0.DataBean item) {
        RequestParams params = new RequestParams(Contants.DelectAnli);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tid", item.getId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    JSONObject jo=new JSONObject(result);
                    String code=jo.getString("code");
                    switch (code){
                        case "200" :
                            Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                            // Removal goes by object rather than index, so the confirmed entry is
                            // the one removed even if other rows moved in the meantime.
                            // notifyDataSetChanged then rebinds the visible rows.
                            mDatas.remove(item);
                            notifyDataSetChanged();
                            // Show the empty-state animation once the last item is gone
                            if (mDatas.size()==0){
                                mzwnr_tv.setVisibility(View.GONE);
                                mzwnr.setVisibility(View.VISIBLE);
                                // The cast needs the empty-state image's drawable to be an
                                // AnimationDrawable, or a ClassCastException is thrown here.
                                AnimationDrawable anim = (AnimationDrawable) mzwnr.getDrawable();
                                anim.start();
                                mlist.setVisibility(View.GONE);
                            }
                            break;
                        case "404" :
                            Toast.makeText(context,"案例不存在",Toast.LENGTH_SHORT).show();
                            break;
                        case "405" :
                            Toast.makeText(context,"删除失败",Toast.LENGTH_SHORT).show();
                            break;

                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no "code" field, ends up here and is only
                    // logged, leaving the list unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Per-row cache of child views, stored in the row's tag so that getView can rebind a recycled
     * row without looking its views up again.
     */
    public class ViewHoder {
        ImageView sy;
        TextView bt;
        TextView money;
        TextView mianji;
        TextView huxing;
        TextView style;
        TextView bj;
        RelativeLayout sc_rl;
        RelativeLayout bj_rl;
        ImageView bj_iv;
        TextView tid;
        ImageView sh_iv;

    }
}
