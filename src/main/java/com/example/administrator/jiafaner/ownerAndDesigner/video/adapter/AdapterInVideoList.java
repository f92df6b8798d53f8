/*
 * Binds a list of video entries to RecyclerView rows, each showing a video player, its thumbnail,
 * a formatted timestamp and an optional delete button. The caller supplies the entry list, which
 * updateData can later replace, and setPd toggles the delete button for rows bound afterwards.
 * Tapping delete opens a confirmation dialog. Confirming sends a GET request with the user's uid
 * and mcode plus the entry id, and only a response whose code is "200" changes the list.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.video.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.video.entity.VideoListBean;
import com.example.administrator.jiafaner.ownerAndDesigner.video.viewholder.ViewHolderInVideoShow;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterInVideoList extends RecyclerView.Adapter {
    private Context context;
    private List<VideoListBean.DataBean> dataList;
    /**
     * Shared application object that supplies the uid and mcode sent with the delete request.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    /**
     * Defaults to true, so rows show the delete button until setPd(false) is called.
     */
    private boolean showDelete = true;
    public AdapterInVideoList(Context context, List<VideoListBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }
    /**
     * Keeps the given list itself rather than a copy, so later edits by the caller appear at the
     * next notify.
     */
    public void updateData(List<VideoListBean.DataBean> list){
        this.dataList = list;
        notifyDataSetChanged();
    }
    /**
     * Only stores the flag, so rows already on screen keep their button visibility until they are
     * bound again, for example after updateData.
     */
    public void setPd(boolean needDeleted){
        this.showDelete = needDeleted;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_show_layout, parent, false);
        return new ViewHolderInVideoShow(view);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onBindViewHolder( final RecyclerView.ViewHolder holder, final int position) {
        // The listener is attached on every bind, so a recycled holder replaces the handler left
        // by the row it showed before.
        initEvent(holder,position);
        ((ViewHolderInVideoShow)holder).mJCVideoPlayerStandard.
                setUp(Contants.imgUrl+dataList.get(position).getVideourl(),"");
        Glide.with(context).load(Contants.imgUrl+dataList.get(position).getIndeximg()).
                into(((ViewHolderInVideoShow)holder).mJCVideoPlayerStandard.ivThumb);
        ((ViewHolderInVideoShow)holder).date.
                setText(DensityUtil. TimeStamp2Date(dataList.get(position).getTime(), "yyyy-MM-dd HH:mm:ss"));
        // Both branches set visibility explicitly because a recycled holder may still carry the
        // state of its previous row.
        if (showDelete==false) {
            ((ViewHolderInVideoShow) holder).deleteInVideoList.setVisibility(View.GONE);
        } else {
            ((ViewHolderInVideoShow) holder).deleteInVideoList.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolderInVideoShow)holder).deleteInVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read when the button is tapped and held in item, so the success
                // handler removes that same object with remove(Object), which drops the first
                // equal element.
                final VideoListBean.DataBean item = dataList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定要删除吗");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OkHttpUtils.get().url(Contants.DELETEVIDEO)
                                .addParams("uid",mMyApplication.getUid())
                                .addParams("mcode",mMyApplication.getMcode())
                                .addParams("id",item.getId())
                                .build().execute(new StringCallback() {
                            // Network failures are ignored, and the list stays unchanged.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Codes other than "200" match no case and do nothing; a
                                    // malformed body is caught below and only printed.
                                    switch (jsonObject.getString("code")) {

                                        case "200":
                                            // Removes the entry whose delete button was tapped,
                                            // redraws all rows, then broadcasts the refresh action
                                            // to any registered receiver.
                                            dataList.remove(item);
                                            notifyDataSetChanged();
                                            context.sendBroadcast(new Intent("com.gafaer.torefresh.video"));
                                            Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                                            break;

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        });
                    }
                });
                // The cancel button does nothing beyond the dialog's default dismissal.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
       // Throws if dataList is null, so the constructor and updateData must receive a list.
       return dataList.size();
    }


}
