/*
 * Fills a pull-to-refresh list with case rows, each showing money, area, city, pattern, id and a
 * cover image addressed by Contants.imgUrl plus the row's index image path. Each row has a delete
 * control and an edit control. Delete asks for confirmation in a NiftyDialogBuilder dialog, then
 * posts the row's id with the app's uid and mcode to Contants.delProject. Edit opens the Sgd
 * activity with the row's id. After a successful delete the item is dropped from the shared list,
 * and once that list is empty the list view is hidden and an animated placeholder image takes its
 * place.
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

import com.example.administrator.jiafaner.Me.release.sgd.Sgd;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity4;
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

/**
 * mDatas is the same list object handed to the base class, so removing from it here changes the
 * data the base adapter was built with. The image, text and list views belong to the screen and
 * are toggled by delectItem when the last row goes.
 */
public class Anlilist4adapter extends MyBaseAdapter {
    private Context context;
    private List<AnLiListEntity4.DataBean> mDatas;
    private ImageView mzwnr;
    private TextView mzwnr_tv;
    private PullToRefreshListView mlist;
    private MyApplication mApp;

    /**
     * Builds only the base part; getView and delectItem need the context, views and application
     * object that only the public constructor sets.
     */
    private Anlilist4adapter(List datas) {
        super(datas);
    }

    public Anlilist4adapter(List datas, Context context, ImageView zwnr, TextView zwnr_tv, PullToRefreshListView list_anli) {
        super(datas);
        this.mDatas = datas;
        this.context = context;
        this.mzwnr = zwnr;
        this.mzwnr_tv = zwnr_tv;
        this.mlist = list_anli;
        mApp = MyApplication.getApplication();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        // Row views are looked up once, when a row is first inflated, and kept in the tag so a
        // recycled convertView reuses them. Every field below is rebound on each call because a
        // recycled view still shows its previous row.
        final ViewHoder holder;
        if (convertView == null) {
            holder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anli4_list_item, paren, false);
            holder.sy = (ImageView) convertView.findViewById(R.id.sy_item_iv);
            holder.money = (TextView) convertView.findViewById(R.id.money_item_tv);
            holder.mianji = (TextView) convertView.findViewById(R.id.mianji_item_tv);
            holder.city = (TextView) convertView.findViewById(R.id.city_item_tv);
            holder.fs = (TextView) convertView.findViewById(R.id.fs_item_tv);
            holder.bj = (TextView) convertView.findViewById(R.id.bj_item_tv);
            holder.sc_rl = (RelativeLayout) convertView.findViewById(R.id.sc_rl);
            holder.bj_rl = (RelativeLayout) convertView.findViewById(R.id.bj_rl);
            holder.tid = (TextView) convertView.findViewById(R.id.tid);
            holder.sh_iv = (ImageView) convertView.findViewById(R.id.tuiguang_iv);
            holder.bj_iv = (ImageView) convertView.findViewById(R.id.bj_item_iv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHoder) convertView.getTag();
        }

        holder.money.setText(DH.getString(mDatas.get(position).getMoney()));
        holder.mianji.setText(mDatas.get(position).getMianji());
        holder.city.setText(mDatas.get(position).getCity());
        holder.fs.setText(mDatas.get(position).getPattern());
        x.image().bind(holder.sy, Contants.imgUrl + mDatas.get(position).getIndeximg());
        holder.tid.setText(mDatas.get(position).getId());

        //删除

        holder.sc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The item is read at click time and the confirm button deletes that object rather
                // than an index, so a list that shifts while the dialog is open does not lose a
                // different row.
                final AnLiListEntity4.DataBean item = mDatas.get(position);
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
                Effectstype effect = Effectstype.Newspager;
                dialogBuilder.withTitle(null, null).withTitleColor("#0099FF").withDividerColor("#00ff00").withMessage("是否删除？", "").withIconImg(0).withMessageColor("#999999").withDialogColor("#FFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .withDuration(700)
                        .withEffect(effect)
                        .withButton1Text("取消")
                        .withButton2Text("确定").setCustomView(R.layout.custom_view, v.getContext()).setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request runs asynchronously, so the row stays on screen after the
                        // dialog closes until the server answers.
                        delectItem(item);
                        dialogBuilder.dismiss();
                    }
                }).show();

            }
        });

        //编辑
        holder.bj_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's id goes under "id" and the fixed value "!1" under "pd". The listener
                // is reattached on every bind, so position always refers to the row now shown.
                Intent intent = new Intent(context, Sgd.class);
                intent.putExtra("pd", "!1");
                intent.putExtra("id", mDatas.get(position).getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private void delectItem(final AnLiListEntity4.DataBean item) {
        // The server gets the case as tid and the caller as uid and mcode, read from the
        // application object when the request is built.
        RequestParams params = new RequestParams(Contants.delProject);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.addParameter("tid", item.getId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    // Only code "200" changes the list; "404" and "405" show a message, and "406"
                    // or any other code does nothing. A body that is not JSON or has no code field
                    // ends in the catch below.
                    switch (code) {
                        case "200":
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            // The item captured when the request was sent is removed, and the list is then redrawn.
                            mDatas.remove(item);
                            notifyDataSetChanged();
                            // With no rows left, the text view is hidden, the placeholder image is
                            // shown and its drawable is started. That image's drawable must be an
                            // AnimationDrawable or the cast throws.
                            if (mDatas.size() == 0) {
                                mzwnr_tv.setVisibility(View.GONE);
                                mzwnr.setVisibility(View.VISIBLE);
                                AnimationDrawable animationDrawable = (AnimationDrawable) mzwnr.getDrawable();
                                animationDrawable.start();
                                mlist.setVisibility(View.GONE);
                            }
                            break;
                        case "404":
                            Toast.makeText(context, "案例不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case "405":
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            break;
                        case "406":

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion have no handling, so a failed request
            // leaves the list unchanged and shows no message.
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


    public class ViewHoder {
        ImageView sy, sh_iv, bj_iv;
        RelativeLayout sc_rl, bj_rl;
        TextView money, mianji, city, fs, bj, tid;
    }
}
