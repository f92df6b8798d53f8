/*
 * Shows the full list of notifications for the signed-in user in a ListView. onCreate looks up the
 * views and the MyApplication instance first, then builds an empty list and adapter and posts uid
 * and mcode to Contants.AllXX. The callback either fills the shared list and refreshes the adapter
 * or switches to an animated empty-state image. While the activity is alive, it also publishes
 * itself in the static allxx.
 */
package com.example.administrator.jiafaner.ownerAndDesigner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.XXYZEntity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.adapter.XX0Adapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AllXiaoXi extends AppCompatActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity allxx;
    private ImageView zwnr;
    private ListView mListView;
    private TextView zwnr_tv;
    private RelativeLayout title_rl;
    private TextView title_left,title_center,title_right_left,title_right;
    private BaseAdapter mAdapter;
    private List<XXYZEntity.DataBean> mDatas;
    private MyApplication mApp;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_xiao_xi);
        allxx=this;
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this instance, so destroying an older instance
        // cannot wipe the handle of a newer one that has already replaced it.
        if (allxx == this) {
            allxx = null;
        }
        super.onDestroy();
    }

    private void setListener() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Must run after initView, because it uses mApp and the views found there. The adapter is
     * given mDatas itself, so items added to that list later appear once notifyDataSetChanged is
     * called.
     */
    private void initData() {
        mDatas = new ArrayList<>();
        mAdapter = new XX0Adapter(mDatas,this,this);
        mListView.setAdapter(mAdapter);

        //http
        RequestParams params = new RequestParams(Contants.AllXX);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a code key throws JSONException, which is caught below;
                    // codes other than the three handled here leave the screen as it is.
                    String code = jsonObject.getString("code");
                    switch (code) {
                        case "200":
                            Log.d("result", result);
                            zwnr.setVisibility(View.GONE);
                            zwnr_tv.setVisibility(View.GONE);
                            // Gson maps the whole reply into XXYZEntity. Its data items are
                            // appended to mDatas rather than replacing it, and only then is the
                            // adapter told to redraw.
                            Gson gson = new Gson();
                            XXYZEntity xxyzEntity = gson.fromJson(result,XXYZEntity.class);
                            mDatas.addAll(xxyzEntity.getData());
                            mAdapter.notifyDataSetChanged();
                            break;
                        case "203":
                            mListView.setVisibility(View.GONE);
                            zwnr.setVisibility(View.VISIBLE);
                            // The cast requires the zwnr image to hold an AnimationDrawable; any
                            // other drawable would throw ClassCastException here.
                            AnimationDrawable animationDrawable = (AnimationDrawable) zwnr.getDrawable();
                            animationDrawable.start();
                            break;
                        case "406":
                            // Gives ExitUtils.exit both this screen and
                            // MajorActivity.majorActivity as the activities to act on.
                            List<Activity> list = new ArrayList<>();
                            list.add(AllXiaoXi.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AllXiaoXi.this,list);
                            break;
                    }
                } catch (JSONException e) {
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

    private void initView() {
        mApp = (MyApplication) getApplication();
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_right = (TextView) findViewById(R.id.title_right);
        zwnr = (ImageView) findViewById(R.id.zwnr);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);

        mListView = (ListView) findViewById(R.id.all_xx_list);

        setView();
    }

    /**
     * Sets up the shared title bar: grey background, the left text cleared and replaced by a back
     * icon whose click finishes the activity, both right-hand items hidden, and the centre titled.
     */
    private void setView() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_center.setText("全部通知");
    }
}
