/*
 * Builds the "发现" screen: a title bar, a tab strip with a sliding cursor image, and a ViewPager
 * whose pages and controls depend on the identity code `sf` read from MyApplication. When `sf` is
 * "8", "9" or "2", the pager gets two pages switched by two tab rows; any other value gets three
 * pages, a slide-in filter bar and popups whose picks rebuild the pager. The notification badge
 * `numberTextInFrg` is driven two ways: by a broadcast receiver and onResume, both reading flags
 * stored through PreferenceHelper, or by a server count fetched in onResume. `offset`, `bmpW` and
 * `currIndex` are shared state, so InitImageView must run before any page listener is built.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.Shousuo;
import com.example.administrator.jiafaner.ownerAndDesigner.TongZhi;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.adapter.FragAdapter;
import com.example.administrator.jiafaner.view.Wheel.ArrayWheelAdapter;
import com.example.administrator.jiafaner.view.Wheel.DateView;
import com.example.administrator.jiafaner.view.Wheel.OnWheelChangedListener;
import com.example.administrator.jiafaner.view.Wheel.WheelView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 * 发现
 */
public class FaXianFragment extends Fragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * View references filled in by the Init* methods; which ones get assigned depends on the `sf`
     * branch taken in onCreateView, so fields for the other branch stay null.
     */
    private ViewPager viewPager;//页卡内容
    private TextView tv_recommend, tv_new, tv_hot,tv_type,tv_area,tv_money;//页卡及筛选条的title
    private ImageView popup_iv1,popup_iv2,popup_iv3;
    private ImageView imageView;//动画图片
    private RelativeLayout title_rl,yezhu,shejishi,rel_type,rel_area,rel_money,rel_qiehuan;
    private TextView title_left; //标题文字
    private TextView title_right; //标题文字
    private TextView title_center;//标题文字
    private TextView title_right_left;
    private TextView sf_tv,sjs_tv,yz_tv; //身份
    private ImageView yz_iv,sjs_iv; //身份

    private LinearLayout linearLayout,ht_ll;
    private PopupWindow window;
    private TextView popu_tv1,popu_tv2,popu_tv3,popu_tv4,popu_tv5,popu_tv6,popu_tv7;
    private TextView popu_title;
    private PopupWindow mAddressPop;
    private TextView select_title_text;
    private String savePopuText;
    private WheelView mViewElect;
    private FrameLayout popu_dui,popu_cuo;
    /**
     * Left margin in pixels that centres the cursor image inside a quarter of the screen width;
     * set by InitImageView and read when each page-change listener is constructed.
     */
    private int offset = 0;//动画图片偏移量
    /**
     * Page index the cursor was last animated to; both page-change listeners read it as the
     * animation start and overwrite it, and InitViewPager("bian") restores the pager to it.
     */
    private int currIndex = 0;//当前页卡编号
    private int bmpW;//动画图片宽度
    /**
     * True while the filter bar is hidden; the rel_qiehuan click toggles it and picks slideOut or
     * slideIn from it.
     */
    boolean flag = true;

    /**
     * Static so that code outside this fragment can reach the badge; it points at the view of the
     * most recently created instance.
     */
    public static TextView numberTextInFrg;

    private ArrayList<Fragment> fragmentList;//Fragment列表
    private ArrayList<Fragment> newfragmentList;//Fragment列表
    /**
     * Kept so InitViewPager can remove the old listener before adding a new one, which stops
     * listeners piling up each time the pager is rebuilt.
     */
    private MyOnPageChangeListener pageChangeListener;
    private MyApplication mApp;
    private String sf;

    private View view;
    /**
     * Action string the broadcast receiver is registered for in onCreateView.
     */
    public static String GET_FLAG_FAXIAN = "com.gafaer.get_flag_faxian";
    private FrameLayout nutourist_fragment;
    private LinearLayout tourist_fragment;


    public FaXianFragment() {
        // The application object is fetched at construction, so `sf`, uid and mcode can be read
        // from it in onCreateView and onResume.
        mApp=MyApplication.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both the tourist and non-tourist layouts live in this one layout file, and the Init*
        // methods look up the views of whichever branch runs.
        view = inflater.inflate(R.layout.faxian_fragment, container, false);
        viewPager = (ViewPager)view.findViewById(R.id.vp_major);//页卡内容
        // Looked up in the host activity's views, not in this fragment's layout.
        sf_tv=(TextView) getActivity().findViewById(R.id.SF);
        sf=mApp.getSf();
        title_rl=(RelativeLayout)view.findViewById(R.id.title_rl);
        title_left=(TextView)view.findViewById(R.id.title_left);
        title_center=(TextView)view.findViewById(R.id.title_center);
        title_right=(TextView)view.findViewById(R.id.title_right);
        title_right_left=(TextView)view.findViewById(R.id.title_right_left);
        nutourist_fragment=(FrameLayout)view.findViewById(R.id.nutourist_fragment);
        tourist_fragment=(LinearLayout)view.findViewById(R.id.tourist_fragment);
        numberTextInFrg=(TextView)view.findViewById(R.id.numberTextInFrg);
        // Both containers start hidden, and exactly one of them is made visible by the `sf` branch
        // below.
        nutourist_fragment.setVisibility(View.GONE);
        tourist_fragment.setVisibility(View.GONE);
        //注册广播
        IntentFilter intentFilter=new IntentFilter(GET_FLAG_FAXIAN);
        getActivity().registerReceiver(broadcastReceiver,intentFilter);

        //接收notification传过来的信息：
        Intent intent = getActivity().getIntent();
        // Notification title and alert are only read from the activity's launch intent and logged;
        // nothing else uses them.
        if(intent != null && intent.getExtras() != null){
            intent.getExtras();
            String title = intent.getExtras().getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
            Log.i("wanghui111",title+","+content);
        }

        // The "9"/"8" branch and the "2" branch run the same five steps: the two-page tourist
        // layout, with the search button hidden by setViewTitle.
        if(sf.equals("9") || sf.equals("8")){
            tourist_fragment.setVisibility(View.VISIBLE);
            InitNewTextView();
            InitImageView();
            InitNewViewPager();
            setViewTitle();
            setTieleListener();
        }else if(sf.equals("2")){
            tourist_fragment.setVisibility(View.VISIBLE);
            InitNewTextView();
            InitImageView();
            InitNewViewPager();
            setViewTitle();
            setTieleListener();
        }else{
            // Every other `sf` value gets the three-page layout. InitImageView runs before
            // InitViewPager because MyOnPageChangeListener computes its step from `offset` and
            // `bmpW` when it is constructed, and InitHideView runs before InitView.
            nutourist_fragment.setVisibility(View.VISIBLE);
            setViewTitle();
            InitImageView();
            InitTextView();
            InitViewPager("");
            InitHideView();
            InitView();
            setTieleListener();
        }
        return view;
    }

    /**
     * Bumps the stored count by one when the "isJPush" flag is set, then clears the flag so the
     * same push is not counted again by onResume. Example: tz 3 gives badge text "4" and stores 4.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PreferenceHelper.readBoolean("faxian", "isJPush")){
                numberTextInFrg.setVisibility(View.VISIBLE);
                // The displayed number and the stored one are both derived from the same read of
                // "tz" plus one, keeping badge and storage equal.
                numberTextInFrg.setText(PreferenceHelper.readInt("faxian", "tz") + 1 + "");
                PreferenceHelper.writeInt("faxian", "tz", PreferenceHelper.readInt("faxian", "tz") + 1);
                PreferenceHelper.writeBoolean("faxian", "isJPush", false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Same increment as the receiver, for pushes that arrived while this screen was not
        // showing; only when no pending push is flagged does it ask the server for the count.
        if (PreferenceHelper.readBoolean("faxian", "isJPush")){
            numberTextInFrg.setVisibility(View.VISIBLE);
            numberTextInFrg.setText(PreferenceHelper.readInt("faxian", "tz") + 1 + "");
            PreferenceHelper.writeInt("faxian", "tz", PreferenceHelper.readInt("faxian", "tz") + 1);
            PreferenceHelper.writeBoolean("faxian", "isJPush", false);
        }else{
            //默认显示小红点(还有未看的消息)
            RequestParams params = new RequestParams(Contants.FaXianList);
            // Requests page 1 of the list for the current user; only the "points" field of the
            // response is used here.
            params.addParameter("uid", mApp.getUid());
            params.addParameter("mcode", mApp.getMcode());
            params.addParameter("p", 1);
            params.addParameter("px", 1);
            // The callback from xUtils' http().post runs after the request finishes; error, cancel
            // and finish are ignored, so on failure the badge keeps its previous state.
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        JSONObject object = jsonObject.getJSONObject("data");
                        String points = object.getString("points");
                        // The count is compared as a string: "0" hides the badge, and any other
                        // value is shown as is and stored in "tz", so the next push increments the
                        // server's count. Example: "5" shows 5, and a later push shows 6.
                        if (points.equals("0")) {
                            numberTextInFrg.setVisibility(View.GONE);
                        } else {
                            numberTextInFrg.setVisibility(View.VISIBLE);
                            numberTextInFrg.setText(points);
                            PreferenceHelper.writeInt("faxian", "tz", Integer.parseInt(points));
                        }
                    } catch (JSONException e) {
                        // A response without "data" or "points" ends here, leaving the badge
                        // untouched.
                        e.printStackTrace();
                    }
                }


                // Empty error, cancel and finish callbacks mean no retry and no user-visible
                // message.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }


    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        // `sf` values "0", "1" and "4" use the cursor of the three-tab strip, and "2", "8" and "9"
        // use the cursor of the two-tab strip; other values assign neither.
        if("0".equals(sf) || "1".equals(sf) || "4".equals(sf)  ){
            imageView = (ImageView)view.findViewById(R.id.cursor);
        }else if ("2".equals(sf) || "8".equals(sf) || "9".equals(sf) ){
            imageView = (ImageView)view.findViewById(R.id.cursor0);
        }
        int screenW;
        // The width of the mipmap `a` bitmap stands for the cursor's width when centring it in a
        // tab.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.a).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics(); //获取分辨率
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        // Example: a 1080-pixel-wide screen with a 40-pixel bitmap gives (1080/4 - 40)/2 = 115, so
        // the cursor starts 115 pixels from the left edge.
        offset=(screenW/4-bmpW)/2;//计算偏移量
        Matrix matrix = new Matrix();
        // Only the image matrix is shifted here; later movement is done with TranslateAnimation on
        // the whole view by the page listeners.
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }


    private void setTieleListener(){
        // Left title button opens TongZhi with the identity code and hides the static red mark in
        // MajorActivity, treating the notifications as seen.
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), TongZhi.class);
                intent.putExtra("sf",sf);
                startActivity(intent);
                MajorActivity.redMarkInFaxian.setVisibility(View.GONE);
            }
        });
        // Right title button opens Shousuo with the identity code; setViewTitle hides it for `sf`
        // "2", "8" and "9", so only the three-page layout can reach it.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Shousuo.class);
                intent.putExtra("sf",sf);
                startActivity(intent);
            }
        });

    }

    private void setViewTitle(){
        // Shared by both layouts; the left button shows an icon instead of text.
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setBackgroundResource(R.drawable.tongzhi);
        title_right.setBackgroundResource(R.mipmap.faxian_sear);
        title_center.setText("发现");
        // Hiding happens after the icon is set, so the tourist layouts keep the icon but never
        // show it.
        if(sf.equals("2") || sf.equals("9") || sf.equals("8") ){
            title_right.setVisibility(View.GONE);
        }
    }

    private void InitNewTextView() {
        yezhu=(RelativeLayout)view.findViewById(R.id.youke_yezhu);
        shejishi=(RelativeLayout)view.findViewById(R.id.youke_shejishi);
        // Owner row goes to page 1 and designer row to page 0, matching the order in which
        // InitNewViewPager adds its fragments.
        yezhu.setOnClickListener(new MyOnClickListener(1));
        shejishi.setOnClickListener(new MyOnClickListener(0));

        yz_tv = (TextView)view.findViewById(R.id.tvyzyk);
        yz_iv = (ImageView)view.findViewById(R.id.ivyzyk);
        sjs_tv = (TextView)view.findViewById(R.id.tvsjsyk);
        sjs_iv = (ImageView)view.findViewById(R.id.ivsjsyk);
    }

    /**
     * 初始化textView
     */
    private void InitTextView() {
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_hot = (TextView) view.findViewById(R.id.tv_hot);

        tv_recommend.setOnClickListener(new MyOnClickListener(0));
        tv_new.setOnClickListener(new MyOnClickListener(1));
        tv_hot.setOnClickListener(new MyOnClickListener(2));

    }

    private void InitNewViewPager() {
        // Despite their names, fxfragment1 (faxianTouriStstylist) is page 0 and fxfragment2
        // (faxianTouriOwner) is page 1.
        newfragmentList = new ArrayList<Fragment>();
        Fragment fxfragment2 = new faxianTouriOwner();
        Fragment fxfragment1 = new faxianTouriStstylist();
        newfragmentList.add(fxfragment1);
        newfragmentList.add(fxfragment2);
        // Adapter uses the activity's support FragmentManager, not the child manager of this
        // fragment.
        viewPager.setAdapter(new FragAdapter(getActivity().getSupportFragmentManager(), newfragmentList));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListenerz());

    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager(String str) {
        // Each call builds three new page fragments and a new adapter, so any filter change shows
        // freshly created pages.
        fragmentList = new ArrayList<Fragment>();
        Fragment fxfragment1 = new faxianClassifyFragment1();
        Fragment fxfragment2 = new faxianClassifyFragment2();
        Fragment fxfragment3 = new faxianClassifyFragment3();
        fragmentList.add(fxfragment1);
        fragmentList.add(fxfragment2);
        fragmentList.add(fxfragment3);
        viewPager.setAdapter(new FragAdapter(getActivity().getSupportFragmentManager(), fragmentList));
        // An empty string resets to page 0, and any other string keeps the page held in currIndex;
        // SXFZ passes "bian" so a filter pick keeps the user's page.
        if("".equals(str)){
            viewPager.setCurrentItem(0);
        }else{
            viewPager.setCurrentItem(currIndex);
        }
        // Removing the previous listener first means only one MyOnPageChangeListener ever reacts
        // to page changes, so the cursor animates once per change.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new MyOnPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Only rel_qiehuan gets a listener here; the three filter rows get theirs in setListenerSlid
     * when the bar slides out.
     */
    private void InitView(){
        linearLayout=(LinearLayout)view.findViewById(R.id.ll_hide);
        rel_qiehuan=(RelativeLayout)view.findViewById(R.id.rel_qiehuan);
        rel_qiehuan.setOnClickListener(this);
        popup_iv1=(ImageView)view.findViewById(R.id.popup_iv1);
        popup_iv2=(ImageView)view.findViewById(R.id.popup_iv2);
        popup_iv3=(ImageView)view.findViewById(R.id.popup_iv3);
        ht_ll=(LinearLayout)view.findViewById(R.id.ht_ll);
    }
    /**
     * Filter rows and their labels, used by onClick, the popups, SXFZ and the dismiss listener.
     */
    private void InitHideView(){
        rel_type=(RelativeLayout)view.findViewById(R.id.rel_type);
        rel_area=(RelativeLayout)view.findViewById(R.id.rel_area);
        rel_money=(RelativeLayout)view.findViewById(R.id.rel_money);
        tv_type=(TextView)view.findViewById(R.id.tv_type);
        tv_area=(TextView)view.findViewById(R.id.tv_area);
        tv_money=(TextView)view.findViewById(R.id.tv_money);
    }
    @Override
    public void onClick(View v) {
        // Only rel_qiehuan is routed here; other ids fall through the switch with no effect.
        if(v!=null){
            switch (v.getId()){
                case R.id.rel_qiehuan://切换图标
                    // Opening: show the three rows, slide the bar in, hide ht_ll and attach row
                    // listeners. The rows must be visible before slideOut starts its animation.
                    if (flag) {
                        rel_type.setVisibility(View.VISIBLE);
                        rel_area.setVisibility(View.VISIBLE);
                        rel_money.setVisibility(View.VISIBLE);
                        slideOut();
                        ht_ll.setVisibility(View.GONE);
                        flag = false;
                        // Listeners are set again on every opening, replacing the previous ones
                        // rather than adding more.
                        setListenerSlid();
                    } else {
                        // Closing: slideIn also returns the pager to page 0, and the rows are
                        // hidden 400 ms later, while the 500 ms slide is still running.
                        slideIn();
                        ht_ll.setVisibility(View.VISIBLE);
                        flag = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rel_type.setVisibility(View.GONE);
                                rel_area.setVisibility(View.GONE);
                                rel_money.setVisibility(View.GONE);
                            }
                        }, 400);

                    }
                    break;
            }

        }
    }

    /**
     * Each row opens the popup for its kind of filter, after switching its arrow icon to the green
     * variant.
     */
    private void setListenerSlid(){
        rel_type.setOnClickListener(new View.OnClickListener() { //弹出 项目类型
            @Override
            public void onClick(View v) {
                popup_iv1.setImageResource(R.mipmap.xiala_text_green2);
                // `sf` "0" and "4" get the seven-line list, and "1" gets the scrolling wheel over
                // `type`; for other values the click only changes the icon.
                if(sf.equals("0") || sf.equals("4")) {
                    PopupListWindowView(0);
                }else if(sf.equals("1")){
                    // 弹出 任务类型
                    PopupWindowView();
                }
            }
        });
        rel_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_iv2.setImageResource(R.mipmap.xiala_text_green2);
                PopupListWindowView(1);
            }
        });
        rel_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_iv3.setImageResource(R.mipmap.xiala_text_green2);
                PopupListWindowView(2);
            }
        });

    }

    /**
     * Choices for the popups; index 0 "默认" in every array is the reset choice that SXFZ and the
     * wheel confirm turn back into a default label. The list popup has seven slots, so style and
     * price fill them all, exper and mianji leave one hidden, and money leaves two.
     */
    private String[] style = {"默认","室内设计", "工装设计","软装设计","3D设计","建筑设计","园林设计"};
    private String[] exper = {"默认","100以内","100-300","300-600","600-900","900以上"};
    private String[] price = {"默认","3K以下","3K-5K","5K-10K","10K-20K","20K-50K","50K以上"};
    private String[] type = {"默认","美式乡村", "欧式古典", "时尚混搭", "北欧", "中式", "法式", "日式","现代" ,"田园","东南亚","地中海" ,"韩式","清新","宜家","小资","其它"};
    private String[] mianji = {"默认","1年以内", "1-3年", "3-5年", "5-10年", "10年以上"};
    private String[] money = {"默认","300以内", "300-500", "500-1000", "1000以上"};



    /**
     * Wheel popup used only for `sf` "1". It dims the screen on opening and restores it in its own
     * confirm and cancel handlers, since no dismiss listener is set on it.
     */
    private void PopupWindowView() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.elect_view, null);
        // Last argument false makes the popup not focusable, and outside touches are ignored, so
        // it closes only through its two buttons.
        mAddressPop = new PopupWindow(popView, android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT,false);
        mAddressPop.setContentView(popView);
        mAddressPop.setOutsideTouchable(false);
        // A background drawable is set on the popup window.
        mAddressPop.setBackgroundDrawable(new BitmapDrawable());
        popView.setFocusable(true);
        mViewElect = (WheelView) popView.findViewById(R.id.id_select_view);
        popu_dui=(FrameLayout)popView.findViewById(R.id.popu_dui0);
        popu_cuo=(FrameLayout)popView.findViewById(R.id.popu_cuo0);
        mViewElect.addChangingListener(this);
        // All 17 entries of `type` are offered, with seven rows visible at once.
        mViewElect.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), type));
        mViewElect.setVisibleItems(7);
        mAddressPop.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        select_title_text=(TextView)popView.findViewById(R.id.select_tv);
        select_title_text.setText("任务类型");
        // Screen is dimmed to 60% alpha while the wheel is shown.
        backgroundAlpha(0.6f);

        // Confirm: reads the wheel's current index into `type`; "默认" restores the "风格" label in
        // the grey theme colour, and anything else becomes the label in the main theme colour.
        popu_dui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typedui=type[mViewElect.getCurrentItem()];
                if(typedui.equals("默认")){
                    tv_type.setText("风格");
                    tv_type.setTextColor(getResources().getColor(R.color.colorThemehui));
                    popup_iv1.setImageResource(R.mipmap.xiala_test);
                }
                else{
                    tv_type.setText(typedui);
                    tv_type.setTextColor(getResources().getColor(R.color.colorTheme));
                    popup_iv1.setImageResource(R.mipmap.xiala_text_green);
                }
                // Pager is rebuilt on page 0, then onPageSelected(0) is called by hand. The new
                // listener is added after setCurrentItem, so it would not fire on its own, and
                // this call animates the cursor back from currIndex and resets currIndex to 0.
                InitViewPager("");
                pageChangeListener.onPageSelected(0);
                mAddressPop.dismiss();
                backgroundAlpha(1f);
            }
        });

        // Cancel: leaves the label unchanged and only resets the arrow, grey if the label is still
        // "风格" and green otherwise.
        popu_cuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_iv1.setImageResource(R.mipmap.xiala_text_green);
                mAddressPop.dismiss();
                backgroundAlpha(1f);
                if(tv_type.getText().toString().equals("风格")) {
                    popup_iv1.setImageResource(R.mipmap.xiala_test);
                }else{
                    popup_iv1.setImageResource(R.mipmap.xiala_text_green);
                }
            }
        });
    }

    /**
     * 自定义弹出
     * @param i 列表中的条目索引
     */
    private void PopupListWindowView(int i) {
        // Inflates a fresh list layout on each call and rebinds the popu_* fields to it, so the
        // fields always refer to the popup shown last.
        View view_popu_list= ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popview_list, null);
        popu_title=(TextView)view_popu_list.findViewById(R.id.title_text);
        popu_tv1=(TextView)view_popu_list.findViewById(R.id.text1);
        popu_tv2=(TextView)view_popu_list.findViewById(R.id.text2);
        popu_tv3=(TextView)view_popu_list.findViewById(R.id.text3);
        popu_tv4=(TextView)view_popu_list.findViewById(R.id.text4);
        popu_tv5=(TextView)view_popu_list.findViewById(R.id.text5);
        popu_tv6=(TextView)view_popu_list.findViewById(R.id.text6);
        popu_tv7=(TextView)view_popu_list.findViewById(R.id.text7);
        // `sf` "1" lists type (first seven), mianji or money; `sf` "0"/"4" lists style, exper or
        // price. The `sf` "1", i 0 case sets no title. Unused slots are hidden.
        if(sf.equals("1")) {
            if(i==0){
                popu_tv1.setText(type[0]);
                popu_tv2.setText(type[1]);
                popu_tv3.setText(type[2]);
                popu_tv4.setText(type[3]);
                popu_tv5.setText(type[4]);
                popu_tv6.setText(type[5]);
                popu_tv7.setText(type[6]);
            }else if(i==1){
                popu_title.setText("工作经验");
                popu_tv1.setText(mianji[0]);
                popu_tv2.setText(mianji[1]);
                popu_tv3.setText(mianji[2]);
                popu_tv4.setText(mianji[3]);
                popu_tv5.setText(mianji[4]);
                popu_tv6.setText(mianji[5]);
                popu_tv7.setVisibility(View.GONE);
            }else if(i==2){
                popu_title.setText("设计单价(元)/m²");
                popu_tv1.setText(money[0]);
                popu_tv2.setText(money[1]);
                popu_tv3.setText(money[2]);
                popu_tv4.setText(money[3]);
                popu_tv5.setText(money[4]);
                popu_tv6.setVisibility(View.GONE);
                popu_tv7.setVisibility(View.GONE);
            }
        }else if(sf.equals("0") || sf.equals("4")){
            if(i==0){
                popu_title.setText("项目类型");
                popu_tv1.setText(style[0]);
                popu_tv2.setText(style[1]);
                popu_tv3.setText(style[2]);
                popu_tv4.setText(style[3]);
                popu_tv5.setText(style[4]);
                popu_tv6.setText(style[5]);
                popu_tv7.setText(style[6]);
            }else if(i==1){
                popu_title.setText("面积");
                popu_tv1.setText(exper[0]);
                popu_tv2.setText(exper[1]);
                popu_tv3.setText(exper[2]);
                popu_tv4.setText(exper[3]);
                popu_tv5.setText(exper[4]);
                popu_tv6.setText(exper[5]);
                popu_tv7.setVisibility(View.GONE);
            }else if(i==2){
                popu_title.setText("费用");
                popu_tv1.setText(price[0]);
                popu_tv2.setText(price[1]);
                popu_tv3.setText(price[2]);
                popu_tv4.setText(price[3]);
                popu_tv5.setText(price[4]);
                popu_tv6.setText(price[5]);
                popu_tv7.setText(price[6]);
            }
        }
        // Focusable window, so it takes key and touch focus; its dismiss listener recolours all
        // three labels and restores the screen alpha.
        window = new PopupWindow(view_popu_list, android.app.ActionBar.LayoutParams.MATCH_PARENT,android.app.ActionBar.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        backgroundAlpha(0.6f);
        window.setOnDismissListener(new poponDismissListener());
        ColorDrawable dw = new ColorDrawable(30000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Which view the popup is anchored to depends on `i`; it appears at the bottom of the
        // window and uses the mypopwindow_anim_style animation.
        if(i==0){
            window.showAtLocation((View) getActivity().findViewById(R.id.rel_money),Gravity.BOTTOM,0,0);
        }else if(i==1){
            window.showAtLocation((View) view.findViewById(R.id.rel_area),Gravity.BOTTOM,0,0);
        }else if(i==2){
            window.showAtLocation((View) view.findViewById(R.id.rel_money),Gravity.BOTTOM,0,0);
        }
        PopuListener(i);
        // A touch on the popup's root view dismisses it and clears `window`; returning false lets
        // the touch continue to be handled.
        view_popu_list.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                if (window!=null&&window.isShowing()) {
                    window.dismiss();
                   window=null;
                }
                return false;
            }
        });

    }

    /**
     * 弹出的列表的数据绑定
     * @param i 哪个列表弹出，取决于点击了哪个按钮
     */
    private void PopuListener(final int i) {
        // Each of the seven entries stores its own text in savePopuText, closes the popup and
        // passes the same index `i` to SXFZ, so SXFZ knows which label to update.
        popu_tv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv1.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv2.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv3.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv4.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv5.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv6.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });
        popu_tv7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                savePopuText = popu_tv7.getText().toString();
                window.dismiss();
                SXFZ(i);
            }
        });

    }
    //filtrate 筛选
    public void SXFZ(int i) {
        // Index 0 updates the type label, 1 the area label and 2 the money label. The chosen text
        // is shown in the theme colour with a green arrow, and "默认" turns back into the
        // `sf`-specific default label in plain text colour. Example: `sf` "1", i 1, "1-3年" sets
        // tv_area to "1-3年" in colorTheme.
        if(i==0){
            tv_type.setText(savePopuText);
            popup_iv1.setImageResource(R.mipmap.xiala_text_green);
            tv_type.setTextColor(getResources().getColor(R.color.colorTheme));
            // Checks the text just set, so a "默认" pick is replaced right away and never stays on
            // screen.
            if(tv_type.getText().toString().equals("默认")) {
                //如果“默认”是以这里显示的
                popup_iv1.setImageResource(R.mipmap.xiala_test);
                tv_type.setTextColor(getResources().getColor(R.color.text_color));
                if (sf.equals("0") || sf.equals("4")) {
                    tv_type.setText("类型");
                } else if (sf.equals("1")) {
                    tv_type.setText("风格");
                }
            }
        }else if(i==1){
            tv_area.setText(savePopuText);
            popup_iv2.setImageResource(R.mipmap.xiala_text_green);
            tv_area.setTextColor(getResources().getColor(R.color.colorTheme));
            if(tv_area.getText().toString().equals("默认")){
                popup_iv2.setImageResource(R.mipmap.xiala_test);
                tv_area.setTextColor(getResources().getColor(R.color.text_color));
                if(sf.equals("0") || sf.equals("4") ) {
                    tv_area.setText("面积");
                }else if(sf.equals("1")){
                    tv_area.setText("经验");
                }
            }

        }else if(i==2){
            tv_money.setText(savePopuText);
            popup_iv3.setImageResource(R.mipmap.xiala_text_green);
            tv_money.setTextColor(getResources().getColor(R.color.colorTheme));
            if(tv_money.getText().toString().equals("默认")){
                tv_money.setTextColor(getResources().getColor(R.color.text_color));
                popup_iv3.setImageResource(R.mipmap.xiala_test);
                if(sf.equals("0") || sf.equals("4") ) {
                    tv_money.setText("费用");
                }else if(sf.equals("1")){
                    tv_money.setText("价格");
                }
            }

        }
        // Rebuilds the pages with any non-empty string so the user stays on currIndex instead of
        // jumping to page 0.
        InitViewPager("bian");
    }



    private Animation animation;

    /**
     * Moves the filter bar from its place to one full width to the right over 500 ms; fillAfter
     * keeps it there, off screen, once the animation ends.
     */
    private void slideIn(){
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                1f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());//插补器
        animation.setFillAfter(true);//动画播放的位置
        linearLayout.startAnimation(animation);
        // Closing the bar also returns the pager to the first page.
        viewPager.setCurrentItem(0);
    }

    private void slideOut(){
        // Made visible before animating, because the bar slides in from one width to the right to
        // its own place.
        linearLayout.setVisibility(View.VISIBLE);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,
                0f,Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());//插补器
        animation.setFillAfter(true);//动画播放的位置
        linearLayout.startAnimation(animation);
        // Each opening clears previous picks visually: labels go back to the `sf` defaults and all
        // arrows and colours to the unselected state; for other `sf` values only colours and
        // arrows reset.
        if(sf.equals("0") || sf.equals("4") ) {
            tv_type.setText("类型");
            tv_area.setText("面积");
            tv_money.setText("费用");
        }else if(sf.equals("1")){
            tv_type.setText("风格");
            tv_area.setText("经验");
            tv_money.setText("价格");
        }
        tv_type.setTextColor(getResources().getColor(R.color.text_color));
        tv_area.setTextColor(getResources().getColor(R.color.text_color));
        tv_money.setTextColor(getResources().getColor(R.color.text_color));
        popup_iv1.setImageResource(R.mipmap.xiala_test);
        popup_iv2.setImageResource(R.mipmap.xiala_test);
        popup_iv3.setImageResource(R.mipmap.xiala_test);

    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which is what dims the screen behind a
        // popup; 1f undoes it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * 头标点击监听
     *
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Tab index fixed when the listener is created; a click switches the pager to it, which in
         * turn triggers the page listeners.
         */
        private int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }
        @Override
        public void onClick(View view) {
            // Page change drives both the tab colours in onPageScrolled and the cursor animation
            // in onPageSelected.
            viewPager.setCurrentItem(index);
        }
    };
    /**
     * 页卡切换监听，菜单选项上书的切换条
     *
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built, so InitImageView must already have set offset
         * and bmpW; both onCreateView branches call it before the pager is set up. With offset 115
         * and bmpW 40 this gives one = 2 * 115 + 40 = 270 pixels of cursor travel per page.
         */
        int one = offset * 2 + bmpW;


        @Override
        public void onPageScrolled(int position, float v, int i1) {
            //  更改第一个菜单的颜色变化

            switch (position) {
                // Position is the page on the left during a drag, so the highlight follows the
                // page that covers most of the left edge rather than waiting for the drag to
                // settle.
                case 0:
                    tv_recommend.setTextColor(Color.parseColor("#97C638"));
                    tv_new.setTextColor(Color.parseColor("#888888"));
                    tv_hot.setTextColor(Color.parseColor("#888888"));
                    break;
                case 1:
                    tv_recommend.setTextColor(Color.parseColor("#888888"));
                    tv_new.setTextColor(Color.parseColor("#97C638"));
                    tv_hot.setTextColor(Color.parseColor("#888888"));
                    break;
                case 2:
                    tv_recommend.setTextColor(Color.parseColor("#888888"));
                    tv_new.setTextColor(Color.parseColor("#888888"));
                    tv_hot.setTextColor(Color.parseColor("#97C638"));
                    break;

            }
        }

        @Override
        public void onPageSelected(int position) {
            // currIndex is read as the start point before it is overwritten with the new page.
            // Swapping these two lines would make every animation start and end at the same spot.
            // Going from page 0 to page 2 with one = 270 moves the cursor from x 0 to x 540.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

        /**
         * Scroll state changes need no action.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Page listener for the two-page tourist layout. It shares currIndex with
     * MyOnPageChangeListener, and only one of the two is attached in any layout.
     */
    private class MyOnPageChangeListenerz implements ViewPager.OnPageChangeListener {
        /**
         * Step of five margins plus two bitmap widths, fixed at construction. Example: offset 100
         * and bmpW 50 give 5*100 + 2*50 = 600 pixels between the two cursor positions.
         */
        int one = offset * 5 + bmpW*2;


        @Override
        public void onPageScrolled(int position, float v, int i1) {
            //  更改第一个菜单的颜色变化

            switch (position) {
                // Besides text colours, each page swaps the two row icons between their "_1"
                // (selected) and plain drawables.
                case 0:
                    yz_tv.setTextColor(Color.parseColor("#888888"));
                    sjs_tv.setTextColor(Color.parseColor("#97C638"));

                    yz_iv.setImageResource(R.drawable.yk_yz);
                    sjs_iv.setImageResource(R.drawable.yk_sjs_1);
                    break;
                case 1:
                    yz_tv.setTextColor(Color.parseColor("#97C638"));
                    sjs_tv.setTextColor(Color.parseColor("#888888"));
                    yz_iv.setImageResource(R.drawable.yk_yz_1);
                    sjs_iv.setImageResource(R.drawable.yk_sjs);
                    break;

            }
        }

        @Override
        public void onPageSelected(int position) {
            // Same start-then-overwrite order as in MyOnPageChangeListener, using this listener's
            // larger step.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Required by the wheel listener interface; the date callback does nothing here.
     */
    @Override
    public void onChanged(DateView date, int oldYear, int newYear) {

    }

    /**
     * The wheel's changes are not tracked; the confirm handler in PopupWindowView reads the
     * current item when pressed.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Runs whenever a list popup closes. Each label still showing one of its two default words is
     * drawn as unselected, and any other text as selected; then the screen alpha is restored.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Both defaults are tested because `sf` "1" uses "风格"/"经验"/"价格" and `sf` "0"/"4" use
            // "类型"/"面积"/"费用".
            if(tv_type.getText().toString().equals("风格") || tv_type.getText().toString().equals("类型") ){
                popup_iv1.setImageResource(R.mipmap.xiala_test);
                tv_type.setTextColor(getResources().getColor(R.color.text_color));
            }else{
                popup_iv1.setImageResource(R.mipmap.xiala_text_green);
                tv_type.setTextColor(getResources().getColor(R.color.colorTheme));
            }
            if(tv_area.getText().toString().equals("经验") || tv_area.getText().toString().equals("面积") ){
                popup_iv2.setImageResource(R.mipmap.xiala_test);
                tv_area.setTextColor(getResources().getColor(R.color.text_color));
            }else{
                popup_iv2.setImageResource(R.mipmap.xiala_text_green);
                tv_area.setTextColor(getResources().getColor(R.color.colorTheme));
            }
            if(tv_money.getText().toString().equals("价格") || tv_money.getText().toString().equals("费用") ){
                popup_iv3.setImageResource(R.mipmap.xiala_test);
                tv_money.setTextColor(getResources().getColor(R.color.text_color));
            }else{
                popup_iv3.setImageResource(R.mipmap.xiala_text_green);
                tv_money.setTextColor(getResources().getColor(R.color.colorTheme));
            }
            // Undoes the 0.6 dimming applied when the list popup opened.
            backgroundAlpha(1f);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreateView, on the same activity.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
