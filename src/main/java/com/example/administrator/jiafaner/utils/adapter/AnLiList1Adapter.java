/*
 * Shows a list of task entries as recycled rows, each with a title, three counters, an image and a
 * status badge. It lets the user delete an entry after a confirmation dialog, or open the Task
 * screen for it. getView binds a row from mDatas and attaches the delete and edit click areas.
 * delectItem posts the deletion and, only on a "200" reply, removes the entry from the list and
 * refreshes. If the list is then empty, the constructor's empty-state image, text and list views
 * are switched.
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

import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity1;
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

public class AnLiList1Adapter extends MyBaseAdapter {
    /**
     * Kept by reference from the constructor, so a successful delete removes the entry from the
     * caller's list too.
     */
    private List<AnLiListEntity1.DataBean> mDatas;
    private Context context;
    /**
     * Read only after a deletion empties mDatas, to swap the list for the empty-state animation.
     */
    private ImageView mzwnr;
    private TextView  mzwnr_tv;
    /**
     * Provides the uid and mcode that are posted with each deletion.
     */
    private MyApplication mApp;
    private PullToRefreshListView mlist;
    private AnLiList1Adapter(List list) {
        super(list);
    }
    /**
     * The raw List is stored unchecked; its items must be AnLiListEntity1.DataBean, or the reads
     * in getView throw ClassCastException.
     */
    public AnLiList1Adapter(List list, Context context, ImageView zwnr, TextView zwnr_tv, PullToRefreshListView list_anli) {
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
        // Child views are looked up only when a row is first inflated. Later binds of a recycled
        // row take the holder from its tag.
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anli1_list_item, paren, false);
            mApp = MyApplication.getApplication();
            viewHoder.sy = (ImageView) convertView.findViewById(R.id.sy_item_iv);
            viewHoder.bt = (TextView) convertView.findViewById(R.id.bt_item_tv);
            viewHoder.shoucang = (TextView) convertView.findViewById(R.id.shoucang_item_tv);
            viewHoder.chakan = (TextView) convertView.findViewById(R.id.chakan_item_tv);
            viewHoder.fenxiang = (TextView) convertView.findViewById(R.id.fenxiang_item_tv);
            viewHoder.sc_rl = (RelativeLayout) convertView.findViewById(R.id.sc_rl);
            viewHoder.bj_rl = (RelativeLayout) convertView.findViewById(R.id.bj_rl);
            viewHoder.tid = (TextView) convertView.findViewById(R.id.tid);
            viewHoder.sh_iv = (ImageView) convertView.findViewById(R.id.tuiguang_iv);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

     // The title shows the entry's tasktype, and the three counters show fnum, vnum and snum. All
     // are reset on each bind so recycled rows lose stale values.
     viewHoder.bt.setText(mDatas.get(position).getTasktype());
        viewHoder.shoucang.setText(mDatas.get(position).getFnum());
        viewHoder.chakan.setText(mDatas.get(position).getVnum());
        viewHoder.fenxiang.setText(mDatas.get(position).getSnum());
        // Joins Contants.imgUrl with indeximg and lets xUtils load the picture into the row
        // asynchronously.
        x.image().bind(viewHoder.sy, Contants.imgUrl + mDatas.get(position).getIndeximg());
        viewHoder.tid.setText(mDatas.get(position).getId());
        String status = mDatas.get(position).getStatus();
        // Status "0" to "3" each set a badge image, with "1" taken from drawables instead of
        // mipmaps. Other values keep the image left on the recycled view.
        switch (status) {
            case "0":
                viewHoder.sh_iv.setImageResource(R.mipmap.jiaoshenhezhong);
                break;
            case "1":
                viewHoder.sh_iv.setImageResource(R.drawable.yunxingzhong);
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
        // Attached again on every bind so the captured position matches the entry this row now
        // shows.
        viewHoder.sc_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured at click time, so the confirmed deletion targets this object even if
                // the list shifts before the button is pressed.
                final AnLiListEntity1.DataBean item = mDatas.get(position);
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
                // The cancel button only dismisses. The confirm button sends the delete and
                // dismisses straight away, and the outcome is reported later by toast.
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
             // Opens Task for this entry with its id and a "bj" extra of "!1".
             Intent intent = new Intent(context, Task.class);
                intent.putExtra("bj","!1");
                intent.putExtra("id",mDatas.get(position).getId());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Sends uid, mcode and the entry's id as tid to Contants.RenWuDelect. A "code" of "200"
     * removes the entry, "404" or "405" only show a toast, and other codes are ignored. The empty
     * error, cancel and finish callbacks leave the list untouched when the request fails.
     */
    private void delectItem(final AnLiListEntity1.DataBean item) {
        RequestParams params = new RequestParams(Contants.RenWuDelect);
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
                            // Removes by object, not position, then refreshes so the remaining
                            // rows rebind.
                            mDatas.remove(item);
                            notifyDataSetChanged();
                            // Show the empty-state animation once the last item is gone
                            if (mDatas.size()==0){
                                mzwnr_tv.setVisibility(View.GONE);
                                mzwnr.setVisibility(View.VISIBLE);
                                // Throws ClassCastException unless the empty-state image holds an
                                // AnimationDrawable.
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
                    // Malformed JSON or a missing "code" field is only logged, and no row is
                    // removed.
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
     * Holds one row's child views in its tag, so recycled rows skip the view lookups.
     */
    public class ViewHoder {
        ImageView sy;
        TextView bt;
        TextView shoucang;
        TextView chakan;
        TextView fenxiang;
        RelativeLayout sc_rl;
        RelativeLayout bj_rl;
        TextView tid;
        ImageView sh_iv;

    }
}
