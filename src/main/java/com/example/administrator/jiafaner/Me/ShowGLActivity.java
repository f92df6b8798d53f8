/*
 * Shows guide images for one of five guide types, picked by the "id" intent extra, as swipeable
 * ViewPager pages. onCreate first finds the views and creates dataList, then sets the back
 * listener, then getNetData sets the title and POSTs the request. On success it inflates one page
 * view per "data" entry, loads the entry's image with Glide, and hands the full view list to
 * AdapterInGL. The request handle is kept so onDestroy can cancel it.
 */
package com.example.administrator.jiafaner.Me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.utils.Contants.Contants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShowGLActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private ViewPager mViewPager;
    private AdapterInGL mAdapterInGL;
    private List<View> dataList;
    /**
     * Filled in at field setup through the static MyApplication.getApplication, before onCreate
     * runs.
     */
    private MyApplication mMyApplication = MyApplication.getApplication();
    private TextView title;
    /**
     * Handle of the guide request, kept so onDestroy can cancel a request that is still running.
     */
    private Callback.Cancelable mCancelable;

    @Override
    protected void onDestroy() {
        // The pending POST is cancelled before the activity is torn down.
        if (mCancelable != null) {
            mCancelable.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gl);
        // initParam must come first, because getNetData writes to title and dataList.
        initParam();
        initEvent();
        getNetData();
    }

    private void getNetData(){
        RequestParams requestParams  = new RequestParams(Contants.GETIDEA);
        requestParams.addParameter("uid",mMyApplication.getUid());
        requestParams.addParameter("mcode",mMyApplication.getMcode());
        // The extra defaults to 0. Example: id 3 sends typeid "3" and sets the title to 交易攻略.
        // Values outside 1 to 5 add no typeid and leave the title unchanged.
        switch (getIntent().getIntExtra("id",0)){
            case 1:requestParams.addParameter("typeid","1");
                title.setText("交流攻略");
                break;
            case 2:requestParams.addParameter("typeid","2");
                title.setText("提问攻略");
                break;
            case 3:requestParams.addParameter("typeid","3");
                title.setText("交易攻略");
                break;
            case 4:requestParams.addParameter("typeid","4");
                title.setText("充值攻略");
                break;
            case 5:requestParams.addParameter("typeid","5");
                title.setText("活动攻略");
                break;
        }

        mCancelable = x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = (JSONObject) jsonArray.get(i);
                        // Each entry gets its own freshly inflated page. Using a null root means
                        // the layout's root parameters are not applied.
                        View view = LayoutInflater.from(ShowGLActivity.this).inflate(R.layout.img_layout,null);
                        ImageView img = (ImageView) view.findViewById(R.id.img);
                        ImageView img_l = (ImageView) view.findViewById(R.id.img_l);
                        // Every page except the last gets the animated more_gif hint. Example:
                        // with 3 entries, pages 0 and 1 get it and page 2 does not.
                        if( i != jsonArray.length()-1 ){
                            Glide.with(ShowGLActivity.this).load(R.mipmap.more_gif)
                                    .asGif()
                                    .into(img_l);
                        }

                        // The image URL is Contants.imgUrl followed by the entry's "simg" value.
                        Glide.with(ShowGLActivity.this).load(Contants.imgUrl + js.getString("simg")).into(img);
                        dataList.add(view);
                    }
                    // The adapter is built once, after every page view is added. An empty data
                    // array gives a pager with no pages.
                    mAdapterInGL = new AdapterInGL(ShowGLActivity.this,dataList);
                    mViewPager.setAdapter(mAdapterInGL);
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

    private void initEvent() {
        back.setOnClickListener(this);
    }

    private void initParam() {
        back = (ImageView) findViewById(R.id.back);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        dataList = new ArrayList<>();
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
