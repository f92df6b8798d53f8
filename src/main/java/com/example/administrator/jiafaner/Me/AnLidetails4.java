/*
 * Shows one case's details, looked up by the "tid" intent extra, and lets the user edit or delete
 * it. onCreate binds the views and styles the title bar. It then posts tid with the app's uid and
 * mcode to the view endpoint and wires the buttons; onRestart repeats that request, so the page
 * reloads after returning from the editor. A "200" reply is parsed with Gson into the entity and
 * copied into text views and an image slider. A "406" reply, to either the view or the delete
 * request, passes this activity and the list and main screens' static activity fields to
 * ExitUtils.exit.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.release.sgd.Sgd;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnliDetailsEntity4;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.MyDialoge.Effectstype;
import com.example.administrator.jiafaner.utils.MyDialoge.NiftyDialogBuilder;
import com.example.administrator.jiafaner.utils.viewpage.SliderLayout;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.BaseSliderView;
import com.example.administrator.jiafaner.utils.viewpage.SliderTypes.TextSliderView;
import com.example.administrator.jiafaner.utils.viewpage.Tricks.ViewPagerEx;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AnLidetails4 extends AppCompatActivity implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private SliderLayout viewPage;//轮播图
    /**
     * Set only by a "200" view reply and read by setData, so it stays null until the first
     * successful load.
     */
    private AnliDetailsEntity4 anLiDetailsEntity4;//案例详情实体
    private TextView name;//姓名
    private TextView money;//金额
    private TextView mianji;//面积
    private TextView city;//城市
    private TextView fs;//风格
    private TextView bianji;//编辑
    private TextView shanchu;//删除
    private TextView start_time;//开始时间
    private TextView end_time;//结束时间
    /**
     * Case id from the launching intent. It is sent with both the view and delete requests and
     * passed to the editor as "id".
     */
    private String tid;
    private TextView guanbi;
    private TextView shangxian;
    /**
     * Source of the uid and mcode that every request from this screen carries.
     */
    private MyApplication mApp;
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_lidetails4);
        tid = getIntent().getStringExtra("tid");
        mApp = (MyApplication) getApplication();
        // initView must run before initData, because the asynchronous reply writes into the views
        // that initView looks up.
        initView();
        initData();
        setListener();
    }

    private void setListener() {

        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnLidetails4.this.finish();
            }
        });

        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for this case. When the user comes back, onRestart reloads the
                // details so any edits appear.
                Intent intent = new Intent(AnLidetails4.this,Sgd.class);
                intent.putExtra("pd","!1");
                intent.putExtra("id",tid);
                startActivity(intent);
            }
        });

        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is confirmed in a dialog that a touch outside cannot cancel. Button1 only
                // dismisses it, while Button2 starts the asynchronous delete and dismisses at
                // once, before the server answers.
                final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(AnLidetails4.this);

                Effectstype effect = Effectstype.Newspager;

                dialogBuilder.withTitle(null, null).withTitleColor("#0099FF").withDividerColor("#00ff00")
                        .withMessage("是否删除？", "").withIconImg(0).withMessageColor("#999999")
                        .withDialogColor("#FFFFFF").isCancelableOnTouchOutside(false).withDuration(700)
                        .withEffect(effect)
                        .withButton1Text("取消")
                        .withButton2Text("确定").setCustomView(R.layout.custom_view,v.getContext())
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delectItem();
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    //删除案例
    private void delectItem() {
        // The reply code is first mapped to a kind, and then the kind decides the action; any
        // unlisted code becomes -1 and does nothing. Example: {"code":"404"} gives kind 1 and a
        // "case not found" toast, and the screen stays open.
        RequestParams params = new RequestParams(Contants.delProject);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",tid);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);

                try {
                    // Throws JSONException when the reply is not JSON or has no "code"; the catch
                    // below only prints it.
                    String code = new JSONObject(result).getString("code");
                    //将返回的code转成对应的类型
                    int kind;
                    switch (code) {
                        case "200":
                            //操作成功
                            kind = 0;
                            break;
                        case "404":
                            //不存在
                            kind = 1;
                            break;
                        case "405":
                            //操作失败
                            kind = 2;
                            break;
                        case "406":
                            //退出
                            kind = 3;
                            break;
                        default:
                            kind = -1;
                            break;
                    }
                    switch (kind){
                        case 0:
                            Toast.makeText(AnLidetails4.this,"删除成功",Toast.LENGTH_SHORT).show();
                            // On success the screen closes, since the case it shows no longer
                            // exists.
                            AnLidetails4.this.finish();
                            break;
                        case 1:
                            Toast.makeText(AnLidetails4.this, "案例不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(AnLidetails4.this,"删除失败",Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            // Code 406 closes this screen along with the activities held in the
                            // static fields of the list and main screens, through ExitUtils.exit.
                            List<Activity> list3 = new ArrayList<>();
                            list3.add(AnLidetails4.this);
                            list3.add(AnLiListActivity.allist);
                            list3.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLidetails4.this,list3);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation leave the screen as it is, with no message to the
            // user.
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

    //请求数据
    private void initData() {
        // Only "200" and "406" are acted on here; any other code leaves the current views
        // unchanged.
        RequestParams params = new RequestParams(Contants.viewProject);
        params.addBodyParameter("uid",mApp.getUid());
        params.addBodyParameter("mcode",mApp.getMcode());
        params.addBodyParameter("tid",tid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                try {
                    String code = new JSONObject(result).getString("code");
                    switch (code){
                        case "200":
                            Gson gson = new Gson();
                            // The whole reply is deserialized, and setData then reads its data
                            // part.
                            anLiDetailsEntity4 = gson.fromJson(result, AnliDetailsEntity4.class);
                            setData();
                            break;
                        case "406":
                            List<Activity> list = new ArrayList<>();
                            list.add(AnLidetails4.this);
                            list.add(AnLiListActivity.allist);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLidetails4.this,list);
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

    private void setData(){
        // money goes through DH.getString, while the other fields are shown exactly as the server
        // sent them.
        AnliDetailsEntity4.DataBean data = anLiDetailsEntity4.getData();
        money.setText(DH.getString(data.getMoney()));
        mianji.setText(data.getMianji());
        city.setText(data.getCity());
        fs.setText(data.getPattern());
        start_time.setText(data.getStime());
        end_time.setText(data.getEtime());

        //轮播图的图片url集合
        HashMap<String, String> url_maps = new LinkedHashMap<String, String>();
        List<AnliDetailsEntity4.DataBean.ImgsBean> imgs = data.getImgs();
        final List<String> bigImg = new ArrayList<String>();
        // An empty image list gives an empty map, and the slider ends up with no slides.
        int size = imgs.size();
        for (int i = 0; i < size; i++){
            // Each image path is prefixed with Contants.imgUrl, both for the slide and for the
            // full-screen list.
            String limg = imgs.get(i).getLimg();
            url_maps.put("a"+i, Contants.imgUrl+limg);

            Log.d("url",Contants.imgUrl+limg);
            bigImg.add(Contants.imgUrl + imgs.get(i).getLimg());
        }

        // Both the key→URL map and the ordered URL list are handed on, so a tapped slide can open
        // the full-size viewer.
        ViewPager(url_maps,bigImg);

    }

    //设置viewpager
    private void ViewPager(HashMap<String, String> url_maps, final List<String> bigImg) {
        // Slides follow the insertion order of url_maps, which matches imgs and bigImg.
        viewPage.removeAllSliders();
        for(final String name : url_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);

            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Opens the full-screen viewer with all image URLs. The slide's key,
                            // e.g. "a1", is passed as image_index, not a numeric position.
                            Intent intent_l = new Intent(AnLidetails4.this, com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity.class);
                            intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) bigImg);
                            intent_l.putExtra("image_index", name);
                            intent_l.putExtra("ad", "0");
                            startActivity(intent_l);
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the key in the slide's bundle under "extra", which is where onSliderClick
            // reads it from.
            textSliderView.getBundle()
                    .putString("extra", name);

            viewPage.addSlider(textSliderView);
        }
        viewPage.setPresetTransformer(SliderLayout.Transformer.Accordion);
        viewPage.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        viewPage.setDuration(2500);
        // Removing before adding keeps exactly one registration of this listener when the slider
        // is rebuilt on each reload.
        viewPage.removeOnPageChangeListener(this);
        viewPage.addOnPageChangeListener(this);
    }

    //初始化view
    private void initView() {
        title = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView)findViewById(R.id.title_right);
        title_right_left = (TextView)findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout)findViewById(R.id.title_rl);

        viewPage = (SliderLayout) findViewById(R.id.anli_details_slider);
        name= (TextView) findViewById(R.id.anli_details_name_tv);
        money = (TextView) findViewById(R.id.anli_details_money_tv);
        mianji = (TextView) findViewById(R.id.anli_details_mianji_tv);
        city = (TextView) findViewById(R.id.anli_details_city_tv);
        fs = (TextView) findViewById(R.id.anli_details_fs_tv);
        bianji = (TextView)findViewById(R.id.anli_details_bianji);
        shanchu = (TextView)findViewById(R.id.anli_details_shanchu);
        start_time = (TextView)findViewById(R.id.details_item_startTime_tv);
        end_time = (TextView)findViewById(R.id.details_item_endTime_tv);
        guanbi = (TextView)findViewById(R.id.anli_details_guanbi);
        shangxian = (TextView)findViewById(R.id.anli_details_shangxian);

        //设置view
        setView();
    }

    /**
     * Turns the shared title bar into a back-only bar. The right buttons are hidden, and the left
     * button shows the back icon with empty text.
     */
    private void setView() {
        title.setText("案例详情");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_rl.setBackgroundResource(R.color.colorThemehui);

    }

    /**
     * Fetches the case again whenever the activity comes back to the foreground, e.g. after
     * editing or after another screen changed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this,slider.getBundle().get("extra") + "",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
