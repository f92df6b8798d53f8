/*
 * Loads the user's daily tasks once and shows them in a RecyclerView, or an animated empty image
 * when there are none. onCreate calls initView, which finds views, takes the application object
 * and sets up the title through setView, then initData, which posts uid and mcode to DAILY_TASK.
 * The response is mapped by Gson to DayTaskEntity and its code string picks the branch; there is
 * no refresh, so the request runs once per created activity.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.DayTaskEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：每日任务
 */

public class DayTaskActivity extends AppCompatActivity {

    private RecyclerView listview;
    private MyApplication mApp;
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right_left;
    private TextView title_right;
    /**
     * Backing list for TaskAdapter, created in initData before the request so the callback has a
     * list to fill.
     */
    private ArrayList<DayTaskEntity.DataBean> mDatas;
    /**
     * Built only when the server answers 200.
     */
    private TaskAdapter mAdapter;
    private ImageView zwnr;
    private TextView zwnr_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_task);
        initView();
        initData();

    }

    private void initView() {
        // mApp must be set here, before initData reads uid and mcode from it.
        mApp = (MyApplication) getApplication();

        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_left = (TextView) findViewById(R.id.title_left);
        title_center = (TextView) findViewById(R.id.title_center);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_right = (TextView) findViewById(R.id.title_right);

        listview = (RecyclerView) findViewById(R.id.all_xx_list);

        zwnr = (ImageView)findViewById(R.id.zwnr);
        zwnr_tv = (TextView)findViewById(R.id.zwnr_tv);

        setView();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        RequestParams params = new RequestParams(Contants.DAILY_TASK);
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //解析数据
                Log.e("result",result);
                Gson gson = new Gson();
                // The whole body goes through Gson with no JSONException handling around it, and
                // the code field selects the branch.
                final DayTaskEntity taskEntity = gson.fromJson(result, DayTaskEntity.class);
                switch (taskEntity.getCode()){
                    case "200":
                        // The adapter gets mDatas before the rows are added; it holds the same
                        // list, so the rows are there when it is attached. Without the layout
                        // manager set next, the RecyclerView lays out no rows.
                        mAdapter = new TaskAdapter(DayTaskActivity.this, mDatas);
                        mDatas.addAll(taskEntity.getData());
                        listview.setAdapter(mAdapter);
                        listview.setLayoutManager(new LinearLayoutManager(DayTaskActivity.this, LinearLayoutManager.VERTICAL, false));
                        listview.setVisibility(View.VISIBLE);
                        break;
                    // 203 means no tasks: the list is hidden and the empty image's animation,
                    // which must be an AnimationDrawable, is started.
                    case "203":
                        listview.setVisibility(View.GONE);
                        zwnr.setVisibility(View.VISIBLE);

                        AnimationDrawable animationDrawable = (AnimationDrawable) zwnr.getDrawable();
                        animationDrawable.start();
                        break;
                    case "406":
                        // On 406 both this activity and MajorActivity's static instance go to
                        // ExitUtils.exit.
                        List<Activity> activities = new ArrayList<>();
                        activities.add(DayTaskActivity.this);
                        activities.add(MajorActivity.majorActivity);
                        ExitUtils.exit(DayTaskActivity.this, activities);
                        break;
                }


            }

            // A failed request changes nothing, so the screen keeps its initial layout with no
            // list adapter.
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

    private void setView() {
        // Title bar: the back arrow on the left finishes the activity, and both right-side items
        // are hidden.
        title_rl.setBackgroundResource(R.color.colorThemehui);

        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_center.setText("每日任务");
    }
}
