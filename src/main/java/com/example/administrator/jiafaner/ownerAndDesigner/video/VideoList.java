/*
 * Lists videos in a pull-to-refresh, load-more LRecyclerView, either the user's own list ("me") or
 * another designer's list ("!me"). The own-list page can also record, compress and upload a new
 * video. The "pd" extra picks the layout in onCreate and sets the field mark, which adds the
 * "suid" parameter to every page request. currentPage is shared by refresh, load-more and the
 * error path of getNetData; refresh resets it to 1 and clears dataList. A TOREFRESH broadcast,
 * onResume and a successful upload all call forceToRefresh.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.video;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duanqu.qupai.permission.EasyPermissions;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.video.adapter.AdapterInVideoList;
import com.example.administrator.jiafaner.ownerAndDesigner.video.entity.VideoListBean;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.RecordResult;
import com.example.administrator.jiafaner.utils.VideoCompressor;
import com.example.administrator.jiafaner.utils.Worker;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表
 */

public class VideoList extends AppCompatActivity {
    private PullToRefreshListView listView;
    private MyApplication mApp;
    private Gson mGson=new Gson();
    private TextView title_center,title_left,title_right,title_right_left,video_fabu;
    protected ProgressDialog mProgressDialog;
    private List<VideoListBean.DataBean> dataList;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AdapterInVideoList mAdapterInVideoList;
    private LRecyclerView mLRecyclerView;
    /**
     * 1-based index of the last requested page. Load-more raises it before requesting, and a
     * failed request lowers it again.
     */
    private int currentPage=1;
    private LinearLayoutManager mLinearLayoutManager;
    private ImageView zwnr;
    private TextView zwnr_tv;
    private CircleProgressBar progressBar;
    /**
     * Action for the broadcast that reloads this list. Any intent with this action, sent while the
     * receiver is registered, triggers forceToRefresh.
     */
    public static final String TOREFRESH = "com.gafaer.torefresh.video";
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLRecyclerView.forceToRefresh();
        }
    };
    private String pageType;


    /**
     * True only on the "!me" page, where getNetData adds the "suid" extra as a request parameter.
     */
    private boolean mark;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle and its "pd" string must be present, or the equals call below throws a
        // NullPointerException.
        pageType= getIntent().getExtras().getString("pd");
        if (pageType.equals("me")){
            mark=false;
            setContentView(R.layout.activity_an_li_list);
        }else if (pageType.equals("!me")){
            //推广中心状态
            setContentView(R.layout.activity_tui_guang_zhong);
            mark=true;
        }
        // Order matters here. initView reads pageType, set just above, and builds the views and
        // adapter that setView and setListener then use.
        initView();
        setView();
        initData();
        setListener();
    }


    /**
     * Requests one page and, on a 200 code, appends its items to dataList; clearing for a fresh
     * load is left to the refresh listener. Both callbacks call refreshComplete so the list can
     * accept the next gesture.
     */
    private void getNetData(final int page) {

        GetBuilder getBuilder=OkHttpUtils.get();
        getBuilder.url(Contants.VIDEOLIST);
        getBuilder.addParams("uid",mApp.getUid());
        getBuilder.addParams("mcode",mApp.getMcode());
        getBuilder.addParams("p",page+"");//页码
        if (mark){
            // The "suid" extra is read from the intent on every request rather than stored once.
            String seuid=getIntent().getStringExtra("suid");
            getBuilder.addParams("suid",seuid);//传递点击过来的设计师id
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the load-more increment so the same page is requested next time. If page
                // 3 fails while currentPage is 3, it goes back to 2. Page 1 is never rolled back,
                // and a failure for an older page leaves currentPage alone.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                mLRecyclerView.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("info",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // This local shadows the field mark. 200 maps to 0 (a page of items), 203 to 1
                    // (no more data), 406 to 2 (no content) and anything else to -1. Only 0, 1 and 2
                    // have a branch.
                    int mark=-1;
                    switch (code){
                        default:
                            break;
                        case "200":
                            mark=0;
                            break;
                        case "203":
                            mark=1;//数据加载完毕
                            break;
                        case "406":
                            mark=2;//当前无内容
                            break;
                    }
                    switch (mark){
                        default:
                            break;
                        case 0:
                            // Items are added to the existing list, so page 2 extends page 1. The
                            // refresh listener clears dataList before asking for page 1 again.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i=0;i<jsonArray.length();i++){
                                VideoListBean.DataBean dataBean = mGson.fromJson(jsonArray.get(i).toString(), VideoListBean.DataBean.class);
                                dataList.add(dataBean);
                            }
                            mAdapterInVideoList.updateData(dataList);
                            //数据加载完毕后需要做的事
                            zwnr.setVisibility(View.GONE);
                            zwnr_tv.setVisibility(View.GONE);

                            break;
                        case 1:
                            //数据加载完毕后需要做的事
                            zwnr.setVisibility(View.VISIBLE);
                            // The drawable on zwnr must be an AnimationDrawable, or this cast
                            // throws.
                            AnimationDrawable animationDrawable= (AnimationDrawable) zwnr.getDrawable();
                            animationDrawable.start();
                            zwnr_tv.setVisibility(View.GONE);
                            Toast.makeText(VideoList.this,"数据加载完毕",Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            zwnr.setVisibility(View.VISIBLE);
                            zwnr_tv.setVisibility(View.VISIBLE);
                            break;

                    }
                    //调用一次刷新的方法
                    mLRecyclerView.refreshComplete();
                    //去掉等待对话框
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);

                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                        }
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Stops every playing video when the page leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, and nothing in onCreate requests data, so the first page
        // is requested through this call. It also reloads after returning from recording.
        mLRecyclerView.forceToRefresh();//刷新数据
    }

    private void setListener() {
        if (pageType.equals("me")){
            //自己的 视频列表  可以 发表视频
            video_fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上传视频
                    String[] perms = {
                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    // Camera, microphone and storage permissions must all be granted. Otherwise
                    // EasyPermissions asks for them with request code 1, and recording starts only
                    // on a later tap.
                    if (EasyPermissions.hasPermissions(VideoList.this,perms)){
                        // Opens the recording page with request code 10001. Its result comes back
                        // through onActivityResult.
                        MyApplication.getQupaiService().showRecordPage(VideoList.this, 10001, true);
                    }else {
                        EasyPermissions.requestPermissions(VideoList.this,"开启权限后，才能正常拍摄",1,perms);
                    }

                }
            });
        }else if (pageType.equals("!me")){
            // Only the "!me" page calls setPd, and it passes false.
            mAdapterInVideoList.setPd(false);
        }

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置刷新的监听
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the visible list at once. The page 1
                // request is then made from a worker thread after a one-second pause.
                dataList.clear();//清空集合
                currentPage=1;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                new Thread( new Runnable(){
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            getNetData(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }).start();
            }
        });
        //上拉加载更多
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                progressBar.setVisibility(View.VISIBLE);
                //请求下一页的数据
                currentPage++;
                getNetData(currentPage);


            }
        });
        //设置滑动监听 做判断  然后 做相应的操作
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // markY holds the previous distanceY, so this compares successive values. Going
                // from 10 to 70 gives a difference of 60, which exceeds 50, so every video is
                // released.
                if (Math.abs(distanceY-markY)>50){
                    //停止 所有视频的播放
                    JCVideoPlayerStandard.releaseAllVideos();
                }
                markY=distanceY;
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Last distanceY seen by onScrolled, starting at 0.
     */
    private int markY;
    private void initData() {
        zwnr.setVisibility(View.GONE);
        zwnr_tv.setVisibility(View.GONE);

    }

    private void setView() {
        if (pageType.equals("!me")){
            title_center.setText("视频");
        }else if (pageType.equals("me")){
            title_center.setText("我的视频");
            video_fabu.setText("+我的视频");
        }
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
    }

    private void initView() {
        mApp = (MyApplication) getApplication();
        listView=(PullToRefreshListView)findViewById(R.id.list_anli);
        listView.setVisibility(View.GONE);
        title_center=(TextView)findViewById(R.id.title_center);
        title_left=(TextView)findViewById(R.id.title_left);
        title_right=(TextView)findViewById(R.id.title_right);
        title_right_left=(TextView)findViewById(R.id.title_right_left);
        zwnr=(ImageView)findViewById(R.id.zwnr);
        zwnr_tv=(TextView)findViewById(R.id.zwnr_tv);
        if (pageType.equals("me")){
            // Only the "me" layout's publish button is looked up, so video_fabu stays null on the
            // "!me" page. setView and setListener touch it only under the same "me" check.
            video_fabu=(TextView)findViewById(R.id.anli_list_fabu);
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        dataList=new ArrayList<>();
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The adapter and this activity share the same dataList instance, so the clear in
        // onRefresh affects both.
        mAdapterInVideoList = new AdapterInVideoList(this, dataList);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInVideoList);
        //获取布局上的RecyclerView
        mLRecyclerView = (LRecyclerView)findViewById(R.id.list_video);
        mLRecyclerView.setVisibility(View.VISIBLE);
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);

        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        progressBar=(CircleProgressBar)findViewById(R.id.progressBar);
        //设置上拉加载更多
        mLRecyclerView.setLoadMoreEnabled(true);
        //注册广播
        IntentFilter intentFilter = new IntentFilter(TOREFRESH);
        // Registered on every creation and paired with unregisterReceiver in onDestroy.
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any started activity that returns RESULT_OK is handled as
        // a recording.
        if (resultCode == RESULT_OK) {
            // 初始化录制回传数据

            RecordResult result = new RecordResult(data);
            // 获取视频存储路径
            String videoFile = result.getPath();
            // 获取视频缩略图，可选择随意一张作为封面
            final String[] thum = result.getThumbnail();
            // 获取视频时长
            result.getDuration();
            //对视频进行压缩
            mProgressDialog.setMessage("请稍候");//设置进度条的 提示语
            // The dialog stays up through compression and upload and is dismissed when either
            // ends.
            mProgressDialog.show();//显示进度条对话框
            // Compression is handled by VideoCompressor. Its success callback passes the upload
            // work to Worker.postMain, and failure closes the dialog.
            VideoCompressor.compress(this, videoFile, new VideoCompressor.VideoCompressListener() {
                @Override
                public void onSuccess(final String videoFile, String filename, long duration) {
                    //压缩成功
                    Worker.postMain(new Runnable() {
                        @Override
                        public void run() {
                            File file =new File(videoFile);
                            // 8 * 1024 * 1024 is 8,388,608 bytes. A larger compressed file is not
                            // uploaded, and the dialog is closed.
                            if (file.length()>8*(1024*1024)){
                                mProgressDialog.dismiss();
                                Toast.makeText(VideoList.this,"视频太大无法上传",Toast.LENGTH_SHORT).show();
                            }else {
                                // Keeps the part after the last slash, so "/a/b/clip.mp4" gives
                                // "clip.mp4". A path with no slash stays whole because lastIndexOf
                                // returns -1.
                                String videoName=videoFile.substring(videoFile.lastIndexOf("/")+1);//视频名字
                                // The thumbnail at index 5 serves as both the uploaded cover and
                                // the source of its file name, so getThumbnail must return at
                                // least six entries.
                                String imgName=thum[5].substring(thum[5].lastIndexOf("/")+1);//图片名字
                                mProgressDialog.show();
                                // Multipart POST carrying uid, mcode, the cover image under "img"
                                // and the video under "video".
                                PostFormBuilder post = OkHttpUtils.post();
                                post.url(Contants.LOADINGVIDEO);
                                post.addParams("uid", mApp.getUid());
                                post.addParams("mcode", mApp.getMcode());
                                post.addFile("img", imgName, new File(thum[5]));
                                post.addFile("video", videoName, file);
                                post.build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        mProgressDialog.dismiss();
                                        Toast.makeText(VideoList.this,"上传失败",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String code=jsonObject.getString("code");
                                            // Only 200, 500 and 501 dismiss the dialog here. Any
                                            // other code or a JSON failure leaves it showing.
                                            int mark=-1;
                                            switch (code){
                                                default:
                                                    break;
                                                case "200":
                                                    mark=0;
                                                    break;
                                                case "500":
                                                    mark=1;
                                                    break;
                                                case "501":
                                                    mark=2;
                                                    break;
                                            }
                                            switch (mark){
                                                default:
                                                    break;
                                                case 0:
                                                    mProgressDialog.dismiss();
                                                    Toast.makeText(VideoList.this,"上传完成",Toast.LENGTH_SHORT).show();
                                                    // Reloads from page 1 so the new video appears.
                                                    mLRecyclerView.forceToRefresh();
                                                    break;
                                                case 1:
                                                    Toast.makeText(VideoList.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                    mProgressDialog.dismiss();
                                                    break;
                                                case 2:
                                                    Toast.makeText(VideoList.this,"上传失败",Toast.LENGTH_SHORT).show();
                                                    mProgressDialog.dismiss();
                                                    break;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    @Override
                                    public void inProgress(final float progress, long total, int id) {
                                        super.inProgress(progress, total, id);
                                        //对当前进度信息进行处理 并显示到对话框里面
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressDialog.setMessage("请稍候，正在上传 " + (int) (progress * 100) + " %");//设置进度条的 提示语
                                                    }
                                                });

                                            }
                                        }).start();
                                    }


                                });
                            }
                        }
                    });


                }

                @Override
                public void onFail(String reason) {
                    //压缩失败
                    mProgressDialog.dismiss();
                    Toast.makeText(VideoList.this,"压缩失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(int progress) {

                }
            });


        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁广播
        unregisterReceiver(mBroadcastReceiver);
    }
}
