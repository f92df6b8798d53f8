/*
 * Builds the user's profile page: it binds the header views, a banner, a level progress display
 * and a three-column grid whose cell order the user can change by long-press dragging. The grid's
 * ordered label list, yy_list, is read once from ContactInjfoDao by setMy under a key picked by
 * the role code mApp.getSf(). Each getDate response fills the header and rebuilds the grid adapter
 * from yy_list. After a drag ends, clearView reads the labels back in on-screen order and writes
 * them to the DAO again. getExper turns experience points into a position on a 0..2000 scale,
 * which a worker thread and a Handler animate step by step.
 */
package com.example.administrator.jiafaner.Me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABannerUtil;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.Me.AlterZiLiaoAcivity;
import com.example.administrator.jiafaner.Me.DayTaskActivity;
import com.example.administrator.jiafaner.Me.GongLueActivity;
import com.example.administrator.jiafaner.Me.JiFenActivity;
import com.example.administrator.jiafaner.Me.SettingActivity;
import com.example.administrator.jiafaner.Me.fragment.adapter.MyNormalRecyclerViewAdapter;
import com.example.administrator.jiafaner.Me.fragment.adapter.TextProgressBar1;
import com.example.administrator.jiafaner.Me.fragment.adapter.TextProgressBar2;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.BaseFragment;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong.MutiComponent;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DB.ContactInjfoDao;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.PreferenceHelper;
import com.example.administrator.jiafaner.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：  我的 页面
 */
public class MyFragment extends BaseFragment implements BGABanner.OnItemClickListener {
    private View view;
    private RelativeLayout title_rl, me_jinbi_rl, me_bianji_rl;
    private TextView user_name, me_name, me_jifen_tv, shezhi_tv;
    private ImageView my_big_jb_iv, leven_iv1, leven_iv2, leven_iv3, leven_iv4, leven_iv5;
    private ImageViewPlus me_touxiang;
    private ScrollView scrollView;
    private ProgressBar progress;
    private TextProgressBar1 progressBar_top1;
    private TextProgressBar2 progressBar_top2;
    private BGABanner mBGABanner;
    private ImageView me_sex;
    private ImageView me_rz;
    private ImageView head_leven;
    private TextView user_leven;
    private String name_str;
    private String sex_str;
    private String head_str;
    private ContactInjfoDao mDao;
    private MyApplication mApp;
    /**
     * Set by getDate from a response field picked by role code (homeid, taskid or myhome) and
     * handed to the adapter; it stays empty until the first successful response.
     */
    private String myhome = "";
    private RecyclerView mRecyclerView;
    /**
     * Ordered grid labels: setMy appends them from the DAO, clearView overwrites each slot after a
     * drag, and each new adapter is built from this list.
     */
    private List<String> yy_list = new ArrayList<>();
    private MyNormalRecyclerViewAdapter adapter;
    private String extraInfo;
    private String caseCount; //案例个数
    private String talkedCount; //沟通过个数
    private String favCount; //收藏过个数
    /**
     * Animation counter that the worker thread increments and the handler reads into
     * mProgressStatus; nothing resets it, so a later setExper animates only past the position
     * already reached.
     */
    private int index = 0;
    private int mProgressStatus = 0;
    /**
     * Target position on the 0..2000 scale set by getExper; the worker thread stops once index
     * reaches it.
     */
    private int endex;
    /**
     * Maximums set by getExper: 2000 for the plain bar and 2200 for both text bars, so at position
     * 2000 the text bars are not completely full.
     */
    private int maxdex;
    private int maxdex1;
    private int maxdex2;
    private String leven_str;
    private ItemTouchHelper itemTouchHelper;
    private int dragFlags;
    private int swipeFlags;
    private PopupWindow window;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The DAO and application must exist before initData and getDate run, because both read
        // the role code and stored labels through them.
        mDao = new ContactInjfoDao(getActivity());
        mApp = (MyApplication) getActivity().getApplication();
        view = UIUtils.inflate(R.layout.my_fragment);

        mBGABanner = (BGABanner) view.findViewById(R.id.bgabannerView);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        user_name = (TextView) view.findViewById(R.id.user_name);
        me_jinbi_rl = (RelativeLayout) view.findViewById(R.id.me_jifen_rl);
        me_bianji_rl = (RelativeLayout) view.findViewById(R.id.me_bianji_rl);
        me_touxiang = (ImageViewPlus) view.findViewById(R.id.me_touxiang);
        me_sex = (ImageView) view.findViewById(R.id.me_sex);
        me_rz = (ImageView) view.findViewById(R.id.me_rz);
        me_name = (TextView) view.findViewById(R.id.me_name);
        me_jifen_tv = (TextView) view.findViewById(R.id.me_jifen_tv);
        my_big_jb_iv = (ImageView) view.findViewById(R.id.my_big_jb_iv);
        shezhi_tv = (TextView) view.findViewById(R.id.set_me);
        title_rl = (RelativeLayout) view.findViewById(R.id.title_rl);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progressBar_top1 = (TextProgressBar1) view.findViewById(R.id.progress_top1);
        progressBar_top2 = (TextProgressBar2) view.findViewById(R.id.progress_top2);
        leven_iv1 = (ImageView) view.findViewById(R.id.leven_1);
        leven_iv2 = (ImageView) view.findViewById(R.id.leven_2);
        leven_iv3 = (ImageView) view.findViewById(R.id.leven_3);
        leven_iv4 = (ImageView) view.findViewById(R.id.leven_4);
        leven_iv5 = (ImageView) view.findViewById(R.id.leven_5);
        user_leven = (TextView) view.findViewById(R.id.user_level);
        // Uses the same view id as my_big_jb_iv, so both fields point at one ImageView, which
        // setExper switches between the grey and the normal head image.
        head_leven = (ImageView) view.findViewById(R.id.my_big_jb_iv);
        // Text starts at "0" and is replaced by the handler with the point value that matches the
        // current animation position.
        progressBar_top2.setText("0");
        //  子View 设置这个属性
        title_rl.setFocusable(true);
        title_rl.setFocusableInTouchMode(true);
        title_rl.requestFocus();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The drag callback tests for GridLayoutManager, so this choice is what allows dragging in
        // all four directions.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        setGridViewYD();
        return view;
    }

    private void setGridViewYD() {
        // callback is an instance-field initializer, so it already exists when initView calls
        // this.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Drag-only reordering: every branch returns swipe flags of 0, so onSwiped is never reached by
     * a swipe gesture.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //如果是gridview布局
            if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {//如果是listview布局
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Adapter positions of the held cell and the cell under it; notifyItemMoved swaps
            // their places on screen without touching yy_list.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            adapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true accepts each move, so a long drag passes through a chain of
            // single-step swaps.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //滑动后的回调
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //是否长按进行拖动
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // ItemTouchHelper also calls this with the idle state when a drag ends, and then the
            // holder may be null, so only the start of a drag is handled here.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //选中拖动item时变颜色
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // super runs first so the default reset of the dragged view is done before the colour
            // and the list are restored.
            super.clearView(recyclerView, viewHolder);
            // 松手后恢复item颜色
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            // Rebuilds yy_list in on-screen order by reading child i of the RecyclerView, because
            // onMove only moved the views. Text starting with one of the four labels is stored as
            // the bare label, 获取报价 as the 任务 the adapter relabels; any other text (活动订单 too)
            // is kept whole.
            for (int i = 0; i < yy_list.size(); i++) {
                TextView tv = (TextView) mRecyclerView.getChildAt(i).findViewById(R.id.item_grida_tv);
                // Example: a cell reading "沟通过 5" fails the 案例 test, matches the three-character
                // prefix test and is stored as "沟通过".
                if (tv.getText().toString().trim().substring(0, 2).equals("案例")) {
                    yy_list.set(i, "案例");
                } else if (tv.getText().toString().trim().substring(0, 3).equals("沟通过")) {
                    yy_list.set(i, "沟通过");
                } else if (tv.getText().toString().trim().substring(0, 3).equals("收藏过")) {
                    yy_list.set(i, "收藏过");
                } else if (tv.getText().toString().trim().substring(0, 2).equals("活动") && !tv.getText().toString().trim().startsWith("活动订单")) {
                    yy_list.set(i, "活动");
                } else if (tv.getText().toString().trim().equals("获取报价")) {
                    yy_list.set(i, "任务");
                } else {
                    yy_list.set(i, tv.getText().toString());
                }
            }
            Log.d("substring", "" + yy_list);
            // Saves the new order after every drag, so the next setMy reads it back.
            setSql();
        }

        private void setSql() {
            StringBuffer strbuf = new StringBuffer();
            for (int i = 0; i < yy_list.size(); i++) {
                strbuf.append("," + yy_list.get(i));
            }
            Log.d("substring", "" + yy_list);
            // ArrayList.toString joins entries with ", ", so ["案例", "沟通过"] gives "[案例, 沟通过]" and
            // the value stored is "案例, 沟通过".
            String substring = (yy_list + "").substring(1, (yy_list + "").length() - 1);///截取前后括号
            // Each known role code writes under its own key, "sf" plus the code; any other code
            // leaves the stored order unchanged.
            switch (mApp.getSf()) {
                case "0":
                    mDao.upMy("sf0", substring);
                    break;
                case "2":
                    mDao.upMy("sf2", substring);
                    break;
                case "1":
                    mDao.upMy("sf1", substring);
                    break;
                case "4":
                    mDao.upMy("sf4", substring);
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume, which also replaces the grid adapter and restarts
        // the level animation.
        getDate();
        //第一次进入的时候添加遮罩层
        if (!PreferenceHelper.readBoolean("first_shadow", "sz")) {
            // The flag is written before the guide is shown, so the guide appears at most once,
            // even if showing it fails.
            PreferenceHelper.writeBoolean("first_shadow", "sz", true);
            // Posting queues the call behind the current layout pass, so the settings view has a
            // position on screen when the guide measures it.
            shezhi_tv.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    /**
     * Dims the screen at alpha 150 around the settings text with rounded highlight corners and 5
     * of padding; outside touches do not close it, and MutiComponent("sz") supplies the guide's
     * content.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(shezhi_tv)
                .setAlpha(150)
                .setHighTargetCorner(100)
                .setHighTargetPadding(5)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                }
        );
        builder.addComponent(new MutiComponent("sz"));
        Guide guide = builder.createGuide();
        // Makes the guide read the target's location within its window when placing the highlight.
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        setMy();
        setListener();

    }

    /**
     * Appends without clearing, so a second call would repeat every label; an empty stored string
     * splits into one empty label.
     */
    private void setMy() {
        switch (mApp.getSf()) {
            case "0":
                String[] split0 = mDao.selectMy("sf0").split(",");
                for (int i = 0; i < split0.length; i++) {
                    yy_list.add(split0[i]);
                }
                break;
            case "1":
                String[] split1 = mDao.selectMy("sf1").split(",");
                for (int i = 0; i < split1.length; i++) {
                    yy_list.add(split1[i]);
                }
                break;
            case "2":
                String[] split2 = mDao.selectMy("sf2").split(",");

                for (int i = 0; i < split2.length; i++) {
                    // Role "2" drops any "我的视频" entry, so that cell never appears for this role,
                    // even when it is stored.
                    if (!split2[i].equals("我的视频")) {
                        yy_list.add(split2[i]);
                    }
                    Log.d("resultt", "yy_list" + i + "----->" + split2[i]);
                }
                break;
            case "4":
                String[] split4 = mDao.selectMy("sf4").split(",");
                for (int i = 0; i < split4.length; i++) {
                    yy_list.add(split4[i]);
                }
                break;
            default:
                break;
        }


    }

    private void setListener() {
        shezhi_tv.setOnClickListener(new View.OnClickListener() {//设置
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        me_jinbi_rl.setOnClickListener(new View.OnClickListener() {//积分页面
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), JiFenActivity.class));
            }
        });
        me_bianji_rl.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AlterZiLiaoAcivity.class));
            }
        });
        mBGABanner.setOnItemClickListener(this);
    }

    /**
     * Picks the endpoint by role code, "2" to SJMe, "4" to SGDMe and any other to Me, then posts
     * uid and mcode as form fields.
     */
    public void getDate() {
        RequestParams params;
        if (mApp.getSf().equals("2")) {
            params = new RequestParams(Contants.SJMe);
        } else if (mApp.getSf().equals("4")) {
            params = new RequestParams(Contants.SGDMe);
        } else {
            params = new RequestParams(Contants.Me);
        }
        params.addBodyParameter("uid", mApp.getUid());
        params.addBodyParameter("mcode", mApp.getMcode());
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);

                try {
                    JSONObject object = new JSONObject(result);
                    // Only "200" fills the page and "406" exits the app; any other code leaves the
                    // page as it was.
                    String code = object.getString("code");
                    switch (code) {
                        case "200":
                            // The data field is parsed again from its string form into its own
                            // JSONObject.
                            JSONObject jsonObject = new JSONObject(object.getString("data"));

                            name_str = jsonObject.getString("name");
                            sex_str = jsonObject.getString("sex");
                            head_str = jsonObject.getString("headpic");
                            if (mApp.getSf().equals("1")) {
                                // The bj field is read only for role "1".
                                extraInfo = jsonObject.getString("bj");
                            }
                            user_name.setText(name_str);
                            me_name.setText(name_str);
                            // idcard "0" and "2" show the same unverified icon, "1" the verified
                            // icon and "3" the pending icon; any other value keeps the previous
                            // image.
                            if ("0".equals(jsonObject.getString("idcard"))) {//未认证
                                me_rz.setImageResource(R.mipmap.renzheng_wei);
                            } else if ("1".equals(jsonObject.getString("idcard"))) {
                                me_rz.setImageResource(R.mipmap.renzheng_yi);
                            } else if ("2".equals(jsonObject.getString("idcard"))) {
                                me_rz.setImageResource(R.mipmap.renzheng_wei);
                            } else if ("3".equals(jsonObject.getString("idcard"))) {
                                me_rz.setImageResource(R.mipmap.renzheng_zhong);
                            }
                            // Any value other than 女, an empty one included, shows the male icon.
                            if ("女".equals(sex_str)) {
                                me_sex.setImageResource(R.mipmap.headxb_nv);
                            } else {
                                me_sex.setImageResource(R.mipmap.headxb_nan);
                            }
                            me_jifen_tv.setText(jsonObject.getString("golds"));
                            Log.d("myhome", "myhome----->" + myhome);
                            // Role "4" reads case, talked and fav, while roles 0, 1 and 2 read
                            // lnum, mnum and rnum; an unknown role keeps the counts from the last
                            // response.
                            switch (mApp.getSf()) {

                                case "0":
                                    caseCount = jsonObject.getString("lnum");
                                    talkedCount = jsonObject.getString("mnum");
                                    favCount = jsonObject.getString("rnum");
                                    break;
                                case "1":
                                    caseCount = jsonObject.getString("lnum");
                                    talkedCount = jsonObject.getString("mnum");
                                    favCount = jsonObject.getString("rnum");
                                    break;
                                case "2":
                                    caseCount = jsonObject.getString("lnum");
                                    talkedCount = jsonObject.getString("mnum");
                                    favCount = jsonObject.getString("rnum");
                                    break;
                                case "4":
                                    caseCount = jsonObject.getString("case");
                                    talkedCount = jsonObject.getString("talked");
                                    favCount = jsonObject.getString("fav");
                                    break;
                                default:
                                    break;
                            }
                            switch (mApp.getSf()) {
                                case "0":
                                    myhome = jsonObject.getString("homeid");
                                    break;
                                case "1":
                                    myhome = jsonObject.getString("taskid");
                                    break;
                                case "2":
                                    myhome = jsonObject.getString("myhome");
                                    break;
                                case "4":
                                    myhome = jsonObject.getString("homeid");
                                    break;
                                default:
                                    break;
                            }
                            // Starts the level animation before the grid is rebuilt; the points
                            // string is parsed as an int there.
                            getExper(jsonObject.getString("points"));//根据经验值设置等级
                            // A new adapter is made on each successful response, carrying yy_list
                            // and the values just read.
                            adapter = new MyNormalRecyclerViewAdapter(getActivity(), yy_list, mApp.getSf(), caseCount, talkedCount, favCount, myhome, name_str, head_str, sex_str);
                            mRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The avatar URL is imgUrl followed by the headpic path from the
                            // response, loaded as a bitmap.
                            Glide.with(getActivity()).load(Contants.imgUrl + head_str).asBitmap().into(me_touxiang);
                            for (int i = 0; i < yy_list.size(); i++) {
                                Log.d("resultt", "--->" + i + "------>" + yy_list.get(i));
                            }

                            List<View> lista = new ArrayList<>();
                            //添加图片到轮播图组件
                            if (mApp.getSf().equals("1")) {
                                lista.add(BGABannerUtil.getItemImageView(getActivity(), R.mipmap.new_gl));//攻略
                            } else {
                                lista.add(BGABannerUtil.getItemImageView(getActivity(), R.mipmap.day_task));//日常任务
                                lista.add(BGABannerUtil.getItemImageView(getActivity(), R.mipmap.new_gl));//攻略
                            }

                            mBGABanner.setData(lista);
                            break;
                        case "406":
                            // On code 406 the list passed to ExitUtils.exit holds
                            // MajorActivity.majorActivity.
                            List<Activity> list = new ArrayList<Activity>();
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(), list);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellations are ignored, so the page keeps whatever the last successful
            // response showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus returns to the title bar on every hide or show, as in initView.
        title_rl.setFocusable(true);
        title_rl.setFocusableInTouchMode(true);
        title_rl.requestFocus();
        if (!hidden) {
            // Only role "2" refetches when shown again; other roles refresh only through onResume.
            if (mApp.getSf().equals("2")) {
                getDate();
            }
        }


    }

    //根据经验值计算等级和进度条位置
    private void getExper(String str) {
        // Each level fills 500 units of a 0..2000 scale: LV.1 maps 0-300 points by 5/3, LV.2
        // 300-700 by 5/4, LV.3 700-1300 by 5/6 and LV.4 1300-2000 by 5/7. Example: 1000 points
        // gives 1000 + 300*5/6 = 1250 and LV.3; with integer division 299 points gives 1495/3 =
        // 498. Zero or negative points match no branch, so the old target and label stay.
        int points = Integer.parseInt(str);

        maxdex = 2000;
        maxdex1 = 2200;
        maxdex2 = 2200;
        if (points > 0 && points < 300) {
            leven_str = "1";
            endex = points * 5 / 3;//当前经验钱位置 这么计算
            user_leven.setText("LV.1");
        } else if (points >= 300 && points <= 700) {
            leven_str = "2";

            endex = 500 + (points - 300) * 5 / 4;//当前经验钱位置 这么计算
            user_leven.setText("LV.2");
        } else if (points > 700 && points <= 1300) {
            leven_str = "3";
            endex = 1000 + (points - 700) * 5 / 6;//当前经验钱位置 这么计算
            user_leven.setText("LV.3");
        } else if (points > 1300 && points < 2000) {
            leven_str = "4";
            endex = 1500 + (points - 1300) * 5 / 7;//当前经验钱位置 这么计算
            user_leven.setText("LV.4");
        } else if (points >= 2000) {//达到2000经验的时候处理
            leven_str = "5";
            endex = 2000;
            user_leven.setText("LV.5");
        }
        // The animation starts even when no branch matched, using the old endex.
        setExper();

    }

    private void setExper() {
        //线程开始对进度条加载
        progress.setMax(maxdex);
        progressBar_top1.setMax(maxdex1);
        progressBar_top2.setMax(maxdex2);
        // new Handler() binds to the Looper of the thread calling setExper, so handleMessage runs
        // there and not on the worker thread.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 0x111 更新进度条标志
                if (msg.what == 0x111) {
                    // index is read when the message is handled, so it may already be past the
                    // step that sent it.
                    mProgressStatus = index;
                    progress.setProgress(mProgressStatus);
                    progressBar_top1.setProgress(mProgressStatus);
                    progressBar_top2.setProgress(mProgressStatus);
                    if (mProgressStatus == 0) {// 进度为0的时候 头像为灰色
                        head_leven.setImageResource(R.drawable.head_hui);
                    } else {
                        head_leven.setImageResource(R.drawable.head);
                    }
                    // Inverse of getExper's mapping, turning position back into points. Example:
                    // 1250 gives 700 + 250*6/5 = 1000; 498 gives 498*3/5 = 298. Level icons are
                    // set once their band is reached and never reset, so lower ones stay lit.
                    if (mProgressStatus > 0 && mProgressStatus < 500) {
                        leven_iv1.setImageResource(R.mipmap.my_fragment_leven1);
                        progressBar_top2.setText(mProgressStatus * 3 / 5 + "");//当前经验前乘 3/5 显示 积分
                        //"LV.1"
                    }
                    if (mProgressStatus >= 500 && mProgressStatus < 1000) {
                        leven_iv2.setImageResource(R.mipmap.my_fragment_leven2);
                        progressBar_top2.setText(300 + (mProgressStatus - 500) * 4 / 5 + "");// "LV.2"
                    }
                    if (mProgressStatus >= 1000 && mProgressStatus < 1500) {
                        leven_iv3.setImageResource(R.mipmap.my_fragment_leven3);
                        progressBar_top2.setText(700 + (mProgressStatus - 1000) * 6 / 5 + "");// "LV.3"
                    }
                    if (mProgressStatus >= 1500 && mProgressStatus < 2000) {
                        leven_iv4.setImageResource(R.mipmap.my_fragment_leven4);
                        progressBar_top2.setText(1300 + (mProgressStatus - 1500) * 7 / 5 + "");// "LV.4"
                    }
                    if (mProgressStatus >= 2000) {
                        leven_iv5.setImageResource(R.mipmap.my_fragment_leven5);
                        // From position 2000 upward the text is fixed at "2000" and is not derived
                        // from the position.
                        progressBar_top2.setText("2000");// "LV.5"
                    }
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                // One step about every 5 ms until index reaches endex: a target of 1250 from zero
                // takes 1250 steps, roughly 6 seconds. If index is already at or past endex, no
                // message is sent.
                while (index < endex) {
                    // 实现任务需要的时间。这里设置为5ms
                    doWork();
                    Message msg = new Message();
                    msg.what = 0x111;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Advances the shared counter, sets all three bars directly to it, then sleeps 5 ms to pace
     * the animation; an interrupt only prints its stack trace.
     */
    private int doWork() {
        index++;
        progress.setProgress(index);
        progressBar_top1.setProgress(index);
        progressBar_top2.setProgress(index);

        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return index;
    }


    @Override
    public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
        // Role "1" has only the 攻略 page, so any click opens it; for other roles page 0 opens 日常任务
        // and any later page opens 攻略.
        if (mApp.getSf().equals("1")) {
            //攻略页面
            startActivity(new Intent(getActivity(), GongLueActivity.class));
        } else {
            if (position == 0) {
                //日常任务页面
                startActivity(new Intent(getActivity(), DayTaskActivity.class));
            } else {
                //攻略页面
                startActivity(new Intent(getActivity(), GongLueActivity.class));
            }
        }

    }


}
