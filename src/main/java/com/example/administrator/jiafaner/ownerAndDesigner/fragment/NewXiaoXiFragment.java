/*
 * Shows the user's RongIM chat conversations as a list grouped by month, with a banner above it
 * that reports new notifications fetched from the server. onCreateView binds the views, registers
 * the chat message listener and an EMPTY broadcast receiver, sets up the list, and may reconnect
 * to RongIM when the activity was opened from a "rong" link. onResume then reloads both the
 * conversation list and the banner. Each conversation becomes a XiaoXiBean row (mark "0") whose
 * name and avatar come from a separate HTTP lookup, and showRows inserts month header beans (mark
 * "1") between the rows. Incoming messages patch newDataList without a full reload, and onDestroy
 * removes the receiver and both chat listeners.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.entity.GetNewInfoInXiaoXi;
import com.example.administrator.jiafaner.ownerAndDesigner.AllXiaoXi;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.communication.DemoContext;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.view.GlideCircleTransform;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewXiaoXiFragment extends Fragment {


    private TextView title_left;
    private TextView title_right_left;
    private TextView title_center;
    private TextView title_right;
    private RelativeLayout title_rl;
    /**
     * Last conversation list returned by RongIM in getData; it is only read while that load builds
     * its rows.
     */
    private List<Conversation> mList;
    /**
     * Rows of the current load that received a name, in conversation order; showRows fills it and
     * onResume clears it.
     */
    private List<XiaoXiBean> dataList;
    /**
     * What the adapter shows: rows plus month header beans. The message listener can replace this
     * field with a new list object, so code must read the field each time instead of keeping a
     * reference to it.
     */
    private List<XiaoXiBean> newDataList;
    //empty 的广播
    private EmptyBroadcastREceiver emptyBroadcastREceiver;
    private RelativeLayout empty_layout;
    //如果收到这样的action 则让empty布局显示
    public static final String EMPTY = "com.gafaer.empty_new_xiaoxi";
    /**
     * Set when an incoming message matches an existing row in the same-month case, so that no new
     * row is prepended; it is reset to false while the list is copied afterwards.
     */
    private boolean mark;
    /**
     * Incremented by every getData call. Name lookups from an older load see a different value and
     * do not call showRows. Example: two quick onResume calls give generations 1 and 2, so once
     * loadGeneration is 2, replies tagged 1 are ignored.
     */
    private int loadGeneration;
    /**
     * The host activity, set in onAttach. It is used to inflate the view, build the list, and
     * register and unregister the receiver, so the same object serves for both registration calls.
     */
    private Context mContext;


    private MyApplication mMyApplication = MyApplication.getApplication();
    private Gson gson = new Gson();
    private ImageView empty_retry_view;
    private AdapterInNewXiaoXi mAdapterInNewXiaoXi;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private RelativeLayout all_xx;
    private TextView red_point_layout;
    private TextView textView1;
    private ImageView img1InXiaoXi;
    private ImageView img2InXiaoXi;
    private ImageView img3InXiaoXi;

    /**
     * Stores getActivity() rather than the passed context, so mContext is the activity by the time
     * onCreateView runs.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with false takes the layout params from the parent without attaching
        // the view; the fragment manager attaches the returned view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_xiaoxi_layout, container, false);
        // initParam must run first, because initEvent and init use the views, adapter and layout
        // manager it creates.
        initParam(view);
        initEvent();
        init();
        // isReconnect reads the host activity's intent, so it depends on how that activity was
        // started.
        isReconnect();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //防止重复添加数据
        dataList.clear();
        newDataList.clear();
        // Both loads are asynchronous, so the list and the banner update independently as their
        // replies arrive.
        getData();
        //是否有新的通知，如果有则显示相应的图片，如果没有就显示暂无消息
        getNotifyData();
    }

    /*请求接口来判断是否有新的通知*/
    private void getNotifyData() {
        // Posts uid and mcode. Code "200" fills the banner and "406" exits the app. Any other
        // code, a failed request or a cancelled request leaves the banner as it was.
        RequestParams requestParams = new RequestParams(Contants.INFOGET);
        requestParams.addParameter("uid", mApp.getUid());
        requestParams.addParameter("mcode", mApp.getMcode());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //返回信息
                try {
                    JSONObject json = new JSONObject(result);
                    //返回码
                    String code = json.getString("code");
                    switch (code) {
                        case "200":
                            /*正常拿到数据*/
                            red_point_layout.setVisibility(View.VISIBLE);
                            textView1.setText("你有新通知");
                            GetNewInfoInXiaoXi getNewInfoInXiaoXi = gson.fromJson(result, GetNewInfoInXiaoXi.class);
                            /*取正确的图片进行加载*/
                            //判断一下拿到几条数据
                            int size = getNewInfoInXiaoXi.getData().size();
                            // Only the first three entries get an avatar slot: with five entries,
                            // indexes 3 and 4 fall through the switch and are ignored. With fewer
                            // entries, the remaining slots keep whatever visibility they already
                            // had.
                            for (int i = 0; i < size; i++) {
                                switch (i) {
                                    case 0:
                                        img1InXiaoXi.setVisibility(View.VISIBLE);
                                        // The server's headpic path is appended to
                                        // Contants.imgUrl, and the image is drawn through
                                        // GlideCircleTransform.
                                        Glide.with(getActivity()).load(Contants.imgUrl + getNewInfoInXiaoXi.getData().get(i).getHeadpic()).
                                                transform(new GlideCircleTransform(getActivity())).into(img1InXiaoXi);
                                        break;
                                    case 1:
                                        img2InXiaoXi.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity()).load(Contants.imgUrl + getNewInfoInXiaoXi.getData().get(i).getHeadpic()).
                                                transform(new GlideCircleTransform(getActivity())).into(img2InXiaoXi);
                                        break;
                                    case 2:
                                        img3InXiaoXi.setVisibility(View.VISIBLE);
                                        Glide.with(getActivity()).load(Contants.imgUrl + getNewInfoInXiaoXi.getData().get(i).getHeadpic()).
                                                transform(new GlideCircleTransform(getActivity())).into(img3InXiaoXi);
                                        break;
                                }
                            }
                            break;
                        // ExitUtils.exit receives a list that holds only
                        // MajorActivity.majorActivity.
                        case "406":
                            /*退出应用*/
                            List<Activity> mList = new ArrayList<>();
                            mList.add(MajorActivity.majorActivity);
                            ExitUtils.exit(getActivity(), mList);
                            break;
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, and the banner stays unchanged.
                    e.printStackTrace();
                }
            }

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

    /**
     * Acts only when the activity's intent carries a URI with the scheme "rong". The query
     * parameter push=true always reconnects; otherwise it reconnects only when RongIM or its
     * client is missing. The token is read from DemoContext's shared preferences under
     * "DEMO_TOKEN" with "default" as fallback, and stays null when DemoContext has no instance.
     */
    private void isReconnect() {
        Intent intent = getActivity().getIntent();
        String token = null;
        if (DemoContext.getInstance() != null) {
            token = DemoContext.getInstance().getSharedPreferences().getString("DEMO_TOKEN", "default");
        }
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            if (intent.getData().getQueryParameter("push") != null && intent.getData().getQueryParameter("push").equals("true")) {
                reconnect(token);
            } else {
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    reconnect(token);
                }
            }
        }
    }

    private void reconnect(String token) {
        // Connects only when the current process name equals the package name, which is the app's
        // main process; other processes of the app skip the connect. All three connect callbacks
        // ignore their outcome.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Asks RongIM for the conversations, builds one bean per conversation and requests each one's
     * name and avatar. showRows runs once the last reply of this load arrives.
     */
    private void getData() {

        // Captured by the callbacks below, so each reply can check that it still belongs to the
        // newest load.
        final int generation = ++loadGeneration;
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                // A null list shows the empty layout; a list with rows shows the list again.
                mList = conversations;
                if (mList == null) {
                    empty_layout.setVisibility(View.VISIBLE);
                    mLRecyclerView.setVisibility(View.GONE);
                } else {
                    empty_layout.setVisibility(View.GONE);
                    mLRecyclerView.setVisibility(View.VISIBLE);
                    // 名字查询并行返回：每个会话按顺序占一行，全部返回后再分组显示
                    final List<XiaoXiBean> rows = new ArrayList<>();
                    // A one-element array lets the anonymous callbacks share a counter. Each
                    // conversation's reply adds one, whether it succeeds or fails, so the count
                    // reaches rows.size() exactly once. With zero conversations no request is
                    // sent, and showRows is not called for this load.
                    final int[] answered = {0};
                    for (int i = 0; i < mList.size(); i++) {

                        final XiaoXiBean bean = new XiaoXiBean();
                        rows.add(bean);
                        // Mark "0" denotes a conversation row; showRows adds the header beans with
                        // mark "1".
                        bean.setMark(0 + "");
                        bean.setRead(mList.get(i).getReceivedStatus().isRead());
                        // A null searchable-word list passes the placeholder "非文字". chooseType
                        // uses that text only for RC:TxtMsg, so other message types still get
                        // their bracketed label.
                        if (mList.get(i).getLatestMessage().getSearchableWord() == null) {
                            chooseType(bean, mList.get(i).getObjectName(), "非文字");
                        } else {
                            chooseType(bean, mList.get(i).getObjectName(), mList.get(i).getLatestMessage().getSearchableWord().get(0));
                        }
                        bean.setCount(mList.get(i).getUnreadMessageCount());
                        bean.setUserId(mList.get(i).getTargetId());
                        // The received time is turned into a string and cut to its first ten
                        // digits, which for a 13-digit millisecond value drops the milliseconds.
                        // It is then formatted with "MM/dd", and showRows relies on the first two
                        // characters being the month.
                        bean.setDate(DensityUtil.TimeStamp2Date(String.valueOf(mList.get(i).getReceivedTime()).substring(0, 10), "MM/dd"));

                        // suid is the conversation's target id. The reply fills this bean, which
                        // already holds its place in rows, so the display order does not depend on
                        // the order in which replies arrive.
                        OkHttpUtils.get().url(Contants.GET_NAME_AND_HEADIMG)
                                .addParams("uid", mMyApplication.getUid())
                                .addParams("mcode", mMyApplication.getMcode())
                                .addParams("suid", mList.get(i).getTargetId()).build().
                                execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        // Errors also count as answers so that the load can
                                        // finish; the bean then has no name, and showRows leaves
                                        // it out.
                                        if (++answered[0] == rows.size() && generation == loadGeneration) {
                                            showRows(rows);
                                        }
                                    }

                                    @Override
                                    public void onResponse(String s, int i) {
                                        // The counter is incremented after the try block, so a
                                        // reply that fails to parse still counts toward
                                        // completion.
                                        try {
                                            JSONObject json = new JSONObject(s);
                                            // "data" is read before the code is checked, so a
                                            // reply without it throws a JSONException and the bean
                                            // stays unnamed.
                                            JSONObject data = json.getJSONObject("data");
                                            if (json.getString("code").equals("200")) {
                                                bean.setName(data.getString("name"));
                                                bean.setHeadPic(Contants.imgUrl + data.getString("headpic"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        //获取到数据
                                        if (++answered[0] == rows.size() && generation == loadGeneration) {
                                            showRows(rows);
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }


    /**
     * Shows the conversations whose names were found, in order, with a month header (mark "1")
     * after each row whose month differs from the next row's month, and always after the last row.
     * For example, dates 07/14, 07/02, 06/30 give: 07/14, 07/02, header "07", 06/30, header "06".
     */
    private void showRows(List<XiaoXiBean> rows) {
        // Keeps the order of rows but adds only the named beans to dataList, which onResume
        // emptied beforehand.
        for (XiaoXiBean row : rows) {
            if (row.getName() != null) {
                dataList.add(row);
            }
        }
        // If no row got a name, dataList is empty, the loop adds nothing, and the adapter receives
        // an empty list.
        for (int j = 0; j < dataList.size(); j++) {
            if (j == dataList.size() - 1) {
                newDataList.add(dataList.get(j));
                XiaoXiBean xiaoXiBean = new XiaoXiBean();
                xiaoXiBean.setMark(1 + "");
                // The header's date is just the two-character month taken from "MM/dd".
                xiaoXiBean.setDate(dataList.get(j).getDate().substring(0, 2));
                newDataList.add(xiaoXiBean);
            } else if (!dataList.get(j).getDate().substring(0, 2).
                    equals(dataList.get(j + 1).getDate().substring(0, 2))) {
                newDataList.add(dataList.get(j));
                XiaoXiBean xiaoXiBean = new XiaoXiBean();
                xiaoXiBean.setMark(1 + "");
                xiaoXiBean.setDate(dataList.get(j).getDate().substring(0, 2));
                newDataList.add(xiaoXiBean);
            } else {
                newDataList.add(dataList.get(j));
            }
        }
        // The adapter was built on dataList, but it is handed newDataList here, so month headers
        // appear only after this call.
        mAdapterInNewXiaoXi.updateData(newDataList);
    }


    private void init() {
        title_rl.setBackgroundResource(R.color.colorThemehui);
        title_right_left.setVisibility(View.GONE);
        title_left.setText("");
        title_left.setVisibility(View.INVISIBLE);
        title_right.setVisibility(View.GONE);
        title_center.setText("消息");
        //设置布局
        mLRecyclerView.setPullRefreshEnabled(false);
        // The drawable of empty_retry_view must be an AnimationDrawable, or this cast throws;
        // starting it animates the image in the empty layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) empty_retry_view.getDrawable();
        animationDrawable.start();
        // The layout manager and the wrapping LRecyclerViewAdapter come from initParam.
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    private void initEvent() {
        // The listener is registered on the RongIMClient class rather than on this fragment;
        // onDestroy sets it back to null.
        RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageListener());
        //点击查看所有消息
        all_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the full list resets the banner only locally; the next onResume fetches
                // its state from the server again.
                startActivity(new Intent(getActivity(), AllXiaoXi.class));
                //把三个默认显示图片的隐藏
                img1InXiaoXi.setVisibility(View.GONE);
                img2InXiaoXi.setVisibility(View.GONE);
                img3InXiaoXi.setVisibility(View.GONE);
                //把红色背景布局隐藏
                red_point_layout.setVisibility(View.GONE);
                //设置为暂无消息
                textView1.setText("暂无消息");
            }
        });
    }

    /**
     * For a text message, the first searchable word becomes the preview, while images, voice and
     * files get fixed labels. Any other object name leaves the bean's content unchanged: unset for
     * a new bean, or the old preview for an existing row.
     */
    private void chooseType(XiaoXiBean xiaoXiBean, String objectName, String msgContent) {
        switch (objectName) {
            case "RC:TxtMsg":
                xiaoXiBean.setContent(msgContent);
                break;
            case "RC:ImgMsg":
                xiaoXiBean.setContent("[ 图片 ]");
                break;
            case "RC:VcMsg":
                xiaoXiBean.setContent("[ 语音 ]");
                break;
            case "RC:FileMsg":
                xiaoXiBean.setContent("[ 文件 ]");
                break;
        }
    }

    private LRecyclerView mLRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private void initParam(View view) {
        dataList = new ArrayList<>();
        newDataList = new ArrayList<>();
        mLRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerViewInXiaoXi);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // The adapter starts with dataList; every later display goes through updateData.
        mAdapterInNewXiaoXi = new AdapterInNewXiaoXi(mContext, dataList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapterInNewXiaoXi);
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        empty_retry_view = (ImageView) view.findViewById(R.id.empty_retry_view);
        red_point_layout = ((TextView) view.findViewById(R.id.red_point_layout));
        textView1 = (TextView) view.findViewById(R.id.textView1);
        img1InXiaoXi = (ImageView) view.findViewById(R.id.img1InXiaoXi);
        img2InXiaoXi = (ImageView) view.findViewById(R.id.img2InXiaoXi);
        img3InXiaoXi = (ImageView) view.findViewById(R.id.img3InXiaoXi);
        //标题布局配置
        title_rl = (RelativeLayout) view.findViewById(R.id.title_rl);
        title_left = (TextView) view.findViewById(R.id.title_left);
        title_center = (TextView) view.findViewById(R.id.title_center);
        title_right = (TextView) view.findViewById(R.id.title_right);
        title_right_left = (TextView) view.findViewById(R.id.title_right_left);
        //查看所有消息
        all_xx = (RelativeLayout) view.findViewById(R.id.xiaoxi_all);
        // The receiver is registered on the activity context here and unregistered in onDestroy, with the chat listeners.
        // An EMPTY broadcast switches to the empty layout.
        IntentFilter filter = new IntentFilter(EMPTY);
        emptyBroadcastREceiver = new EmptyBroadcastREceiver();
        mContext.registerReceiver(emptyBroadcastREceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(emptyBroadcastREceiver);
        RongIMClient.setOnReceiveMessageListener(null);
        // Clears the unread-count listener that MyReceiveMessageListener installs for PRIVATE
        // conversations.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(null, Conversation.ConversationType.PRIVATE);
    }


    /**
     * On an EMPTY broadcast, hides the list and shows the empty layout. The list data is left
     * untouched, so the next getData or incoming message can make the list visible again.
     */
    private class EmptyBroadcastREceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //显示empty
            empty_layout.setVisibility(View.VISIBLE);
            mLRecyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * For each incoming message, installs an unread-count listener, makes the list visible and
     * merges the message into newDataList once the name lookup succeeds. There are three cases:
     * the list is empty, the message falls in the same month as the first entry, or it falls in
     * another month.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(final Message message, int i) {
            /*收到信息后刷新首页右上角的点*/
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
                @Override
                public void onMessageIncreased(int count) {
                    //把相应的消息发送出去，携带count
                    Intent intent = new Intent();
                    // This listener is set again on every message. Each count change is broadcast
                    // as MajorActivity.SHOW_NUMBER with the count under "number".
                    intent.setAction(MajorActivity.SHOW_NUMBER);
                    Bundle bundle = new Bundle();
                    bundle.putInt("number", count);
                    intent.putExtras(bundle);
                    getActivity().sendBroadcast(intent);
                }
            }, Conversation.ConversationType.PRIVATE);
            //这时就要改变消息布局样式
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    empty_layout.setVisibility(View.GONE);
                    mLRecyclerView.setVisibility(View.VISIBLE);
                }
            });
            //收到信息后将改变值中的样式
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // With nothing shown yet, the message becomes the only row, followed by a header for
            // its month. Otherwise the month of the first entry, a row dated "MM/dd", is compared
            // with the message's "MM" month to choose between the other two cases.
            if (newDataList.size() == 0) {
                final XiaoXiBean xiaoXiBean = new XiaoXiBean();
                xiaoXiBean.setMark(0 + "");
                if (message.getContent().getSearchableWord() == null) {
                    chooseType(xiaoXiBean, message.getObjectName(), "非文字");
                } else {
                    chooseType(xiaoXiBean, message.getObjectName(), message.getContent().getSearchableWord().get(0));
                }
                // Uses the same ten-digit cut and "MM/dd" format as getData.
                xiaoXiBean.setDate(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM/dd"));
                xiaoXiBean.setUserId(message.getTargetId());
                xiaoXiBean.setRead(message.getReceivedStatus().isRead());
                xiaoXiBean.setCount(1);
                // This case looks up the name with getSenderUserId, while the other two cases use
                // getTargetId.
                OkHttpUtils.get().url(Contants.GET_NAME_AND_HEADIMG)
                        .addParams("uid", mMyApplication.getUid())
                        .addParams("mcode", mMyApplication.getMcode())
                        .addParams("suid", message.getSenderUserId()).build().
                        execute(new StringCallback() {
                            // A failed lookup adds nothing, so the message appears only after the
                            // next reload.
                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }

                            @Override
                            public void onResponse(String s, int i) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    JSONObject data = json.getJSONObject("data");
                                    if (json.getString("code").equals("200")) {
                                        xiaoXiBean.setName(data.getString("name"));
                                        xiaoXiBean.setHeadPic(Contants.imgUrl + data.getString("headpic"));
                                        //获取到数据
                                        newDataList.add(xiaoXiBean);
                                        XiaoXiBean xiaoXiBean1 = new XiaoXiBean();
                                        xiaoXiBean1.setMark(1 + "");
                                        // The header date is formatted with "MM" alone, which
                                        // matches the two-character month headers made by
                                        // showRows.
                                        xiaoXiBean1.setDate(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM"));
                                        newDataList.add(xiaoXiBean1);
                                        mAdapterInNewXiaoXi.updateData(newDataList);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {

                //判断两条信息是否为同一时间
                if (newDataList.get(0).getDate().substring(0, 2)
                        .equals(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM"))) {
                    //在同一月内
                    final XiaoXiBean xiaoXiBean = new XiaoXiBean();
                    // A new row starts with count 1 and is used only when no existing row has the
                    // same user id.
                    xiaoXiBean.setMark(0 + "");
                    if (message.getContent().getSearchableWord() == null) {
                        chooseType(xiaoXiBean, message.getObjectName(), "非文字");
                    } else {
                        chooseType(xiaoXiBean, message.getObjectName(), message.getContent().getSearchableWord().get(0));
                    }
                    xiaoXiBean.setUserId(message.getTargetId());
                    xiaoXiBean.setDate(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM/dd"));
                    xiaoXiBean.setRead(message.getReceivedStatus().isRead());
                    xiaoXiBean.setCount(1);


                    OkHttpUtils.get().url(Contants.GET_NAME_AND_HEADIMG)
                            .addParams("uid", mMyApplication.getUid())
                            .addParams("mcode", mMyApplication.getMcode())
                            .addParams("suid", message.getTargetId()).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {

                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        JSONObject data = json.getJSONObject("data");
                                        if (json.getString("code").equals("200")) {

                                            xiaoXiBean.setName(data.getString("name"));
                                            xiaoXiBean.setHeadPic(Contants.imgUrl + data.getString("headpic"));

                                            // dataListIn becomes the new list: the new bean first
                                            // if no existing row matched, then every old entry in
                                            // its old order.
                                            List<XiaoXiBean> dataListIn = new ArrayList<>();
                                            for (int k = 0; k < newDataList.size(); k++) {
                                                // Header beans never set a user id, so they must be
                                                // skipped before equals is called on getUserId.
                                                if (newDataList.get(k).getMark().equals("0")) {
                                                    //如果发送信息的人在集合里面
                                                    if (newDataList.get(k).getUserId().equals(message.getTargetId())) {
                                                        if (message.getContent().getSearchableWord() == null) {
                                                            chooseType(newDataList.get(k), message.getObjectName(), "非文字");
                                                        } else {
                                                            chooseType(newDataList.get(k), message.getObjectName(),
                                                                    message.getContent().getSearchableWord().get(0));
                                                        }
                                                        // A matching row is updated in place: new preview,
                                                        // unread, and count plus one (a row with count 2
                                                        // becomes 3). It keeps its position in the list.
                                                        newDataList.get(k).setRead(false);
                                                        newDataList.get(k).setCount(newDataList.get(k).getCount() + 1);
                                                        mark = true;
                                                    }
                                                }
                                            }
                                            // mark can still be true from this reply's scan only,
                                            // because the copying loop below resets it every time.
                                            if (!mark) {
                                                dataListIn.add(xiaoXiBean);
                                            }
                                            for (int j = 0; j < newDataList.size(); j++) {
                                                dataListIn.add(newDataList.get(j));
                                                // This loop runs at least once, because this case is
                                                // reached only when newDataList is not empty, so
                                                // mark is always cleared.
                                                mark = false;
                                            }
                                            // Replaces the field with the rebuilt list; the
                                            // adapter then receives the new object.
                                            newDataList = dataListIn;
                                            mAdapterInNewXiaoXi.updateData(newDataList);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                } else {
                    //不在同一月内
                    //就需要添加额外的布局
                    final XiaoXiBean xiaoXiBean = new XiaoXiBean();
                    // Different month: the new row and a header for its month are prepended, and
                    // the existing entries follow unchanged.
                    xiaoXiBean.setMark(0 + "");
                    xiaoXiBean.setUserId(message.getTargetId());
                    if (message.getContent().getSearchableWord() == null) {
                        chooseType(xiaoXiBean, message.getObjectName(), "非文字");
                    } else {
                        chooseType(xiaoXiBean, message.getObjectName(), message.getContent().getSearchableWord().get(0));
                    }
                    xiaoXiBean.setDate(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM/dd"));
                    xiaoXiBean.setRead(message.getReceivedStatus().isRead());
                    xiaoXiBean.setCount(1);
                    OkHttpUtils.get().url(Contants.GET_NAME_AND_HEADIMG)
                            .addParams("uid", mMyApplication.getUid())
                            .addParams("mcode", mMyApplication.getMcode())
                            .addParams("suid", message.getTargetId()).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {

                                }

                                @Override
                                public void onResponse(String s, int i) {
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        JSONObject data = json.getJSONObject("data");
                                        if (json.getString("code").equals("200")) {
                                            xiaoXiBean.setName(data.getString("name"));
                                            xiaoXiBean.setHeadPic(Contants.imgUrl + data.getString("headpic"));

                                            // This local dataList hides the field of the same
                                            // name; the field is not touched here.
                                            List<XiaoXiBean> dataList = new ArrayList<>();
                                            dataList.add(xiaoXiBean);
                                            XiaoXiBean xiaoXiBean1 = new XiaoXiBean();
                                            xiaoXiBean1.setMark(1 + "");
                                            xiaoXiBean1.setDate(DensityUtil.TimeStamp2Date(String.valueOf(message.getReceivedTime()).substring(0, 10), "MM"));
                                            dataList.add(xiaoXiBean1);
                                            for (int k = 0; k < newDataList.size(); k++) {
                                                dataList.add(newDataList.get(k));
                                            }
                                            newDataList = dataList;
                                            mAdapterInNewXiaoXi.updateData(newDataList);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
                }
            });
            return false;
        }
    }

    /**
     * Declared here, but as a field initializer it is set when the fragment is constructed, before
     * getNotifyData reads it. It holds the same MyApplication.getApplication() value as
     * mMyApplication.
     */
    private MyApplication mApp = MyApplication.getApplication();
}
