/*
 * Shows the signed-in user's cases in a pull-to-refresh list and lets them open one or add a new
 * one. onCreate puts the status view into its animated loading state, then finds views, builds
 * mData with its adapter, starts the page-1 request and wires listeners, in that order, because
 * the adapter takes views found in initView and loadData fills mData. Each load goes through
 * loadData, whose xUtils callback picks content, an empty image, the no-network view or an exit
 * from the server's code string. onRestart and pull-down both clear mData and fetch page 1 again.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.Me.release.sgd.Sgd;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiListEntity4;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.example.administrator.jiafaner.utils.adapter.Anlilist4adapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnliList4Activity extends AppCompatActivity {

    private MyApplication mApp;
    private PullToRefreshListView mList_anli;
    /**
     * Rows shown by mAdapter; the adapter holds this same list, so rows added or cleared here
     * appear after notifyDataSetChanged.
     */
    private List<AnLiListEntity4.DataBean> mData;
    private BaseAdapter mAdapter;
    /**
     * Set to the current instance in onCreate and cleared in onDestroy.
     */
    public static Activity allist4;
    private RelativeLayout title;
    private TextView title_center;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private ImageView zwnr;
    private TextView zwnr_tv;
    private TextView anli_list_fabu;
    private int mPage=1;
    private ImageView longing_iv;
    private MultipleStatusView multipleStatusView;
    private ImageView empty_iv;
    private ImageView notWl_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_li_list_new);
        multipleStatusView= (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The loading view stays until a callback calls showContent or loadData switches to the
        // no-network view.
        multipleStatusView.showLoading();
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        // The loading image's drawable must be an AnimationDrawable in the layout, or this cast
        // throws.
        AnimationDrawable animationDrawable= (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        allist4=this;
        mApp = MyApplication.getApplication();
        mList_anli=(PullToRefreshListView)findViewById(R.id.list_anli);
        initView();
        initDate();
        setDate();
        setLinstener();
    }

    private void initView() {
        title=(RelativeLayout)findViewById(R.id.title_rl);
        title_center = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        zwnr = (ImageView) findViewById(R.id.zwnr);
        zwnr_tv = (TextView) findViewById(R.id.zwnr_tv);
        mList_anli=(PullToRefreshListView)findViewById(R.id.list_anli);
        anli_list_fabu=(TextView)findViewById(R.id.anli_list_fabu);
    }

    private void setLinstener() {
        mList_anli.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request empties the visible list at once; the 200 branch
                // also clears for page 1 before appending.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }
        });
        mList_anli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(AnliList4Activity.this,AnLidetails4.class);
                // The pull-to-refresh list counts a header row before the data, so position 1 is
                // mData index 0; that row's id goes to AnLidetails4 as "tid".
                String tid=mData.get(position-1).getId();
                intent.putExtra("tid",tid);
                startActivity(intent);
            }
        });
        anli_list_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AnliList4Activity.this,Sgd.class);
                // Sgd is started with the extra "pd" set to the string "1".
                intent.putExtra("pd","1");
                startActivity(intent);
            }
        });
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setDate() {


        // loadData only posts the request; its callback fills mData later, after the adapter is
        // attached below.
        loadData(1);
        mList_anli.setAdapter(mAdapter);
        // Only pull-down is enabled, so refreshes arrive through onRefresh, which asks for page 1.
        mList_anli.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        title_center.setText("我的案例");
        title.setBackgroundResource(R.color.colorThemehui);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);

        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        anli_list_fabu.setText("+添加案例");
    }

    /**
     * Offline, this shows the no-network view, whose image retries page 1 on tap. Online, it posts
     * uid, mcode and p. Code 200 appends rows, 203 means no rows, and 406 hands off to ExitUtils.
     * An error ends the refresh and shows a message. Other codes and cancellations leave the views
     * unchanged, and a body without "code" only logs a JSONException.
     */
    private void loadData(int page) {
        boolean wl= NetworkDetector.detect(this);
        // Offline: stop any running pull spinner, show the no-network view and animate its retry
        // image; a tap retries page 1, and each offline pass sets the listener again, replacing
        // the previous one.
        if(!wl){
            multipleStatusView.showNoNetwork();
            mList_anli.onRefreshComplete();

            notWl_iv= (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable= (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData(1);
                }
            });
        }else {
            // Online: make the list visible again, since an earlier empty page-1 result hides it.
            mList_anli.setVisibility(View.VISIBLE);
            RequestParams params=new RequestParams(Contants.ProjectList);
            params.addParameter("uid",mApp.getUid());
            params.addParameter("mcode",mApp.getMcode());
            // The page is sent as "p", alongside uid and mcode taken from the application object.
            params.addParameter("p",page);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d("result", "result----->" + result);

                    Gson gson = new Gson();

                    try {
                        JSONObject jSONObject = new JSONObject(result);
                        // getString throws JSONException when "code" is missing; the catch only
                        // logs it, leaving the loading or refresh state as it was.
                        String code = jSONObject.getString("code");

                        switch (code){
                            case "200":
                                AnLiListEntity4 AnLiListEntity = gson.fromJson(result, AnLiListEntity4.class);
                                // Page 1 replaces the rows, later pages append: with 10 rows
                                // shown, a page-1 answer of 8 rows leaves 8.
                                if(page==1){
                                    mData.clear();
                                }
                                mData.addAll(AnLiListEntity.getData());
                                mAdapter.notifyDataSetChanged();
                                mList_anli.onRefreshComplete();
                                multipleStatusView.showContent();
                                break;
                            case "203":
                                // An empty first page hides the list and animates the empty image;
                                // an empty later page keeps the rows, shows a toast and ends the
                                // refresh after 500 ms.
                                if(page==1){
                                    // 第一页没有数据
                                    multipleStatusView.showContent();
                                    zwnr.setVisibility(View.VISIBLE);

                                    AnimationDrawable mAnimationDrawable= (AnimationDrawable) zwnr.getDrawable();
                                    mAnimationDrawable.start();
                                    mList_anli.setVisibility(View.GONE);
                                }else {
                                    Toast.makeText(AnliList4Activity.this,"暂无更多内容",Toast.LENGTH_SHORT).show();
                                    mList_anli.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mList_anli.onRefreshComplete();
                                        }
                                    }, 500);
                                }

                                break;
                            case "406":
                                // Code 406 passes a list holding MajorActivity's static instance
                                // to ExitUtils.exit, with this activity as the context.
                                List<Activity> activities = new ArrayList<>();
                                activities.add(MajorActivity.majorActivity);
                                ExitUtils.exit(AnliList4Activity.this, activities);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the spinner stops and the status view leaves its loading state,
                    // so the list stays usable for another pull.
                    mList_anli.onRefreshComplete();
                    multipleStatusView.showContent();
                    Toast.makeText(AnliList4Activity.this,"加载失败，请下拉重试",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }

    }
    private void initDate() {
        // The list and adapter are built once here; later loads clear and refill mData. The
        // adapter is also given the empty-state image, its text and the list view.
        mData=new ArrayList<>();
       mAdapter=new Anlilist4adapter(mData,this,zwnr,zwnr_tv,mList_anli);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a screen started here, such as the add or detail screen, reloads page 1
        // from scratch.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        loadData(1);
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance's reference is kept.
        if(allist4==this){
            allist4=null;
        }
        super.onDestroy();
    }
}
