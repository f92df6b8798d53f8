/*
 * Shows the signed-in user's profile page inside a scroll view, with labels, shortcuts and click
 * targets that depend on an identity flag read from the host activity ("0", "1" or "2").
 * onCreateView runs initView, setView, initData and setListener in that order, and onStart calls
 * initData again, so the profile is posted to a server endpoint each time the fragment starts. A
 * "200" reply is parsed into meEntity, and setData fills the header and counters from it. The same
 * reply stores the home flags pd or myhome that later click handlers test, and triggers a
 * screenshot on a background thread. A "406" reply hands the main activity to ExitUtils.exit, and
 * scrolling fades the title bar in using heights captured after the first layout.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.Me.AlterZiLiaoAcivity;
import com.example.administrator.jiafaner.Me.AnliList0Activity;
import com.example.administrator.jiafaner.Me.AnliList1Activity;
import com.example.administrator.jiafaner.Me.AnliList2Activity;
import com.example.administrator.jiafaner.Me.FaBuAnLiActivity;
import com.example.administrator.jiafaner.Me.GouTongActivity;
import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.Me.RenZheng;
import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.Me.ShopActivity;
import com.example.administrator.jiafaner.Me.ShouChangActivity;
import com.example.administrator.jiafaner.Me.designerZY.BJMyHomePageActivity;
import com.example.administrator.jiafaner.Me.designerZY.MyHomePage;
import com.example.administrator.jiafaner.Me.release.gszy.GSZY;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.ShangJia.SJFBHD;
import com.example.administrator.jiafaner.ShangJia.TuiGuangZhong;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.MeEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.ScreenShotUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ScrollViewListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements ScrollViewListener so the scroll view can report offsets to onScrollChanged, which
 * sets the title bar's opacity.
 */
@TargetApi(Build.VERSION_CODES.M)
public class WoDeFragment extends Fragment implements ScrollViewListener {

    private TextView fenxiang_tv;
    private ImageView beijing_iv;
    private ImageViewPlus head;
    private TextView name;
    private TextView fensi_tv;
    private TextView guanzhu_tv;
    private TextView jifen;
    private RelativeLayout bjzl_rl;
    private RelativeLayout ckjifen_rl;
    private TextView jianli_num;
    private TextView goutong_num;
    private TextView shoucang_num;
    private TextView title_tv;
    private RelativeLayout jianli_rl;
    private RelativeLayout goutong_rl;
    private RelativeLayout shoucang_rl;
    private RelativeLayout zhibo_rl;
    private RelativeLayout dengji_rl;
    private RelativeLayout shouyi_rl;
    private RelativeLayout zhanghu_rl;
    private LinearLayout zhuye_ll;
    private LinearLayout lingqian_ll;
    private FrameLayout frameLayoutInWode;
    private PullToRefreshScrollView scrollInWode;
    private RelativeLayout title_rl;
    private TextView title_left;
    private TextView title_center;
    private TextView title_right;
    private TextView title_right_left;
    private TextView set_me;
    /**
     * Height of frameLayoutInWode, captured once after the first layout; zero until then.
     */
    private int height;
    /**
     * Height of title_rl, captured the same way; onScrollChanged uses height minus height1 as the
     * scroll distance over which the bar fades in.
     */
    private int height1;
    private View view;
    private ImageView renzhengzt_iv;
    private ImageView sex_iv;
    /**
     * Last successful reply parsed by Gson; setData reads its data part.
     */
    private MeEntity meEntity;
    private TextView shezhi_tv;
    /**
     * Profile data from the latest reply; null until the first "200" response arrives, which is
     * why the home page click checks it before reading.
     */
    private MeEntity.DataBean data;
    private TextView sf_tv;
    /**
     * Identity flag copied from the host activity's SF label; "0", "1" and "2" select different
     * labels and click targets, and any other value keeps the layout defaults and reaches only the
     * else branches.
     */
    private String sf;
    private TextView me_jianli_dtv;
    private TextView zy_dtv;
    private TextView lq_dtv;
    private ScreenShotUtils screenShotUtils;
    private RelativeLayout rootViewInM;
    private static final int SCALE_FACTOR = 5;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private MyApplication mApp;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    /**
     * For flag "2", the data.myhome value of the latest reply; null before any reply, "0" blocks
     * company actions with a toast, "1" lets them through.
     */
    private String pd;
    /**
     * For flag "0", the data.homeid value of the latest reply; "0" shows a toast instead of the
     * case list, "1" opens it.
     */
    private String myhome;
    private String homeid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the root must exist before initView, because every lookup
        // there goes through it.
        view = inflater.inflate(R.layout.wode_fragment,container,false);
        // Order matters: initView sets sf and mApp, which setView and initData read, so it must
        // run first. initData only starts the request, and its reply arrives after setListener has
        // wired the clicks.
        initView();
        setView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Runs the capture on a new thread so writing the PNG to external storage stays off the main
     * thread; each successful load overwrites the same file.
     */
    private void getScreenShot() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                screenShotUtils.shoot(new File(Environment.getExternalStorageDirectory() + "/jiafaner_shoot/" + "shotScreen.png"));
            }
        }).start();
    }

    private void setView() {

        // Pull gestures are turned off; the scroll view is used only for its scroll callbacks.
        scrollInWode.setMode(PullToRefreshBase.Mode.DISABLED);

        // The title bar starts with no title text; setData later writes the user's name into
        // title_center.
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setVisibility(View.GONE);
        title_right.setBackgroundResource(R.mipmap.shezhi_iv_me);
        title_center.setText("");

        // ll2 is hidden for each of the three known flags, and ll1 is hidden for "0" and "1" but
        // stays visible for "2", where its label and icon are set. Unknown flags change nothing
        // here.
        if ("0".equals(sf)) {
            me_jianli_dtv.setText("份案例");

            ll1.setVisibility(View.GONE);
            tv2.setText("道具商城");
            iv2.setImageResource(R.drawable.djsc_iv);

            ll2.setVisibility(View.GONE);
            tv3.setText("身份认证");
            iv3.setImageResource(R.drawable.sfrz_iv);

        } else if ("1".equals(sf)) {
            me_jianli_dtv.setText("份任务");
            zy_dtv.setText("发布任务");

            ll1.setVisibility(View.GONE);
            tv2.setText("道具商城");
            iv2.setImageResource(R.drawable.djsc_iv);

            ll2.setVisibility(View.GONE);
            tv3.setText("身份认证");
            iv3.setImageResource(R.drawable.sfrz_iv);
        }else if ("2".equals(sf)){
            me_jianli_dtv.setText("发布过");
            zy_dtv.setText("公司主页");

            tv1.setText("发布活动");
            iv1.setImageResource(R.drawable.fbhd_iv);
            tv2.setText("推广中");
            iv2.setImageResource(R.drawable.tgz_iv);

            ll2.setVisibility(View.GONE);
            tv3.setText("身份认证");
            iv3.setImageResource(R.drawable.sfrz_iv);

        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setListener() {
        // Reads the frame height once it has been laid out, then removes the listener so later
        // layout passes do not fire it again or overwrite the value.
        frameLayoutInWode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = frameLayoutInWode.getHeight();
                frameLayoutInWode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        title_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height1 = title_rl.getHeight();
                title_rl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // From here on onScrollChanged receives offsets; until both layout listeners have fired,
        // height and height1 are zero, so every scrollY meets the threshold and the bar is fully
        // opaque.
        scrollInWode.setScrollViewListener(this);



        // shezhi_tv is the same title_right view that setView gave the settings icon, so tapping
        // that icon opens the settings screen.
        shezhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));


            }
        });
        set_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        ckjifen_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JiFenActivity.class);
                // Forwards the identity flag to JiFenActivity under the key sf.
                intent.putExtra("sf", sf);
                startActivity(intent);
            }
        });

        jianli_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "2" needs pd "1" and flag "0" needs myhome "1" before a case list opens;
                // "0" in either shows a toast, and null or any other value (for instance before
                // the first reply) does nothing. Every other flag, including "1", opens
                // AnliList1Activity directly.
                if (sf.equals("2")){
                    if ("1".equals(pd)){
                        startActivity(new Intent(getActivity(),AnliList2Activity.class));
                    }else if ("0".equals(pd)){
                        Toast.makeText(getActivity(), "请先创建公司主页", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (sf.equals("0")) {
                        if ("0".equals(myhome)) {
                            Toast.makeText(getActivity(), "请先创建主页", Toast.LENGTH_SHORT).show();
                        } else if ("1".equals(myhome)) {
                            Intent intent = new Intent(getActivity(), AnliList0Activity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), AnliList1Activity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        goutong_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GouTongActivity.class));
            }
        });
        shoucang_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShouChangActivity.class));

            }
        });

        // This row and the three below it only show an under-construction toast.
        zhibo_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        dengji_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        shouyi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        zhanghu_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "建设中...", Toast.LENGTH_SHORT).show();
            }
        });

        zhuye_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sf.equals("0")) {

                    // Only myhome "0" opens the editor with bj "1". Any other value opens
                    // MyHomePage once setData has filled the data field it reads.
                    if ("0".equals(myhome)) {
                        Intent intent = new Intent(getActivity(), BJMyHomePageActivity.class);
                        intent.putExtra("bj","1");
                        startActivity(intent);
                    } else if (data != null) {

                        Intent intent = new Intent(getActivity(), MyHomePage.class);
                        intent.putExtra("name",name.getText().toString());
                        intent.putExtra("head",data.getHeadpic());
                        intent.putExtra("sex",data.getSex());
                        startActivity(intent);
                    }
                } else if (sf.equals("1")) {
                    // Flag "1" opens FaBuAnLiActivity with bj "1"; flag "2" opens GSZY and passes
                    // pd, which is still null if no reply has been parsed yet.
                    Intent intent = new Intent(getActivity(), FaBuAnLiActivity.class);
                    intent.putExtra("sf", sf);
                    intent.putExtra("bj", "1");
                    startActivity(intent);
                }else if (sf.equals("2")){
                    Intent intent = new Intent(getActivity(), GSZY.class);
                    intent.putExtra("sf",sf);
                    intent.putExtra("pd",pd);
                    startActivity(intent);
                }
            }
        });

        // Hidden regardless of the flag, so its click handler fires only if the row is made
        // visible again.
        lingqian_ll.setVisibility(View.GONE);
        lingqian_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiFenActivity.class));
            }
        });

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null pd means no reply has been parsed yet, so the tap is ignored rather than
                // opening SJFBHD. For other flags the tap hides the row, which setView already
                // does for "0" and "1".
                if ("2".equals(sf)) {
                    if ("0".equals(pd)){
                        Toast.makeText(getActivity(), "请先创建公司主页", Toast.LENGTH_SHORT).show();
                    }else if (pd != null) {
                        Intent intent = new Intent(getActivity(), SJFBHD.class);
                        intent.putExtra("bj", "1");
                        startActivity(intent);
                    }
                }else {
                    ll1.setVisibility(View.GONE);
                }
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "2" opens TuiGuangZhong and every other flag opens ShopActivity, though
                // setView hides ll2 for all three known flags.
                if ("2".equals(sf)) {
                    startActivity(new Intent(getActivity(), TuiGuangZhong.class));
                } else {
                    startActivity(new Intent(getActivity(), ShopActivity.class));
                }

            }
        });

        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RenZheng.class));
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Blurs rootViewInM asynchronously with radius 10 on a copy downsampled by 3.
                Blurry.with(getContext()).radius(10).sampling(3).async().onto(rootViewInM);

            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlterZiLiaoAcivity.class);
                // The editor receives ziliao "!1"; the verification badge below sends the same
                // extra.
                intent.putExtra("ziliao", "!1");
                startActivity(intent);
            }
        });
        renzhengzt_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlterZiLiaoAcivity.class);
                intent.putExtra("ziliao", "!1");
                startActivity(intent);
            }
        });

        // Follow and fan counts only show a not-yet-available toast.
        guanzhu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "此功能暂为开放,敬请期待哦~~", Toast.LENGTH_SHORT).show();
            }
        });
        fensi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "此功能暂为开放,敬请期待哦~~", Toast.LENGTH_SHORT).show();
            }
        });

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlterZiLiaoAcivity.class);
                intent.putExtra("ziliao", "!1");
                startActivity(intent);
            }
        });

        guanzhu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "此功能暂为开放,敬请期待哦~~", Toast.LENGTH_SHORT).show();
            }
        });

        fensi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "此功能暂为开放,敬请期待哦~~", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 填充数据
     */
    private void setData() {

        // Must run only after a "200" reply has set meEntity, since getData is dereferenced at
        // once. Image paths from the reply are appended to Contants.imgUrl before xUtils loads
        // them.
        data = meEntity.getData();
        x.image().bind(beijing_iv, Contants.imgUrl + data.getBimg());
        x.image().bind(head, Contants.imgUrl + data.getHeadpic());
        name.setText(data.getName());
        title_center.setText(data.getName());
        String idcard = data.getIdcard();
        // Only "0" and "1" change the badge; any other value keeps the previous image.
        if ("0".equals(idcard)) {
            renzhengzt_iv.setImageResource(R.mipmap.renzheng_wei);
        } else if ("1".equals(idcard)) {
            renzhengzt_iv.setImageResource(R.mipmap.renzheng_yi);
        }

        String sex = data.getSex();

        // Any value other than the female marker, including null, shows the male icon.
        if ("女".equals(sex)) {
            sex_iv.setImageResource(R.mipmap.headxb_nv);
        } else {
            sex_iv.setImageResource(R.mipmap.headxb_nan);
        }
        // The four counters show the reply's values as they are, with no formatting.
        jifen.setText(data.getGolds());
        jianli_num.setText(data.getLnum());
        goutong_num.setText(data.getMnum());
        shoucang_num.setText(data.getRnum());
    }

    private void initData() {

        RequestParams params;
        // Flag "2" posts to SJMe and every other flag to Me; both send uid and mcode from the
        // application object.
        if (sf.equals("2")){
            params = new RequestParams(Contants.SJMe);
        }else {
            params = new RequestParams(Contants.Me);
        }

        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("meresult",result);
                try {
                    // Only codes "406" and "200" are acted on; any other code, a missing code
                    // field or non-JSON text (caught below) leaves the page unchanged.
                    String code = new JSONObject(result).getString("code");
                    if (code.equals("406")) {
                        // The list passed to ExitUtils.exit holds just the main activity.
                        List<Activity> list = new ArrayList<>();
                        list.add(MajorActivity.majorActivity);
                        ExitUtils.exit(getActivity(), list);
                    } else if (code.equals("200")) {
                        Gson gson = new Gson();
                        meEntity = gson.fromJson(result, MeEntity.class);
                        // The home flags are read from the raw JSON, not from meEntity. The keys
                        // cross over: pd takes data.myhome and myhome takes data.homeid. If the
                        // key is missing, the inner catch keeps the earlier value and setData
                        // still runs.
                        if (sf.equals("2")){
                            String data = null;
                            try {
                                data = new JSONObject(result).getString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                pd = jsonObject.getString("myhome");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        if (sf.equals("0")){
                            String data = null;
                            try {
                                data = new JSONObject(result).getString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                myhome = jsonObject.getString("homeid");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }


                        // Views are filled first so the screenshot taken next shows the updated
                        // page.
                        setData();

                        getScreenShot();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors, cancellation and completion are ignored, so after a failed request the page
            // keeps whatever it last showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    private void initView() {

        // Reads from the host activity, so the fragment must already be attached; the SF label's
        // text at this moment fixes sf for the life of this view.
        mApp = (MyApplication)getActivity().getApplication();
        // identity flag taken from the host activity's SF label
        sf_tv = ((TextView) getActivity().findViewById(R.id.SF));
        sf = sf_tv.getText().toString();

        scrollInWode = ((PullToRefreshScrollView) view.findViewById(R.id.scrollInWode));
        frameLayoutInWode = ((FrameLayout) view.findViewById(R.id.frameLayoutInWode));

        title_rl = ((RelativeLayout) view.findViewById(R.id.title_rl));
        title_left = ((TextView) view.findViewById(R.id.title_left));
        title_center = ((TextView) view.findViewById(R.id.title_center));
        title_right = ((TextView) view.findViewById(R.id.title_right));
        title_right_left = ((TextView) view.findViewById(R.id.title_right_left));
        set_me = ((TextView) view.findViewById(R.id.set_me));


        // Looked up in the activity's hierarchy rather than this fragment's view, which is not
        // attached yet, so these two refer to the host's own title views.
        title_tv = ((TextView) getActivity().findViewById(R.id.title_center));

        fenxiang_tv = ((TextView) getActivity().findViewById(R.id.title_left));

        // Same id as title_right above, so shezhi_tv and title_right refer to one view.
        shezhi_tv = ((TextView) view.findViewById(R.id.title_right));


        beijing_iv = ((ImageView) view.findViewById(R.id.me_bj_iv));
        head = (ImageViewPlus) view.findViewById(R.id.me_touxiang);
        name = ((TextView) view.findViewById(R.id.me_name));
        jifen = ((TextView) view.findViewById(R.id.me_jifen_tv));
        bjzl_rl = ((RelativeLayout) view.findViewById(R.id.me_bianji_rl));
        ckjifen_rl = ((RelativeLayout) view.findViewById(R.id.me_jifen_rl));
        jianli_num = ((TextView) view.findViewById(R.id.me_jianli_tv));
        goutong_num = ((TextView) view.findViewById(R.id.me_goutong_tv));
        shoucang_num = ((TextView) view.findViewById(R.id.me_shoucang_tv));
        jianli_rl = ((RelativeLayout) view.findViewById(R.id.me_jianli_rl));
        goutong_rl = ((RelativeLayout) view.findViewById(R.id.me_goutong_rl));
        shoucang_rl = ((RelativeLayout) view.findViewById(R.id.me_shoucang_rl));
        zhibo_rl = ((RelativeLayout) view.findViewById(R.id.me_zhibo_rl));
        dengji_rl = ((RelativeLayout) view.findViewById(R.id.me_dengji_rl));
        shouyi_rl = ((RelativeLayout) view.findViewById(R.id.me_shouyi_rl));
        zhanghu_rl = ((RelativeLayout) view.findViewById(R.id.me_zhanghu_rl));
        zhuye_ll = ((LinearLayout) view.findViewById(R.id.me_zhuye_ll));
        lingqian_ll = (LinearLayout) view.findViewById(R.id.me_lingqian_ll);
        renzhengzt_iv = ((ImageView) view.findViewById(R.id.me_rz));
        sex_iv = ((ImageView) view.findViewById(R.id.me_sex));

        guanzhu_tv = ((TextView) view.findViewById(R.id.me_guanzhu_tv));
        fensi_tv = ((TextView) view.findViewById(R.id.me_fensi_tv));

        me_jianli_dtv = ((TextView) view.findViewById(R.id.me_jianli_dtv));

        zy_dtv = ((TextView) view.findViewById(R.id.me_zhuye_dtv));
        lq_dtv = ((TextView) view.findViewById(R.id.me_lingqian_dtv));

        rootViewInM = ((RelativeLayout) view.findViewById(R.id.rootViewInM));

        // Built with the activity here; getScreenShot later calls it from a background thread.
        screenShotUtils = new ScreenShotUtils(getActivity());

        ll1 = ((LinearLayout) view.findViewById(R.id.me_1_ll));
        ll2 = ((LinearLayout) view.findViewById(R.id.me_2_ll));
        ll3 = ((LinearLayout) view.findViewById(R.id.me_3_ll));
        ll4 = ((LinearLayout) view.findViewById(R.id.me_4_ll));

        tv1 = ((TextView) view.findViewById(R.id.me_1_dtv));
        tv2 = ((TextView) view.findViewById(R.id.me_2_dtv));
        tv3 = ((TextView) view.findViewById(R.id.me_3_dtv));
        tv4 = ((TextView) view.findViewById(R.id.me_4_dtv));

        iv1 = ((ImageView) view.findViewById(R.id.me_1_iv));
        iv2 = ((ImageView) view.findViewById(R.id.me_2_iv));
        iv3 = ((ImageView) view.findViewById(R.id.me_3_iv));
        iv4 = ((ImageView) view.findViewById(R.id.me_4_iv));

    }

    public static Bitmap bmp;

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including the first, so a new fragment sends the request twice:
        // once from onCreateView and once here.
        initData();
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // fade the title bar in while the header scrolls away
        if (scrollY >= height - height1) {

            // Past the threshold the bar is fully opaque; title_left is set to full alpha in both
            // branches, even though setView hid it.
            title_rl.setVisibility(View.VISIBLE);
            title_rl.setAlpha(1);
            title_left.setAlpha(1);
        } else {
            title_rl.setVisibility(View.VISIBLE);
            // Linear fade: with height 600 and height1 100 the bar is fully opaque from 500, and
            // scrollY 250 gives alpha 250/500 = 0.5.
            title_rl.setAlpha(scrollY / (float) (height - height1));
            title_left.setAlpha(1);
        }


    }

}
