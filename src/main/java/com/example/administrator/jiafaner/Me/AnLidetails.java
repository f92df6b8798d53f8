/*
 * Shows the details of one entry in one of two modes, chosen by the "sf" intent extra: "0" for a
 * case and "1" for a task. Each mode follows the same path: it inflates its layout, binds views,
 * posts uid, mcode and tid to a details endpoint, fills the text fields and an image slider from
 * the Gson-parsed reply, and wires back, edit and delete buttons. Only the task mode has a share
 * button, which blurs the static root view before opening a share dialog. Server code "406" in any
 * reply closes this screen, the list screen and the main screen through ExitUtils. The current
 * instance and the task root view are kept in static fields and cleared in onDestroy.
 */
package com.example.administrator.jiafaner.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.release.designer.Case;
import com.example.administrator.jiafaner.Me.release.owner.Task;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.AnLiDetailsEntity0;
import com.example.administrator.jiafaner.entity.AnLiDetailsEntity1;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SharedDialog;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.ImagePagerActivity;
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

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 删除、编辑操作
 */
public class AnLidetails extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Most recently created instance, set in onCreate and returned by getAnLidetails; onDestroy
     * clears it only when it still points at the instance being destroyed, so a newer instance's
     * reference is kept.
     */
    private static AnLidetails anLidetails;
    private boolean flag = true;
    private TextView title;
    private TextView title_left;
    private TextView title_right;
    private TextView title_right_left;
    private RelativeLayout title_rl;
    private SliderLayout viewPage0;
    private TextView name0;
    private TextView money0;
    private TextView mianji0;
    private TextView style0;
    private TextView huxing0;
    private TextView bianji0;
    private TextView shanchu0;
    private TextView guanbi0;
    private TextView shangxian0;
    private SliderLayout viewPage1;
    private TextView name1;
    private TextView money1;
    private TextView city1;
    private TextView sheji1;
    private TextView style1;
    private TextView mianji1;
    private TextView xvqiu1;
    private TextView bianji1;
    private TextView shanchu1;
    private TextView guanbi1;
    private TextView shangxian1;
    private MyApplication mApp;
    /**
     * Parsed reply of the case details request; set in initData0 and read by setData0, so it is
     * null until that reply arrives.
     */
    private AnLiDetailsEntity0 anLiDetailsEntity0;
    private Intent intent;
    /**
     * Entry id read from the "tid" extra; sent with every details and delete request and passed on
     * to the edit and share screens.
     */
    private String tid;
    /**
     * Mode selector from the "sf" extra; only "0" and "1" are handled, so any other value (or
     * null) leaves the activity with no content view and no request.
     */
    private String sf;
    /**
     * Parsed reply of the task details request; set in initData1 and read by setData1.
     */
    private AnLiDetailsEntity1 anLiDetailsEntity1;
    /**
     * Assigned only in initView1, so it stays unset unless a task screen has been created; it is
     * static so other code can reach the view to blur.
     */
    public static RelativeLayout rootViewInRenWuDetail;// 毛玻璃背景


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anLidetails=this;
        intent=getIntent();
        tid = intent.getStringExtra("tid");
        sf = intent.getStringExtra("sf");
        mApp=(MyApplication)getApplication();
        // The two layouts reuse the same view ids, so each initView must run after its own
        // setContentView or findViewById would return views of the wrong layout or null.
        if ("0".equals(sf)) {
            setContentView(R.layout.activity_an_lidetails0);
            initView0();
            // The request is asynchronous; the listeners are set right away, so edit and delete
            // work before the details have loaded.
            initData0();//请求数据
            setListener0();
        } else if ("1".equals(sf)) {
            setContentView(R.layout.activity_an_lidetails1);
            initView1();
            initData1();
            setListener1();
        }
    }

    /**
     * Task mode listeners: back finishes, share blurs and opens the share dialog, delete asks for
     * confirmation, edit opens the task editor.
     */
    private void setListener1() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blurs rootViewInRenWuDetail in the background with radius 10 and sampling 5 so
                // the share dialog appears over a frosted copy of the screen.
                Blurry.with(AnLidetails.this)
                        .radius(10)
                        .sampling(5)
                        .async()
                        .onto(rootViewInRenWuDetail);
                // The dialog gets the current uid and this task's tid; the literal "3" is passed
                // through as is.
                SharedDialog sharedDialog = new SharedDialog(AnLidetails.this, R.style.dialog, mApp.getUid(), tid, "3");
                sharedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sharedDialog.show();
            }
        });
        shanchu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // NiftyDialogBuilder.getInstance is called on each click; the same confirmation
                // layout is used in both modes, and only button 2 ("确定") triggers the delete
                // request.
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(AnLidetails.this);
                Effectstype effect = Effectstype.Newspager;
                dialogBuilder.withTitle(null, null)
                        .withTitleColor("#0099FF")
                        .withDividerColor("#00ff00")
                        .withMessage("是否删除？", "")
                        .withIconImg(0)
                        .withMessageColor("#999999")
                        .withDialogColor("#FFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .withDuration(700)
                        .withEffect(effect)
                        .withButton1Text("取消")
                        .withButton2Text("确定")
                        .setCustomView(R.layout.custom_view, v.getContext())
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is sent before the dialog closes; its result arrives
                                // later in the callback, so dismissing here does not wait for the
                                // server.
                                delectItem1();
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }

        });
        bianji1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task editor with "bj" set to "!1" and the current tid as "id"; this
                // screen stays open underneath.
                Intent intent = new Intent(AnLidetails.this, Task.class);
                    intent.putExtra("bj", "!1");
                    intent.putExtra("id", tid);
                    startActivity(intent);

            }
        });
    }

    /**
     * Posts uid, mcode and tid to the task delete endpoint and maps the reply code to an action.
     * Example: {"code":"404"} gives sign 1 and shows "案例不存在" while the screen stays open; "200"
     * shows "删除成功" and finishes.
     */
    private void delectItem1() {
        RequestParams params = new RequestParams(Contants.RenWuDelect);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",tid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                // -1 is the default for any code other than 200, 404, 405 or 406, so such replies
                // fall through the second switch and nothing happens.
                int sign=-1;
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when "code" is missing; the catch below only
                    // prints it, so the user sees no message.
                    String code = json.getString("code");
                    switch (code) {
                        case "200":
                            sign = 0;
                            break;
                        case "404":
                            sign = 1;
                            break;
                        case "405":
                            sign = 2;
                            break;
                        case "406":
                            sign = 3;
                            break;
                    }
                    switch (sign) {
                        case 0:
                            Toast.makeText(AnLidetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                            AnLidetails.this.finish();
                            break;
                        case 1:
                            Toast.makeText(AnLidetails.this, "案例不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(AnLidetails.this, "删除失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            // For "406" the list holds this screen, the list screen's static
                            // allist and the main screen's static majorActivity, and
                            // ExitUtils.exit receives them together with this activity as context.
                            List<Activity> list=new ArrayList<>();
                            list.add(AnLidetails.this);
                            list.add(AnLiListActivity.allist);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLidetails.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failure, cancellation and completion have empty handlers, so on those paths
            // the user gets no feedback and the screen stays open.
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

    //供其他Activity获取当前实例
    public static AnLidetails getAnLidetails() {
        return anLidetails;
    }
    /**
     * Case mode listeners: only back, edit and delete are wired, because setView0 hides the share
     * button.
     */
    private void setListener0() {
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnLidetails.this.finish();
            }
        });
        bianji0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case mode edits through the Case screen instead of Task, with the same "bj" and
                // "id" extras.
                Intent intent = new Intent(AnLidetails.this, Case.class);
                intent.putExtra("bj", "!1");
                intent.putExtra("id", tid);
                startActivity(intent);
            }
        });
        shanchu0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(AnLidetails.this);
                Effectstype effect = Effectstype.Newspager;
                dialogBuilder.withTitle(null, null)
                        .withTitleColor("#0099FF")
                        .withDividerColor("#00ff00")
                        .withMessage("是否删除？", "")
                        .withIconImg(0)
                        .withMessageColor("#999999")
                        .withDialogColor("#FFFFFF")
                        .isCancelableOnTouchOutside(false)
                        .withDuration(700)
                        .withEffect(effect)
                        .withButton1Text("取消")
                        .withButton2Text("确定")
                        .setCustomView(R.layout.custom_view, v.getContext())
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        })
                        .setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delectItem0();
                                dialogBuilder.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    //发送删除请求
    private void delectItem0() {
        // Same request and reply handling as delectItem1, but against the case delete endpoint.
        RequestParams params = new RequestParams(Contants.DelectAnli);
        params.addParameter("uid",mApp.getUid());
        params.addParameter("mcode",mApp.getMcode());
        params.addParameter("tid",tid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result",result);
                   // Stays -1 for unrecognised codes, which then trigger no toast and no
                   // navigation.
                   int sign=-1;
                   try {
                       JSONObject json = new JSONObject(result);
                       String code = json.getString("code");
                       switch (code) {
                           case "200":
                               sign = 0;
                               break;
                           case "404":
                               sign = 1;
                               break;
                           case "405":
                               sign = 2;
                               break;
                           case "406":
                               sign = 3;
                               break;
                       }
                       switch (sign) {
                           case 0:
                               Toast.makeText(AnLidetails.this, "删除成功", Toast.LENGTH_SHORT).show();
                               AnLidetails.this.finish();
                               break;
                           case 1:
                               Toast.makeText(AnLidetails.this, "案例不存在", Toast.LENGTH_SHORT).show();
                               break;
                           case 2:
                               Toast.makeText(AnLidetails.this, "删除失败", Toast.LENGTH_SHORT).show();
                               break;
                           case 3:
                               // Same three-screen exit as in task mode when the server replies
                               // "406".
                               List<Activity> list=new ArrayList<>();
                               list.add(AnLidetails.this);
                               list.add(AnLiListActivity.allist);
                               list.add(MajorActivity.majorActivity);
                               ExitUtils.exit(AnLidetails.this,list);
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

    /**
     * Loads the task details. The reply is parsed twice: first with JSONObject to catch "406",
     * then with Gson for the data, and setData1 runs only when the code is "200".
     */
    private void initData1() {
        RequestParams params = new RequestParams(Contants.RenWuDetils);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("tid", tid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    switch (code) {
                        // Only "406" is acted on here; every other code continues to the Gson
                        // parse below.
                        case "406":
                            List<Activity> list=new ArrayList<>();
                            list.add(AnLidetails.this);
                            list.add(AnLiListActivity.allist);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLidetails.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The Gson parse runs even after the JSONObject parse failed or a "406" exit was
                // started, since the try block does not return.
                Gson gson = new Gson();
                anLiDetailsEntity1 = gson.fromJson(result, AnLiDetailsEntity1.class);
                String code = anLiDetailsEntity1.getCode();
                switch (code) {
                    case "200":
                        setData1();
                        break;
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
     * Fills the task fields from the data bean; name1 shows the huxing value and money goes
     * through DH.getString before display.
     */
    private void setData1() {
        AnLiDetailsEntity1.DataBean data = anLiDetailsEntity1.getData();
        name1.setText(data.getHuxing());
        money1.setText(DH.getString(data.getMoney()));
        city1.setText(data.getCity());
        sheji1.setText(data.getTasktype());
        style1.setText(data.getStyle());
        mianji1.setText(data.getMianji());
        xvqiu1.setText(data.getSjyq());
        // A LinkedHashMap keeps insertion order, so slides appear in image index order; a plain
        // HashMap would reorder keys such as "a10" and "a2".
        HashMap<String, String> url_maps = new LinkedHashMap<String, String>();
        List<AnLiDetailsEntity1.DataBean.ImgsBean> imgs = data.getImgs();
        List<String> bigImg = new ArrayList<>();
        // With no images the loop does not run, and the slider gets no slides but is still
        // configured.
        int size = imgs.size();
        for (int i = 0; i < size; i++) {
            String simg = imgs.get(i).getSimg();
            String limg = imgs.get(i).getLimg();
            // Keys are "a" plus the index, e.g. three images give "a0", "a1", "a2", each mapped to
            // Contants.imgUrl followed by that image's limg path.
            url_maps.put("a" + i, Contants.imgUrl + limg);
            // bigImg gets the same URLs in the same order as the map, so slide i and bigImg entry
            // i show the same image; simg is only logged.
            bigImg.add(Contants.imgUrl + limg);
            Log.d("url", Contants.imgUrl + simg);
        }
        ViewPager1(url_maps, bigImg);
    }
    /**
     * Builds one text slide per map key for the task slider and sets its transition, indicator and
     * duration; it is called once per successful details reply.
     */
    private void ViewPager1(HashMap<String, String> url_maps, final List<String> bigImg) {
        // Iteration follows the LinkedHashMap insertion order built in setData1.
        for (final String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Tapping any slide opens the full image pager with every URL, so the
                            // user can page through all images, not just the tapped one.
                            Intent intent_l=new Intent(AnLidetails.this, ImagePagerActivity.class);
                            // The cast holds because setData1 builds bigImg as an ArrayList.
                            intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) bigImg);
                            // image_index carries the slide key such as "a1", a String and not a
                            // numeric position.
                            intent_l.putExtra("image_index", name);
                            intent_l.putExtra("ad", "0");
                            startActivity(intent_l);

                        }
                    });
            // The bundle's "extra" value is the slide key, which onSliderClick reads back.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            viewPage1.addSlider(textSliderView);
        }
        viewPage1.setPresetTransformer(SliderLayout.Transformer.Accordion);
        viewPage1.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Sets the slider duration to 2500 as passed to SliderLayout.setDuration.
        viewPage1.setDuration(2500);
        // Registers this activity so onPageSelected logs each page change.
        viewPage1.addOnPageChangeListener(this);
    }

    /**
     * Loads the case details with the same two-pass parsing as initData1, but against the case
     * endpoint and entity, and setData0 runs only when the code is "200".
     */
    private void initData0() {
        RequestParams params = new RequestParams(Contants.AnLiDetils);
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        params.addBodyParameter("tid", tid);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    switch (code) {
                        // "406" closes this, the list and the main screens; other codes fall
                        // through to the Gson parse.
                        case "406":
                            List<Activity> list=new ArrayList<>();
                            list.add(AnLidetails.this);
                            list.add(AnLiListActivity.allist);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(AnLidetails.this,list);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The Gson parse still runs after the JSONObject check, whatever its outcome.
                Gson gson = new Gson();
                anLiDetailsEntity0 = gson.fromJson(result, AnLiDetailsEntity0.class);
                String code = anLiDetailsEntity0.getCode();
                switch (code) {
                    case "200":
                        setData0();
                        break;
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

    //思路：拿到一个List数据，Map数据list<String> 用于轮播图携带url,bigImage
    private void setData0() {
        // Case mode shows title, money, area, style and huxing; there are no city or requirement
        // fields in this layout.
        AnLiDetailsEntity0.DataBean data0 = anLiDetailsEntity0.getData();
        name0.setText(data0.getTitle());
        money0.setText(DH.getString(data0.getMoney()));
        mianji0.setText(data0.getMianji());
        style0.setText(data0.getStyle());
        huxing0.setText(data0.getHuxing());
        HashMap<String, String> url_maps = new LinkedHashMap<String, String>();
        List<AnLiDetailsEntity0.DataBean.ImgsBean> imgs = data0.getImgs();
        List<String> bigImg = new ArrayList<>();
        int size = imgs.size();
        // Builds keys "a0", "a1" and so on mapped to Contants.imgUrl plus limg, and fills bigImg
        // in the same order, e.g. two images give keys "a0" and "a1" and a two-entry list.
        for (int i = 0; i < size; i++) {
            String limg = imgs.get(i).getLimg();
            url_maps.put("a" + i, Contants.imgUrl + limg);
            Log.d("url", Contants.imgUrl + limg);
            bigImg.add(Contants.imgUrl + imgs.get(i).getLimg());
        }
        ViewPager0(url_maps, bigImg);
    }
    /**
     * Same slide building as ViewPager1, but for the case slider viewPage0.
     */
    private void ViewPager0(HashMap<String, String> url_maps, final List<String> bigImg) {
        for (final String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            Intent intent_l=new Intent(AnLidetails.this, ImagePagerActivity.class);
                            // Safe as a cast only because setData0 creates bigImg as an ArrayList.
                            intent_l.putStringArrayListExtra("image_urls", (ArrayList<String>) bigImg);
                            // Passes the slide key such as "a0" as image_index, matching what
                            // ViewPager1 sends.
                            intent_l.putExtra("image_index", name);
                            intent_l.putExtra("ad", "0");
                            startActivity(intent_l);
                        }
                    });

            // Stores the slide key under "extra" so onSliderClick can show it.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            viewPage0.addSlider(textSliderView);
        }
        // Transition, indicator and duration match the task slider so both modes look the same.
        viewPage0.setPresetTransformer(SliderLayout.Transformer.Accordion);
        viewPage0.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        viewPage0.setDuration(2500);
        viewPage0.addOnPageChangeListener(this);
    }

    /**
     * Binds task layout views by id; rootViewInRenWuDetail exists only in this layout, which is
     * why it is assigned here and not in initView0.
     */
    private void initView1() {
        //title_title
        title = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        //slider_layout
        viewPage1 = (SliderLayout) findViewById(R.id.anli_details_slider);
        name1 = (TextView) findViewById(R.id.anli_details_name_tv);
        money1= (TextView) findViewById(R.id.anli_details_money_tv);
        city1= (TextView) findViewById(R.id.anli_details_city_tv);
        sheji1= (TextView) findViewById(R.id.anli_details_sheji_tv);
        style1= (TextView) findViewById(R.id.anli_details_style_tv);
        mianji1= (TextView) findViewById(R.id.anli_details_mianji_tv);
        xvqiu1= (TextView) findViewById(R.id.anli_details_xvqiu_tv);
        bianji1= (TextView) findViewById(R.id.anli_details_bianji);
        shanchu1= (TextView) findViewById(R.id.anli_details_shanchu);
        guanbi1= (TextView) findViewById(R.id.anli_details_guanbi);
        shangxian1= (TextView) findViewById(R.id.anli_details_shangxian);
        rootViewInRenWuDetail=(RelativeLayout)findViewById(R.id.rootViewInRenWuDetail);
        // setView1 must run after binding, since it changes the visibility of the views bound
        // above.
        setView1();
    }

    /**
     * Sets the task title, shows the share icon on the right, hides the extra right button, and
     * shows edit and delete while hiding close and go-online.
     */
    private void setView1() {
        title.setText("任务详情");
        title_right.setVisibility(View.VISIBLE);
        title_right.setBackgroundResource(R.mipmap.fenxiang_iv_me);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_rl.setBackgroundResource(R.color.colorThemehui);
        bianji1.setVisibility(View.VISIBLE);
        shanchu1.setVisibility(View.VISIBLE);
        guanbi1.setVisibility(View.GONE);
        shangxian1.setVisibility(View.GONE);
    }

    /**
     * Binds case layout views; the ids match the task layout except for huxing and the task-only
     * fields.
     */
    private void initView0() {
        //title_title
        title = (TextView) findViewById(R.id.title_center);
        title_left = (TextView) findViewById(R.id.title_left);
        title_right = (TextView) findViewById(R.id.title_right);
        title_right_left = (TextView) findViewById(R.id.title_right_left);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        //slider_layout
        viewPage0 = (SliderLayout) findViewById(R.id.anli_details_slider);
        name0 = (TextView) findViewById(R.id.anli_details_name_tv);
        money0 = (TextView) findViewById(R.id.anli_details_money_tv);
        mianji0 = (TextView) findViewById(R.id.anli_details_mianji_tv);
        style0 = (TextView) findViewById(R.id.anli_details_style_tv);
        huxing0 = (TextView) findViewById(R.id.anli_details_huxing_tv);
        bianji0 = (TextView) findViewById(R.id.anli_details_bianji);
        shanchu0 = (TextView) findViewById(R.id.anli_details_shanchu);
        guanbi0 = (TextView) findViewById(R.id.anli_details_guanbi);
        shangxian0 = (TextView) findViewById(R.id.anli_details_shangxian);
        setView0();
    }

    /**
     * Sets the case title and hides both right title buttons, so case mode has no share action;
     * edit and delete stay visible.
     */
    private void setView0() {
        title.setText("案例详情");
        title_right.setVisibility(View.GONE);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.mipmap.title_back);
        title_rl.setBackgroundResource(R.color.colorThemehui);
        bianji0.setVisibility(View.VISIBLE);
        shanchu0.setVisibility(View.VISIBLE);
        guanbi0.setVisibility(View.GONE);
        shangxian0.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();

    }
    /**
     * Clears the static references before super.onDestroy so they no longer point at this
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        // The identity check stops an older instance from clearing the reference held by a newer
        // one.
        if (anLidetails == this) {
            anLidetails = null;
        }
        // The root view is cleared only if it sits in this activity's window, so a view belonging
        // to another live task screen is kept.
        if (rootViewInRenWuDetail != null && rootViewInRenWuDetail.getRootView() == getWindow().getDecorView()) {
            rootViewInRenWuDetail = null;
        }
        super.onDestroy();
    }
    /**
     * Shows the slide's "extra" value, the slide key such as "a0", as a toast; the + "" turns it
     * into a String even when it is null.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    /**
     * Logs the selected page index each time the slider moves to another page.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);


    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
