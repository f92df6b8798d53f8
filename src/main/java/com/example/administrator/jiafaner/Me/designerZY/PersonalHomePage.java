/*
 * Shows the signed-in designer's own home page, built from a reply to a post of the app's uid and
 * mcode. onCreate only starts the loading animation. Each onResume empties both tag layouts and
 * calls getNetData, which shows either the no-network view or the request's result. A "200" reply
 * stores the parsed bean in the data field and then calls setData, which fills every section from
 * that bean, from the raw JSON and from the launching Intent. The edit and share buttons later
 * read the same data field, so both rely on an earlier "200".
 */
package com.example.administrator.jiafaner.Me.designerZY;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.construction_team.activity.BaseActivity;
import com.example.administrator.jiafaner.entity.MyHomePageEntity;
import com.example.administrator.jiafaner.ownerAndDesigner.DesignerDetails.utils.MyFlowLayout;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.ownerAndDesigner.SharedDialog;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DH;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageViewPlus;
import com.example.administrator.jiafaner.utils.NetworkDetector;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//设计师端 进入的个人主页！
public class PersonalHomePage extends BaseActivity {

    /**
     * Style tags. onResume empties this layout and setData appends one TextView per tag, so the
     * tags are rebuilt on every resume rather than added to.
     */
    @BindView(R.id.fgflowlayout)
    MyFlowLayout mFlowLayoutfg;
    /**
     * Advantage tags, cleared and refilled the same way as the style layout above.
     */
    @BindView(R.id.ldflowlayout)
    MyFlowLayout mFlowLayoutld;
    @BindView(R.id.marklayout1)
    RelativeLayout mMarklayout1;
    @BindView(R.id.marklayout2)
    LinearLayout mMarklayout2;
    @BindView(R.id.marklayout3)
    TextView mMarklayout3;

    /**
     * Set only after a "200" response. Until then the edit and share buttons in onClick do nothing
     * (a "203" opens the editor for a new page itself).
     */
    private MyHomePageEntity.DataBean data;
    /**
     * Source of the uid and mcode sent with the request, and of the uid passed to the share
     * dialog.
     */
    private MyApplication mApp = MyApplication.getApplication();
    /**
     * Static, so each onCreate overwrites it with the newest instance's root. The share button
     * blurs this view.
     */
    public static RelativeLayout mRootViewInHomePage;
    private MultipleStatusView multipleStatusView;
    /**
     * Loading-state image whose drawable is animated in onCreate.
     */
    private ImageView longing_iv;
    private ImageView empty_iv;
    /**
     * No-network image, looked up again each time getNetData finds no connection.
     */
    private ImageView notWl_iv;

    @Override
    public int getContentViewId() {
        return R.layout.personal_homepage_layout_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the loading state first. It stays visible until a "200" or "203" reply switches to
        // content, or a failed request to the error view.
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        //显示加载数据页面
        multipleStatusView.showLoading();
        // The cast requires the loading view's drawable to be an AnimationDrawable; starting it
        // makes the loading image animate while the request runs.
        longing_iv = (ImageView) findViewById(R.id.loading_retry_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) longing_iv.getDrawable();
        animationDrawable.start();
        mRootViewInHomePage = (RelativeLayout) findViewById(R.id.rootViewInHomePage);
    }

    //重写方法onResume()
    @Override
    protected void onResume() {
        super.onResume();
        // setData only appends tags, so without these two calls each return to the page would show
        // every tag again.
        mFlowLayoutld.removeAllViews();
        mFlowLayoutfg.removeAllViews();
        // Runs on every resume, including coming back from the editor, so saved edits appear
        // without restarting the activity.
        getNetData();
    }

    /**
     * Checks connectivity first. Offline, it shows the no-network view with a tap-to-retry image;
     * online, it posts uid and mcode to Contants.GeRenZhuYe and branches on the reply's "code".
     */
    private void getNetData() {
        boolean isNetIsable = NetworkDetector.detect(this);
        if (!isNetIsable) {
            multipleStatusView.showNoNetwork();
            // Each offline call finds the image again, restarts its animation and sets a new
            // listener. A tap calls this method again, which checks the network once more.
            notWl_iv = (ImageView) findViewById(R.id.no_network_retry_view);
            AnimationDrawable animationDrawable = (AnimationDrawable) notWl_iv.getDrawable();
            animationDrawable.start();
            notWl_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNetData();
                }
            });
        } else {
            // Both body parameters come from the application object, so the request identifies the
            // current account, not anything passed in the Intent.
            RequestParams params = new RequestParams(Contants.GeRenZhuYe);
            params.addBodyParameter("uid", mApp.getUid());
            params.addBodyParameter("mcode", mApp.getMcode());
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    // If the activity has already been destroyed when the reply arrives, nothing
                    // is updated and no screen is started.
                    if (isDestroyed()) {
                        return;
                    }
                    // Only the "code" field is read here. Any other code or a JSONException leaves
                    // the loading view showing; a failed request shows the error view, whose tap
                    // loads again (onError below).
                    Log.d("result", result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A reply without a "code" field throws here and falls into the catch,
                        // leaving the loading view on screen.
                        String code = obj.getString("code");

                        switch (code) {
                            case "200"://请求成功
                                // The bean must be stored in data before setData runs, because
                                // setData reads the field. The raw result is passed as well, since
                                // work and edu are read again from it.
                                Gson gson = new Gson();
                                MyHomePageEntity myHomePage = gson.fromJson(result, MyHomePageEntity.class);
                                data = myHomePage.getData();
                                setData(result);
                                multipleStatusView.showContent();
                                break;
                            case "203"://还没编辑主页，意味着第一次进入，此时跳转至“编辑主页”页面
                                // Content is shown before the editor opens. Extra "bj" = "1" marks
                                // a page with no saved content yet; the edit button sends "!1"
                                // instead.
                                multipleStatusView.showContent();
                                Intent toBjMyHome = new Intent(PersonalHomePage.this, BJMyHomePageActivity.class);
                                toBjMyHome.putExtra("bj", "1");
                                startActivity(toBjMyHome);
                                break;
                            case "406":
                                // Puts this activity and the static MajorActivity.majorActivity in
                                // a list and hands them to ExitUtils.exit.
                                List<Activity> list = new ArrayList<Activity>();
                                list.add(PersonalHomePage.this);
                                list.add(MajorActivity.majorActivity);
                                ExitUtils.exit(PersonalHomePage.this, list);
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The retry listener is set before the error view appears. A tap switches back
                    // to loading and starts a new request.
                    multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            multipleStatusView.showLoading();
                            getNetData();
                        }
                    });
                    multipleStatusView.showError();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }


    /**
     * Fills the page from the data field and from result. The name, head and sex values come from
     * the launching Intent, not from the reply, so they show whatever the caller passed.
     */
    private void setData(String result) {
        //接收跳转过来传来的名字等信息
        Intent intent = getIntent();
        String myName = intent.getStringExtra("name");
        String myHead = intent.getStringExtra("head");
        String mySex = intent.getStringExtra("sex");

        // The three counters are vnum, fnum and snum, shown in the chakan, shoucang and fenxiang
        // text views.
        mChakanTv.setText(data.getVnum());
        mShoucangTv.setText(data.getFnum());
        mFenxiangTv.setText(data.getSnum());

        mNameInHomePage.setText(myName);//名字
        String[] types = data.getJobtype().split(",");//职业类型可能不唯一
        // A reload after fewer types were saved must not keep the second and third from before.
        mLine1InHome.setVisibility(View.GONE);
        mTxt2InPersonHomePage.setVisibility(View.GONE);
        mLine2InHome.setVisibility(View.GONE);
        mTxt3InPersonHomePage.setVisibility(View.GONE);
        // Only indexes 0 to 2 have a case, so a fourth or later job type is never shown. For "A,B"
        // the first text shows A and the first dot and second text show B.
        for (int i = 0; i < types.length; i++){
            switch (i) {
                case 0:
                    // The first slot is never hidden above. An empty jobtype splits to a single ""
                    // entry, so this slot shows empty text.
                    mTxt1InPersonHomePage.setVisibility(View.VISIBLE);
                    mTxt1InPersonHomePage.setText(types[0]);
                    break;
                case 1:
                    //圆点
                    mLine1InHome.setVisibility(View.VISIBLE);
                    mTxt2InPersonHomePage.setVisibility(View.VISIBLE);
                    mTxt2InPersonHomePage.setText(types[1]);
                    break;
                case 2:
                    //圆点
                    mLine2InHome.setVisibility(View.VISIBLE);
                    mTxt3InPersonHomePage.setVisibility(View.VISIBLE);
                    mTxt3InPersonHomePage.setText(types[2]);
                    break;
            }
        }
        mFreeInPersonHomePage.setText(DH.getString(data.getPrice()));//设计价格
        mCityInPersonHomePage.setText(data.getCity());//城市
        mJyInPersonHomePage.setText(data.getJy());//几年

        // The head extra is a path appended to Contants.imgUrl; asBitmap loads it as a still image
        // into the round ImageViewPlus.
        Glide.with(this).load(Contants.imgUrl + myHead).asBitmap().into(mHeadPicInHomePage);//头像
        // Only the exact value "男" selects headxb_nan; any other value, including a missing extra,
        // selects headxb_nv.
        if ("男".equals(mySex)) {
            mJudgeSexInHomePage.setImageResource(R.mipmap.headxb_nan);//性别
        } else {
            mJudgeSexInHomePage.setImageResource(R.mipmap.headxb_nv);
        }

        MyHomePageEntity.DataBean.WorkBean work = data.getWork();
        // The bean's work object decides which branch runs, but the filled-in values are read from
        // the raw JSON below, not from the bean.
        if (work == null){//说明你没有填写过公司
            mCompanyNameInPersonHomePage.setText("公司名称(待完善)");
            mDate1InPersonHomePage.setText("时间");
            mJobInPersonHomePage.setText("职位(待完善)");
        } else {
            try {
                // Inside this try the local JSONObject named data shadows the field. A missing key
                // throws JSONException, which stops the remaining setText calls and leaves earlier
                // ones applied.
                JSONObject obj = new JSONObject(result);
                JSONObject data = new JSONObject(obj.getString("data"));
                JSONObject data1 = new JSONObject(data.getString("work"));
                mCompanyNameInPersonHomePage.setText(data1.getString("companyname"));//公司名字
                mJobInPersonHomePage.setText(data1.getString("officename"));//职位
                // The period is stored as two comma-separated parts. For example, "2015,2018" is
                // shown as "2015 - 2018".
                String[] s = data1.getString("period").split(",");
                mDate1InPersonHomePage.setText(s[0]+" - "+s[1]);//时间
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Same approach as work: a null bean shows placeholders, otherwise school, period,
        // profession and education are read from the raw JSON.
        MyHomePageEntity.DataBean.EduBean edu = data.getEdu();
        if ( edu == null) {
            mSchoolInPersonHomePage.setText("学校(待完善)");
            mDate2InPersonHomePage.setText("时间");
            mMajorInPersonHomePage.setText("专业");
            mDengjiInPersonHomePage.setText("学历(待完善)");
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                JSONObject data = new JSONObject(obj.getString("data"));
                JSONObject data1 = new JSONObject(data.getString("edu"));
                mSchoolInPersonHomePage.setText(data1.getString("schoolname"));//学校名字
                String[] s = data1.getString("period").split(",");
                mDate2InPersonHomePage.setText(s[0]+" - "+s[1]);//时间
                mMajorInPersonHomePage.setText(data1.getString("profession"));//专业
                mDengjiInPersonHomePage.setText(data1.getString("education"));//学历
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //擅长领域
        final String ld = data.getAdvantage();
        // Tags are comma-separated. Fewer than 5 tags give the layout a height of 120 px, and 5 or
        // more give 200 px. For example, 4 tags give 120 and 5 give 200.
        String[] split = ld.split(",");
        // Looks up the same id that ButterKnife bound, so the field ends up pointing to the same
        // view.
        mFlowLayoutld = (MyFlowLayout) findViewById(R.id.ldflowlayout);
        ViewGroup.LayoutParams layoutParams = mFlowLayoutld.getLayoutParams();
        if (split.length<5){
            layoutParams.height = 120;
        } else {
            layoutParams.height = 200;
        }
        mFlowLayoutld.setLayoutParams(layoutParams);

        // Adds one grey 12sp TextView per tag, each with 20 px left and top margins. This relies
        // on onResume having emptied the layout first.
        for (int j = 0; j < split.length; j++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 20;
            lp.topMargin = 20;
            TextView mTextView = new TextView(this);
            mTextView.setTextColor(Color.rgb(107, 107, 107));
            mTextView.setTextSize(12);
            mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoqian_hui));
            mTextView.setText(String.valueOf(split[j]));
            mFlowLayoutld.addView(mTextView, lp);
        }

        //设计风格
        final String style = data.getStyle();
        // Style tags use the same comma split, 120/200 px height rule and tag styling as the
        // advantage tags above.
        String[] split1 = style.split(",");
        mFlowLayoutfg = (MyFlowLayout)findViewById(R.id.fgflowlayout);
        ViewGroup.LayoutParams layoutParams1 = mFlowLayoutfg.getLayoutParams();
        if (split1.length<5){
            layoutParams1.height = 120;
        } else {
            layoutParams1.height = 200;
        }
        mFlowLayoutfg.setLayoutParams(layoutParams1);

        for (int j = 0; j < split1.length; j++) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 20;
            lp.topMargin = 20;
            TextView mTextView = new TextView(this);
            mTextView.setTextColor(Color.rgb(107, 107, 107));
            mTextView.setTextSize(12);
            mTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.biaoqian_hui));
            mTextView.setText(String.valueOf(split1[j]));
            mFlowLayoutfg.addView(mTextView, lp);
        }
    }

    @BindView(R.id.backInPersonHomePage)
    ImageView mBackInPersonHomePage;
    @BindView(R.id.bianjizhuye)
    RelativeLayout mBianjizhuye;
    @BindView(R.id.shareInPersonHomePage)
    ImageView mShareInPersonHomePage;
    @BindView(R.id.headPicInHomePage)
    ImageViewPlus mHeadPicInHomePage;
    @BindView(R.id.judgeSexInHomePage)
    ImageView mJudgeSexInHomePage;
    @BindView(R.id.nameInHomePage)
    TextView mNameInHomePage;
    /**
     * The three job-type slots that setData fills in order; the two dot views between them are
     * shown only when a second or third slot is used.
     */
    @BindView(R.id.txt1InPersonHomePage)
    TextView mTxt1InPersonHomePage;
    @BindView(R.id.txt2InPersonHomePage)
    TextView mTxt2InPersonHomePage;
    @BindView(R.id.txt3InPersonHomePage)
    TextView mTxt3InPersonHomePage;
    @BindView(R.id.line1InHome)
    TextView mLine1InHome;
    @BindView(R.id.line2InHome)
    TextView mLine2InHome;
    @BindView(R.id.chakan_iv)
    ImageView mChakanIv;
    @BindView(R.id.chakan_tv)
    TextView mChakanTv;
    @BindView(R.id.shoucang_iv)
    ImageView mShoucangIv;
    @BindView(R.id.shoucang_tv)
    TextView mShoucangTv;
    @BindView(R.id.fenxiang_iv)
    ImageView mFenxiangIv;
    @BindView(R.id.fenxiang_tv)
    TextView mFenxiangTv;
    @BindView(R.id.rl1)
    RelativeLayout mRl1;
    @BindView(R.id.rl2)
    RelativeLayout mRl2;
    @BindView(R.id.rl3)
    RelativeLayout mRl3;
    @BindView(R.id.bjgrzy)
    TextView mBjgrzy;
    @BindView(R.id.freeInPersonHomePage)
    TextView mFreeInPersonHomePage;
    @BindView(R.id.jyInPersonHomePage)
    TextView mJyInPersonHomePage;
    @BindView(R.id.cityInPersonHomePage)
    TextView mCityInPersonHomePage;
    @BindView(R.id.markTxt3)
    TextView mMarkTxt3;
    @BindView(R.id.markTxt)
    TextView mMarkTxt;
    @BindView(R.id.markTxt1)
    TextView mMarkTxt1;
    @BindView(R.id.markTxt2)
    TextView mMarkTxt2;
    @BindView(R.id.companyNameInPersonHomePage)
    TextView mCompanyNameInPersonHomePage;
    @BindView(R.id.date1InPersonHomePage)
    TextView mDate1InPersonHomePage;
    @BindView(R.id.jobInPersonHomePage)
    TextView mJobInPersonHomePage;
    @BindView(R.id.schoolInPersonHomePage)
    TextView mSchoolInPersonHomePage;
    @BindView(R.id.date2InPersonHomePage)
    TextView mDate2InPersonHomePage;
    @BindView(R.id.majorInPersonHomePage)
    TextView mMajorInPersonHomePage;
    @BindView(R.id.dengjiInPersonHomePage)
    TextView mDengjiInPersonHomePage;

    /**
     * All three buttons are bound by ButterKnife. Edit and share use data from a prior "200"
     * response; without it they do nothing.
     */
    @OnClick({R.id.bianjizhuye, R.id.backInPersonHomePage, R.id.shareInPersonHomePage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bianjizhuye://编辑个人主页
                if (data == null) break;
                Intent intent = new Intent(PersonalHomePage.this,BJMyHomePageActivity.class);
                // Sends the current saved values to the editor as extras. "bj" = "!1" separates
                // editing an existing page from the "1" sent after a "203" reply.
                intent.putExtra("id",data.getId());
                intent.putExtra("bj","!1");
                intent.putExtra("zy",data.getJobtype());
                intent.putExtra("money",data.getPrice());
                // Province, city and area are joined with single spaces into one "city" extra.
                intent.putExtra("city",data.getProvince()+" "+data.getCity()+" "+data.getArea());
                intent.putExtra("year",data.getExper());
                intent.putExtra("ld",data.getAdvantage());
                intent.putExtra("style",data.getStyle());
                startActivity(intent);
                break;
            case R.id.backInPersonHomePage://返回
                finish();
                break;
            case R.id.shareInPersonHomePage://分享
                if (data == null) break;
                // Blurs the static root view in the background with radius 10 and sampling 5
                // before the share dialog opens.
                Blurry.with(PersonalHomePage.this).radius(10).sampling(5).async().onto(mRootViewInHomePage);
                // The dialog receives the dialog style, the current uid, this page's id and the
                // fixed string "2".
                SharedDialog mShared = new SharedDialog(PersonalHomePage.this, R.style.dialog, mApp.getUid(), data.getId(), "2");
                // The title-bar feature is turned off before show, so the dialog opens without a
                // title.
                mShared.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mShared.show();
                break;
        }
    }
}
