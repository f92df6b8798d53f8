/*
 * Acts as a template for the posting form. onCreate binds the layout and calls initView. The send
 * button first requires non-empty content, then asks buildParams for the request and passes it to
 * send, which adds uid, mcode and the chosen images and posts it. The reply code decides between
 * onSent, ExitUtils.exit and an error toast. Subclasses change behaviour only through the
 * protected hooks initView, buildParams and onSent, while the image row is rebuilt from the static
 * Bimp.drr list on every onResume.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.fragment.hudong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.jiafaner.ImageUtils2;
import com.example.administrator.jiafaner.R;
import com.example.administrator.jiafaner.base.MyApplication;
import com.example.administrator.jiafaner.ownerAndDesigner.MajorActivity;
import com.example.administrator.jiafaner.utils.Contants.Contants;
import com.example.administrator.jiafaner.utils.DensityUtil;
import com.example.administrator.jiafaner.utils.ExitUtils;
import com.example.administrator.jiafaner.utils.ImageDispose;
import com.example.administrator.jiafaner.utils.anliPhoto.Bimp;
import com.example.administrator.jiafaner.utils.anliPhoto.TestPicActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答问题：extras (Bundle) uid、mcode、qid（问题 id）。内容加可选图片 POST 到 HF，成功后重新打开问题详情
 * （HuatiDetail 打开本页时已关闭自己）。ReplyOtherActivity 另带 aid（被回复的回答 id）和 reply（被回复人名字）。
 */
public class HuidaWTActivity extends AppCompatActivity implements View.OnClickListener {

    protected MyApplication mApp;
    /**
     * Every form binds all three fields, but only GetQuestion makes the title and reward fields
     * visible; the buildParams here reads neither.
     */
    protected EditText mTitleEt, mContentEt, mGoldsEt;
    private LinearLayout mImgs;
    /**
     * True from just before the POST until onFinished. onClick ignores the send button while it is
     * set, so a double tap cannot post twice.
     */
    private boolean mSending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hudong_write_layout);
        mApp = MyApplication.getApplication();
        mTitleEt = (EditText) findViewById(R.id.titleEtInWrite);
        mContentEt = (EditText) findViewById(R.id.contentEtInWrite);
        mGoldsEt = (EditText) findViewById(R.id.goldsEtInWrite);
        mImgs = (LinearLayout) findViewById(R.id.imgsInWrite);
        findViewById(R.id.backInWrite).setOnClickListener(this);
        findViewById(R.id.sendInWrite).setOnClickListener(this);
        // initView runs after every view is bound, so overrides may touch any field.
        initView((TextView) findViewById(R.id.titleInWrite));
    }

    /** 标题、提示和图片张数上限 */
    protected void initView(TextView title) {
        // One image for an answer or reply. The value lives on the application object and onResume
        // uses it as the cap.
        mApp.setNum(1);
        // A "reply" extra switches the title and hint to the reply form; without it the screen is
        // a plain answer.
        String reply = getIntent().getStringExtra("reply");
        if (reply == null) {
            title.setText("回答问题");
            mContentEt.setHint("请输入您的回答");
        } else {
            title.setText("回复");
            mContentEt.setHint("回复 " + reply + "：");
        }
    }

    /** 选图页回来后刷新已选图片，未满上限时末尾放添加按钮 */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt from scratch because Bimp.drr may change while another screen is in front.
        mImgs.removeAllViews();
        int size = DensityUtil.dip2px(this, 70);
        // Draws one slot past the chosen images, up to the cap. With cap 3 and two images: slots 0
        // and 1 show images and slot 2 is the add button. With three images the loop stops at i <
        // 3, so no add button appears.
        for (int i = 0; i <= Bimp.drr.size() && i < mApp.getNum(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 7;
            mImgs.addView(iv, lp);
            if (i < Bimp.drr.size()) {
                x.image().bind(iv, Bimp.drr.get(i));
            } else {
                iv.setImageResource(R.drawable.icon_addpic_unfocused);
                // This view has no id, so its click falls to the default branch of onClick and
                // opens the picker.
                iv.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backInWrite:
                finish();
                break;
            case R.id.sendInWrite:
                if (TextUtils.isEmpty(mContentEt.getText().toString().trim())) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else if (!mSending) {
                    // The content check runs before the hook, so subclasses only add their own
                    // checks. A null result means nothing is sent.
                    RequestParams params = buildParams();
                    if (params != null) {
                        send(params);
                    }
                }
                break;
            default:
                //添加图片
                startActivity(new Intent(this, TestPicActivity.class));
                break;
        }
    }

    /** 请求参数（图片之外），返回 null 表示不提交 */
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams(Contants.HF);
        params.addParameter("qid", getIntent().getStringExtra("qid"));
        params.addParameter("content", mContentEt.getText().toString());
        // aid is added only when the extra exists, so the same HF request serves both answers and
        // replies.
        String aid = getIntent().getStringExtra("aid");
        if (aid != null) {
            params.addParameter("aid", aid);
        }
        return params;
    }

    /** 提交成功后 */
    protected void onSent() {
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, HuatiDetail.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", getIntent().getStringExtra("uid"));
        bundle.putString("mcode", getIntent().getStringExtra("mcode"));
        // The detail screen expects the question id under "id", not "qid".
        bundle.putString("id", getIntent().getStringExtra("qid"));
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void send(RequestParams params) {
        params.addParameter("uid", mApp.getUid());
        params.addParameter("mcode", mApp.getMcode());
        params.setMultipart(true);
        // With two chosen images this writes cacheDir/img0.jpg and cacheDir/img1.jpg, sends them
        // as img0 and img1, and sends tp = 2. Each send reuses the same file names and overwrites
        // earlier ones.
        for (int i = 0; i < Bimp.drr.size(); i++) {
            byte[] bytes = ImageUtils2.bitmapToArr(Bimp.drr.get(i));
            params.addParameter("img" + i, ImageDispose.getFileFromBytes(bytes, getCacheDir() + "/img" + i + ".jpg"));
        }
        params.addParameter("tp", Bimp.drr.size());
        // Set before the call so a second tap during the request is ignored.
        mSending = true;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    switch (new JSONObject(result).getString("code")) {
                        case "200":
                            onSent();
                            break;
                        case "406":
                            // Both this screen and MajorActivity.majorActivity are handed to
                            // ExitUtils.exit.
                            List<Activity> list = new ArrayList<>();
                            list.add(HuidaWTActivity.this);
                            list.add(MajorActivity.majorActivity);
                            ExitUtils.exit(HuidaWTActivity.this, list);
                            break;
                        case "204":
                            //悬赏超过当前金币（发起提问）
                            Toast.makeText(HuidaWTActivity.this, "金币不足", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(HuidaWTActivity.this, "提交失败,请重新尝试", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HuidaWTActivity.this, "提交失败,请重新尝试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(HuidaWTActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so sending is
                // possible again in every case.
                mSending = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //选图状态是静态共享的，离开时清空
        Bimp.drr.clear();
        Bimp.bmp.clear();
        Bimp.max = 0;
    }
}
